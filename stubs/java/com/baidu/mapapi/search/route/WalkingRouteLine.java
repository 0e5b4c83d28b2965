// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.route.WalkingRouteLine.
package com.baidu.mapapi.search.route;

public class WalkingRouteLine extends RouteLine {
}
