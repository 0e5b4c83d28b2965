// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Overlay.
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap map;

    public void remove() {
        map.overlays.remove(this);
    }
}
