/*
 * Shows the courier's position on a Baidu map and uploads it on demand. On start it asks the
 * server for the last stored location and centers the map on the app's current location. Tapping
 * the update control re-reads that location, moves the marker and sends it to the server. Both
 * server replies arrive through update as a Bundle with a "type" key, and the map view is told of
 * each lifecycle step.
 */
package com.prirorix.homepage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.prirorix.App;
import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.homepage.presenter.MapViewPrsenterCompl;
import com.prirorix.http.UpdateHttpUtils;
import com.prirorix.model.CommonModel;
import com.prirorix.model.LastLocationBean;
import com.prirorix.utils.SpLoginUtils;
import com.prirorix.utils.ToastUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 更新位置
 */
public class UpdateLocationActivity extends BaseActivity implements View.OnClickListener, Observer {
    private TextView updatePosition;
    private BaiduMap baiduMap;
    /**
     * Location last read from App. The upload in onShowLocation takes its coordinates, address and
     * building from this field.
     */
    private BDLocation currentLocation;
    private TextView tv_address, tv_time;
    private UpdateHttpUtils locationHttpUtils;
    /**
     * Toast with a custom layout, shown only after a successful upload.
     */
    private Toast toast;
    private MapView updateMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata_location);
        locationHttpUtils = new UpdateHttpUtils(this);
        // The observer is added before getLastLocation, so that reply is not missed.
        locationHttpUtils.addObserver(this);
        locationHttpUtils.getLastLocation();
        init();
        initToast();
    }

    private void initToast() {
        toast = new Toast(this);
        toast.setView(LayoutInflater.from(this).inflate(R.layout.toast_location, null));
    }

    private void init() {
        updateMapView = (MapView) findViewById(R.id.update_mapView);
        baiduMap = updateMapView.getMap();
        TextView updateLocation = (TextView) findViewById(R.id.update_location);
        updatePosition = (TextView) findViewById(R.id.update_position);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_time = (TextView) findViewById(R.id.tv_time);
        updateLocation.setOnClickListener(this);
        // Without a current location, the map and the position text stay at their layout defaults.
        currentLocation = App.Instance().getCurrentLocation();
        if (currentLocation != null) {
            double longitude = currentLocation.getLongitude();
            double latitude = currentLocation.getLatitude();//纬度
            updatePosition.setText(currentLocation.getAddress().address);
            MapViewPrsenterCompl.initMapView(baiduMap, latitude, longitude);
            MapViewPrsenterCompl.addMarkerLayer(baiduMap, latitude, longitude);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_location:
                // The location is re-read at tap time, so the upload uses the newest fix the app
                // holds.
                currentLocation = App.Instance().getCurrentLocation();
                if (currentLocation != null) {
                    onShowLocation(currentLocation);
                }
                break;
        }
    }

    public void onShowLocation(final BDLocation bdLocation) {
        // Only GPS, network and cached fixes are shown and uploaded; any other location type falls
        // through and does nothing.
        int errorCode = bdLocation.getLocType();
        switch (errorCode) {
            case BDLocation.TypeGpsLocation:
            case BDLocation.TypeNetWorkLocation:
            case BDLocation.TypeCacheLocation:
                updatePosition.setText(bdLocation.getAddress().address);
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()), 18);
                baiduMap.setMapStatus(mapStatusUpdate);
                // Clearing the map before adding the marker leaves a single marker at the new
                // position.
                baiduMap.clear();
                MapViewPrsenterCompl.addMarkerLayer(baiduMap, bdLocation.getLatitude(), bdLocation.getLongitude());
                // Reads the field rather than bdLocation; when called from onClick, both refer to
                // the same object. The city ID comes from shared preferences under "CityID".
                locationHttpUtils.updateLocation(currentLocation.getLongitude(), currentLocation.getLatitude(), currentLocation.getAddrStr(), currentLocation.getBuildingName(), SpLoginUtils.readIntFromSp(this, "CityID"));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView is forwarded each resume, pause and destroy so it can follow the
        // activity's lifecycle.
        updateMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        updateMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        updateMapView.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        Bundle bundle = (Bundle) data;
        String type = bundle.getString("type");
        if (!TextUtils.isEmpty(type)) {
            // A successful last_location reply fills the address and update time. A success with a
            // null value leaves both fields as they were.
            if (type.equals("last_location")) {
                LastLocationBean lastLocationBean = (LastLocationBean) bundle.getSerializable("result");
                if (lastLocationBean != null) {
                    if (lastLocationBean.getCode() == 0) {
                        if (lastLocationBean.getValue() != null) {
                            tv_address.setText(lastLocationBean.getValue().getAddress());
                            tv_time.setText(lastLocationBean.getValue().getUpdateTime());
                        }
                    } else {
                        ToastUtils.showBottomStaticShortToast(this, lastLocationBean.getMsg());
                    }
                } else {
                    showNetworkToast();
                }
            }
            // A successful update_location shows the custom toast. Failure codes show the server
            // message, and a null result shows the network toast.
            if (type.equals("update_location")) {
                CommonModel commonModel = (CommonModel) bundle.getSerializable("result");
                if (commonModel != null) {
                    if (commonModel.getCode() == 0) {
                        toast.show();
                    } else {
                        ToastUtils.showBottomStaticShortToast(this, commonModel.getMsg());
                    }
                } else {
                    showNetworkToast();
                }
            }
        }
    }
}
