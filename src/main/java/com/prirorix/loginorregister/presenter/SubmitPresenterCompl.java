/*
 * Checks the first-step registration form and, when every field passes, packs it into a
 * RegisterUser for the view. No network call is made here; the image values stay as local URIs,
 * and the view receives the result through submitSuccess. Account, city, training-address and
 * invitation-code values are read from shared preferences.
 */
package com.prirorix.loginorregister.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.prirorix.BaseActivity;
import com.prirorix.loginorregister.SubmitDataActivity;
import com.prirorix.loginorregister.model.RegisterUser;
import com.prirorix.loginorregister.view.ISubmitView;
import com.prirorix.utils.AppUtils;
import com.prirorix.utils.SpUtils;
import com.prirorix.utils.ToastUtils;

public class SubmitPresenterCompl implements ISubmitPresenter {

    Context context;
    ISubmitView iSubmitView;
    BaseActivity baseActivity;
    /**
     * This single instance is reused on every call. Each successful submit overwrites its fields,
     * except the invitation code, which is set only when one is stored.
     */
    RegisterUser registerUser;

    public SubmitPresenterCompl(Context context, ISubmitView iSubmitView, BaseActivity baseActivity) {
        this.context = context;
        this.iSubmitView = iSubmitView;
        this.baseActivity = baseActivity;
        registerUser = new RegisterUser();
    }

    @Override
    public void doSubmit(String avatar, String realName, String IDCard, String IDCard_A, String IDCard_B, String education, String occupation, String urgentName, String urgentMobile, String address, String tripModeStr, String recruitSource) {
        // The checks run in this order and stop at the first failure. Failures in text fields also
        // call dataError with a SubmitDataActivity constant so the view can point at that field.
        // Missing images, education and the two choice fields only show a toast.
        if (TextUtils.isEmpty(avatar)) {
            ToastUtils.showBottomStaticShortToast(context, "请上传头像");
        } else if (TextUtils.isEmpty(realName)) {
            ToastUtils.showBottomStaticShortToast(context, "请输入姓名");
            iSubmitView.dataError(SubmitDataActivity.NAME);
        } else if (TextUtils.isEmpty(IDCard)) {
            ToastUtils.showBottomStaticShortToast(context, "请输入身份证号");
            iSubmitView.dataError(SubmitDataActivity.IDCARD);
        } else if (!AppUtils.isIDCard(IDCard)) {
            ToastUtils.showBottomStaticShortToast(context, "请输入正确的身份证号");
            iSubmitView.dataError(SubmitDataActivity.IDCARD);
        } else if (TextUtils.isEmpty(IDCard_A)) {
            ToastUtils.showBottomStaticShortToast(context, "请上传身份证正面照片");
        } else if (TextUtils.isEmpty(IDCard_B)) {
            ToastUtils.showBottomStaticShortToast(context, "请上传身份证背面照片");
        } else if (TextUtils.isEmpty(education)) {
            ToastUtils.showBottomStaticShortToast(context, "请输入学历");
        } else if (TextUtils.isEmpty(occupation)) {
            ToastUtils.showBottomStaticShortToast(context, "请输入职业");
            iSubmitView.dataError(SubmitDataActivity.OCCUPATION);
        } else if (TextUtils.isEmpty(urgentName)) {
            ToastUtils.showBottomStaticShortToast(context, "请输入紧急联系人");
            iSubmitView.dataError(SubmitDataActivity.URGENT_NAME);
        } else if (TextUtils.isEmpty(urgentMobile)) {
            ToastUtils.showBottomStaticShortToast(context, "请输入紧急联系人电话");
            iSubmitView.dataError(SubmitDataActivity.URGENT_MOBILE);
        } else if (!AppUtils.isMobileNO(urgentMobile)) {
            ToastUtils.showBottomStaticShortToast(context, "请输入正确格式的电话");
            iSubmitView.dataError(SubmitDataActivity.URGENT_MOBILE);
        } else if (TextUtils.isEmpty(address)) {
            ToastUtils.showBottomStaticShortToast(context, "请输入现详细地址");
            iSubmitView.dataError(SubmitDataActivity.ADDRESS);
        } else if (TextUtils.isEmpty(tripModeStr)) {
            ToastUtils.showBottomStaticShortToast(context, "请选择出行方式");
        } else if (TextUtils.isEmpty(recruitSource)) {
            ToastUtils.showBottomStaticShortToast(context, "请选择从哪里找到今日快递");
        } else {
            // The keys "AccoutID", "CityID" and "TrainningAddressID" must match, character for
            // character, the keys used when these values were stored.
            registerUser.setAccountID(SpUtils.readLongFromSp(context,"AccoutID"));
            registerUser.setRealName(realName);
            registerUser.setIDCard(IDCard);
            registerUser.setCityID(SpUtils.readLongFromSp(context,"CityID"));
            registerUser.setRecruitSource(recruitSource);
            registerUser.setUrgentMobile(urgentMobile);
            // These are the local image URIs as given. Nothing is uploaded at this step.
            registerUser.setAvatarUri(avatar);
            registerUser.setTrainningAddressID(SpUtils.readIntFromSp(context,"TrainningAddressID"));
            registerUser.setIDCardAUri(IDCard_A);
            registerUser.setIDCardBUri(IDCard_B);
            registerUser.setEducation(education);
            registerUser.setOccupation(occupation);
            registerUser.setUrgentName(urgentName);
            registerUser.setAddress(address);
            registerUser.setTripModeStr(tripModeStr);
            // The invitation code is copied only when the stored one is non-empty. Otherwise the
            // value from an earlier call on this instance stays in place.
            if (!TextUtils.isEmpty(SpUtils.readStringFromSp(context,"InvitationCode"))) {//如果有邀请码
                registerUser.setInvitationCode(SpUtils.readStringFromSp(context,"InvitationCode"));
            }
            // The filled object is handed to the view, which decides what happens next.
            iSubmitView.submitSuccess(registerUser);
        }
    }
}//end class
