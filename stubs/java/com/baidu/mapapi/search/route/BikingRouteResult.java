// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.route.BikingRouteResult.
package com.baidu.mapapi.search.route;

public class BikingRouteResult {
}
