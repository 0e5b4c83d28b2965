// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.route.TransitRouteLine.
package com.baidu.mapapi.search.route;

public class TransitRouteLine extends RouteLine {
}
