/*
 * Shows the signed-in user's personal center. The name and invite code come from stored login
 * values. The phone, income figures, counts and avatar are filled in when UserInfoHttpUtils
 * notifies this activity, as an Observer, with a "user_info" Bundle. onCreate requests the user
 * info, registers for the result, binds the views, builds the download QR image and its dialog,
 * then attaches click handling. initView must run before initCode and setAllListener because both
 * use the view fields it assigns. onClick routes taps to the order, cash, invitation and medal
 * screens, to the QR dialog, or to logout.
 */
package com.prirorix.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirorix.API;
import com.prirorix.App;
import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.commonview.RoundImageView;
import com.prirorix.http.UserInfoHttpUtils;
import com.prirorix.loginorregister.LoginActivity;
import com.prirorix.personalcenter.model.UserInfoModel;
import com.prirorix.utils.CodeUtils;
import com.prirorix.utils.SpLoginUtils;
import com.prirorix.utils.ToastUtils;
import com.prirorix.widget.DialogCode;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.Observable;
import java.util.Observer;

/**
 * 个人中心界面
 * 
 */
public class UserActivity extends BaseActivity implements Observer, View.OnClickListener {

	private RoundImageView userHeadIcon;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_total_income;
	private TextView tv_month_income;
	private TextView tv_yesterday_income;
	private TextView tv_order_num;
	private TextView tv_cash_num;
	private TextView tv_medal_num;
	private TextView tv_extend_num;
	private TextView tv_invite_code;
	private ImageView iv_code;
	private Button btn_logout;
	private LinearLayout linear_cash;
	private LinearLayout linear_order;
	private LinearLayout linear_extend;
	private LinearLayout linear_medal;

	/**
	 * Sends the user info request and, as an Observable, delivers its Bundle result to update.
	 */
	private UserInfoHttpUtils infoHttpUtils;

	/**
	 * Holds the last user_info result and stays null until one arrives; onOrder reads it to pass
	 * the order total on.
	 */
	private UserInfoModel userInfoModel;
	/**
	 * Created in initCode and shown by onLookCode when the QR image is tapped.
	 */
	private DialogCode dialogCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		infoHttpUtils = new UserInfoHttpUtils(UserActivity.this);
		infoHttpUtils.getUserInfo();
		infoHttpUtils.addObserver(UserActivity.this);
		initView();
		initCode();
		setAllListener();
	}

	private void setAllListener() {

		btn_logout.setOnClickListener(this);
		iv_code.setOnClickListener(this);
		linear_cash.setOnClickListener(this);
		linear_order.setOnClickListener(this);
		linear_extend.setOnClickListener(this);
		linear_medal.setOnClickListener(this);
	}

	private void initCode() {
		// 生成下载页二维码
		CodeUtils.createQRImage(API.DOWNLOAD_URL, iv_code,
				0xff999999, 0, 300, 300);
		dialogCode = new DialogCode(UserActivity.this);
		// append, not setText, keeps whatever text the layout already gives tv_invite_code and
		// adds the stored code after it.
		tv_invite_code.append(SpLoginUtils.readStringFromSp(
				UserActivity.this, "InvitationCode"));
	}

	private void initView() {
		userHeadIcon = (RoundImageView) findViewById(R.id.rv_icon);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_tel);
		tv_total_income = (TextView) findViewById(R.id.tv_total_income);
		tv_month_income = (TextView) findViewById(R.id.tv_month_income);
		tv_yesterday_income = (TextView) findViewById(R.id.tv_yesterday_income);
		tv_order_num = (TextView) findViewById(R.id.user_order_num);
		tv_cash_num = (TextView) findViewById(R.id.user_cash_num);
		tv_medal_num = (TextView) findViewById(R.id.user_medal_num);
		tv_extend_num = (TextView) findViewById(R.id.user_extend_num);
		tv_invite_code = (TextView) findViewById(R.id.tv_invite_code);
		iv_code = (ImageView) findViewById(R.id.iv_code);
		btn_logout = (Button) findViewById(R.id.btn_logout);
		linear_cash = (LinearLayout) findViewById(R.id.linear_cash);
		linear_order = (LinearLayout) findViewById(R.id.linear_order);
		linear_extend = (LinearLayout) findViewById(R.id.linear_extend);
		linear_medal = (LinearLayout) findViewById(R.id.linear_medal);
		// The name is shown at once from stored login data; the server reply handled in update
		// never overwrites it.
		tv_name.setText(SpLoginUtils.readStringFromSp(UserActivity.this,
				"DriverName"));
	}

	private void onMedal() {
		startActivity(new Intent(UserActivity.this, MedalActivity.class));
	}

	private void onExtend() {
		startActivity(new Intent(UserActivity.this,
				InvitationDetailsActivity.class));
	}

	private void onCash() {
		startActivity(new Intent(UserActivity.this, CashActivity.class));
	}

	/**
	 * Does nothing until a user_info reply with a payload has set userInfoModel, so taps before the
	 * data arrives, or after an error reply without it, are ignored.
	 */
	private void onOrder() {
		if (userInfoModel != null && userInfoModel.getValue() != null) {
			Intent intent = new Intent(UserActivity.this,
					MyOrderActivity.class);
			intent.putExtra("OrderTotal", userInfoModel.getValue()
					.getOrderTotal());
			startActivity(intent);
		}

	}

	@Override
	public void update(Observable observable, Object data) {
		// Every notification is expected to be a Bundle with a "type" key; any type other than
		// "user_info" falls through with no effect.
		Bundle param = (Bundle) data;
		String type = param.getString("type");
		if (type != null && type.equals("user_info")) {
			// The model is stored even when its code is non-zero, so onOrder can still open the
			// order list from an error reply that carries a payload.
			userInfoModel = (UserInfoModel) param
					.getSerializable("result");
			if (userInfoModel != null) {
				// Code 0 means success. Each number is turned into text by concatenating it with
				// an empty string, so an order total of 7 shows as "7".
				if (userInfoModel.getCode() == 0) {
					tv_phone.setText(userInfoModel.getValue().getTel());
					tv_total_income.setText(""
							+ userInfoModel.getValue().getTotalIncome());
					tv_month_income.setText(""+userInfoModel.getValue().getMonthIncome());
					tv_yesterday_income.setText(""+userInfoModel.getValue().getYesterdayIncome());
					tv_order_num.setText(""
							+ userInfoModel.getValue().getOrderTotal());
					tv_cash_num.setText("" + userInfoModel.getValue().getBalance());
					tv_extend_num.setText(""
							+ userInfoModel.getValue().getInvitationCount());
					// ImageViewAware binds the download to this view. With a null or empty avatar
					// URL no load starts and the view keeps its current image.
					ImageAware imageAware = new ImageViewAware(userHeadIcon, false);
					if (!TextUtils.isEmpty(userInfoModel.getValue().getAvatar())) {
						ImageLoader.getInstance().displayImage(
								userInfoModel.getValue().getAvatar(), imageAware,
								App.Instance().getOptions());
						// The tag records which avatar URL this view was asked to show.
						userHeadIcon.setTag(userInfoModel.getValue().getAvatar());
					}
				} else {
					// A non-zero code shows the server message as a toast and leaves every field
					// as it was.
					ToastUtils.showBottomStaticShortToast(UserActivity.this,
							userInfoModel.getMsg());
				}
			} else {
				// A null result is treated as a network failure.
				showNetworkToast();
			}
		}
	}

	// 退出登陆
	private void onLogout() {
		// This activity is not finished here. The login screen is started first, then the logout
		// broadcast goes to any registered receivers, and only after that does App's logout run.
		startActivity(new Intent(UserActivity.this, LoginActivity.class));
		sendBroadcast(new Intent("com.prirorix.logout"));
		App.Instance().logout();
	}

	// 查看二维码大图
	private void onLookCode() {
		dialogCode.show();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id; any other id reaches default and does nothing.
		switch (v.getId()) {
		case R.id.iv_code:
			onLookCode();
			break;
		case R.id.btn_logout:
			onLogout();
			break;
		case R.id.linear_order:
			onOrder();
			break;
		case R.id.linear_cash:
			onCash();
			break;
		case R.id.linear_extend:
			onExtend();
			break;
		case R.id.linear_medal:
			onMedal();
			break;

		default:
			break;
		}
	}
}
