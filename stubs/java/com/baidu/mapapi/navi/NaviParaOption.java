// Stand-in for the Baidu map SDK class com.baidu.mapapi.navi.NaviParaOption.
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

/**
 * Every setter discards its value.
 */
public class NaviParaOption {
    public NaviParaOption startPoint(LatLng startPoint) {
        return this;
    }

    public NaviParaOption endPoint(LatLng endPoint) {
        return this;
    }

    public NaviParaOption startName(String startName) {
        return this;
    }

    public NaviParaOption endName(String endName) {
        return this;
    }
}
