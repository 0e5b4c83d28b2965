/*
 * Drives a delivery screen that hands out the order's consignees one at a time and turns button
 * clicks into view prompts or order requests. setData loads the order and trims the consignee
 * queue, startSendPackage takes the head of the queue as the current consignee, and clickBtn picks
 * a prompt from the status last set by changeStatus. Each request method shows a loading message
 * and calls OrderHttpUtils; the result comes back through update as a Bundle keyed by "type". A
 * check-code success moves to the next-stop status, or finishes delivery once the queue is empty.
 */
package com.prirorix.homepage.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirorix.Constant;
import com.prirorix.R;
import com.prirorix.homepage.activity.SendPackageActivity;
import com.prirorix.homepage.view.ISendPackageView;
import com.prirorix.http.OrderHttpUtils;
import com.prirorix.model.CommonModel;
import com.prirorix.model.OrderModel;
import com.prirorix.model.SubmitGoodsModel;
import com.prirorix.utils.OrderCallSpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SendPackagePresenterComplete implements ISendPackagePresenter, Observer {
    /**
     * Status last set by changeStatus and read by clickBtn; it stays 0 until changeStatus is first
     * called.
     */
    private int currentStatus;
    private Context context;
    private OrderHttpUtils orderHttpUtils;
    private OrderModel.ValueBean valueBean;
    private ISendPackageView iSendPackageView;
    private OrderModel.ValueBean.OrderItemsBean.ConsigneesBean currentConsignee;
    /**
     * Consignees still to visit; the head is removed when it becomes current, so the size falls by
     * one per stop.
     */
    private List<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean> consigneesBeanList;
    /**
     * Phone number from the last update request, written into the models only when the
     * "update_tel" result reports success.
     */
    private String changeTel =  "";

    public SendPackagePresenterComplete(Context context, ISendPackageView iSendPackageView) {
        this.context = context;
        this.iSendPackageView = iSendPackageView;
        consigneesBeanList = new ArrayList<>();
        orderHttpUtils = new OrderHttpUtils(context);
        // Registering here is what routes every OrderHttpUtils result into update.
        orderHttpUtils.addObserver(this);
    }

    @Override
    public void setData(Intent intent) {
        if (intent != null) {
            valueBean = (OrderModel.ValueBean) intent.getSerializableExtra("value");
            SubmitGoodsModel submitGoodsModel = (SubmitGoodsModel) intent.getSerializableExtra("checkGood_over");
            if (valueBean != null) {
                // Only the first order item's consignees are used, and both lists must be
                // non-empty; otherwise the queue stays empty.
                if (valueBean.getOrderItems().size() > 0 && valueBean.getOrderItems().get(0).getConsignees().size() > 0) {
                    consigneesBeanList.addAll(valueBean.getOrderItems().get(0).getConsignees());
                    // position defaults to 1, which keeps every consignee; with 3 consignees,
                    // position 2 drops the first and leaves 2, and position 3 drops two and leaves
                    // 1. Any removal is skipped if the list is too short for that position.
                    int position = intent.getIntExtra("position", 1);
                    switch (position) {
                        case 2:
                            if (consigneesBeanList.size() >= 2) {
                                consigneesBeanList.remove(0);
                            }
                            break;
                        case 3:
                            if (consigneesBeanList.size() >= 3) {
                                consigneesBeanList.remove(0);
                                consigneesBeanList.remove(0);
                            }
                            break;
                        default:
                            break;
                    }
                }
                // The start hint is only reached when the order itself was present in the intent.
                if (submitGoodsModel != null) {
                    iSendPackageView.showStartSendHint(submitGoodsModel.getValue().getStime());
                }
            }
        }
    }

    @Override
    public void clickBtn() {
        switch (currentStatus) {
            case SendPackageActivity.STATUS_CALL:
                iSendPackageView.showCallHint();
                break;
            case SendPackageActivity.STATUS_SEND:
                iSendPackageView.showSendPackageHint();
                break;
            case SendPackageActivity.STATUS_CHECK:
                iSendPackageView.showCheckCode();
                break;
            case SendPackageActivity.STATUS_NEXT:
                // In the next-stop status the prompt appears only while consignees remain;
                // otherwise the click does nothing.
                if (hasNext()) {
                    iSendPackageView.showNextHint();
                }
                break;
        }
    }

    @Override
    public OrderModel.ValueBean getOrderBean() {
        return valueBean;
    }

    @Override
    public OrderModel.ValueBean.OrderItemsBean.ConsigneesBean getCurrentConsigneesBean() {
        return currentConsignee;
    }

    @Override
    public int getConsigneesBeanListSize() {
        return consigneesBeanList.size();
    }

    @Override
    public void startSendPackage() {
        changeStatus(SendPackageActivity.STATUS_CALL);
        // Starts in the call status but switches to send when the order number stored in
        // preferences equals this order's number and the stored "send_call" flag is true.
        if (!TextUtils.isEmpty(valueBean.getOrderNo()) && valueBean.getOrderNo().equals(OrderCallSpUtils.readStringFromSp(context, "order_number")) && OrderCallSpUtils.readBooleanFromSp(context, "send_call")) {
            changeStatus(SendPackageActivity.STATUS_SEND);
        }
        // Taking the head both sets the current consignee and shrinks the queue, so hasNext
        // afterwards counts only the stops after this one.
        currentConsignee = consigneesBeanList.get(0);
        consigneesBeanList.remove(0);
        iSendPackageView.updateViewShow(currentConsignee);
    }


    @Override
    public void changeStatus(int currentStatus) {
        this.currentStatus = currentStatus;
        // Keeps the button display in step with the stored status.
        iSendPackageView.changeBtnShow(currentStatus);
    }

    @Override
    public void clickStartSure() {
        iSendPackageView.showLoading("确认中");
        orderHttpUtils.orderMode(valueBean.getID(), "start", valueBean.getOrderItems().get(0).getID());
    }

    @Override
    public void clickCheckCodeSure(String checkCode) {
        iSendPackageView.showLoading("验证中");
        // The code is checked against the first consignee's item and order IDs, together with the
        // current consignee's phone.
        orderHttpUtils.checkCode(checkCode, valueBean.getOrderItems().get(0).getConsignees().get(0).getOrderItemID(), valueBean.getOrderItems().get(0).getConsignees().get(0).getOrderID(), Constant.DELIVERY, currentConsignee.getTel());
    }

    @Override
    public void clickAddSendCode() {
        iSendPackageView.showLoading("发送中");
        orderHttpUtils.getSendOrReceive(valueBean.getID(), Constant.DELIVERY);
    }

    @Override
    public void clickAddChangeTelSure(String tel) {
        // Saved so the "update_tel" success branch can apply the same number.
        changeTel = tel;
        iSendPackageView.showLoading("修改中");
        orderHttpUtils.updateTel(valueBean.getOrderItems().get(0).getID(), tel, Constant.DELIVERY);
    }


    @Override
    public void update(Observable observable, Object data) {
        // A Bundle with no "type" is ignored. A null "result" means the request failed or its body
        // did not parse, because the HTTP helpers leave the key out in those cases.
        Bundle bundle = (Bundle) data;
        String type = bundle.getString("type");
        if (!TextUtils.isEmpty(type)) {
            CommonModel commonModel;
            if (type.equals("order_mode")) {
                iSendPackageView.cancelLoading();
                commonModel = (CommonModel) bundle.getSerializable("result");
                if (commonModel != null) {
                    // Code 0 means success; any other code shows the server message, and only when
                    // it is non-empty.
                    if (commonModel.getCode() == 0) {
                        iSendPackageView.cancelStartSendHint();
                    } else if (commonModel.getMsg() != null && commonModel.getMsg().length() > 0) {
                        iSendPackageView.showToast(commonModel.getMsg());
                    }
                } else {
                    iSendPackageView.showToast("请确保网络连接正常,再点击确认");
                }
            }
            if (type.equals("check_code")) {
                iSendPackageView.cancelLoading();
                commonModel = (CommonModel) bundle.getSerializable("result");
                if (commonModel != null) {
                    if (commonModel.getCode() == 0) {
                        iSendPackageView.cancelCheckCode();
                        // Looks at the queue left after the current consignee to choose between
                        // the next stop and finishing.
                        if (hasNext()) {
                            changeStatus(SendPackageActivity.STATUS_NEXT);//到下一次送货的状态
                            iSendPackageView.showNextHint();//提示是否前往下一地点
                        } else {
                            iSendPackageView.sendPackageComplete();//送货完成
                        }
                    } else if (commonModel.getMsg() != null && commonModel.getMsg().length() > 0) {
                        iSendPackageView.clearCheckCodeText();
                        iSendPackageView.showToast(commonModel.getMsg());
                    }
                } else {
                    iSendPackageView.showNetWorkToast();
                }
            }
            if (type.equals("order_validatecode")) {
                iSendPackageView.cancelLoading();
                commonModel = (CommonModel) bundle.getSerializable("result");
                if (commonModel != null) {
                    if (commonModel.getCode() == 0) {
                        iSendPackageView.showToast(context.getResources().getString(R.string.receive_password_success));
                    } else if (commonModel.getMsg() != null && commonModel.getMsg().length() > 0) {
                        iSendPackageView.showToast(commonModel.getMsg());
                    }
                } else {
                    iSendPackageView.showNetWorkToast();
                }
            }
            if (type.equals("update_tel")) {
                iSendPackageView.cancelLoading();
                commonModel = (CommonModel) bundle.getSerializable("result");
                if (commonModel != null) {
                    if (commonModel.getCode() == 0) {
                        iSendPackageView.showToast("修改手机号成功");
                        // The current consignee's index in the full list is total minus remaining
                        // minus one: with 4 consignees and 2 left in the queue this gives 1, the
                        // second entry. The new number is written there and on the current
                        // consignee.
                        valueBean.getOrderItems().get(0).getConsignees().get(valueBean.getOrderItems().get(0).getConsignees().size() - consigneesBeanList.size() - 1).setTel(changeTel);
                        currentConsignee.setTel(changeTel);
                    } else if (commonModel.getMsg() != null && commonModel.getMsg().length() > 0) {
                        iSendPackageView.showToast(commonModel.getMsg());
                    }
                } else {
                    iSendPackageView.showNetWorkToast();
                }
            }
        }
    }

    /**
     * True while any consignee remains after the current one.
     */
    private boolean hasNext() {
        return consigneesBeanList.size() != 0;
    }

}
