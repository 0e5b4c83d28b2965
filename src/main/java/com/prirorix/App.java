/*
 * Holds process-wide state for the app. onCreate starts SDKInitializer, JPush, RongIM and
 * ImageLoader, builds the shared HTTP helper and HeartTools, and configures one Baidu
 * LocationClient that reports back to this class. Each incoming fix is checked by BDLocationFilter
 * against the last accepted point. Accepted fixes update the cached location, city and
 * coordinates, then go to the one registered listener. Other code reaches this object through the
 * static Instance(). resetAllDate rebuilds the session helpers after login, and logout clears
 * stored data and stops heartbeat work.
 */
package com.prirorix;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.prirorix.db.AbandonOrderUtils;
import com.prirorix.http.MainHttpUtils;
import com.prirorix.service.HeartService;
import com.prirorix.utils.HeartTools;
import com.prirorix.utils.OrderCallSpUtils;
import com.prirorix.utils.SpLoginUtils;
import com.prirorix.utils.baimaputils.BDLocationFilter;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;

public class App extends Application implements BDLocationListener {
    /**
     * Set in onCreate, so Instance() returns null if it is called before the Application has been
     * created.
     */
    private static App instance;
    private MainHttpUtils mainHttpUtils;
    private HeartTools heartTools;
    private LocationClient mLocationClient;
    /**
     * Last accepted fix. It stays null until the first fix arrives, and onReceiveLocation uses
     * that null to skip filtering.
     */
    private BDLocation currentLocation;
    private String currentCity;
    /**
     * Coordinates of the last accepted fix. Both are 0.0 before any fix, so check currentLocation
     * before trusting them.
     */
    private double currentLatitude;
    private double currentLongtitude;
    /**
     * Wall-clock milliseconds of the last accepted fix, also refreshed when the filter answers
     * UPDATE_TIME. BDLocationFilter uses it as the reference time.
     */
    private long lastLocationTime;
    /**
     * Only one listener is held. Setting another replaces it, and setting null stops delivery.
     */
    private OnLocationChangedListener onLocationChangedListener;
    private DisplayImageOptions options;

    public interface OnLocationChangedListener {
        void onLocationChanged(BDLocation location);
    }

    public static App Instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the library setup below, so Instance() is valid from this point on.
        instance = this;
        SDKInitializer.initialize(this);
        JPushInterface.init(this);
        RongIM.init(this, Constant.RC_APP_KEY);
        // ImageLoader has to be initialised before any display call. Per-image caching comes from
        // options instead.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        mainHttpUtils = new MainHttpUtils(this);
        heartTools = HeartTools.getInstance(this);
        mLocationClient = new LocationClient(this);
        // Asks for an address and a location description with each fix, in bd09ll coordinates and
        // high-accuracy mode. getCity in onReceiveLocation relies on the address flag.
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        option.setIsNeedLocationDescribe(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocationClient.setLocOption(option);
        // The client is configured and this listener is registered, but the client is not started
        // here. Callers reach it through getmLocationClient.
        mLocationClient.registerLocationListener(this);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        // The first fix skips the filter and is accepted as it is. A later fix is compared with
        // the stored coordinates and lastLocationTime: REMOVE_POINT drops it and leaves the time
        // alone, UPDATE_TIME only refreshes the time, and any other result accepts it.
        if (currentLocation != null) {
            int filter = BDLocationFilter.isNeedFilter(new LatLng(location.getLatitude(), location.getLongitude()),
                    new LatLng(currentLatitude, currentLongtitude), lastLocationTime);
            if (filter == BDLocationFilter.REMOVE_POINT) {
                return;
            }
            lastLocationTime = System.currentTimeMillis();
            if (filter == BDLocationFilter.UPDATE_TIME) {
                return;
            }
        }
        // Example: a fix accepted at t=1000 ms sets the time to 1000. A later fix answered
        // UPDATE_TIME at t=6000 moves the time to 6000, but the cached coordinates stay those of
        // the first fix.
        lastLocationTime = System.currentTimeMillis();
        currentLocation = location;
        currentCity = location.getCity();
        currentLatitude = location.getLatitude();
        currentLongtitude = location.getLongitude();
        // Runs after every cached field has been updated, so getters called inside the callback
        // already return this fix.
        if (onLocationChangedListener != null) {
            onLocationChangedListener.onLocationChanged(location);
        }
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {
    }

    public void setOnLocationChangedListener(OnLocationChangedListener listener) {
        onLocationChangedListener = listener;
    }

    public LocationClient getmLocationClient() {
        return mLocationClient;
    }

    public void stopGetBDLocation() {
        mLocationClient.stop();
    }

    public BDLocation getCurrentLocation() {
        return currentLocation;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public double getCurrentLatitude() {
        return currentLatitude;
    }

    public double getCurrentLongtitude() {
        return currentLongtitude;
    }

    public MainHttpUtils getMainHttp() {
        return mainHttpUtils;
    }

    public HeartTools getHeartTools() {
        return heartTools;
    }

    public DisplayImageOptions getOptions() {
        return options;
    }

    //登录后重置，MainHttpUtils在构造时读取Token
    public void resetAllDate() {
        // Code that kept the old instance keeps using it. Only callers that go back to getMainHttp
        // get the new one.
        mainHttpUtils = new MainHttpUtils(this);
        heartTools.reSetDate();
    }

    public void logout() {
        // Clears the stored login and call preferences, stops heartbeat upload and HeartService,
        // then deletes every abandoned-order row. The location client and mainHttpUtils are left
        // as they are.
        SpLoginUtils.clearAll(this);
        OrderCallSpUtils.clearAll(this);
        heartTools.stopUploadHeartBeat();
        stopService(new Intent(this, HeartService.class));
        new AbandonOrderUtils(this).deleteAll();
    }

    public void finishApp() {
        // Ends the process at once. No activity or service lifecycle callbacks run, so anything
        // not yet saved is lost.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public boolean isRunningForeground() {
        // getMyMemoryState fills the object with this process's state. Only IMPORTANCE_FOREGROUND
        // counts, so any lower importance returns false.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static String getCurProcessName(Context context) {
        // From API 28 the platform returns the name directly. Older versions scan the running
        // processes for this pid and return null if none matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
}
