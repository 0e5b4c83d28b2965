/*
 * Lets a user correct driver details that were submitted before. The constructor reads the stored
 * driver record from the Intent and shows it in the view. It also marks each image that already
 * has a server path as ready. updateInfo checks the form, copies the fields into reeditBean and
 * starts an upload for each newly chosen image. Upload and save results come back through update,
 * and setImage records the returned paths. The four flags gate the save: it is sent only when all
 * three images are ready and no save result has arrived since the last submit.
 */
package com.prirorix.loginorregister.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirorix.http.RegisterHttpUtils;
import com.prirorix.http.UploadPicHttpUtils;
import com.prirorix.loginorregister.model.ReeditBean;
import com.prirorix.loginorregister.view.IReeditView;
import com.prirorix.model.CommonModel;
import com.prirorix.model.ProgressBean;
import com.prirorix.model.UploadPicModel;
import com.prirorix.utils.AppUtils;
import com.prirorix.utils.LogUtils;
import com.prirorix.utils.ToastUtils;

import java.util.Observable;
import java.util.Observer;

public class ReeditPresenterCompl implements IReeditPresenter, Observer {

    private Context context;
    private IReeditView iReeditView;
    /**
     * There is one uploader per image. Each is tagged with a type string that comes back under
     * "type" in the notification Bundle, which is how update tells the results apart.
     */
    private UploadPicHttpUtils uploadPic_avatar, uploadPic_IDCard_A, uploadPic_IDCard_B;
    private RegisterHttpUtils registerHttpUtils;
    private ReeditBean reeditBean;
    /**
     * This flag is reset to false on each submit and set to true when the save result arrives, so
     * the save request is not sent again for the same submit.
     */
    private boolean isSubmitPicResult;
    /**
     * Each flag is true while reeditBean holds a server path for that image, taken either from the
     * stored record or from a successful upload.
     */
    private boolean isLoadAvatar, isLoadIDCardA, isLoadIDCardB;

    /**
     * This comes from the stored driver info and stays 0 when that info is absent.
     */
    private int accountId;

    public ReeditPresenterCompl(IReeditView iReeditView, Context context, Intent intent) {
        this.context = context;
        this.iReeditView = iReeditView;
        reeditBean = new ReeditBean();

        // Because this presenter observes all four helpers, every upload and save result is routed
        // to update.
        uploadPic_avatar = new UploadPicHttpUtils(context, "avatar_upload");
        uploadPic_avatar.addObserver(this);
        uploadPic_IDCard_A = new UploadPicHttpUtils(context, "idCardA_upload");
        uploadPic_IDCard_A.addObserver(this);
        uploadPic_IDCard_B = new UploadPicHttpUtils(context, "idCardB_upload");
        uploadPic_IDCard_B.addObserver(this);

        registerHttpUtils = new RegisterHttpUtils(context);
        registerHttpUtils.addObserver(this);

        isSubmitPicResult = false;
        isLoadAvatar = false;
        isLoadIDCardA = false;
        isLoadIDCardB = false;

        // The Intent must carry a ProgressBean under "value" whose getValue() is non-null, or this
        // line throws.
        ProgressBean progressBean = (ProgressBean) intent.getSerializableExtra("value");
        ProgressBean.ValueBean.DriverInfoBean driverInfoBean = progressBean.getValue().getDriverInfo();
        if (driverInfoBean != null) {
            accountId = driverInfoBean.getAccountID();
            iReeditView.initView(driverInfoBean);
            // An image that is already on the server counts as ready. So a re-edit that picks no
            // new images can save straight away with the old paths.
            if (!TextUtils.isEmpty(driverInfoBean.getAvatar())) {
                isLoadAvatar = true;
                reeditBean.setAvatar(driverInfoBean.getAvatar());
            }
            if (!TextUtils.isEmpty(driverInfoBean.getIDCardImgA())) {
                isLoadIDCardA = true;
                reeditBean.setIDCardImgA(driverInfoBean.getIDCardImgA());
            }
            if (!TextUtils.isEmpty(driverInfoBean.getIDCardImgB())) {
                isLoadIDCardB = true;
                reeditBean.setIDCardImgB(driverInfoBean.getIDCardImgB());
            }
        }
    }

    @Override
    public void updateInfo(String avatar, String realName, String IDCard, String IDCard_A, String IDCard_B, String education, String occupation, String urgentName, String urgentMobile, String address, String tripModeStr, String recruitSource) {
        // The checks run in this order, and only the first failing one shows a toast. Images are
        // not checked here, because the stored ones may be reused.
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showBottomStaticShortToast(context, "请输入姓名");
        } else if (TextUtils.isEmpty(IDCard)) {
            ToastUtils.showBottomStaticShortToast(context, "请输入身份证号");
        } else if (!AppUtils.isIDCard(IDCard)) {
            ToastUtils.showBottomStaticShortToast(context, "请输入正确的身份证号");
        } else if (TextUtils.isEmpty(education)) {
            ToastUtils.showBottomStaticShortToast(context, "请输入学历");
        } else if (TextUtils.isEmpty(occupation)) {
            ToastUtils.showBottomStaticShortToast(context, "请输入职业");
        } else if (TextUtils.isEmpty(urgentName)) {
            ToastUtils.showBottomStaticShortToast(context, "请输入紧急联系人");
        } else if (TextUtils.isEmpty(urgentMobile)) {
            ToastUtils.showBottomStaticShortToast(context, "请输入紧急联系人电话");
        } else if (!AppUtils.isMobileNO(urgentMobile)) {
            ToastUtils.showBottomStaticShortToast(context, "请输入正确格式的电话");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtils.showBottomStaticShortToast(context, "请输入现详细地址");
        } else if (TextUtils.isEmpty(tripModeStr)) {
            ToastUtils.showBottomStaticShortToast(context, "请选择出行方式");
        } else if (TextUtils.isEmpty(recruitSource)) {
            ToastUtils.showBottomStaticShortToast(context, "请选择从哪里找到今日快递");
        } else {
            reeditBean.setAccountID(accountId);
            reeditBean.setAddress(address);
            reeditBean.setEducation(education);
            reeditBean.setRealName(realName);
            reeditBean.setIDCard(IDCard);
            reeditBean.setRecruitSource(recruitSource);
            reeditBean.setTripMode(tripModeStr);
            reeditBean.setUrgentMobile(urgentMobile);
            reeditBean.setUrgentName(urgentName);
            reeditBean.setOccupation(occupation);

            iReeditView.showLoading("上传中");
            isSubmitPicResult = false;
            // A non-empty path means a newly chosen local image. Its flag is cleared so that the
            // save waits for that upload's reply. An empty path keeps the flag from the stored
            // record.
            if (!TextUtils.isEmpty(avatar)) {
                uploadPic_avatar.upload(avatar);
                isLoadAvatar = false;
            }
            if (!TextUtils.isEmpty(IDCard_A)) {
                uploadPic_IDCard_A.upload(IDCard_A);
                isLoadIDCardA = false;
            }
            if (!TextUtils.isEmpty(IDCard_B)) {
                uploadPic_IDCard_B.upload(IDCard_B);
                isLoadIDCardB = false;
            }
            //判断如果照片都准备好了，就发起修改接口
            if (!isSubmitPicResult && isLoadAvatar && isLoadIDCardA && isLoadIDCardB) {
                submitAllData();
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // The data must be a Bundle. A notification without "type" skips the switch but still
        // reaches the readiness check below.
        Bundle bundle = (Bundle) data;
        String type = bundle.getString("type");
        if (type != null) {
            switch (type) {
                // isSubmitPicResult becomes true whether or not the request succeeded. After that,
                // further notifications never resubmit until the user submits again.
                case "register_update":
                    iReeditView.cancelLoading();
                    isSubmitPicResult = true;
                    CommonModel commonModel = (CommonModel) bundle.getSerializable("result");
                    if (commonModel != null) {
                        if (commonModel.getCode() == 0) {
                            iReeditView.reeditSuccess();
                        } else {
                            ToastUtils.showStaticLongToast(context, commonModel.getMsg());
                        }
                    } else {
                        iReeditView.showNetworkToast();
                    }
                    break;
                case "avatar_upload":
                    UploadPicModel avatarModel = (UploadPicModel) bundle.getSerializable("result");
                    setImage(avatarModel, 1);
                    break;
                case "idCardA_upload":
                    UploadPicModel IDCardAModel = (UploadPicModel) bundle.getSerializable("result");
                    setImage(IDCardAModel, 2);
                    break;
                case "idCardB_upload":
                    UploadPicModel IDCardBModel = (UploadPicModel) bundle.getSerializable("result");
                    setImage(IDCardBModel, 3);
                    break;
            }
        }//end type

        LogUtils.e("---isSubmitPicResult--->" + isSubmitPicResult + "\n---isLoadAvatar--->" + isLoadAvatar +
                "\n---isLoadIDCardA--->" + isLoadIDCardA + "\n---isLoadIDCardB--->" + isLoadIDCardB);
        // This check runs after every notification, so whichever upload finishes last triggers the
        // save, whatever order the uploads complete in.
        if (!isSubmitPicResult && isLoadAvatar && isLoadIDCardA && isLoadIDCardB) {
            submitAllData();
        }
    }

    /**
     * 设置图片
     *
     * @param uploadPicModel
     * @param type           1 - 头像; 2 - 身份证正面照; 3 - 身份证背面照
     */
    private void setImage(UploadPicModel uploadPicModel, int type) {
        // The type codes are 1 for the avatar, 2 for the ID card front and 3 for the ID card back.
        // A null model is treated as a network failure.
        if (uploadPicModel != null) {
            if (uploadPicModel.getCode() == 0) {
                switch (type) {
                    case 1:
                        isLoadAvatar = true;
                        // The server's filePath replaces the stored path, and this is what
                        // submitAllData later sends.
                        reeditBean.setAvatar(uploadPicModel.getValue().getFilePath());
                        break;
                    case 2:
                        isLoadIDCardA = true;
                        reeditBean.setIDCardImgA(uploadPicModel.getValue().getFilePath());
                        break;
                    case 3:
                        isLoadIDCardB = true;
                        reeditBean.setIDCardImgB(uploadPicModel.getValue().getFilePath());
                        break;
                }
            } else {
                // On a non-zero code the flag stays false, so the save is never sent for this
                // submit. Loading is cancelled only when the server gives a message; with an empty
                // message the loading stays up.
                if (uploadPicModel.getMsg() != null && uploadPicModel.getMsg().length() > 0) {
                    iReeditView.cancelLoading();
                    ToastUtils.showBottomStaticShortToast(context, uploadPicModel.getMsg());
                }
            }
        } else {
            iReeditView.cancelLoading();
            iReeditView.showNetworkToast();
        }
    }

    //三个图片都成功后，提交所有数据
    private void submitAllData() {
        // Every value comes from reeditBean. The argument order must match the parameter order of
        // RegisterHttpUtils.updateInfo, because most of the values are plain strings and a swap
        // would not be caught by the compiler.
        registerHttpUtils.updateInfo(reeditBean.getAccountID(), reeditBean.getRealName(), reeditBean.getIDCard(), reeditBean.getRecruitSource(),
                reeditBean.getUrgentMobile(), reeditBean.getAvatar(), reeditBean.getIDCardImgA(), reeditBean.getIDCardImgB(), reeditBean.getEducation(),
                reeditBean.getUrgentName(), reeditBean.getAddress(), reeditBean.getTripMode(), reeditBean.getOccupation());
    }
}//end class
