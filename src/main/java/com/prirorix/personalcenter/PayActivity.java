/*
 * Lets the user top up a balance. The button reads the typed amount and the payment method, asks
 * PayHttpUtils to charge, and shows the loading dialog. The activity observes that helper, so each
 * reply reaches update as a Bundle whose "type" names the request and whose "result" holds the
 * parsed bean.
 */
package com.prirorix.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.http.PayHttpUtils;
import com.prirorix.model.PayBean;
import com.prirorix.utils.ToastUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 充值
 */
public class PayActivity extends BaseActivity implements Observer {

    private EditText et_money;
    private RadioGroup radioGroup;
    private PayHttpUtils payHttpUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        et_money = (EditText) findViewById(R.id.et_money);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        payHttpUtils = new PayHttpUtils(this);
        payHttpUtils.addObserver(this);
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double money;
                try {
                    // Blank or non-numeric text throws here and stops before any request is made;
                    // forms such as "1e3" parse as 1000.
                    money = Double.parseDouble(et_money.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastUtils.showBottomStaticShortToast(PayActivity.this, "请输入充值金额");
                    return;
                }
                // 平台 4 = 司机端；支付方式 1 微信，2 支付宝
                payHttpUtils.charge(4, radioGroup.getCheckedRadioButtonId() == R.id.rb_alipay ? 2 : 1, money);
                // Shown only after the charge call has been made. With no button checked the id is
                // -1, so the call above sends method 1.
                dialogLoading.show();
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        // The dialog is dismissed before the type check, so it closes whatever reply comes in.
        if (dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
        Bundle bundle = (Bundle) data;
        if (PayHttpUtils.CHARGE.equals(bundle.getString("type"))) {
            PayBean payBean = (PayBean) bundle.getSerializable("result");
            if (payBean != null) {
                ToastUtils.showBottomStaticShortToast(this, payBean.getMsg());
            } else {
                // A null result stands for a failed request and gets the generic network toast.
                showNetworkToast();
            }
        }
    }
}
