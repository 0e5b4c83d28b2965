/*
 * Shows one withdrawal record passed as the "value" extra by WithdrawListActivity: the card name
 * and last digits, the amount, and a status text and icon.
 */
package com.prirorix.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.model.WithdrawBean;
import com.prirorix.utils.BankCardUtils;

public class WithdrawStatusActivity extends BaseActivity {
	
	private TextView tv_cardInfo, tv_money, tv_status, tv_time;
	private ImageView iv_status;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_status);
		WithdrawBean.ValueBean val = (WithdrawBean.ValueBean) getIntent().getSerializableExtra("value");
		tv_cardInfo = (TextView)findViewById(R.id.tv_cardInfo);
		tv_money = (TextView)findViewById(R.id.tv_money);
		tv_status = (TextView)findViewById(R.id.tv_status);
		tv_time = (TextView)findViewById(R.id.tv_time);
		iv_status = (ImageView)findViewById(R.id.iv_status);
		// With no record, every view keeps its layout content.
		if(val != null){			
			tv_cardInfo.setText(val.getBankName() + "   尾号"
					+ BankCardUtils.getLastNo(val.getCardNo()));
			tv_money.setText(val.getMoney()+"");
			// Status 0 shows the wait icon and keeps tv_time visible, status 1 hides tv_time and
			// shows the success icon, and any other value changes neither.
			if(val.getStatus() == 0){//申请中
				
				tv_status.setText(R.string.withdraw_apply);
				iv_status.setImageResource(R.drawable.wait);
				tv_time.setVisibility(View.VISIBLE);
			}else if(val.getStatus() == 1){//完成
				
				tv_status.setText(R.string.withdraw_over);
				iv_status.setImageResource(R.drawable.succeed);
				tv_time.setVisibility(View.GONE);
			}
		}
		
		
		
	}

}
