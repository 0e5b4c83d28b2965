/*
 * Lists the user's withdrawal records. onCreate binds a ListView with an empty view, asks
 * MoneyHttpUtils for the list with this activity as observer, and shows the loading dialog until
 * update runs. update copies a successful "withdraw_list" result into the list that backs the
 * adapter. Tapping a row opens WithdrawStatusActivity with that record.
 */
package com.prirorix.personalcenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.http.MoneyHttpUtils;
import com.prirorix.model.WithdrawBean;
import com.prirorix.universaladapter.CommonAdapter;
import com.prirorix.universaladapter.ViewHolder;
import com.prirorix.utils.FormatUtils;
import com.prirorix.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class WithdrawListActivity extends BaseActivity implements Observer, AdapterView.OnItemClickListener {
	
	private ListView listView;
	private CommonAdapter<WithdrawBean.ValueBean> adapter;
	/**
	 * This is the backing list shared with the adapter. update changes it in place and then
	 * notifies the adapter, so it must not be swapped for a new list.
	 */
	private List<WithdrawBean.ValueBean> withdrawList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_list);	
		listView = (ListView) findViewById(R.id.listView);
		initAdapter();
		LinearLayout emptyView = (LinearLayout) findViewById(R.id.linear_emptyView);
		// The empty view shows whenever the adapter has no rows, including before the reply
		// arrives.
		listView.setEmptyView(emptyView);
		MoneyHttpUtils moneyHttpUtils = new MoneyHttpUtils(WithdrawListActivity.this);
		moneyHttpUtils.addObserver(WithdrawListActivity.this);
		moneyHttpUtils.withdrawList();
		dialogLoading.show();
	}
	
	private void initAdapter() {
		withdrawList = new ArrayList<WithdrawBean.ValueBean>();
		adapter=new CommonAdapter<WithdrawBean.ValueBean>(WithdrawListActivity.this, withdrawList, R.layout.item_withdraw) {
			
			@Override
			public void convert(ViewHolder helper, WithdrawBean.ValueBean item, int position) {
				
				helper.setText(R.id.tv_time, FormatUtils.formatWithdraw(FormatUtils.formatWithdraw(item.getApplyTime())));
				helper.setText(R.id.tv_money, "¥"+item.getMoney());
				TextView tv_state = helper.getView(R.id.tv_state);
				
				// Status 0 and status 1 each get their own label and text color; any other status
				// leaves tv_state's text and color unchanged.
				switch (item.getStatus()) {
					case 0://申请中
						tv_state.setTextColor(Color.parseColor("#f14762"));
						tv_state.setText("申请中");
						break;
					case 1://完成
						tv_state.setTextColor(Color.parseColor("#666666"));
						tv_state.setText("完成");
						break;
					default:
						break;
				}
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(WithdrawListActivity.this);
	}

	@Override
	public void update(Observable observable, Object data) {
		// The loading dialog is closed on any notification, whatever its type or outcome.
		if(dialogLoading.isShowing()){
			dialogLoading.cancel();
		}
		
		Bundle param = (Bundle) data;
		String type = param.getString("type");
		if(type != null && type.equals("withdraw_list")){
			WithdrawBean withdrawBean = (WithdrawBean) param.getSerializable("result");
			if(withdrawBean != null){
				if(withdrawBean.getCode() == 0){					
					if(withdrawBean.getValue() != null){
						// Old rows are cleared only when a successful reply carries a non-null
						// list. An empty list therefore clears the screen and lets the empty view
						// appear.
						withdrawList.clear();
						if(withdrawBean.getValue().size()>0){							
							withdrawList.addAll(withdrawBean.getValue());
						}
						adapter.notifyDataSetChanged();
					}
					
				}else{
					// An error reply with no message shows nothing; a null result counts as a
					// network failure.
					if(withdrawBean.getMsg() != null && withdrawBean.getMsg().length()>0){
						ToastUtils.showBottomStaticShortToast(WithdrawListActivity.this, withdrawBean.getMsg());
					}
				}
			}else{
				showNetworkToast();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(WithdrawListActivity.this, WithdrawStatusActivity.class);
		// The record goes as a Serializable extra, read back by WithdrawStatusActivity under the
		// same "value" key.
		intent.putExtra("value", withdrawList.get(position));
		startActivity(intent);
	}

}
