/*
 * Drives the pickup screen through a four-step button flow held in currentStatus: call the sender,
 * confirm arrival, show the pickup hint, then enter the pickup code. setData must run first,
 * because it loads the order bean that every request method dereferences and picks the starting
 * step from the intent and the saved call state. User actions send requests through a private
 * OrderHttpUtils. This class observes it and receives each reply in update, keyed by the bundle's
 * "type". There, success advances the step or updates the view, and failure shows the server
 * message or a network toast.
 */
package com.prirorix.homepage.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirorix.Constant;
import com.prirorix.R;
import com.prirorix.homepage.activity.GetPackageActivity;
import com.prirorix.homepage.view.IGetPackageView;
import com.prirorix.http.OrderHttpUtils;
import com.prirorix.model.CommonModel;
import com.prirorix.model.OrderModel;
import com.prirorix.utils.OrderCallSpUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 取件的presenter实现类接口（等待发件人取件页面）
 */

public class GetPackagePresenterComplete implements IGetPackagePresenter, Observer{
    private IGetPackageView iGetPackageView;
    private int currentStatus; //当前的BTN的状态
    private OrderHttpUtils orderHttpUtils;
    private OrderModel.ValueBean valueBean;
    private Context context;
    /**
     * Holds the number submitted for a phone change until the update_tel reply arrives. The
     * sender's phone in the order bean changes only when that reply succeeds.
     */
    private String tel = ""; //发件人联系电话，用于修改电话号码

    /**
     * 1.拨打电话给发件人
     * 2.已通知，弹出警告信息
     * 3.取件提示
     * 4.输入验证码
     */
    public GetPackagePresenterComplete(Context context, IGetPackageView iGetPackageView){
        this.context = context;
        this.iGetPackageView = iGetPackageView;
        orderHttpUtils = new OrderHttpUtils(context);
        orderHttpUtils.addObserver(this);
        currentStatus = GetPackageActivity.STATUS_CALL; //默认是拨打当前的发件人
    }


    /**
     * 设置显示的数据，和当前的状态（已拨打过发件人电话时状态变为2）
     * @param intent
     */
    @Override
    public void setData(Intent intent) {
       valueBean = (OrderModel.ValueBean) intent.getSerializableExtra("value");//订单信息
        // A missing confirm extra falls back to STATUS_CALL; any value that is passed is kept
        // unchanged.
        currentStatus = intent.getIntExtra("confirm", GetPackageActivity.STATUS_CALL);
        // Skips the call step when the saved call record matches this order. For example, orderNo
        // "A7" equal to the stored order_number "A7" with get_call true moves STATUS_CALL to
        // STATUS_CONFIRM. A different number, a false flag or an empty orderNo leaves it at
        // STATUS_CALL.
        if (currentStatus == GetPackageActivity.STATUS_CALL && valueBean != null &&
                 !TextUtils.isEmpty(valueBean.getOrderNo()) &&
                valueBean.getOrderNo().equals(OrderCallSpUtils.readStringFromSp(context, "order_number")) &&
                OrderCallSpUtils.readBooleanFromSp(context, "get_call")){
            currentStatus = GetPackageActivity.STATUS_CONFIRM;
        }
        iGetPackageView.changeBtnShow(currentStatus);//改变显示的按钮和显示的文字
    }


    /**
     * 按钮的点击事件
     */
    @Override
    public void clickBtn() {
        // A status outside the four cases does nothing.
        switch (currentStatus){
            case GetPackageActivity.STATUS_CALL:
                //拨打电话给发件人
                iGetPackageView.showCallSenderHint();
                break;
            case GetPackageActivity.STATUS_CONFIRM:
                //弹出警告信息
                iGetPackageView.showWarningHint();
                break;
            case GetPackageActivity.STATUS_GET:
                //取件提示
                iGetPackageView.showGetPackageHint();
                // Only this case advances on click, so the next press opens code entry instead of
                // repeating the hint.
                currentStatus = GetPackageActivity.STATUS_CHECK;
                iGetPackageView.changeBtnShow(currentStatus);
                break;
            case GetPackageActivity.STATUS_CHECK:
                //输入验证码
                iGetPackageView.showCheckCode();
                break;
        }
    }

    @Override
    public OrderModel.ValueBean getData() {
        return valueBean;
    }

    /**
     * Lets the view set the step directly, and redraws the button to match.
     */
    @Override
    public void changeStatus(int status) {
        currentStatus = status;
        iGetPackageView.changeBtnShow(currentStatus);
    }


    /**
     * 发生警告框的回调方法
     * 确认已通知发件人就位
     */
    @Override
    public void clickWarningSure() {
        iGetPackageView.showLoading("确认中");
        // Needs setData to have loaded an order with at least one item. The order_mode branch in
        // update handles the reply.
        orderHttpUtils.orderMode(valueBean.getID(), "confirm", valueBean.getOrderItems().get(0).getID());
    }


    /**
     * 输入验证码后的回调接口
     * @param code
     */
    @Override
    public void clickCheckCodeSure(String code) {
        // PICKUP_SHOP marks the sender's pickup code, as in the other requests of this class.
        iGetPackageView.showLoading("验证中");
        //验证输入的验证码
        orderHttpUtils.checkCode(code, valueBean.getOrderItems().get(0).getConsignees().get(0).getOrderItemID(),valueBean.getOrderItems().get(0).getConsignees().get(0).getOrderID(), Constant.PICKUP_SHOP, valueBean.getSender().getTel());
    }


    /**
     * 获取验证码
     */
    @Override
    public void clickAddSendCode() {
        // Asks for the pickup code again. The same request is also made automatically after a
        // successful confirm.
        orderHttpUtils.getSendOrReceive(valueBean.getID(), Constant.PICKUP_SHOP);
    }


    /**
     * 修改拨打的电话号码确认的回调接口
     * @param tel
     */
    @Override
    public void clickAddChangeTelSure(String tel) {
        this.tel = tel;
        iGetPackageView.showLoading("修改中");
        // The phone change targets the first order item only. tel was stored above so the
        // update_tel branch can apply it.
        orderHttpUtils.updateTel(valueBean.getOrderItems().get(0).getID(), tel, Constant.PICKUP_SHOP);
    }

    /**
     * 网络请求的回调接口回调处理
     * @param observable
     * @param o
     */
    @Override
    public void update(Observable observable, Object o) {
        Bundle bundle = (Bundle) o;

        String type = bundle.getString("type");
        if (!TextUtils.isEmpty(type)){ //防止是空指针或者错误情况
            if(type.equals("callup")){ //拨打电话
                // The call button is re-enabled before the result is checked, so it comes back
                // even on a network failure. A null result counts as that failure.
                iGetPackageView.setCallClickable(true);
                CommonModel commonModel = (CommonModel) bundle.getSerializable("result");
                if(commonModel != null){
                    if(commonModel.getCode() == 0){
                        iGetPackageView.showCallSenderHint();
                    }else {
                        if (commonModel.getMsg() != null && commonModel.getMsg().length() > 0){
                            iGetPackageView.showToast(commonModel.getMsg());
                        }
                    }
                }else {
                    //网络错误的弹窗提示
                    iGetPackageView.showToast("请确保网络连接正常！");
                }
            }
            // The type matches at most one of these separate ifs, so only one branch runs per
            // reply.
            if(type.equals("order_mode")){
                iGetPackageView.cancelLoading();
                CommonModel commonModel = (CommonModel) bundle.getSerializable("result");
                if(commonModel != null){
                    if(commonModel.getCode() == 0){
                        //取消弹窗
                        iGetPackageView.cancelWarningHint();
                        // After confirmation the code is requested and the step becomes
                        // STATUS_GET, so the next click shows the pickup hint.
                        orderHttpUtils.getSendOrReceive(valueBean.getID(), Constant.PICKUP_SHOP);//获取验证码
                        currentStatus = GetPackageActivity.STATUS_GET;
                        iGetPackageView.changeBtnShow(currentStatus);

                    }else {
                        if (commonModel.getMsg() != null && commonModel.getMsg().length() > 0){
                            iGetPackageView.showToast(commonModel.getMsg());
                        }
                    }
                }else {
                    //网络错误的弹窗提示
                    iGetPackageView.showToast("请确保网络连接正常，再点击我已就位！");
                }
            }if(type.equals("order_validatecode")){
                // Unlike the other request replies, this branch dismisses no loading dialog.
                CommonModel commonModel = (CommonModel) bundle.getSerializable("result");
                if(commonModel != null){
                    if(commonModel.getCode() == 0){
                        iGetPackageView.showToast(context.getResources().getString(R.string.send_password_success));
                    }else {
                        if (commonModel.getMsg() != null && commonModel.getMsg().length() > 0){
                            iGetPackageView.showToast(commonModel.getMsg());
                        }
                    }
                }else {
                    //网络错误的弹窗提示
                    iGetPackageView.showNetWorkToast();
                }
            }if(type.equals("check_code")){

                iGetPackageView.cancelLoading();
                CommonModel commonModel = (CommonModel) bundle.getSerializable("result");
                if(commonModel != null){
                    if(commonModel.getCode() == 0){
                        //取消弹窗
                        iGetPackageView.cancelCheckCode();
                        iGetPackageView.checkCodeSuccess();
                    }else {
                        if (commonModel.getMsg() != null && commonModel.getMsg().length() > 0){
                            //清空验证码
                            iGetPackageView.clearCheckCodeText();
                            iGetPackageView.showToast(commonModel.getMsg());
                        }
                    }
                }else {
                    //网络错误的弹窗提示
                    iGetPackageView.showNetWorkToast();
                }
            }
            if(type.equals("update_tel")){
                iGetPackageView.cancelLoading();
                CommonModel commonModel = (CommonModel) bundle.getSerializable("result");
                if(commonModel != null){
                    if(commonModel.getCode() == 0){

                        iGetPackageView.showToast("修改手机号成功");
                        // The new number is written to the sender only now, so later code checks,
                        // which pass the sender's phone, use it.
                        valueBean.getSender().setTel(tel);
                    }else {
                        if (commonModel.getMsg() != null && commonModel.getMsg().length() > 0){
                            iGetPackageView.showToast(commonModel.getMsg());
                        }
                    }
                }else {
                    //网络错误的弹窗提示
                    iGetPackageView.showNetWorkToast();
                }

            }
        }
    }
}
