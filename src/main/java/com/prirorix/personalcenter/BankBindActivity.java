/*
 * Collects a bank name and a card number typed twice, then binds a new card or updates an existing
 * one, depending on the "type" extra. onCreate runs getData, initView, setAllListener and logic in
 * that order, because initView and logic read the mode and card that getData loads. Submitting
 * passes the three fields to the presenter's check, and only a passing check opens a confirmation
 * dialog. Confirming that dialog calls warningSure, which sends the fields to the presenter's bind
 * or update call.
 */
package com.prirorix.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.commonview.NormalTitle;
import com.prirorix.model.BankCardBean;
import com.prirorix.personalcenter.presenter.BankBindPresenterCompl;
import com.prirorix.personalcenter.presenter.IBankBindPresenter;
import com.prirorix.personalcenter.view.IBankBindView;
import com.prirorix.utils.SpLoginUtils;
import com.prirorix.widget.DialogBankBind;

public class BankBindActivity extends BaseActivity implements IBankBindView,DialogBankBind.WarningSureListener
{
    /**
     * These are the two values of the "type" extra; any other value leaves the title unset and
     * makes warningSure do nothing.
     */
    public static final int BANKBIND = 0;
    public static final int UPDATE_BANK = 1;
    IBankBindPresenter bankBindPresenter;
    private NormalTitle normalTitle;
    private EditText et_bankName;
    private EditText et_bankCardNo;
    private EditText et_bankCardNo2;
    private Button btn_submit;
    private int type;
    private DialogBankBind dialogBankBind;
    private BankCardBean.ValueBean valueBean;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_bind);
        // The presenter receives this activity for both constructor arguments.
        bankBindPresenter = new BankBindPresenterCompl(this,this);
        dialogBankBind = new DialogBankBind(this,this,DialogBankBind.BANKBIND);
        getData();
        initView();
        setAllListener();
        logic();
    }

    private void getData()
    {
        // A missing extra defaults to BANKBIND, and the card is read only in update mode, so
        // valueBean stays null when binding.
        type = getIntent().getIntExtra("type",BANKBIND);
        if (type == UPDATE_BANK)
        {
            valueBean = (BankCardBean.ValueBean) getIntent().getSerializableExtra("value");
        }
    }

    private void initView()
    {
        normalTitle = (NormalTitle) findViewById(R.id.normalTitle);
        et_bankName = (EditText) findViewById(R.id.et_bankName);
        et_bankCardNo = (EditText) findViewById(R.id.et_bankCardNo);
        et_bankCardNo2 = (EditText) findViewById(R.id.et_bankCardNo2);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(SpLoginUtils.readStringFromSp(this,"DriverName"));
        // The bank name is typed when binding; in update mode it is display-only, filled from the
        // card being edited.
        et_bankName.setEnabled(type != UPDATE_BANK);
    }

    private void setAllListener()
    {
        btn_submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (bankBindPresenter.bankBindCheck(et_bankName.getText().toString(),et_bankCardNo.getText().toString(),et_bankCardNo2.getText().toString()))
                {
                    dialogBankBind.show();
                }
            }
        });
    }

    private void logic()
    {
        if (type == BANKBIND)
        {
            normalTitle.setTitleText("绑定银行卡");
        }else if (type == UPDATE_BANK)
        {
            normalTitle.setTitleText("编辑银行卡");
            if (valueBean != null)
            {
                et_bankName.setText(valueBean.getBankName());
                // Only the first card-number field is prefilled; the second, confirming field
                // stays empty for the user to fill.
                et_bankCardNo.setText(valueBean.getCardNo());
            }
        }
    }

    @Override
    public void warningSure()
    {
        if (type == BANKBIND)
        {
            bankBindPresenter.bankBind(et_bankName.getText().toString(),et_bankCardNo.getText().toString(),et_bankCardNo2.getText().toString());
        }else if (type == UPDATE_BANK){
            // Update mode sends the id of the card passed in by the caller along with the three
            // current field values.
            bankBindPresenter.updateBankCard(valueBean.getID(),et_bankName.getText().toString(),et_bankCardNo.getText().toString(),et_bankCardNo2.getText().toString());
        }
    }
}
