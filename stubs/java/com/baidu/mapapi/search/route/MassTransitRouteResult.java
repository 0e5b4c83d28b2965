// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.route.MassTransitRouteResult.
package com.baidu.mapapi.search.route;

public class MassTransitRouteResult {
}
