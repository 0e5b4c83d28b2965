/*
 * Screen where the driver delivers a package to one consignee after another, with the work split
 * between the activity and a presenter. onCreate binds the views, hands the launching intent to
 * the presenter and builds the reusable dialogs before asking the presenter to start. From then on
 * the presenter drives the flow. It updates the action button through changeBtnShow and raises
 * dialogs through the show and cancel callbacks. The activity forwards button taps, dialog
 * confirmations and entered codes back to it. Long-press menus copy consignee details to the
 * clipboard. The title-bar menu offers customer service, either as a RongCloud chat opened on
 * connect success or as a phone dial.
 */
package com.prirorix.homepage.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.prirorix.App;
import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.commonview.RightMenuTitle;
import com.prirorix.homepage.presenter.ISendPackagePresenter;
import com.prirorix.homepage.presenter.SendPackagePresenterComplete;
import com.prirorix.homepage.view.ISendPackageView;
import com.prirorix.model.OrderModel;
import com.prirorix.utils.MapUtils;
import com.prirorix.utils.OrderCallSpUtils;
import com.prirorix.utils.RongCloudUtils;
import com.prirorix.utils.SpLoginUtils;
import com.prirorix.utils.ToastUtils;
import com.prirorix.widget.DialogCallHint;
import com.prirorix.widget.DialogChangeTel;
import com.prirorix.widget.DialogCheckCode;
import com.prirorix.widget.DialogLookTel;
import com.prirorix.widget.DialogStartSend;
import com.prirorix.widget.DialogTalkHint;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Each implemented listener interface lets a dialog, the title bar or the RongCloud helper call
 * back into this activity, which then mostly delegates to the presenter.
 */
public class SendPackageActivity extends BaseActivity implements ISendPackageView, DialogStartSend.StartSendListener, DialogCallHint
        .OnKnowCallListener, DialogTalkHint.OnKnowCheckListener, DialogCheckCode.PasswordCheckListener, DialogChangeTel.ChangeTelListener,RightMenuTitle.OnClickRightListener, RongCloudUtils.OnConnectRCloudListener {


    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.tv_packageName)
    TextView tvPackageName;

    @Bind(R.id.tv_remark)
    TextView tvRemark;

    @Bind(R.id.tv_endAddress)
    TextView tvEndAddress;

    @Bind(R.id.tv_endBuilding)
    TextView tvEndBuilding;

    @Bind(R.id.tv_lookMap)
    TextView tvLookMap;

    @Bind(R.id.tv_navigation)
    TextView tvNavigation;

    @Bind(R.id.rl)
    RelativeLayout rl;

    @Bind(R.id.iv_type)
    ImageView ivType;

    @Bind(R.id.tv_type)
    TextView tvType;

    @Bind(R.id.linear_call)
    LinearLayout linearCall;

    @Bind(R.id.iv_add)
    ImageView ivAdd;

    @Bind(R.id.tv_tel)
    TextView tvTel;

    @Bind(R.id.right_menu_title)
    RightMenuTitle rightMenuTitle;

    /**
     * Status values passed to changeBtnShow; STATUS_NEXT shows the same icon and text as
     * STATUS_SEND.
     */
    public static final int STATUS_CALL = 1;
    public static final int STATUS_SEND = 2;
    public static final int STATUS_CHECK = 3;
    public static final int STATUS_NEXT = 4;

    private ISendPackagePresenter iSendPackagePresenter;
    private DialogStartSend dialogStartSend;
    private DialogLookTel dialogLookTel;
    private DialogCallHint dialogCallHint;
    private DialogTalkHint dialogTalkHint;
    private DialogCheckCode dialogCheckCode;
    private AlertDialog nextDialog;

    public static final int REQUEST_CALL = 11;
    private PopupMenu menu_add;
    private PopupMenu menuAddress;
    private ClipboardManager clipboardManager;
    private PopupMenu menuTel;
    private RongCloudUtils rongCloudUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_package);
        ButterKnife.bind(this);
        // The presenter receives this activity both as a context and as the view it reports to.
        iSendPackagePresenter = new SendPackagePresenterComplete(this, this);

        // setData must come before initView, because initView reads getOrderBean for
        // DialogLookTel. startSendPackage comes after initView, so the dialogs it builds exist
        // before the presenter can ask for them.
        iSendPackagePresenter.setData(getIntent());
        initView();
        iSendPackagePresenter.startSendPackage();

        // Passing this as the listener makes connectRCSuccess run once a RongCloud connection
        // succeeds.
        rongCloudUtils = new RongCloudUtils(this,this);

        initMenu();
    }

    private void initMenu() {
        // The clipboard is shared by the address and tel menus and by onLineService, so it is
        // fetched before any of them can run.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        setAddressMenu();
        setTelMenu();
        setAddMenu();
    }

    private void setAddMenu() {
        // Registers this activity as the right-click listener, so onClickRight shows menu_add
        // anchored on the title's menu view.
        rightMenuTitle.setMenu(this);
        menu_add = new PopupMenu(this, rightMenuTitle.getMenuView());
        getMenuInflater().inflate(R.menu.add_menu, menu_add.getMenu());
        menu_add.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_onlineService:
                        onLineService();
                        break;
                    case R.id.menu_sendCode:
                        chooseSendCode();
                        break;
                    case R.id.menu_changeTel:
                        chooseChangeTel();
                        break;
                    case R.id.menu_callService:
                        callService();
                        break;
                }
                // Returning false reports the item as unconsumed; the switch has already handled
                // it either way.
                return false;
            }
        });
    }

    @Override
    public void connectRCSuccess() {
        CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
        // The chat nickname joins the stored driver name and tel with a space, and the portrait
        // comes from the stored avatar.
        CSCustomServiceInfo csInfo = csBuilder.nickName(SpLoginUtils.readStringFromSp(SendPackageActivity.this, "DriverName") + " " + SpLoginUtils.readStringFromSp(SendPackageActivity.this, "tel")).portraitUrl(SpLoginUtils.readStringFromSp(SendPackageActivity.this, "Avatar")).build();
        RongIM.getInstance().startCustomerServiceChat(SendPackageActivity.this, "YOUR_CUSTOMER_SERVICE_ID", "在线客服", csInfo);
        // The copy this toast announces happened earlier, in onLineService, before the connection
        // attempt.
        ToastUtils.showStaticLongToast(SendPackageActivity.this, "您的订单号已复制到剪切板");
    }

    @Override
    public void onClickRight() {
        menu_add.show();
    }

    private void onLineService() {
        // Without a stored token one is fetched first; otherwise the stored token is used to
        // connect directly. Either way, the chat opens only when connectRCSuccess is called back.
        if(TextUtils.isEmpty(SpLoginUtils.readStringFromSp(this,"Rc_token"))){
            rongCloudUtils.getRongCloudToken();
        }else{
            rongCloudUtils.connect(SpLoginUtils.readStringFromSp(this,"Rc_token"));
        }
        // The order number is copied right away, without waiting for the connection to succeed.
        clipboardManager.setText(iSendPackagePresenter.getOrderBean().getOrderNo());
        ToastUtils.showStaticLongToast(this, "启动客服中，请稍后");
    }

    public void chooseSendCode() {
        iSendPackagePresenter.clickAddSendCode();
    }

    public void chooseChangeTel() {
        DialogChangeTel dialogChangeTel = new DialogChangeTel(this, 2, this);
        dialogChangeTel.show();
    }

    private void callService() {
        Intent call = new Intent(Intent.ACTION_DIAL);
        call.setData(Uri.parse("tel:000-0000 0000"));
        startActivity(call);
    }

    private void setTelMenu() {
        // The tel menu is anchored on tvTel and opened by a long press on it.
        menuTel = new PopupMenu(this, tvTel);
        getMenuInflater().inflate(R.menu.tel_menu, menuTel.getMenu());
        menuTel.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_copyTel:
                        clipboardManager.setText(iSendPackagePresenter.getCurrentConsigneesBean().getTel());
                        break;
                }
                return false;
            }
        });
        tvTel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                menuTel.show();
                // Returning false leaves the long press unconsumed, so Android may also treat the
                // release as a plain click.
                return false;
            }
        });
    }

    private void setAddressMenu() {
        menuAddress = new PopupMenu(this, tvEndAddress);
        getMenuInflater().inflate(R.menu.address_menu, menuAddress.getMenu());
        menuAddress.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_copyAddress:
                        // The building text is preferred when present. For example, a consignee
                        // with a building name copies that name, while one with an empty building
                        // copies the street address.
                        if (TextUtils.isEmpty(iSendPackagePresenter.getCurrentConsigneesBean().getBuilding())) {
                            clipboardManager.setText(iSendPackagePresenter.getCurrentConsigneesBean().getAddress());
                        } else {
                            clipboardManager.setText(iSendPackagePresenter.getCurrentConsigneesBean().getBuilding());
                        }
                        break;
                }
                return false;
            }
        });
        tvEndAddress.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                menuAddress.show();
                return false;
            }
        });
        // The address line and the building line open the same menu, so both copy by the rule
        // above.
        tvEndBuilding.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                menuAddress.show();
                return false;
            }
        });
    }

    private void initView() {
        // DialogLookTel receives the order bean once, at construction.
        dialogLookTel = new DialogLookTel(this, iSendPackagePresenter.getOrderBean());
        dialogCallHint = new DialogCallHint(this, 2, this);
        dialogTalkHint = new DialogTalkHint(this, 4, this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前收件人已完成，是否开始下一个收件人？")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        iSendPackagePresenter.startSendPackage();
                    }
                })
                .setNeutralButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // nextDialog is assigned below, before the dialog can ever be
                                // shown, so this reference is set by the time the button is
                                // clicked.
                                nextDialog.cancel();
                            }
                        });
        nextDialog = builder.create();
    }

    @OnClick({R.id.tv_lookMap, R.id.tv_navigation, R.id.tv_lookTel, R.id.linear_call})
    public void onClick(View view) {
        // These four ids are the ones ButterKnife wires to this method.
        switch (view.getId()) {
            case R.id.tv_lookMap:
                onLookMap();
                break;
            case R.id.tv_navigation:
                onNavigation();
                break;
            case R.id.tv_lookTel:
                onLookTel();
                break;
            case R.id.linear_call:
                // The action button has no fixed meaning; the presenter decides what a tap does
                // from its current status.
                iSendPackagePresenter.clickBtn();
                break;
        }
    }

    private void onLookTel() {
        dialogLookTel.show();
    }

    private void onNavigation() {
        // Uses the app's last known location. With none available, a toast is shown instead of
        // starting navigation.
        BDLocation location = App.Instance().getCurrentLocation();
        if (location != null) {
            // Navigation runs from the driver's position to the current consignee's coordinates,
            // with empty strings for the last two arguments.
            MapUtils.startBaiduNavi(SendPackageActivity.this, new LatLng(location.getLatitude(), location.getLongitude()), new LatLng(iSendPackagePresenter.getCurrentConsigneesBean().getLatitude(), iSendPackagePresenter.getCurrentConsigneesBean().getLongitude()), "", "");
        } else {
            ToastUtils.showBottomStaticShortToast(this, "没有获取到您当前的位置");
        }
    }

    private void onLookMap() {
        Intent intent = new Intent(this, LookMapActivity.class);
        intent.putExtra("type", LookMapActivity.CONSIGNEE);
        intent.putExtra("value", iSendPackagePresenter.getOrderBean());
        // index of the consignee currently being delivered
        intent.putExtra("position", iSendPackagePresenter.getOrderBean().getOrderItems().get(0).getConsignees().size() - iSendPackagePresenter.getConsigneesBeanListSize() - 1);
        startActivity(intent);
    }

    @Override
    public void onStartSend() {
        iSendPackagePresenter.clickStartSure();
    }

    @Override
    public void knowCall() {
        callConsignee();
    }

    @Override
    public void knowCheck() {
        showCheckCode();
    }

    /**
     * When the permission is missing, the request is made. After it is granted, the annotation
     * re-invokes this method with REQUEST_CALL, hasPermissions now passes, and call() runs.
     */
    @AfterPermissionGranted(REQUEST_CALL)
    private void callConsignee() {
        String[] call = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, call)) {
            call();
        } else {
            EasyPermissions.requestPermissions(this, "需要拨打电话权限", REQUEST_CALL, call);
        }
    }

    private void call() {
        // The status moves to STATUS_SEND before dialing, so the button shows the send step when
        // the driver returns from the call.
        iSendPackagePresenter.changeStatus(SendPackageActivity.STATUS_SEND);
        startActivity(new Intent(Intent.ACTION_CALL).setData
                (Uri.parse("tel:" + iSendPackagePresenter.getCurrentConsigneesBean().getTel())));
        // The order number and a send_call flag are stored. sendPackageComplete resets the flag to
        // false.
        OrderCallSpUtils.writeToSp(this, "order_number", iSendPackagePresenter.getOrderBean().getOrderNo());
        OrderCallSpUtils.writeToSp(this, "send_call", true);
    }

    @Override
    public void changeBtnShow(int status) {
        // A status outside 1 to 4 leaves the button unchanged. STATUS_CHECK uses the smaller 12
        // size for its longer label, while the others use 16.
        switch (status) {
            case STATUS_CALL:
                ivType.setImageResource(R.drawable.call_sender);
                tvType.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tv_size_16));
                tvType.setText(R.string.receive_phone);
                break;
            case STATUS_SEND:
                ivType.setImageResource(R.drawable.vertical);
                tvType.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tv_size_16));
                tvType.setText(R.string.sendPackage);
                break;
            case STATUS_CHECK:
                ivType.setImageResource(R.drawable.vertical);
                tvType.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tv_size_12));
                tvType.setText(R.string.check_receive_password);
                break;
            case STATUS_NEXT:
                ivType.setImageResource(R.drawable.vertical);
                tvType.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tv_size_16));
                tvType.setText(R.string.sendPackage);
                break;
        }
    }

    @Override
    public void showLoading(String text) {
        // The text is set before showing, so the dialog never appears with the previous message.
        dialogLoading.setLoadText(text);
        dialogLoading.show();
    }

    @Override
    public void cancelLoading() {
        // Cancels only a dialog that is showing, so a repeated cancelLoading does nothing.
        if (dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showBottomStaticShortToast(this, msg);
    }

    @Override
    public void showNetWorkToast() {
        ToastUtils.showStaticShortToast(this, "网络连接失败，请检测您的网络");
    }

    @Override
    public void updateViewShow(OrderModel.ValueBean.OrderItemsBean.ConsigneesBean consigneesBean) {
        // An empty building hides its line entirely, so no blank row is left above the address.
        if (TextUtils.isEmpty(consigneesBean.getBuilding())) {
            tvEndBuilding.setVisibility(View.GONE);
        } else {
            tvEndBuilding.setVisibility(View.VISIBLE);
            tvEndBuilding.setText(consigneesBean.getBuilding());
        }
        tvName.setText(consigneesBean.getRealName());
        tvPackageName.setText(consigneesBean.getPackageName());
        tvRemark.setText(consigneesBean.getRemark());
        tvEndAddress.setText(consigneesBean.getAddress());
        tvTel.setText(consigneesBean.getTel());
    }

    @Override
    public void showStartSendHint(int time) {
        // A new dialog is built on each call with the given time. cancelStartSendHint cancels only
        // the most recent one, so it presumes this method has run at least once.
        dialogStartSend = new DialogStartSend(this, time, this);
        dialogStartSend.show();
    }

    @Override
    public void showCallHint() {
        dialogCallHint.show();
    }

    @Override
    public void showSendPackageHint() {
        dialogTalkHint.show();
    }

    @Override
    public void showCheckCode() {
        // The dialog is rebuilt on each call with the current consignee's tel. cancelCheckCode and
        // clearCheckCodeText act on this latest instance, so they presume this method has run
        // first.
        dialogCheckCode = new DialogCheckCode(this, iSendPackagePresenter.getCurrentConsigneesBean().getTel(), 2, this);
        dialogCheckCode.show();
    }

    @Override
    public void showNextHint() {
        nextDialog.show();
    }

    @Override
    public void cancelStartSendHint() {
        dialogStartSend.cancel();
    }

    @Override
    public void cancelCheckCode() {
        dialogCheckCode.cancel();
    }

    @Override
    public void clearCheckCodeText() {
        dialogCheckCode.clearText();
    }

    @Override
    public void sendPackageComplete() {
        // The finished order goes to CompleteActivity, this screen closes, and the send_call flag
        // written in call() is cleared.
        Intent intent = new Intent(this, CompleteActivity.class);
        intent.putExtra("value", iSendPackagePresenter.getOrderBean());
        startActivity(intent);
        finish();
        OrderCallSpUtils.writeToSp(this, "send_call", false);
    }

    @Override
    public void checkPassword(String code) {
        // The code typed into DialogCheckCode goes straight to the presenter, which answers
        // through cancelCheckCode or clearCheckCodeText.
        iSendPackagePresenter.clickCheckCodeSure(code);
    }

    @Override
    public void changeTelSure(String tel) {
        // The new number from DialogChangeTel is forwarded to the presenter unchanged.
        iSendPackagePresenter.clickAddChangeTelSure(tel);
    }
}
