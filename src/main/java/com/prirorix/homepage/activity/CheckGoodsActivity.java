/*
 * Lets the driver confirm whether the order's package checks out, then submits that check through
 * OrderHttpUtils and reacts to the results it publishes. The radio group sets type to 0 for the
 * first choice and 1 for the second. On submit, type 0 is sent at once, while type 1 first opens
 * DialogCheckGood and is sent only after the dialog returns a message through checkGoodFalse.
 * Before sending, current records the type so update can choose the next step when the
 * package_check result arrives.
 */
package com.prirorix.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prirorix.BaseActivity;
import com.prirorix.Constant;
import com.prirorix.R;
import com.prirorix.homepage.MainActivity;
import com.prirorix.http.OrderHttpUtils;
import com.prirorix.model.CommonModel;
import com.prirorix.model.OrderModel;
import com.prirorix.model.SubmitGoodsModel;
import com.prirorix.utils.ToastUtils;
import com.prirorix.widget.DialogCheckGood;

import java.util.Observable;
import java.util.Observer;

/*
*
* 清点商品界面
*
* */


public class CheckGoodsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, Observer, DialogCheckGood.CheckGoodListener, View.OnClickListener {


    private RadioGroup radioGroup;
    private int type;  //在什么状态下（启程，完成订单）
    private OrderHttpUtils orderHttpUtils;
    private int current; // 当前点击的是哪个按钮
    private Button btn_submit;
    private OrderModel.ValueBean valueBean;
    private DialogCheckGood dialogCheckGood;
    private TextView tv_goodName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_goods);
        orderHttpUtils = new OrderHttpUtils(this);
        orderHttpUtils.addObserver(this);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // valueBean is null when the intent has no value extra. Only the package name display
            // in initView checks for that.
            valueBean = (OrderModel.ValueBean) intent.getSerializableExtra("value");
        }
    }

    private void initView() {
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);

        tv_goodName = (TextView) findViewById(R.id.tv_goodName);
        if (valueBean != null)
            tv_goodName.setText(valueBean.getSender().getPackageName());

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        // The listener is set before the first button is checked, so checking it runs
        // onCheckedChanged and sets type to match the default choice.
        radioGroup.setOnCheckedChangeListener(this);
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(0);
        radioButton.setChecked(true);
        dialogCheckGood = new DialogCheckGood(this, this);

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than rb_true or rb_false leaves type unchanged.
        switch (checkedId) {
            case R.id.rb_true:
                type = 0;
                break;
            case R.id.rb_false:
                type = 1;
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
        Bundle bundle = (Bundle) arg;
        // This local type is the reply kind, and it shadows the int field of the same name.
        String type = bundle.getString("type");
        if (!TextUtils.isEmpty(type)) {

            if (type.equals("package_check")) {
                SubmitGoodsModel submitGoodsModel = (SubmitGoodsModel) bundle.getSerializable("result");
                if (submitGoodsModel != null) {
                    if (submitGoodsModel.getCode() == 0) {
                        // current 0 asks for the delivery code of the order, then opens
                        // SendPackageActivity. current 1 ends the order on the main screen. Either
                        // way this screen finishes.
                        if (current == 0) {
                            orderHttpUtils.getSendOrReceive(valueBean.getID(), Constant.DELIVERY);
                            Intent intent = new Intent(this, SendPackageActivity.class);
                            intent.putExtra("value", valueBean);
                            intent.putExtra("checkGood_over", submitGoodsModel);
                            startActivity(intent);
                        } else if (current == 1) {
                            if (MainActivity.instance != null) {
                                MainActivity.instance.onFinishOrder();
                            }
                        }
                        finish();
                    } else {
                        ToastUtils.showBottomStaticShortToast(this, submitGoodsModel.getMsg());
                    }
                } else {
                    showNetworkToast();
                }
            }
            // 取件码
            if (type.equals("order_validatecode")) {
                // Code 0 shows a fixed success string, and any other code shows the server
                // message. A null result means no usable reply, so a network toast is shown.
                CommonModel commonModel = (CommonModel) bundle.getSerializable("result");
                if (commonModel != null) {
                    if (commonModel.getCode() == 0) {
                        ToastUtils.showBottomStaticShortToast(this, R.string.receive_password_success);
                    } else {
                        ToastUtils.showBottomStaticShortToast(this, commonModel.getMsg());
                    }
                } else {
                    showNetworkToast();
                }

            }
        }
    }

    private void onSubmit() {

        /*
          orderItemid 子订单的id
           type  0:订单进行中  1订单完成取消
         * */
        if (type == 0) {
            dialogLoading.setLoadText("确认中");
            dialogLoading.show();
            // Sends the order ID, the first order item's ID, type 0 and an empty message. The
            // order must have at least one order item.
            orderHttpUtils.packageCheck(valueBean.getID(), valueBean.getOrderItems().get(0).getID(), type, "");
            current = type;
        } else if (type == 1) {
            // Nothing is sent yet for type 1. The dialog later calls checkGoodFalse with the
            // user's message.
            dialogCheckGood.show();
        }
    }

    @Override
    public void checkGoodFalse(String message) {
        dialogLoading.setLoadText("提交中");
        dialogLoading.show();
        // This is the same request as type 0 but it carries the dialog message. Recording current
        // as 1 makes update call MainActivity.instance.onFinishOrder on success.
        orderHttpUtils.packageCheck(valueBean.getID(), valueBean.getOrderItems().get(0).getID(), type, message);
        current = type;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                onSubmit();
                break;
        }
    }
}
