// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.route.IndoorRouteResult.
package com.baidu.mapapi.search.route;

public class IndoorRouteResult {
}
