// Stand-in for the Baidu LocSDK class com.baidu.location.LocationClient: hands its listeners the fix below.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * start and requestLocation pass each listener the one fixed location synchronously; the SDK
 * locates the device asynchronously.
 */
public class LocationClient {
    public static BDLocation fix = new BDLocation();

    static {
        fix.setLatitude(29.352765);
        fix.setLongitude(104.773447);
        fix.setAddrStr("四川省自贡市自流井区五星街");
        fix.setCity("自贡市");
    }

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void requestLocation() {
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(fix);
        }
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
