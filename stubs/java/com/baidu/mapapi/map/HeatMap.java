// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.HeatMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Builder ignores its data and gradient.
 */
public class HeatMap extends Overlay {
    public static class Builder {
        public Builder data(List<LatLng> data) {
            return this;
        }

        public Builder gradient(Gradient gradient) {
            return this;
        }

        public HeatMap build() {
            return new HeatMap();
        }
    }
}
