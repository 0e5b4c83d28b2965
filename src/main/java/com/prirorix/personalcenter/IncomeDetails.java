/*
 * Lists charge records fetched once through CashHttpUtils, showing each record's description,
 * amount, kind and time. onCreate registers as observer and sends the request, then initView and
 * setAdapter build the list and its backing data. update uses recordBeanList and adapter, which
 * exist only once setAdapter has run. A "charge_record" reply with code 0 attaches the empty view
 * and appends the returned rows, other codes toast the server message, and a null result shows the
 * network toast.
 */
package com.prirorix.personalcenter;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.http.CashHttpUtils;
import com.prirorix.model.ChargeRecordBean;
import com.prirorix.universaladapter.CommonAdapter;
import com.prirorix.universaladapter.ViewHolder;
import com.prirorix.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class IncomeDetails extends BaseActivity implements Observer {
    private CashHttpUtils cashHttpUtils;
    private ListView listView;
    /**
     * The "0.00" pattern always shows two decimals and a leading zero, e.g. 0.5 becomes "0.50"
     * and 12.3 becomes "12.30".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private List<ChargeRecordBean.ValueBean> recordBeanList;
    private CommonAdapter<ChargeRecordBean.ValueBean> adapter;
    private LinearLayout emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_details);
        cashHttpUtils = new CashHttpUtils(this);
        cashHttpUtils.addObserver(this);
        cashHttpUtils.getChargeRecord();
        dialogLoading.show();
        initView();
        setAdapter();
    }

    private void setAdapter() {
        recordBeanList = new ArrayList<>();
        adapter = new CommonAdapter<ChargeRecordBean.ValueBean>(this, recordBeanList, R.layout.item_income_details) {
            @Override
            public void convert(ViewHolder helper, ChargeRecordBean.ValueBean item, int position) {
                helper.setText(R.id.tv_order_id, item.getDescription());
                // tv_price always shows the unsigned formatted amount with a 元 suffix, whatever
                // the charge type, e.g. 8 becomes "8.00元".
                helper.setText(R.id.tv_price, decimalFormat.format(item.getChargePrice()) + "元");
                // Types 0 and 2 show the amount without a sign and type 1 shows it with a leading
                // minus, e.g. 8 as "-8.00"; any other type leaves tv_type and tv_price_big unset
                // here.
                switch (item.getChargeType()) {
                    case 0:
                        helper.setText(R.id.tv_type, "收入");
                        helper.setText(R.id.tv_price_big, "" + decimalFormat.format(item.getChargePrice()));
                        break;
                    case 1:
                        helper.setText(R.id.tv_type, "支出");
                        helper.setText(R.id.tv_price_big, "-" + decimalFormat.format(item.getChargePrice()));
                        break;
                    case 2:
                        helper.setText(R.id.tv_type, "退款");
                        helper.setText(R.id.tv_price_big, "" + decimalFormat.format(item.getChargePrice()));
                        break;
                }

                helper.setText(R.id.tv_time, item.getCreatedTime());
            }
        };
        listView.setAdapter(adapter);
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listView);
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any reply closes the loading dialog, even one of another type.
        if (dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
        Bundle bundle = (Bundle) data;
        String type = bundle.getString("type");
        if (type != null) {
            if (type.equals("charge_record")) {
                ChargeRecordBean chargeRecordBean = (ChargeRecordBean) bundle.getSerializable("result");
                if (chargeRecordBean != null) {
                    if (chargeRecordBean.getCode() == 0) {
                        // The empty view is attached only on a successful reply, so it does not
                        // appear while loading or after an error.
                        listView.setEmptyView(emptyView);
                        List<ChargeRecordBean.ValueBean> items = chargeRecordBean.getValue();
                        // A null or empty list adds nothing, which leaves the empty view showing
                        // on a first load.
                        if (items != null && items.size() > 0) {
                            // Rows are appended to whatever the list already holds.
                            recordBeanList.addAll(items);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (chargeRecordBean.getMsg() != null && chargeRecordBean.getMsg().length() > 0) {
                            ToastUtils.showBottomStaticShortToast(this, chargeRecordBean.getMsg());
                        }
                    }
                } else {
                    showNetworkToast();
                }
            }
        }
    }
}
