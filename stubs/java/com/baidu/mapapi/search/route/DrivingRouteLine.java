// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.route.DrivingRouteLine.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine extends RouteLine {
}
