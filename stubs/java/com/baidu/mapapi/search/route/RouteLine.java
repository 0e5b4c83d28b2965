// Stand-in for the Baidu map SDK route line base class: the points of a route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteLine {
    List<LatLng> points;

    public List<LatLng> getPoints() {
        return points;
    }
}
