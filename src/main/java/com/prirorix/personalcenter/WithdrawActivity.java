/*
 * Submits a withdrawal to the bank card passed in as the "value" extra. The screen shows the card,
 * its tail number and the "totalBalance" and "balance" extras, sends the typed amount through
 * MoneyHttpUtils, and listens to it as an Observer. When the WITHDRAW reply has code 0, it opens
 * WithdrawApplyActivity with the same card and the amount text, then finishes itself.
 */
package com.prirorix.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.http.MoneyHttpUtils;
import com.prirorix.model.BankCardBean;
import com.prirorix.model.WithdrawResultBean;
import com.prirorix.utils.BankCardUtils;
import com.prirorix.utils.ToastUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 提现：输入金额，提交后进入提现申请结果页
 */
public class WithdrawActivity extends BaseActivity implements Observer {

    private EditText et_money;
    private BankCardBean.ValueBean card;
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // The "value" extra is required, because the next lines read the card without a null
        // check.
        card = (BankCardBean.ValueBean) getIntent().getSerializableExtra("value");
        TextView tv_info = (TextView) findViewById(R.id.tv_info);
        // A missing balance extra falls back to 0 and shows as "0.0", since a double concatenates
        // that way.
        tv_info.setText(card.getBankName() + "   尾号" + BankCardUtils.getLastNo(card.getCardNo())
                + "\n余额 " + getIntent().getDoubleExtra("totalBalance", 0)
                + "   可提现 " + getIntent().getDoubleExtra("balance", 0));
        et_money = (EditText) findViewById(R.id.et_money);
        final MoneyHttpUtils moneyHttpUtils = new MoneyHttpUtils(this);
        moneyHttpUtils.addObserver(this);
        findViewById(R.id.btn_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is kept as the trimmed text, so a typed "100" reaches the result
                // screen as "100" rather than "100.0".
                money = et_money.getText().toString().trim();
                try {
                    // parseDouble runs before withdraw is entered, so bad input throws first and
                    // no request goes out.
                    moneyHttpUtils.withdraw(card.getBankName(), card.getCardNo(), Double.parseDouble(money));
                } catch (NumberFormatException e) {
                    ToastUtils.showBottomStaticShortToast(WithdrawActivity.this, "请输入提现金额");
                    return;
                }
                dialogLoading.show();
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        if (dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
        Bundle bundle = (Bundle) data;
        if (MoneyHttpUtils.WITHDRAW.equals(bundle.getString("type"))) {
            WithdrawResultBean result = (WithdrawResultBean) bundle.getSerializable("result");
            if (result == null) {
                showNetworkToast();
            } else if (result.getCode() == 0) {
                startActivity(new Intent(this, WithdrawApplyActivity.class).putExtra("value", card).putExtra("money", money));
                finish();
            } else {
                showErrorToast(result.getMsg());
            }
        }
    }
}
