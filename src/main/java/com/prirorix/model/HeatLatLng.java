/*
 * Reply listing latitude and longitude points.
 */
package com.prirorix.model;

import java.io.Serializable;
import java.util.List;

public class HeatLatLng extends BaseBean {

    private List<ValueBean> Value;

    public List<ValueBean> getValue() {
        return Value;
    }

    public void setValue(List<ValueBean> Value) {
        this.Value = Value;
    }

    /**
     * Each point is two separate doubles, Lat and Lng, not a LatLng object.
     */
    public static class ValueBean implements Serializable {

        private double Lat;
        private double Lng;

        public double getLat() {
            return Lat;
        }

        public void setLat(double Lat) {
            this.Lat = Lat;
        }

        public double getLng() {
            return Lng;
        }

        public void setLng(double Lng) {
            this.Lng = Lng;
        }
    }
}
