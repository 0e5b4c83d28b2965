/*
 * Shows a confirmation after a withdrawal request. The card's bank name and last digits come from
 * a BankCardBean.ValueBean passed as the "value" extra, and the amount comes from the "money"
 * string extra. The done button only finishes the activity.
 */
package com.prirorix.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.model.BankCardBean;
import com.prirorix.utils.BankCardUtils;

public class WithdrawApplyActivity extends BaseActivity {
	
	private Button btn_over;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_apply);
		BankCardBean.ValueBean val = (BankCardBean.ValueBean) getIntent().getSerializableExtra("value");
		TextView tv_cardInfo = (TextView) findViewById(R.id.tv_cardInfo);
		TextView tv_money = (TextView) findViewById(R.id.tv_money);
		// Without a card extra, the card line keeps its layout text.
		if (val != null) {
			tv_cardInfo.setText(val.getBankName() + "   尾号"
					+ BankCardUtils.getLastNo(val.getCardNo()));
		}
		tv_money.setText(getIntent().getStringExtra("money"));
		btn_over = (Button)findViewById(R.id.btn_over);
		btn_over.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
