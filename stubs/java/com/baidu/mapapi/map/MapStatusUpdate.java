// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapStatusUpdate.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
