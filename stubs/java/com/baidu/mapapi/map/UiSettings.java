// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.UiSettings.
package com.baidu.mapapi.map;

/**
 * Every gesture and compass setter is ignored.
 */
public class UiSettings {
    public void setCompassEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }
}
