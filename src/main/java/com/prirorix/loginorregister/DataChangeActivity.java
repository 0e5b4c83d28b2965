/*
 * Shows the registration details passed in through the Intent as a RegisterUser, then on submit
 * uploads whichever of the avatar, ID card front and ID card back images has no server path yet,
 * and finally posts the full registration. Every network result comes back through update, keyed
 * by the bundle's "type" string. Each upload result writes its server path into registerUser, and
 * after any callback the registration is posted once all three paths are filled and
 * isSubmitSuccess is still false. On a success code a share dialog appears, and a completed share
 * leads to registerSuccess, which moves on to the waiting screen.
 */
package com.prirorix.loginorregister;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirorix.BaseActivity;
import com.prirorix.Constant;
import com.prirorix.R;
import com.prirorix.http.RegisterHttpUtils;
import com.prirorix.http.UploadPicHttpUtils;
import com.prirorix.loginorregister.model.RegisterUser;
import com.prirorix.model.CodeModel;
import com.prirorix.model.ShareBean;
import com.prirorix.model.UploadPicModel;
import com.prirorix.utils.SpUtils;
import com.prirorix.utils.ToastUtils;
import com.prirorix.widget.DialogClickShare;
import com.prirorix.widget.DialogShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Observable;
import java.util.Observer;

/**
 * Observes four network helpers (one registration helper, three image uploaders) and also acts as
 * listener for both share dialogs, so every asynchronous result ends in update, onClickShare or
 * onShareSuccess.
 */
public class DataChangeActivity extends BaseActivity implements View.OnClickListener, Observer,
        DialogShare.OnClickShareListener,DialogClickShare.OnShareSuccessListener{
    private LinearLayout lin_change;//点击修改
    private ImageView ivBack, iv_IDCardA, iv_IDCardB, iv_avatar;
    private TextView tv_cityName;//城市
    private TextView tv_trainAddress;//学习地点
    private TextView tv_name;//姓名
    private TextView tv_IDCard;//身份证编号
    private TextView tv_education;//教育程度
    private TextView tv_occupation;//职业
    private TextView tv_urgentName;//紧急联系人
    private TextView tv_urgentMobile;//紧急联系人手机号
    private TextView tv_address;//现居住地
    private TextView tv_tripMode;//出行方式
    private TextView tv_recruitSource;//信息来源
    private Button btn_submit;

    private RegisterHttpUtils registerHttpUtils;
    private UploadPicHttpUtils avatar_upload, idCardA_upload, idCardB_upload;
    /**
     * Mutated in place by setImage, and its three image path fields are what decide whether
     * submitAllData may run; stays null when the Intent carries no "user" extra.
     */
    private RegisterUser registerUser;//上一次跳转的时候传过来的数据信息
    /**
     * Set to true in update as soon as any "register_submit" reply arrives, whatever its code, so
     * the trailing check in update cannot post the registration twice; onClick and submitAllData
     * put it back to false.
     */
    private boolean isSubmitSuccess = false;//标记状态是否成功提交注册信息，默认没有成功
    /**
     * Null until a "share" reply arrives; onClickShare asks for it again if the user taps share
     * before then.
     */
    private ShareBean shareBean;
    /**
     * Handed to DialogClickShare in onClickShare to perform the share.
     */
    private IWXAPI api;
    private DialogShare dialogShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_change);

        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        //将应用的appId注册到微信
        api.registerApp("WECHAT_APP_ID");

        registerHttpUtils = new RegisterHttpUtils(this);
        registerHttpUtils.addObserver(this);
        // The tag given to each uploader is the same string update switches on, which is how the
        // three upload results are told apart.
        avatar_upload = new UploadPicHttpUtils(this, "avatar_upload");
        avatar_upload.addObserver(this);
        idCardA_upload = new UploadPicHttpUtils(this, "idCardA_upload");
        idCardA_upload.addObserver(this);
        idCardB_upload = new UploadPicHttpUtils(this, "idCardB_upload");
        idCardB_upload.addObserver(this);

        // getData must run before showData, and initView before setAllListener and showData,
        // because those read registerUser and the view fields.
        getData();
        initView();
        setAllListener();

        showData();
    }

    private void showData() {
        //把接收过来的信息填充到控件上
        if (registerUser != null) {
            Glide.with(this).load(registerUser.getAvatarUri()).into(iv_avatar);//头像数据填充
            Glide.with(this).load(registerUser.getIDCardAUri()).into(iv_IDCardA);//身份证A面数据填充
            Glide.with(this).load(registerUser.getIDCardBUri()).into(iv_IDCardB);//身份证B面数据填充
            // City and training address are read from SharedPreferences, not from registerUser, so
            // they show whatever was last saved there.
            tv_cityName.setText(SpUtils.readStringFromSp(this, "cityName"));
            tv_trainAddress.setText(SpUtils.readStringFromSp(this, "trainAddress"));
            tv_name.setText(registerUser.getRealName());
            tv_IDCard.setText(registerUser.getIDCard());
            tv_education.setText(registerUser.getEducation());
            tv_occupation.setText(registerUser.getOccupation());
            tv_urgentName.setText(registerUser.getUrgentName());
            tv_urgentMobile.setText(registerUser.getUrgentMobile());
            tv_address.setText(registerUser.getAddress());
            tv_tripMode.setText(registerUser.getTripModeStr());
            tv_recruitSource.setText(registerUser.getRecruitSource());
        }
    }

    private void getData() {
        //获得上一次跳转传来的数据信息
        Intent intent = getIntent();
        if (intent != null) {
            registerUser = (RegisterUser) intent.getSerializableExtra("user");
        }
    }

    private void setAllListener() {
        //设置所有控件的点击监听
        lin_change.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    private void initView() {
        //初始化所有控件
        lin_change = (LinearLayout) findViewById(R.id.lin_change);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        iv_IDCardA = (ImageView) findViewById(R.id.iv_IDCardA);
        iv_IDCardB = (ImageView) findViewById(R.id.iv_IDCardB);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tv_cityName = (TextView) findViewById(R.id.tv_cityName);
        tv_trainAddress = (TextView) findViewById(R.id.tv_train_address);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_IDCard = (TextView) findViewById(R.id.tv_IDCard);
        tv_education = (TextView) findViewById(R.id.tv_education);
        tv_occupation = (TextView) findViewById(R.id.tv_occupation);
        tv_urgentName = (TextView) findViewById(R.id.tv_urgentName);
        tv_urgentMobile = (TextView) findViewById(R.id.tv_urgentMobile);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_tripMode = (TextView) findViewById(R.id.tv_tripMode);
        tv_recruitSource = (TextView) findViewById(R.id.tv_recruitSource);

        // Created once and reused; update shows it after a successful registration reply.
        dialogShare = new DialogShare(this, Constant.REGISTER_SUCCESS_SHARE, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                this.finish();
                break;
            // Editing happens on the previous screen, so the change row just closes this one.
            case R.id.lin_change:
                finish();
                break;
            case R.id.btn_submit:
                if (registerUser != null) {
                    onSubmit();
                    // Cleared after onSubmit so that the upload callbacks arriving later are still
                    // allowed to trigger submitAllData.
                    isSubmitSuccess = false;
                }
                break;
        }
    }

    private void onSubmit() {
        dialogLoading.setLoadText("上传中");
        dialogLoading.show();
        if (registerUser != null) {
            // An existing server path means the image was uploaded before, so only images with an
            // empty path are sent; each started upload later fills its path through setImage.
            if (TextUtils.isEmpty(registerUser.getAvatar())) {//首先判断是否已经有一个该上传的头像服务器数据，如果有，那么不需要再上传
                avatar_upload.upload(registerUser.getAvatarUri());
            }
            if (TextUtils.isEmpty(registerUser.getIDCardImgA())) {//首先判断是否已经有一个该上传的身份证正面服务器数据，如果有，那么不需要再上传
                idCardA_upload.upload(registerUser.getIDCardAUri());
            }
            if (TextUtils.isEmpty(registerUser.getIDCardImgB())) {//首先判断是否已经有一个该上传的身份证反面服务器数据，如果有，那么不需要再上传
                idCardB_upload.upload(registerUser.getIDCardBUri());
            }
            // When any upload was started above, this condition is false and the registration is
            // posted later from update instead. Example: a resubmission after a rejection with all
            // three paths set starts no upload and submits right here.
            if (!TextUtils.isEmpty(registerUser.getAvatar()) && !TextUtils.isEmpty(registerUser.getIDCardImgA()) && !TextUtils.isEmpty(registerUser.getIDCardImgB())) {//图片都已上传过（如注册被拒后再次提交），直接提交注册信息
                submitAllData();
            }
        }
    }

    private void submitAllData() {
        isSubmitSuccess = false;
        // Both calls send the same fields; the second adds the invitation code only when one is
        // present.
        if (TextUtils.isEmpty(registerUser.getInvitationCode())) {
            registerHttpUtils.registerDetails(registerUser.getAccountID(), registerUser.getRealName(),
                    registerUser.getIDCard(), registerUser.getCityID(), registerUser.getRecruitSource(),
                    registerUser.getUrgentMobile(), registerUser.getAvatar(), registerUser.getTrainningAddressID(),
                    registerUser.getIDCardImgA(), registerUser.getIDCardImgB(), registerUser.getEducation(),
                    registerUser.getUrgentName(), registerUser.getAddress(), registerUser.getTripModeStr(),
                    registerUser.getOccupation());
        } else {//带邀请码提交
            registerHttpUtils.registerDetails(registerUser.getAccountID(), registerUser.getRealName(),
                    registerUser.getIDCard(), registerUser.getCityID(), registerUser.getRecruitSource(),
                    registerUser.getUrgentMobile(), registerUser.getAvatar(), registerUser.getTrainningAddressID(),
                    registerUser.getIDCardImgA(), registerUser.getIDCardImgB(), registerUser.getEducation(),
                    registerUser.getUrgentName(), registerUser.getAddress(), registerUser.getTripModeStr(),
                    registerUser.getOccupation(), registerUser.getInvitationCode());
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        //处理各种回调
        Bundle bundle = (Bundle) data;
        // The type names which helper produced the result and selects the branch below; an unknown
        // type only reaches the trailing submit check.
        String type = bundle.getString("type");
        if (type != null) {
            switch (type) {
                case "register_submit":
                    if (dialogLoading.isShowing()) {
                        dialogLoading.cancel();
                    }
                    // Marked even on an error code or a null result, so a failed registration is
                    // not retried automatically and needs another click on submit.
                    isSubmitSuccess = true;
                    CodeModel codeModel = (CodeModel) bundle.getSerializable("result");
                    if (codeModel != null) {
                        if (codeModel.getCode() == 0) {
                            // The share content is requested at the same moment the dialog opens,
                            // so shareBean may still be null if the user taps share at once.
                            registerHttpUtils.commonShare(Constant.REGISTER_SUCCESS_SHARE);
                            dialogShare.show();
                        } else {
                            ToastUtils.showStaticLongToast(this, codeModel.getMsg());
                        }
                    } else {
                        showNetworkToast();
                    }
                    break;
                case "avatar_upload":
                    UploadPicModel avatarModel = (UploadPicModel) bundle.getSerializable("result");
                    // The second argument to setImage selects the field to fill: 1 avatar, 2 ID
                    // card front, 3 ID card back.
                    setImage(avatarModel, 1);
                    break;
                case "idCardA_upload":
                    UploadPicModel IDCardAModel = (UploadPicModel) bundle.getSerializable("result");
                    setImage(IDCardAModel,2);
                    break;
                case "idCardB_upload":
                    UploadPicModel IDCardBModel = (UploadPicModel) bundle.getSerializable("result");
                    setImage(IDCardBModel,3);
                    break;
                case "share":
                    shareBean = (ShareBean) bundle.getSerializable("result");
                    if (shareBean != null) {
                        // Only a failure code that comes with a message is shown; a success is
                        // silent because the share dialog is already open.
                        if (shareBean.getCode() != 0 && !TextUtils.isEmpty(shareBean.getMsg())) {
                            ToastUtils.showBottomStaticShortToast(this, shareBean.getMsg());
                        }
                    } else {
                        showNetworkToast();
                    }
                    break;
            }
        }

        //头像、身份证正面、身份证反面都已上传成功，则会调用此段代码上传注册信息
        if (!isSubmitSuccess) {//没有提交成功，判断是否可以提交信息，正常如果图片上传全部结束的话可以提交信息
            // Runs after every callback, not only after uploads. Example: with three uploads
            // pending, the first two replies leave one path empty and do nothing, and the third
            // fills the last path and posts the registration. A later "share" reply finds
            // isSubmitSuccess true and skips this.
            if (!TextUtils.isEmpty(registerUser.getAvatar()) && !TextUtils.isEmpty(registerUser.getIDCardImgA()) && !TextUtils.isEmpty(registerUser.getIDCardImgB())) {
                submitAllData();
            }
        }
    }

    /**
     * Closes the earlier SubmitDataActivity through its static instance when one exists, opens
     * WaitingProgressActivity with REGISTER_WAITAUTH, then closes this screen.
     */
    private void registerSuccess(){
        if (SubmitDataActivity.instance != null) {
            SubmitDataActivity.instance.finish();
        }

        startActivity(new Intent(this, WaitingProgressActivity.class).putExtra("value", Constant.REGISTER_WAITAUTH));
        finish();
    }


    /**
     * Stores the uploaded file path on success. On a failure code it hides the loading dialog and
     * shows the message only when the message is non-empty; a null model counts as a network
     * failure.
     */
    private void setImage(UploadPicModel uploadPicModel, int type){
        if (uploadPicModel != null) {
            if (uploadPicModel.getCode() == 0) {//上传图片成功
                switch (type){
                    case 1:
                        // Filling this path is what eventually lets the all-paths check in update
                        // pass.
                        registerUser.setAvatar(uploadPicModel.getValue().getFilePath());
                        break;
                    case 2:
                        registerUser.setIDCardImgA(uploadPicModel.getValue().getFilePath());
                        break;
                    case 3:
                        registerUser.setIDCardImgB(uploadPicModel.getValue().getFilePath());
                        break;
                }
            } else {//上传图片失败
                if (uploadPicModel.getMsg() != null && uploadPicModel.getMsg().length() > 0) {
                    if (dialogLoading.isShowing()) {
                        dialogLoading.cancel();
                    }
                    ToastUtils.showBottomStaticShortToast(this, uploadPicModel.getMsg());
                }
            }
        } else {
            if (dialogLoading.isShowing()) {
                dialogLoading.cancel();
            }
            showNetworkToast();
        }
    }

    @Override
    public void onClickShare() {
        // With share content loaded, the share dialog is swapped for DialogClickShare; without it
        // the content is requested again and the user must tap once more.
        if (shareBean != null) {
            if (dialogShare.isShowing()) {
                dialogShare.cancel();
            }
            new DialogClickShare(this,shareBean.getValue(),api,this).show();
        }else{
            registerHttpUtils.commonShare(Constant.REGISTER_SUCCESS_SHARE);
        }
    }

    @Override
    public void onShareSuccess() {
        // The registration only moves on to the waiting screen after the user has completed the
        // share.
        registerSuccess();
    }
}
