// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Gradient.
package com.baidu.mapapi.map;

public class Gradient {
    public Gradient(int[] colors, float[] startPoints) {
    }
}
