// Stand-in for the Baidu map SDK class com.baidu.mapapi.utils.route.RouteParaOption.
package com.baidu.mapapi.utils.route;

import com.baidu.mapapi.model.LatLng;

/**
 * Every setter discards its value.
 */
public class RouteParaOption {
    public RouteParaOption startPoint(LatLng startPoint) {
        return this;
    }

    public RouteParaOption endPoint(LatLng endPoint) {
        return this;
    }

    public RouteParaOption startName(String startName) {
        return this;
    }

    public RouteParaOption endName(String endName) {
        return this;
    }
}
