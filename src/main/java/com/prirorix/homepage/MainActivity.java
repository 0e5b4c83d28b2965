/*
 * Runs the home screen of a delivery-order app. It shows the rider's current orders in a
 * pull-to-refresh list, today's totals, the current address and a reminder marker, and it reacts
 * to pushed orders. Three HTTP helpers (orders, messages, version) are Observables, and this
 * activity observes them, so every answer reaches update(), which picks a branch by the Bundle
 * "type" key. Pushed orders and grab results instead come through the IOrderPresenter callbacks.
 * The "is_qiang_dan" preference, the isOpen gate and orderList are shared between these paths.
 * onCreate must build the helpers before onResume uses them.
 */
package com.prirorix.homepage;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.prirorix.App;
import com.prirorix.Constant;
import com.prirorix.R;
import com.prirorix.commonview.DialogLoading;
import com.prirorix.fragment.MenuFragment;
import com.prirorix.homepage.activity.CheckGoodsActivity;
import com.prirorix.homepage.activity.CompleteActivity;
import com.prirorix.homepage.activity.GetPackageActivity;
import com.prirorix.homepage.activity.HeartMapActivity;
import com.prirorix.homepage.activity.NoticeActivity;
import com.prirorix.homepage.activity.OrderDialogAct;
import com.prirorix.homepage.activity.ReviewActivity;
import com.prirorix.homepage.activity.SendPackageActivity;
import com.prirorix.homepage.activity.TakenActivity;
import com.prirorix.homepage.activity.TransportActivity;
import com.prirorix.homepage.activity.UpdateLocationActivity;
import com.prirorix.homepage.activity.WaitingGrabActivity;
import com.prirorix.homepage.presenter.GetOrderCompl;
import com.prirorix.homepage.presenter.IOrderPresenter;
import com.prirorix.http.MessageHttpUtils;
import com.prirorix.http.OrderHttpUtils;
import com.prirorix.http.VersionHttpUtils;
import com.prirorix.model.MessageBean;
import com.prirorix.model.OrderDetailModel;
import com.prirorix.model.OrderModel;
import com.prirorix.model.TodayInfoModel;
import com.prirorix.model.VersionUpdateBean;
import com.prirorix.personalcenter.OrderDetailsActivity;
import com.prirorix.personalcenter.UserActivity;
import com.prirorix.service.HeartService;
import com.prirorix.universaladapter.CommonAdapter;
import com.prirorix.universaladapter.ViewHolder;
import com.prirorix.utils.FormatUtils;
import com.prirorix.utils.OrderCallSpUtils;
import com.prirorix.utils.RemindUtils;
import com.prirorix.utils.SpLoginUtils;
import com.prirorix.utils.SpUtils;
import com.prirorix.utils.ToastUtils;
import com.prirorix.utils.UpdateManager;
import com.prirorix.widget.ListViewCalculation;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends SlidingFragmentActivity implements View.OnClickListener, IOrderPresenter, App.OnLocationChangedListener, Observer, AdapterView.OnItemClickListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * Obtained in initSlidingMenu; onClick toggles it and onBackPressed closes it before moving
     * the task to the back.
     */
    private SlidingMenu menu;

    private TextView mainShowLocation;

    private TextView tv_Charge;
    private TextView tv_OrderOverTotal;
    private TextView main_time;
    private List<OrderModel.ValueBean> orderList;
    private PullToRefreshListView mainListView;
    private CommonAdapter<OrderModel.ValueBean> adapter;
    private OrderHttpUtils orderHttpUtils;
    /**
     * Built by initAnimation, which onCreate calls before initSlidingMenu hands it to the menu;
     * reversing that order would pass null to setBehindCanvasTransformer.
     */
    private SlidingMenu.CanvasTransformer mTransformer;
    /**
     * Set in onCreate before init() runs and cleared in onDestroy; init, getOrder and the message
     * branch of update read the grab preference through it.
     */
    public static MainActivity instance;
    private RemindUtils remindUtils;
    /**
     * Gate that lets getOrder open at most one order dialog; getOrder sets it and onResume clears
     * it, so later pushes are ignored until the activity resumes again.
     */
    public boolean isOpen = false;
    private LogoutBroadcastReceiver receiver;
    private Intent intentService;
    private VersionUpdateBean versionUpdateBean;
    private MessageHttpUtils messageHttpUtils;
    private DialogLoading dialogLoading;
    private ImageView iv_hint;
    private SwitchButton switchButtonQiangDan;


	/**
	 * 标记是否第一次启动
	 */
	boolean isFirstRun = false;
    /**
     * Set by onRefresh so the next successful order-list answer that is not type 6 shows "刷新完成";
     * update clears it after any such answer, success or not.
     */
    boolean isRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 沉浸式状态栏
        setContentView(R.layout.activity_main2);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 设置窗口常亮
        // Asks for hidden navigation and fullscreen layout while the stable layout keeps content
        // from shifting when the bars appear.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // 透明导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later this call sets the visibility to SYSTEM_UI_FLAG_IMMERSIVE alone,
            // and the translucent navigation flag is added to the window.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // 检查新的版本
        isNewVersion();

        dialogLoading = new DialogLoading(this);

        // 初始化
        instance = this;
        // The heartbeat service is started on every onCreate, before any view or helper is set up.
        intentService = new Intent(this, HeartService.class);
        startService(intentService);
        remindUtils = new RemindUtils(this);
        // 初始化组件
        init();
        // 设置动画
        initAnimation();
        // 初始化侧边栏
        initSlidingMenu();
        // 开启定位
        startLocation();
        // 获取数据
        orderHttpUtils = new OrderHttpUtils(this);
        // From here update() receives "order_list" and "today_info" answers; onRefresh, refresh
        // and onFinishOrder all depend on this helper existing.
        orderHttpUtils.addObserver(this);
        // 注册广播接收者
        receiver = new LogoutBroadcastReceiver();
        // Any broadcast with this action finishes the activity; onDestroy unregisters the
        // receiver, pairing with this call.
        registerReceiver(receiver, new IntentFilter("com.prirorix.logout"));
        // 获取消息
        messageHttpUtils = new MessageHttpUtils(this);
        // onResume calls getMessage on this helper, so it has to be created here in onCreate,
        // which always runs before the first onResume.
        messageHttpUtils.addObserver(this);
    }

    /**
     * 检查新的版本
     */
    private void isNewVersion() {
        // A new helper is made per check; its answer arrives in update() as type "version" and can
        // lead to checkWrite and then updateVersion.
        VersionHttpUtils versionHttpUtils = new VersionHttpUtils(this);
        versionHttpUtils.addObserver(this);
        versionHttpUtils.getVersion();
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // The listener is registered before the permission check, so addresses reach
        // onLocationChanged whether the client starts now or after a later grant.
        App.Instance().setOnLocationChangedListener(this);
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // If both location permissions are held, location starts right away; otherwise
        // EasyPermissions asks and, once granted, calls the method annotated with
        // REQUEST_LOCATION_CODE.
        if (EasyPermissions.hasPermissions(this, perms)) {
            locationAddress();
        } else {
            EasyPermissions.requestPermissions(this, "需要定位的权限", REQUEST_LOCATION_CODE, perms);
        }
    }

    /**
     * Runs directly from startLocation or via EasyPermissions after a grant; the GetOrderCompl is
     * created only once location permission is held, with this activity passed for both arguments.
     */
    @AfterPermissionGranted(REQUEST_LOCATION_CODE)
    private void locationAddress() {
        // 开始定位
        App.Instance().getmLocationClient().start();
        new GetOrderCompl(this, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsGranted/onPermissionsDenied and invoke
        // the @AfterPermissionGranted method that matches the request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 初始化
     */
    private void init() {
        mainShowLocation = (TextView) findViewById(R.id.main_show_location);
        main_time = (TextView) findViewById(R.id.main_time);
        main_time.setText(FormatUtils.formatWeek(System.currentTimeMillis()));// 动态时间
        tv_OrderOverTotal = (TextView) findViewById(R.id.tv_OrderOverTotal);
        tv_Charge = (TextView) findViewById(R.id.tv_Charge);
        iv_hint = (ImageView) findViewById(R.id.iv_hint);
        LinearLayout mainToggle = (LinearLayout) findViewById(R.id.main_toggle);
        TextView mainLocation = (TextView) findViewById(R.id.main_location);
        TextView tv_heartMap = (TextView) findViewById(R.id.tv_heartMap);
        RelativeLayout mainWaitingList = (RelativeLayout) findViewById(R.id.rel_grab_order);
        LinearLayout mainHead = (LinearLayout) findViewById(R.id.main_head);
        mainListView = (PullToRefreshListView) findViewById(R.id.main_listView);
        switchButtonQiangDan = (SwitchButton) findViewById(R.id.sb_qiangdan);
        // Any exception from the read is swallowed, leaving 0, so the switch starts unchecked;
        // only a stored value of exactly 1 checks it.
        Integer isQiangDan = 0;
        try {
            isQiangDan = SpUtils.readIntFromSp(MainActivity.instance, "is_qiang_dan");
        } catch (Exception e) {
        }
        if(isQiangDan ==1){
            switchButtonQiangDan.setChecked(true);
        }else{
            switchButtonQiangDan.setChecked(false);
        }
        // Toggling writes 1 or 0 under the same key that getOrder and the message branch of update
        // read, so the change applies to the next push without a restart.
        switchButtonQiangDan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    SpUtils.writeToSp(MainActivity.this,"is_qiang_dan",1);
                }else{
                    SpUtils.writeToSp(MainActivity.this,"is_qiang_dan",0);
                }
            }
        });
        // Placeholder that stays until onLocationChanged delivers a non-empty address.
        mainShowLocation.setText("正在定位中...");
        // 设置点击事件
        tv_heartMap.setOnClickListener(this);
        mainToggle.setOnClickListener(this);
        mainLocation.setOnClickListener(this);
        mainHead.setOnClickListener(this);
        mainWaitingList.setOnClickListener(this);

        // 设置ListView
        orderList = new ArrayList<>();
        // Each row reads only the first entry of getOrderItems(), so every order is expected to
        // carry at least one item.
        adapter = new CommonAdapter<OrderModel.ValueBean>(this,orderList, R.layout.item_grap_order2) {
            @Override
            public void convert(ViewHolder helper, final OrderModel.ValueBean item, int position) {

                TextView tv_time = helper.getView(R.id.item_order_time);
                TextView tv_clock = helper.getView(R.id.tv_clock);
                ImageView iv_clock = helper.getView(R.id.iv_clock);

                // Type 0 (instant) shows the paid time in grey with no clock; type 1 (reservation)
                // shows the planned start time in red with the clock; any other type changes
                // neither colour nor clock visibility.
                if (item.getOrderType() == 0) {// 即时单
                    tv_time.setTextColor(getResources().getColor(R.color.color_9e9e9e));
                    helper.setText(R.id.item_order_time, item.getOrderItems().get(0).getPaidTime() );
                    tv_clock.setVisibility(View.GONE);
                    iv_clock.setVisibility(View.GONE);
                } else if(item.getOrderType() == 1){// 预约单
                    tv_time.setTextColor(getResources().getColor(R.color.color_f14762));
                    helper.setText(R.id.item_order_time,  item.getOrderItems().get(0).getPerStartTime());
                    tv_clock.setVisibility(View.VISIBLE);
                    iv_clock.setVisibility(View.VISIBLE);
                }

                helper.setText(R.id.item_grap_orderId, item.getOrderNo());// 订单号
                // Builds price/distance/weight in one string; for example a total of 12.5, a
                // distance of 3.2 and a weight of 2 give "￥12.5/3.2公里/2公斤".
                helper.setText(R.id.item_grap_price, "￥" + item.getOrderItems().get(0).getToalPrice() + "/" + item.getOrderItems().get(0).getDistance() + "公里/" + item.getOrderItems().get(0).getWeight() + "公斤");// 金额
                helper.setText(R.id.item_grap_start, item.getOrderItems().get(0).getStartAddress());// 起始地址

                TextView tv_startBuilding = helper.getView(R.id.item_startBuilding);
                // TextUtils.isEmpty treats null and "" alike, so a missing building hides the view
                // instead of showing blank text.
                if (TextUtils.isEmpty(item.getOrderItems().get(0).getStartBuilding())) {
                    tv_startBuilding.setVisibility(View.GONE);
                } else {
                    tv_startBuilding.setVisibility(View.VISIBLE);
                    tv_startBuilding.setText(item.getOrderItems().get(0).getStartBuilding());
                }


                // 订单状态
                switch (item.getExtStatus()) {
                    case 0:
                    case 6:
                        helper.setText(R.id.item_grap_taken, "待取件");
                        break;
                    case 1:
                    case 2:
                    case 3:
                        helper.setText(R.id.item_grap_taken, "送件中");
                        break;
                    case 4:
                        helper.setText(R.id.item_grap_taken, "未完成");
                        break;
                    case 5:
                        helper.setText(R.id.item_grap_taken, "待评价");
                        break;
                    case 7:
                        helper.setText(R.id.item_grap_taken, "已完成");
                        break;
                    case 8:
                        helper.setText(R.id.item_grap_taken, "待审核");
                        break;
                    case 9:
                        helper.setText(R.id.item_grap_taken, "已取消");
                        break;
                    case 10:
                        helper.setText(R.id.item_grap_taken, "待确认");
                        break;
                    default:
                        break;
                }
                final ListViewCalculation listViewCalculation = helper.getView(R.id.item_grap_listView);
                // A new adapter is built on every bind, listing one row per consignee of the first
                // order item with its address and optional building.
                CommonAdapter<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean> receiveAdapter = new CommonAdapter<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean>(MainActivity.this,item.getOrderItems().get(0).getConsignees(), R.layout.item_list) {
                    @Override
                    public void convert(ViewHolder helper, OrderModel.ValueBean.OrderItemsBean.ConsigneesBean item, int position) {
                        helper.setText(R.id.item_grap_end, item.getAddress());// 结束点

                        TextView tv_endBuilding = helper.getView(R.id.item_endBuilding);
                        if (TextUtils.isEmpty(item.getBuilding())) {
                            tv_endBuilding.setVisibility(View.GONE);
                        } else {
                            tv_endBuilding.setVisibility(View.VISIBLE);
                            tv_endBuilding.setText(item.getBuilding());
                        }
                    }
                };
                listViewCalculation.setAdapter(receiveAdapter);
                // 设置ListVIew Item的点击事件
                listViewCalculation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        skip(item);
                    }
                });
            }
        };
        mainListView.setAdapter(adapter);
        // Outer row taps go to onItemClick, which removes the header offset before calling skip.
        mainListView.setOnItemClickListener(this);
		// 设置ListView下拉刷新监听器
		mainListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				onRefresh();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
        // The footer sits after the last order; its position fails the bound check in onItemClick,
        // so tapping it does nothing.
        mainListView.getRefreshableView().addFooterView(LayoutInflater.from(this).inflate(R.layout.list_foot,null));
    }

    /**
     * 初始化抽屉
     */
    private void initSlidingMenu() {
        // 设置左侧滑出菜单
        setBehindContentView(R.layout.menu_frame);
        // 添加侧边栏的Fragment
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new MenuFragment()).commit();
        // 设置滑动菜单的参数
        menu = getSlidingMenu();
        // The offset is how much of the main content stays visible while the menu is open; 0.35
        // sets how strongly the menu fades while sliding.
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // 设置渐入渐出效果的值
        menu.setFadeDegree(0.35f);
        // 设置侧边栏的缩放动画
        menu.setBehindCanvasTransformer(mTransformer);
        // 设置触摸模式,全屏触摸
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        //使左上方的图标可点击可用
        setSlidingActionBarEnabled(true);
        //设置左侧侧滑
        menu.setMode(SlidingMenu.LEFT);
    }

    /**
     * 设置动画
     */
    private void initAnimation() {
        mTransformer = new SlidingMenu.CanvasTransformer() {
            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                // Scale grows linearly from 0.75 when closed to 1.0 when fully open; at
                // percentOpen 0.5 it is 0.5 × 0.25 + 0.75 = 0.875, applied around the canvas
                // centre.
                float scale = (float) (percentOpen * 0.25 + 0.75);
                canvas.scale(scale, scale,// 控制动画缩放的大小
                        canvas.getWidth() / 2,
                        canvas.getHeight() / 2);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // intent stays null for the toggle and refresh cases, so only the cases that build an
        // intent start an activity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.main_toggle:// 打开,关闭slidingMenu
                menu.toggle();
                break;
            case R.id.main_head:// 打开用户界面
                intent = new Intent(this, UserActivity.class);
                break;
            case R.id.main_option_traffic:// 交通状况专题图
                intent = new Intent(this, TransportActivity.class);
                break;
            case R.id.linear_refresh:// 列表刷新
                onRefresh();
                break;
            case R.id.main_location:// 修改位置
                intent = new Intent(this, UpdateLocationActivity.class);
                break;

            case R.id.rel_grab_order:// 等待列表
                intent = new Intent(this, WaitingGrabActivity.class);
                break;
            case R.id.tv_heartMap:// 热力图
                intent = new Intent(this, HeartMapActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open side menu; otherwise the task moves to the back instead of
        // finishing, so the activity, its receiver and its location listener stay alive.
        if (menu.isMenuShowing()) {
            menu.showContent();
        } else {
            moveTaskToBack(true); // 退到后台
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference, unregistering the receiver and stopping location undo
        // what onCreate set up.
        instance = null;
        unregisterReceiver(receiver);
        App.Instance().stopGetBDLocation();
    }

    /**
     * Presenter callback that replaces the whole list contents, then redraws it; an empty argument
     * clears the list.
     */
    @Override
    public void setAdapter(List<OrderModel.ValueBean> valueBean) {
        orderList.clear();
        orderList.addAll(valueBean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void orderGrabResult(int result) {
        // Closes the "抢单中" loading dialog that startGrab opened after the order dialog returned
        // RESULT_OK.
        if (dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
        switch (result) {
            case Constant.SCRAMBLE_SUCCESS:// 抢单成功
                // Sound plays only while the "voice" preference is on, which defaults to true when
                // unset.
                if (SpLoginUtils.readBooleanFromSp(this, "voice", true)) {
                    remindUtils.ringGetOrder();
                }
                ToastUtils.showBottomStaticShortToast(this, "抢单成功");
                // Both call flags are reset to false after every successful grab.
                OrderCallSpUtils.writeToSp(this, "get_call", false);
                OrderCallSpUtils.writeToSp(this, "send_call", false);
                // Same request onRefresh uses for the reminder check; its answer reaches the
                // orderType 6 branch of update, which shows or hides iv_hint.
                orderHttpUtils.getOrder(6, 1, 1); // 消息(预约即将到时)
                break;
            case Constant.USER_CANCEL:// 订单取消
                if (SpLoginUtils.readBooleanFromSp(this, "voice", true)) {
                    remindUtils.ringCancleOrder();
                }
                ToastUtils.showBottomStaticShortToast(this, "您有订单被客户取消，请注意");
                break;
        }
    }

    /**
     * 获取新的订单
     */
    @Override
    public void getOrder(OrderDetailModel orderDetailModel) {
        // The preference is read again on each push, and any read failure counts as off, so no
        // dialog opens.
        Integer isQiangDan = 0;
        try {
            isQiangDan = SpUtils.readIntFromSp(MainActivity.instance, "is_qiang_dan");
        } catch (Exception e) {
        }
        if(isQiangDan ==1 ) {
            if (!isOpen) {
                // isOpen is set before checking OrderDialogAct.instance, so even when a dialog
                // instance already exists further pushes are ignored until onResume resets the
                // flag.
                isOpen = true;
                if (OrderDialogAct.instance == null) {
                    Intent intent = new Intent(this, OrderDialogAct.class);
                    intent.putExtra("orderDetail", orderDetailModel);
                    // The result comes back under REQUEST_DIALOG_CODE; onActivityResult starts the
                    // grab loading only on RESULT_OK.
                    startActivityForResult(intent, REQUEST_DIALOG_CODE);
                    overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
                    if (SpLoginUtils.readBooleanFromSp(this, "voice", true)) {
                        remindUtils.ringNewOrder();
                    }
                    if (SpLoginUtils.readBooleanFromSp(this, "shake", true)) {
                        remindUtils.vibrate();
                    }
                }
            }
        }
    }

    @Override
    public void onLocationChanged(final BDLocation location) {
        // View changes are posted with runOnUiThread, so this callback can be called from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty or null address keeps whatever text is already shown.
                if (!TextUtils.isEmpty(location.getAddrStr())) {
                    mainShowLocation.setText(location.getAddrStr());
                }
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any notification, of any type, ends a running pull-to-refresh animation.
        if (mainListView.isRefreshing()) {
            mainListView.onRefreshComplete();
        }
        // data is cast to a Bundle without a check; each branch below tests "type" on its own, and
        // one Bundle can match at most one branch.
        Bundle bundle = (Bundle) data;
        String type = bundle.getString("type");
        if (type != null) {

            // Order type 6 is excluded here because that answer only drives the reminder marker
            // below.
            if (type.equals("order_list") && bundle.getInt("orderType") != 6) {
                OrderModel orderModel = (OrderModel) bundle.getSerializable("result");
                if (orderModel != null) {
                    if (orderModel.getCode() == 0) {
                        if(isRefresh){
                            ToastUtils.showBottomStaticShortToast(this, "刷新完成");
                        }
                        // A successful but empty result keeps the rows already shown instead of
                        // clearing them.
                        if (orderModel.getValue() != null && orderModel.getValue().size() > 0) {
                            orderList.clear();
                            orderList.addAll(orderModel.getValue());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (orderModel.getMsg() != null && orderModel.getMsg().length() > 0) {
                            ToastUtils.showBottomStaticShortToast(this, orderModel.getMsg());
                        }
                    }
                } else {
                    showNetworkError();
                }
                // Reset after every non-6 order-list answer, including errors, so a failed refresh
                // does not show "刷新完成" later.
                isRefresh = false;

            }

            if (type.equals("today_info")) {
                // 今日信息
                TodayInfoModel todayInfoModel = (TodayInfoModel) bundle.getSerializable("result");
                if (todayInfoModel != null) {
                    if (todayInfoModel.getCode() == 0) {
                        // Both values are shown exactly as the server sends them, through
                        // String.valueOf.
                        tv_OrderOverTotal.setText(String.valueOf(todayInfoModel.getValue().getOrderOverTotal()));
                        tv_Charge.setText(String.valueOf(todayInfoModel.getValue().getCharge()));
                    } else {
                        if (todayInfoModel.getMsg() != null && todayInfoModel.getMsg().length() > 0) {
                            ToastUtils.showBottomStaticShortToast(this, todayInfoModel.getMsg());
                        }
                    }
                } else {
                    showNetworkError();
                }
            }

            if (type.equals("version")) {
                // 版本
                versionUpdateBean = (VersionUpdateBean) bundle.getSerializable("result");
                if (versionUpdateBean != null) {
                    if (versionUpdateBean.getCode() == 0) {
                        // A successful version answer first needs the storage permission;
                        // updateVersion runs only once it is held.
                        checkWrite();
                    } else {
                        if (versionUpdateBean.getMsg() != null && versionUpdateBean.getMsg().length() > 0) {
                            ToastUtils.showBottomStaticShortToast(this, versionUpdateBean.getMsg());
                        }
                    }
                } else {
                    showNetworkError();
                }
            }

            if (type.equals("order_list") && bundle.getInt("orderType") == 6) {
                // 预约单即将到时的订单列表
                OrderModel orderModel = (OrderModel) bundle.getSerializable("result");
                if (orderModel != null) {
                    if (orderModel.getCode() == 0) {
                        // A null value list leaves the marker as it was; a list with at least one
                        // entry shows it and an empty one hides it.
                        if (orderModel.getValue() != null) {
                            if (orderModel.getValue().size() > 0) {
                                iv_hint.setVisibility(View.VISIBLE);
                            } else {
                                iv_hint.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (orderModel.getMsg() != null && orderModel.getMsg().length() > 0) {
                            ToastUtils.showBottomStaticShortToast(this, orderModel.getMsg());
                        }
                    }
                } else {
                    showNetworkError();
                }
            }
            if (type.equals("message")) {
                // 消息
                MessageBean messageBean = (MessageBean) bundle.getSerializable("result");
                if (messageBean != null) {
                    if (messageBean.getCode() == 0) {
                        // Non-empty messages open NoticeActivity only while the grab switch is on;
                        // because onResume fetches messages on every resume, this check runs on
                        // each return to the screen.
                        if (messageBean.getValue().size() > 0) {
                            Integer isQiangDan = 0;
                            try {
                                isQiangDan = SpUtils.readIntFromSp(MainActivity.instance, "is_qiang_dan");
                            } catch (Exception e) {
                            }
                            if(isQiangDan ==1 ) {
                                // 有消息则跳转消息列表界面
                                Intent intent = new Intent(this, NoticeActivity.class);
                                intent.putExtra("value", messageBean);
                                startActivity(intent);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(messageBean.getMsg())) {
                            ToastUtils.showBottomStaticShortToast(this, messageBean.getMsg());
                        }
                    }
                } else {
                    showNetworkError();
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a denied storage request closes the app; a denied location request leaves the
        // screen running without location.
        if (requestCode == REQUEST_WRITETOSD_CODE) {
            finish();
            App.Instance().finishApp();
        }
    }

    /**
     * Runs directly when the permission is held, or again via EasyPermissions after a grant for
     * REQUEST_WRITETOSD_CODE.
     */
    @AfterPermissionGranted(REQUEST_WRITETOSD_CODE)
    private void checkWrite() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            updateVersion();
        } else {
            EasyPermissions.requestPermissions(this, "需要写入SD卡的权限", REQUEST_WRITETOSD_CODE, perms);
        }
    }

    /**
     * LogoutBroadcastReceiver.java 退出广播接收者
     */
    public class LogoutBroadcastReceiver extends BroadcastReceiver {
        /**
         * The logout broadcast finishes this activity; onDestroy then unregisters this receiver.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /**
     * 是否更新
     */
    private void updateVersion() {
        // Only versionsType 1 prompts, and declining closes the activity and the app, so that type
        // acts as a mandatory update; other types are ignored.
        if (versionUpdateBean != null && versionUpdateBean.getValue().getVersionsType() == 1) {
            String url = versionUpdateBean.getValue().getUrl();
            String msg = versionUpdateBean.getValue().getDescription();
            String versionName = versionUpdateBean.getValue().getVersionsName();
            int versionCode = versionUpdateBean.getValue().getVersionsCode();
            UpdateManager updateManager = new UpdateManager(this, url, msg, versionCode, false);
            // 需要传入最新版本的版本号
            updateManager.updateForServiceDate(versionCode, versionName);
            updateManager.setOnNotUpdateListener(new UpdateManager.OnNotUpdateListener() {
                @Override
                public void onNotUpdate() {
                    // 点击取消的监听事件,直接退出app
                    finish();
                    App.Instance().finishApp();
                }
            });
        }
    }

    /**
     * 显示网络连接异常
     */
    private void showNetworkError() {
        ToastUtils.showBottomStaticShortToast(this, "网络连接失败，请检测您的网络");
    }

    /**
     * Example: with 3 orders, positions 1–3 map to indices 0–2, while position 0 (header) and
     * position 4 (footer) fail the check.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 为下拉刷新头部
        if (position >= 1 && (position - 1) < orderList.size()) {
            skip(orderList.get(position - 1));
        }
    }

    /**
     * 页面跳转
     */
    private void skip(OrderModel.ValueBean value) {
        // Statuses 1–3 share SendPackageActivity and pass the status itself as "position"; 8 and 9
        // only show a toast; any other code does nothing.
        switch (value.getExtStatus()) {
            case 0:// 待取件
                Intent intent = new Intent(this, TakenActivity.class);
                intent.putExtra("value", value);
                startActivity(intent);
                break;
            case 1:// 送件中
                Intent intent1 = new Intent(this, SendPackageActivity.class);
                intent1.putExtra("value", value);
                intent1.putExtra("position", 1);// 已经揽件
                startActivity(intent1);
                break;
            case 2:// 正在配送
                Intent intent21 = new Intent(this, SendPackageActivity.class);
                intent21.putExtra("value", value);
                intent21.putExtra("position", 2);// 正在配送
                startActivity(intent21);
                break;
            case 3:// 到达配送点
                Intent intent3 = new Intent(this, SendPackageActivity.class);
                intent3.putExtra("value", value);
                intent3.putExtra("position", 3);// 到达配送点
                startActivity(intent3);
                break;
            case 4:// 未完成
                Intent intent4 = new Intent(this, CompleteActivity.class);
                intent4.putExtra("value", value);
                startActivity(intent4);
                break;
            case 5:// 评价
                Intent intent5 = new Intent(this, ReviewActivity.class);
                intent5.putExtra("value", value);
                startActivity(intent5);
                break;
            case 6:// 预约未到时间
                Intent intent6 = new Intent(this, GetPackageActivity.class);
                intent6.putExtra("value", value);
                intent6.putExtra("confirm", GetPackageActivity.STATUS_GET);// 接单未到时间
                startActivity(intent6);
                break;
            case 7:// 已完成
                Intent intent7 = new Intent(this, OrderDetailsActivity.class);
                intent7.putExtra("value", value);
                startActivity(intent7);
                break;
            case 8:// 待审核
                ToastUtils.showStaticLongToast(this, "物品异常，审核中");
                break;
            case 9:// 已取消
                ToastUtils.showStaticLongToast(this, "订单已取消");
                break;
            case 10:// 待确认
                Intent intent10 = new Intent(this, CheckGoodsActivity.class);
                intent10.putExtra("value", value);
                startActivity(intent10);
                break;
        }
    }

    private static final int REQUEST_DIALOG_CODE = 1;
    private static final int REQUEST_LOCATION_CODE = 11;
    private static final int REQUEST_WRITETOSD_CODE = 12;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed dialog result starts nothing, so no loading dialog appears.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_DIALOG_CODE) {
                startGrab();
            }
        }
    }

    /**
     * Public so the loading can be shown from outside; it stays up until orderGrabResult cancels
     * it.
     */
    public void startGrab() {
        dialogLoading.setLoadText("抢单中");
        dialogLoading.show();
    }

    /**
     * 完成订单后刷新列表和今日信息
     */
    public void onFinishOrder() {
        // Reloads the order list (type 0, arguments 1 and 100) and today's totals, but not the
        // reminder marker.
        orderHttpUtils.getOrder(0, 1, 100);
        orderHttpUtils.getTodayInfo();
    }

    /**
     * 下拉刷新
     */
    private void onRefresh() {
        // Issues three independent requests whose answers reach update() one by one, each ending
        // the pull animation; isRefresh makes the matching list answer show the "刷新完成" toast.
        orderHttpUtils.getOrder(0, 1, 100);
        orderHttpUtils.getTodayInfo();
        orderHttpUtils.getOrder(6, 1, 1);
        isRefresh = true;
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Unlike onRefresh, this empties the list first so old rows disappear while loading, and
        // it leaves isRefresh alone, so no toast appears.
        orderList.clear();
        adapter.notifyDataSetChanged();
        orderHttpUtils.getOrder(0, 1, 100);
        orderHttpUtils.getOrder(6, 1, 1);
        orderHttpUtils.getTodayInfo();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads orders, the reminder and today's totals, reopens the gate for order
        // dialogs and fetches messages.
        refresh();
        isOpen = false;
        messageHttpUtils.getMessage(1, 1, 999);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
