/*
 * Keeps the map overlays built from a subclass's OverlayOptions, so they can be drawn, cleared and
 * centered as a group. addToMap clears what it drew before, asks getOverlayOptions for a fresh
 * list and keeps each returned Overlay handle. removeFromMap removes those handles, and zoomToSpan
 * reads the markers among them.
 */
package com.prirorix.utils.baimaputils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理一组覆盖物：添加到地图、从地图移除、缩放到全部可见
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {
    BaiduMap mBaiduMap;
    /**
     * Holds only the overlays this manager added; removal works through these handles.
     */
    private List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        // Clearing first means repeated calls redraw instead of stacking copies.
        removeFromMap();
        List<OverlayOptions> overlayOptions = getOverlayOptions();
        if (overlayOptions != null) {
            for (OverlayOptions option : overlayOptions) {
                mOverlayList.add(mBaiduMap.addOverlay(option));
            }
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    //把地图中心移到所有图钉的范围中心
    public void zoomToSpan() {
        // The start values lie outside the valid range, so the first marker sets every bound.
        // Markers at (30, 120) and (32, 122) center the map at (31, 121); the zoom level is not
        // changed.
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        boolean hasMarker = false;
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker) {
                LatLng position = ((Marker) overlay).getPosition();
                minLat = Math.min(minLat, position.latitude);
                maxLat = Math.max(maxLat, position.latitude);
                minLng = Math.min(minLng, position.longitude);
                maxLng = Math.max(maxLng, position.longitude);
                hasMarker = true;
            }
        }
        if (hasMarker) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2)));
        }
    }
}
