/*
 * Turns a stored RouteLine into overlay options: one polyline through all its points, plus a
 * marker at its first point and one at its last. Subclasses set the line through setRouteLine.
 * With no line the list is empty, so addToMap only clears.
 */
package com.prirorix.utils.baimaputils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.RouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线覆盖物：路线折线加起点、终点图钉（步行、公交、驾车共用）
 */
class RouteOverlay extends OverlayManager {
    private RouteLine mRouteLine;

    RouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    void setRouteLine(RouteLine routeLine) {
        this.mRouteLine = routeLine;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> overlayOptions = new ArrayList<>();
        if (mRouteLine != null) {
            List<LatLng> points = mRouteLine.getPoints();
            overlayOptions.add(new PolylineOptions().points(points));
            // Needs at least one point; a one-point route puts both markers on the same spot.
            overlayOptions.add(new MarkerOptions().position(points.get(0)));
            overlayOptions.add(new MarkerOptions().position(points.get(points.size() - 1)));
        }
        return overlayOptions;
    }

    //路线节点点击事件
    public boolean onRouteNodeClick(int i) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
