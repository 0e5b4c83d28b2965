// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.route.RoutePlanSearch: answers each search at once
// with one straight route from start to end.
package com.baidu.mapapi.search.route;

import java.util.Arrays;

/**
 * Each search calls the listener synchronously with one straight two-point line from start to end;
 * the SDK queries a server and answers asynchronously.
 */
public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        WalkingRouteResult result = new WalkingRouteResult();
        result.routeLines.add(line(new WalkingRouteLine(), option.from, option.to));
        listener.onGetWalkingRouteResult(result);
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        TransitRouteResult result = new TransitRouteResult();
        result.routeLines.add(line(new TransitRouteLine(), option.from, option.to));
        listener.onGetTransitRouteResult(result);
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        DrivingRouteResult result = new DrivingRouteResult();
        result.routeLines.add(line(new DrivingRouteLine(), option.from, option.to));
        listener.onGetDrivingRouteResult(result);
        return true;
    }

    private static <T extends RouteLine> T line(T line, PlanNode from, PlanNode to) {
        line.points = Arrays.asList(from.location, to.location);
        return line;
    }
}
