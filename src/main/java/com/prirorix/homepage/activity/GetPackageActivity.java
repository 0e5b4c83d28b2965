/*
 * Runs the pickup screen where a courier calls the sender, travels to the pickup address and
 * enters the sender's pickup code. The presenter reads the order from the launching intent and
 * holds it; this activity shows the first order item's address, building, package names and
 * remarks, and the sender's name and phone. Taps on the main button go to presenter.clickBtn, and
 * the presenter changes the screen through the view methods (changeBtnShow, the show and cancel
 * dialog methods, checkCodeSuccess). Dialog and menu callbacks only forward their input to the
 * presenter. When the code check succeeds, the order moves on to CheckGoodsActivity and this
 * screen finishes.
 */
package com.prirorix.homepage.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.prirorix.homepage.presenter.GetPackagePresenterComplete;
import com.prirorix.homepage.presenter.IGetPackagePresenter;
import com.prirorix.homepage.view.IGetPackageView;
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
import com.prirorix.widget.DialogTalkHint;
import com.prirorix.widget.DialogWarning;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 去取货:先拨打电话给发件人,核对取货码成功后跳到核对货物界面,
 * 拨打电话后会改变一次当前状态
 */

public class GetPackageActivity extends BaseActivity implements IGetPackageView, DialogWarning.WarningSureListener,
        DialogCheckCode.PasswordCheckListener, DialogChangeTel.ChangeTelListener, DialogCallHint.OnKnowCallListener, DialogTalkHint.OnKnowCheckListener, RightMenuTitle.OnClickRightListener, RongCloudUtils.OnConnectRCloudListener {


    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_packageName)
    TextView tvPackageName;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.tv_startAddress)
    TextView tvStartAddress;
    @Bind(R.id.iv_type)
    ImageView ivType;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.linear_call)   //去叫发件人输入验证码或去揽货
    LinearLayout linearCall;
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Bind(R.id.tv_startBuilding)
    TextView tvStartBuilding;
    @Bind(R.id.right_menu_title)
    RightMenuTitle rightMenuTitle;
    private DialogCallHint dialogCallHint;//提示拨打电话
    private DialogCheckCode dialogCheckCode;//检查验证码
    private DialogWarning dialogWarning;//异常警告
    private DialogTalkHint dialogTalkHint;
    private IGetPackagePresenter iGetPackagePresenter;
    private DialogLookTel dialogLookTel;//查看电话号码的详情
    /**
     * menu_add hangs off the title bar's right menu, menuAddress off the start address and
     * building lines, and menuTel off the phone line.
     */
    private PopupMenu menuAddress, menuTel, menu_add;
    private ClipboardManager clipboardManager;
    private static final int REQUEST_CALL = 10;//权限申请码
    /**
     * These are the values changeBtnShow handles; STATUS_CALL is also the status passed to the
     * hint, change-phone and check-code dialogs.
     */
    public static final int STATUS_CALL = 1;//当前状态是拨打电话给发件人
    public static final int STATUS_CONFIRM = 2;//当前状态是已拨打电话,准备出发
    public static final int STATUS_GET = 3;//当前状态是取件
    public static final int STATUS_CHECK = 4;//当前状态是核对密码
    private RongCloudUtils rongCloudUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_package);
        // Views are bound first and the presenter gets the intent next, because initView builds
        // dialogs from getData() and initData writes into the bound views.
        ButterKnife.bind(this);
        iGetPackagePresenter = new GetPackagePresenterComplete(this, this);
        iGetPackagePresenter.setData(getIntent());
        rongCloudUtils = new RongCloudUtils(this, this);
        initView();
        initMenu();
    }

    /**
     * 设置地址、电话和右上角的menu
     */
    private void initMenu() {
        // The clipboard is fetched before the menus are built because their item handlers write to
        // it.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        setAddressMenu();
        setTelMenu();
        setAddMenu();
    }

    private void setAddMenu() {
        // Registers this activity as the right-menu listener, so a tap there reaches onClickRight
        // and shows menu_add anchored to the menu view.
        rightMenuTitle.setMenu(this);
        menu_add = new PopupMenu(this, rightMenuTitle.getMenuView());
        getMenuInflater().inflate(R.menu.add_menu, menu_add.getMenu());
        menu_add.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_onlineService://在线客服
                        onLineService();
                        break;
                    case R.id.menu_sendCode://更改取货码
                        chooseSendCode();
                        break;
                    case R.id.menu_changeTel://更改发货人电话
                        chooseChangeTel();
                        break;
                    case R.id.menu_callService://拨打客服热线
                        callService();
                        break;
                }
                // Each handled item runs its action, and false then reports the item as not
                // consumed.
                return false;
            }
        });
    }

    @Override
    public void connectRCSuccess() {
        // Runs when RongCloudUtils reports a connection. It builds a customer-service profile from
        // the saved driver name, phone and avatar, then opens the chat. The toast refers to the
        // order number that onLineService put on the clipboard.
        CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
        CSCustomServiceInfo csInfo = csBuilder.nickName(SpLoginUtils.readStringFromSp(this, "DriverName") + " " + SpLoginUtils.readStringFromSp(this, "tel"))
                .portraitUrl(SpLoginUtils.readStringFromSp(this, "Avatar")).build();
        RongIM.getInstance().startCustomerServiceChat(this, "YOUR_CUSTOMER_SERVICE_ID", "在线客服", csInfo);
        ToastUtils.showStaticLongToast(this, "您的订单号已复制到剪切板");
    }

    @Override
    public void onClickRight() {
        menu_add.show();
    }

    /**
     * 在线客服
     */
    private void onLineService() {
        // With a cached token it connects directly; without one it first asks RongCloudUtils for a
        // token.
        if (TextUtils.isEmpty(SpLoginUtils.readStringFromSp(this, "Rc_token"))) {//融云token没有缓存
            rongCloudUtils.getRongCloudToken();
        } else {//已有缓存的融云token,直接连接
            rongCloudUtils.connect(SpLoginUtils.readStringFromSp(this, "Rc_token"));
        }
        // The order number goes to the clipboard before the connection result arrives, so it is
        // ready to paste once the chat opens.
        clipboardManager.setText(iGetPackagePresenter.getData().getOrderNo());
        ToastUtils.showStaticLongToast(this, "启动客服中，请稍后");

    }

    /**
     * 输入客服输入改变取货码
     */
    private void chooseSendCode() {
        iGetPackagePresenter.clickAddSendCode();
    }

    /**
     * 更新发货人电话
     */
    private void chooseChangeTel() {
        // A new number entered in the dialog comes back through changeTelSure.
        DialogChangeTel dialogChangeTel = new DialogChangeTel(this, STATUS_CALL, this);
        dialogChangeTel.show();
    }

    /**
     * 打电话给客服
     */
    private void callService() {
        // ACTION_DIAL only opens the dialer with the number filled in, so unlike call() it needs
        // no CALL_PHONE permission.
        Intent call = new Intent(Intent.ACTION_DIAL);
        call.setData(Uri.parse("tel:" + "000-0000 0000"));
        startActivity(call);
    }

    /**
     * 电话的menu
     */
    private void setTelMenu() {
        menuTel = new PopupMenu(this, tvTel);
        getMenuInflater().inflate(R.menu.tel_menu, menuTel.getMenu());
        menuTel.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_copyTel:
                        // The sender's phone is read from the presenter's data when the item is
                        // picked, not taken from the text shown in tvTel.
                        clipboardManager.setText(iGetPackagePresenter.getData().getSender().getTel());
                        break;
                }
                return false;
            }
        });
        tvTel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                menuTel.show();
                // The long press is reported as not handled; the popup is shown either way.
                return false;
            }
        });
    }

    /**
     * 地址的menu
     */
    private void setAddressMenu() {
        menuAddress = new PopupMenu(this, tvStartAddress);
        getMenuInflater().inflate(R.menu.address_menu, menuAddress.getMenu());
        menuAddress.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_copyAddress:
                        // Copies the building name when one is set, otherwise the street address.
                        // Only the first order item is read, the same item initData displays.
                        if (TextUtils.isEmpty(iGetPackagePresenter.getData().getOrderItems().get(0).getStartBuilding())) {
                            clipboardManager.setText(iGetPackagePresenter.getData().getOrderItems().get(0).getStartAddress());
                        } else {
                            clipboardManager.setText(iGetPackagePresenter.getData().getOrderItems().get(0).getStartBuilding());
                        }
                        break;
                }
                return false;
            }
        });
        tvStartAddress.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                menuAddress.show();
                return false;
            }
        });
        // The building line opens the same address popup as the street line, so both copy the same
        // text.
        tvStartBuilding.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                menuAddress.show();
                return false;
            }
        });
    }

    private void initView() {
        // These four dialogs are built once with the data as it is at this point. The check-code
        // dialog is built anew each time it is shown.
        dialogLookTel = new DialogLookTel(this, iGetPackagePresenter.getData());
        dialogCallHint = new DialogCallHint(this, GetPackageActivity.STATUS_CALL, this);
        dialogTalkHint = new DialogTalkHint(this, STATUS_GET, this);
        dialogWarning = new DialogWarning(this, this);
        initData(iGetPackagePresenter.getData());
    }

    private void initData(OrderModel.ValueBean data) {
        // Only the first order item is shown. With null data or an empty item list, every field
        // keeps its layout default.
        if (data != null && data.getOrderItems().size() > 0) {
            tvStartAddress.setText(data.getOrderItems().get(0).getStartAddress());
            if (TextUtils.isEmpty(data.getOrderItems().get(0).getStartBuilding())) {
                // The building line is hidden when empty so no blank row is left under the
                // address.
                tvStartBuilding.setVisibility(View.GONE);
            } else {
                tvStartBuilding.setVisibility(View.VISIBLE);
                tvStartBuilding.setText(data.getOrderItems().get(0).getStartBuilding());
            }
            // All consignees' package names are joined with "/" and none follows the last. For
            // example, names A, B and C give "A/B/C".
            for (int i = 0; i < data.getOrderItems().get(0).getConsignees().size(); i++) {
                if (i == data.getOrderItems().get(0).getConsignees().size() - 1) {
                    tvPackageName.append(data.getOrderItems().get(0).getConsignees().get(i).getPackageName());
                } else {
                    tvPackageName.append(data.getOrderItems().get(0).getConsignees().get(i).getPackageName() + "/");
                }
            }
            // Empty remarks are skipped; a "/" goes only between two shown remarks.
            String separator = "";
            // For example, remarks "fragile", "" and "keep dry" give "fragile/keep dry".
            for (int i = 0; i < data.getOrderItems().get(0).getConsignees().size(); i++) {
                if (!TextUtils.isEmpty(data.getOrderItems().get(0).getConsignees().get(i).getRemark())) {
                    tvRemark.append(separator + data.getOrderItems().get(0).getConsignees().get(i).getRemark());
                    separator = "/";
                }
            }
            tvName.setText(data.getSender().getRealName());
            tvTel.setText(data.getSender().getTel());
        }
    }

    @OnClick({R.id.tv_lookMap, R.id.tv_navigation, R.id.tv_lookTel, R.id.linear_call})
    public void onClick(View view) {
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
            // The main button is not handled here; the presenter decides what a tap means.
            case R.id.linear_call:
                iGetPackagePresenter.clickBtn();
                break;
        }
    }

    @Override
    public void knowCall() {
        // Confirming the call hint goes through the permission check before any call is placed.
        callSender();
    }

    @Override
    public void knowCheck() {
        // A fresh dialog is built with the sender's phone, and the code typed into it comes back
        // through checkPassword.
        dialogCheckCode = new DialogCheckCode(this, iGetPackagePresenter.getData().getSender().getTel(), STATUS_CALL, this);
        dialogCheckCode.show();
    }

    /**
     * 看地图
     */
    private void onLookMap() {
        Intent intent = new Intent(this, LookMapActivity.class);
        // LookMapActivity gets the SENDER type and the whole order under "value".
        intent.putExtra("type", LookMapActivity.SENDER);
        intent.putExtra("value", iGetPackagePresenter.getData());
        startActivity(intent);
    }

    /**
     * 导航
     */
    private void onNavigation() {
        //没有当前位置时只提示
        BDLocation location = App.Instance().getCurrentLocation();
        // Navigation runs from the last known device location to the first item's start
        // coordinates. With no location yet, only a toast is shown.
        if (location != null) {
            MapUtils.startBaiduNavi(this, new LatLng(location.getLatitude(), location.getLongitude()), new LatLng(iGetPackagePresenter.getData().getOrderItems().get(0).getStartLatitude(), iGetPackagePresenter.getData().getOrderItems().get(0).getStartLongitude()), "", "");
        } else {
            ToastUtils.showBottomStaticShortToast(this, "没有获取到您当前的位置");
        }

    }

    /**
     * 查看手机号码的详情
     */
    private void onLookTel() {
        dialogLookTel.show();
    }

    @Override
    public void setCallClickable(boolean clickable) {
        // A non-clickable linearCall ignores taps, so clickBtn is not reached until the presenter
        // enables it again.
        linearCall.setClickable(clickable);
    }

    @Override
    public void changeBtnShow(int status) {
        // Each status sets the icon, label and text size; STATUS_CHECK uses the smaller 12 size.
        // Any other value leaves the button as it was.
        switch (status) {
            case STATUS_CALL:
                ivType.setImageResource(R.drawable.call_sender);
                tvType.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tv_size_16));
                tvType.setText(R.string.send_phone);
                break;
            case STATUS_CONFIRM:
                ivType.setImageResource(R.drawable.go);
                tvType.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tv_size_16));
                tvType.setText(R.string.ready);

                break;
            case STATUS_GET:
                ivType.setImageResource(R.drawable.vertical);
                tvType.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tv_size_16));
                tvType.setText(R.string.getPackage);
                break;
            case STATUS_CHECK:
                ivType.setImageResource(R.drawable.vertical);
                tvType.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tv_size_12));
                tvType.setText(R.string.check_send_password);
                break;
        }
    }

    @Override
    public void showLoading(String text) {
        // dialogLoading is not declared in this class, so it comes from BaseActivity.
        dialogLoading.setLoadText(text);
        dialogLoading.show();
    }

    @Override
    public void cancelLoading() {
        // The dialog is cancelled only while showing, so calling this with nothing open does
        // nothing.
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
    public void showCallSenderHint() {
        dialogCallHint.show();
    }

    @AfterPermissionGranted(REQUEST_CALL)
    private void callSender() {
        String[] perms = {android.Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            call();
        } else {
            EasyPermissions.requestPermissions(this, "需要拨打电话权限", REQUEST_CALL, perms);
        }
    }

    private void call() {
        // The status is set to STATUS_CONFIRM before the call intent starts. The saved order
        // number, with get_call true and send_call false, records that this order's sender was
        // called.
        iGetPackagePresenter.changeStatus(STATUS_CONFIRM);
        startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + iGetPackagePresenter.getData().getSender().getTel())));
        OrderCallSpUtils.writeToSp(this, "order_number", iGetPackagePresenter.getData().getOrderNo());
        OrderCallSpUtils.writeToSp(this, "get_call", true);
        OrderCallSpUtils.writeToSp(this, "send_call", false);
    }


    @Override
    public void showGetPackageHint() {
        dialogTalkHint.show();
    }

    @Override
    public void showCheckCode() {
        // Built the same way as in knowCheck, so the presenter and the hint dialog both open an
        // identical dialog.
        dialogCheckCode =new DialogCheckCode(this, iGetPackagePresenter.getData().getSender().getTel(), STATUS_CALL, this);
        dialogCheckCode.show();
    }

    @Override
    public void showWarningHint() {
        dialogWarning.show();
    }

    @Override
    public void cancelWarningHint() {
        dialogWarning.cancel();
    }

    @Override
    public void cancelCheckCode() {
        dialogCheckCode.cancel();
    }

    @Override
    public void checkCodeSuccess() {
        // The order goes on to CheckGoodsActivity, and finish() removes this screen so going back
        // skips the pickup step.
        Intent intent = new Intent(this, CheckGoodsActivity.class);
        intent.putExtra("value", iGetPackagePresenter.getData());
        startActivity(intent);
        finish();
    }

    @Override
    public void clearCheckCodeText() {
        dialogCheckCode.clearText();
    }

    @Override
    public void warningSure() {
        // This and the two callbacks below only forward the dialog's input to the presenter.
        iGetPackagePresenter.clickWarningSure();
    }

    @Override
    public void checkPassword(String password) {
        iGetPackagePresenter.clickCheckCodeSure(password);
    }

    @Override
    public void changeTelSure(String tel) {
        iGetPackagePresenter.clickAddChangeTelSure(tel);
    }
}
