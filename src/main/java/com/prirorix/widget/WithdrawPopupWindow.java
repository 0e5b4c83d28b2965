/*
 * Shows a full-screen popup with the total and available balances, an amount field that is kept to
 * a money format while typing, and radio buttons for the withdrawal mode. Pressing withdraw shows
 * a toast with the typed amount and the chosen mode.
 */
package com.prirorix.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prirorix.R;
import com.prirorix.utils.ToastUtils;

public class WithdrawPopupWindow extends PopupWindow implements View.OnClickListener {

	private Context context;
	private double totalBalance;
	private double balance;
	private TextView tv_totalBalance;
	private TextView tv_balance;
	private EditText et_money;
	private RadioGroup radioGroup;
	private Button btn_withdraw;

	public interface Withdrawlistener {
		void withdraw(double money, int type);
	}

	public WithdrawPopupWindow(Context context, double totalBalance, double balance) {
		super();
		this.context = context;
		this.totalBalance = totalBalance;
		this.balance = balance;
		init();
	}

	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_withdraw, null);
		setContentView(view);
		setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
		setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.AnimBottom);
		initView(view);
		setFocusable(true);
		setOutsideTouchable(false);
		// A background drawable is set so the focusable popup can be dismissed with the back key
		// on older platform versions.
		setBackgroundDrawable(new BitmapDrawable());
	}

	private void initView(View view) {
		tv_totalBalance = (TextView) view.findViewById(R.id.tv_totalBalance);
		tv_balance = (TextView) view.findViewById(R.id.tv_balance);
		tv_totalBalance.setText(String.valueOf(totalBalance));
		tv_balance.setText(String.valueOf(balance));
		et_money = (EditText) view.findViewById(R.id.et_money);
		// Limits the amount to two decimals and strips leading zeros
		et_money.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					// Digits after the dot are counted and cut to two: 12.345 has 3, so it becomes
					// 12.34 with the cursor at the end.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						et_money.setText(s);
						et_money.setSelection(s.length());
					}
				}
				// A lone dot becomes 0. with the cursor placed after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					et_money.setText(s);
					et_money.setSelection(2);
				}

				// A leading zero that is not followed by a dot is kept on its own, so 05 becomes
				// 0, while 0.5 passes unchanged.
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						et_money.setText(s.subSequence(0, 1));
						et_money.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Child 0 (normal withdrawal) is checked by default, so onClick finds a selected mode from
		// the start.
		radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
		btn_withdraw = (Button) view.findViewById(R.id.btn_withdraw);
		btn_withdraw.setOnClickListener(this);
		((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
	}

	@Override
	public void onClick(View v) {
		// The amount is shown as the trimmed text, without parsing; child 0 means normal
		// withdrawal and child 1 means withdrawal on leaving the job.
		if (((RadioButton) radioGroup.getChildAt(0)).isChecked()) {
			ToastUtils.showBottomStaticShortToast(context, "提现金额为：" + et_money.getText().toString().trim() + "元" + "\n提现方式为：正常提现");
		} else if (((RadioButton) radioGroup.getChildAt(1)).isChecked()) {
			ToastUtils.showBottomStaticShortToast(context, "提现金额为：" + et_money.getText().toString().trim() + "元" + "\n提现方式为：离职提现");
		}
	}

}
