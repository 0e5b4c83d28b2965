/*
 * Presents an incoming order as a dialog that the back key and outside touches cannot close, with
 * a 30-second grab countdown, a gesture-locked map centered on the device's current location, and
 * two buttons that switch between the grab view and a details panel. The countdown writes the
 * remaining seconds into the grab button's label. When it runs out while the dialog is showing,
 * the internal finish listener pauses the map and cancels. Tapping grab marks the order as taken,
 * cancels, and then calls OnGetOrderListener. The timeout, grab and isUserCancel paths all end in
 * the overridden cancel, which tears down the map, media and timer before closing.
 */
package com.prirorix.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.prirorix.App;
import com.prirorix.R;
import com.prirorix.homepage.presenter.MapViewPrsenterCompl;
import com.prirorix.model.OrderDetailModel;
import com.prirorix.utils.AppUtils;

@SuppressLint("NewApi")
public class DialogOrder extends Dialog implements View.OnClickListener {
    private TextView dialogOrderNum, dialogUp, dialogDown;
    private TextView dialogOrderTime, dialogOrderPrice, tv_grab_time, tvDistance, tvStartAddr, tvEndAddr;
    private boolean isUserCancelOrder = false;
    private OnGetOrderListener onGetOrderListener;
    private OnCancelDialogListener onCancelDialogListener;
    /**
     * Created and started in the constructor and set to null in cancel, so every later use checks
     * it for null first.
     */
    private TimeCount timeCount;
    /**
     * Set to true when the grab button is tapped and to false when the countdown runs out.
     */
    private boolean isGetOrder;
    private Activity context;
    private OrderDetailModel value;
    MediaPlayer mediaPlayer;
    private AnimationDrawable drawable;
    private String path;
    private boolean isStartVoice;
    private OnSartDownloadVoice onSartDownloadVoice;

    private MapView mapView;
    private BaiduMap mBaiduMap;
    private RelativeLayout relative;
    private UiSettings mUiSettings;

    private AnimationDrawable progressDrawAble;
    private OnTimeCountFinishListener onTimeFinish;

    private LinearLayout linear;
    private RelativeLayout llGrabView;

    public DialogOrder(Activity context, OrderDetailModel value) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.value = value;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // requestWindowFeature must run before setContentView on the next line, because Android
        // throws once the content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_order_dialog_on_time);
        init();
        // A 30 s countdown that ticks about once per second. Each tick shows the remaining
        // milliseconds divided by 1000, so the label counts down in whole seconds.
        timeCount = new TimeCount(30000L, 1000);
        timeCount.start();
        // This listener is set after start, which works because onFinish only fires 30 s later on
        // the main looper.
        setOnTimeCountFinishListener(new OnTimeCountFinishListener() {
            @Override
            public void onFinish() {
                // The isShowing check makes a late timeout do nothing once the dialog is already
                // closed.
                if (isShowing()) {
                    mapView.onPause();
                    cancel();
                }
            }
        });

    }

    /**
     * Records that the user closed the order before going through the same teardown as every other
     * close.
     */
    public void isUserCancel() {
        isUserCancelOrder = true;
        cancel();
    }

    /**
     * The map view is destroyed, then the player and both animations are stopped if running and
     * set to null. A repeated cancel therefore skips those steps and does not touch released
     * objects.
     */
    @Override
    public void cancel() {
        mapView.onDestroy();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer = null;
        }
        if (drawable != null) {
            if (drawable.isRunning()) {
                drawable.stop();
            }
            drawable = null;
        }
        if (progressDrawAble != null) {
            if (progressDrawAble.isRunning()) {
                progressDrawAble.stop();
            }
            progressDrawAble = null;
        }
        // A countdown still running is stopped, so it can neither tick nor finish after the dialog
        // is closed.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        super.cancel();
    }

    private void init() {
        dialogOrderNum = (TextView) findViewById(R.id.dialog_order_num);
        dialogOrderTime = (TextView) findViewById(R.id.dialog_order_time);
        dialogOrderPrice = (TextView) findViewById(R.id.dialog_order_price);
        relative = (RelativeLayout) findViewById(R.id.relative);
        llGrabView = (RelativeLayout) findViewById(R.id.ll_grab_view_bg);
        linear = (LinearLayout) findViewById(R.id.linear);
        tv_grab_time = (TextView) findViewById(R.id.tv_grab_time);

        tvDistance = (TextView) findViewById(R.id.dialog_order_dis);
        mapView = (MapView) findViewById(R.id.mapView);
        tvStartAddr = (TextView) findViewById(R.id.dialog_order_start);
        tvEndAddr = (TextView) findViewById(R.id.dialog_order_end);
        dialogUp = (TextView) findViewById(R.id.dialog_up);
        dialogDown = (TextView) findViewById(R.id.dialog_down);
        int height = AppUtils.getScreenHeight(context);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) relative.getLayoutParams();
        // The box is 3/4 of the screen height tall and 3/4 of that wide, using integer math from
        // left to right. For example, 1920 px gives a height of 1440 and a width of 1080, and 1000
        // px gives 750 and 562.
        lp.width = height * 3 / 4 * 3 / 4;
        lp.height = height * 3 / 4;
        relative.setLayoutParams(lp);
        initMap();
        serListener();
    }

    private void setData() {
    }

    private void isLoading() {
    }

    /**
     * The up button hides the grab view and shows the details panel, and down does the reverse.
     * INVISIBLE keeps each hidden view's space, so the dialog keeps its size when toggling.
     */
    private void serListener() {
        tv_grab_time.setOnClickListener(this);
        dialogUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llGrabView.setVisibility(View.INVISIBLE);
                linear.setVisibility(View.VISIBLE);
            }
        });

        dialogDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llGrabView.setVisibility(View.VISIBLE);
                linear.setVisibility(View.INVISIBLE);
            }
        });


    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // The map is centered on the location last held by App. A marker is placed at the same
        // coordinates, and the map is started with onResume here because the dialog forwards the
        // MapView lifecycle itself: onPause on timeout and onDestroy in cancel.
        BDLocation currentLocation = App.Instance().getCurrentLocation();
        double longitude = currentLocation.getLongitude();
        double latitude = currentLocation.getLatitude();
        mapView.setEnabled(false);
        mapView.onResume();

        // 普通地图
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Zoom is locked to 17–18, and with every gesture disabled below, the map acts as a fixed
        // preview of the current position.
        mBaiduMap.setMaxAndMinZoomLevel(18.0F, 17.0F);

        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        mBaiduMap.setMapStatus(update);
        new MapViewPrsenterCompl();
        MapViewPrsenterCompl.addMarkerLayer(mBaiduMap, latitude, longitude);

        // 隐藏掉地图上的logo
        View child = mapView.getChildAt(1);
        // Child index 1 is hidden only when it is an ImageView or ZoomControls, so a different
        // child at that position stays visible.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        // 去掉比例尺
        mapView.showScaleControl(false);
        // 去掉地图缩放按钮
        mapView.showZoomControls(false);

        // 控制地图的手势
        mUiSettings = mBaiduMap.getUiSettings();
        // 缩放
        mUiSettings.setZoomGesturesEnabled(false);
        // 移动
        mUiSettings.setScrollGesturesEnabled(false);
        // 旋转
        mUiSettings.setRotateGesturesEnabled(false);
        // 俯视
        mUiSettings.setOverlookingGesturesEnabled(false);
        mUiSettings.setCompassEnabled(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Grabbing closes the dialog and releases its map and media before onGetOrder runs, so
            // the listener must not rely on the dialog still being open.
            case R.id.tv_grab_time:
                isGetOrder = true;
                if (timeCount != null) {
                    timeCount.cancel();
                }
                cancel();
                if (onGetOrderListener != null) {
                    onGetOrderListener.onGetOrder();
                }
                break;
        }
    }

    public void setOnGetOrderListener(OnGetOrderListener onGetOrderListener) {
        this.onGetOrderListener = onGetOrderListener;
    }

    public void setOnCancelDialogListener(OnCancelDialogListener onCancelDialogListener) {
        this.onCancelDialogListener = onCancelDialogListener;
    }

    public void setOnSartDownloadVoice(OnSartDownloadVoice onSartDownloadVoice) {
        this.onSartDownloadVoice = onSartDownloadVoice;
    }

    /**
     * 获取订单的回调
     */
    public interface OnGetOrderListener {
        public void onGetOrder();
    }

    public void setVoicePath(String path) {
        this.path = path;
    }


    /**
     * 自定义倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInfuture, long countDownTInterval) {
            super(millisInfuture, countDownTInterval);
        }

        /**
         * When no finish listener is set, this falls back to closing the dialog itself if it is
         * still showing.
         */
        @Override
        public void onFinish() {
            isGetOrder = false;

            if (onTimeFinish != null) {
                onTimeFinish.onFinish();

            } else {
                if (isShowing()) {
                    DialogOrder.this.cancel();
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates. For example, 12500 ms remaining shows as "12s".
            tv_grab_time.setText("抢单\n" + (millisUntilFinished / 1000) + "s");

        }
    }

    public interface OnCancelDialogListener {
        void onCancelDialog();
    }

    public interface OnSartDownloadVoice {
        public void onStart();
    }

    private interface OnTimeCountFinishListener {
        void onFinish();
    }

    private void setOnTimeCountFinishListener(OnTimeCountFinishListener onTimeFinish) {
        this.onTimeFinish = onTimeFinish;
    }
}
