/*
 * Presents the bank card bind and change screens: it validates the typed bank name and card
 * numbers, sends bind or update requests through a MoneyHttpUtils it owns, and reacts to the
 * replies. The constructor registers the presenter as an Observer of that MoneyHttpUtils, so every
 * notification it raises reaches update(). The request methods show the activity's loading dialog,
 * and update() closes it. It then toasts the outcome and, on success, finishes the activity with
 * RESULT_OK.
 */
package com.prirorix.personalcenter.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirorix.BaseActivity;
import com.prirorix.http.MoneyHttpUtils;
import com.prirorix.model.CommonModel;
import com.prirorix.personalcenter.view.IBankBindView;
import com.prirorix.utils.AppUtils;
import com.prirorix.utils.ToastUtils;

import java.util.Observable;
import java.util.Observer;

public class BankBindPresenterCompl implements IBankBindPresenter, Observer {
    IBankBindView iBankBindView;
    MoneyHttpUtils moneyHttpUtils;
    BaseActivity context;
    public BankBindPresenterCompl(IBankBindView iBankBindView,BaseActivity context){
        this.iBankBindView=iBankBindView;
        this.context=context;
        moneyHttpUtils=new MoneyHttpUtils(context);
        moneyHttpUtils.addObserver(this);
    }
    @Override
    public void bankBind(String bankName, String bankCardNo, String bankCardNo2) {
        moneyHttpUtils.bankBind(bankName,bankCardNo,bankCardNo2);
        context.dialogLoading.setLoadText("绑定中");
        context.dialogLoading.show();
    }

    @Override
    public void updateBankCard(int id,String bankName, String bankCardNo, String bankCardNo2) {
        moneyHttpUtils.updateBank(id,bankName,bankCardNo,bankCardNo2);
        context.dialogLoading.setLoadText("更改中");
        context.dialogLoading.show();
    }

    @Override
    public boolean bankBindCheck(String bankName, String bankCardNo, String bankCardNo2) {
        if (TextUtils.isEmpty(bankName)){
            ToastUtils.showBottomStaticShortToast(context,"请填写开户行的名称");
            return false;
        }
        if (TextUtils.isEmpty(bankCardNo)){
            ToastUtils.showBottomStaticShortToast(context,"请填写您的银行卡卡号");
            return false;
        }
        if (!AppUtils.isBankCardNo(bankCardNo)){
            ToastUtils.showBottomStaticShortToast(context,"请输入正确的银行卡号");
            return false;
        }
        if (TextUtils.isEmpty(bankCardNo2)){
            ToastUtils.showBottomStaticShortToast(context,"请再次填写您的银行卡卡号");
            return false;
        }
        if (!AppUtils.isBankCardNo(bankCardNo2)){
            ToastUtils.showBottomStaticShortToast(context,"请输入正确的银行卡号");
            return false;
        }
        if (!bankCardNo.equals(bankCardNo2)){
            ToastUtils.showBottomStaticShortToast(context,"两次输入的银行卡卡号不一致");
            return false;
        }
        return true;
    }

    @Override
    public void update(Observable o, Object arg) {
        // The dialog is closed for any notification, before the type is read, so even an
        // unrecognized type ends the loading state.
        if (context.dialogLoading.isShowing()){
            context.dialogLoading.cancel();
        }
        // arg must be a Bundle carrying a "type" string and a Serializable "result"; any other
        // object type throws ClassCastException here.
        Bundle bundle = (Bundle) arg;
        String type = bundle.getString("type");
        if (type!=null){
            if (type.equals("bankbind")){
                CommonModel model = (CommonModel) bundle.getSerializable("result");
                if (model!=null){
                    // A code of 0 means success. setResult comes before finish so the calling
                    // activity receives RESULT_OK.
                    if(model.getCode()==0){
                        ToastUtils.showBottomStaticShortToast(context, "绑定成功");
                        context.setResult(Activity.RESULT_OK);
                        context.finish();
                    }else{
                        // A failed reply with a null or empty message shows nothing.
                        if (model.getMsg()!=null&&model.getMsg().length()>0){
                            ToastUtils.showBottomStaticShortToast(context, model.getMsg());
                        }
                    }
                }else{
                    // A missing result object is reported as a network problem.
                    context.showNetworkToast();
                }
            }
            if (type.equals("bankbind_update")){
                CommonModel model = (CommonModel) bundle.getSerializable("result");
                if (model!=null){
                    if(model.getCode()==0){
                        ToastUtils.showBottomStaticShortToast(context, "修改成功");
                        context.setResult(Activity.RESULT_OK);
                        context.finish();
                    }else{
                        if (model.getMsg()!=null&&model.getMsg().length()>0){
                            ToastUtils.showBottomStaticShortToast(context, model.getMsg());
                        }
                    }
                }else{
                    context.showNetworkToast();
                }
            }
        }
    }
}
