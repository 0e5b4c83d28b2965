/*
 * Wraps a Baidu LocationClient for the map screen and forwards each non-null fix to an
 * IPositionPresenter set through its setter. initLocation must run before startLocation or
 * stopLocation, because it creates the client they use, and it already starts locating. Fixes that
 * arrive before a callback is set are dropped. The class also registers on a MainHttpUtils of its
 * own, but its update ignores every reply.
 */
package com.prirorix.homepage.presenter;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.prirorix.homepage.view.IPositionPresenter;
import com.prirorix.http.MainHttpUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 地图定位的presenter类
 */

public class LocationPresenterCompl implements ILocationPresenter, BDLocationListener, Observer {
    private Context context;
    private final MainHttpUtils mainHttpUtils;
    private LocationClient locationClient;
    private IPositionPresenter iPositionPresenter;
    public LocationPresenterCompl(Context context){
        this.context = context;
        mainHttpUtils = new MainHttpUtils(context);
        mainHttpUtils.addObserver(this);
    }

    /**
     * 初始化定位
     */
    @Override
    public void initLocation() {
        // Each call creates and starts a new client with high accuracy, address and location
        // description enabled.
        locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true); //设置是否需要地址信息
        option.setCoorType("bd09ll"); //百度坐标类型
        option.setIsNeedLocationDescribe(true);    //可选，设置是否需要地址描述
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        locationClient.setLocOption(option);//设置option
        locationClient.registerLocationListener(this);//注册locationListener

        locationClient.start();//开启定位
    }

    /**
     * 开始定位
     */
    @Override
    public void startLocation() {
        locationClient.start();

    }

    /**
     * 停止定位
     */
    @Override
    public void stopLocation() {
        //全部关闭不定位的时候，结束定位的请求
        if (locationClient.isStarted()){
            // Stopping only a started client makes repeated stops harmless.
            locationClient.stop();
        }
    }

    /**
     * 设置回调
     */
    public void setiPositionPresenter(IPositionPresenter iPositionPresenter) {
        this.iPositionPresenter = iPositionPresenter;
    }

    /**
     * 定位回调的监听事件
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if(bdLocation != null && iPositionPresenter != null){
            iPositionPresenter.onShowLocation(bdLocation);//定位进行回调
        }

    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    /**
     * 网络请求的回调
     */
    @Override
    public void update(Observable observable, Object o) {
    }
}
