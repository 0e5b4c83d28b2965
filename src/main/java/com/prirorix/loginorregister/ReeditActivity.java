/*
 * Shows an editable driver profile form, fills it from existing data and hands the edited values
 * to a presenter. The presenter is created with the launching intent and drives the screen through
 * initView, showLoading, cancelLoading and reeditSuccess. Image slots go through a storage
 * permission check and an image picker, and each chosen path comes back in onActivityResult.
 * currentPic carries the wanted slot across that flow. On submit, onClickSubmit builds the trip
 * mode string from the checkboxes and sends every field, the picked paths and recruitSource to
 * updateInfo.
 */
package com.prirorix.loginorregister;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.prirorix.BaseActivity;
import com.prirorix.Constant;
import com.prirorix.R;
import com.prirorix.commonview.NormalTitle;
import com.prirorix.loginorregister.presenter.IReeditPresenter;
import com.prirorix.loginorregister.presenter.ReeditPresenterCompl;
import com.prirorix.loginorregister.view.IReeditView;
import com.prirorix.model.ProgressBean;
import com.prirorix.utils.IsChineseUtils;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts both as the radio group's listener and as the IReeditView the presenter calls, so
 * recruitment source tracking and presenter callbacks all land on this instance.
 */
public class ReeditActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,IReeditView{

    /**
     * Each of the three request codes is used twice: as the value stored in currentPic before a
     * pick, and as the activity request code the picker result returns with. They must therefore
     * stay distinct.
     */
    public static final int REQUEST_AVATAR=21;
    public static final int REQUEST_CARDA=22;
    public static final int REQUEST_CARDB=23;

    public static final int REQUEST_READ=66;

    @Bind(R.id.title)
    NormalTitle title;

    /**
     * This is a field because getPic takes no argument when EasyPermissions calls it again after a
     * grant, so the pending slot has to survive the permission dialog.
     */
    private int currentPic;//当前要获取图片的请求码

    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.et_realName)
    EditText etRealName;
    @Bind(R.id.et_card)
    EditText etCard;
    @Bind(R.id.iv_IDCardA)
    ImageView ivIDCardA;
    @Bind(R.id.iv_IDCardB)
    ImageView ivIDCardB;
    @Bind(R.id.spinner)
    Spinner spinner;
    @Bind(R.id.et_occupation)
    EditText etOccupation;

    /**
     * Loaded from R.array.education in onCreate. Its indexes are used as spinner positions both
     * when prefilling and when submitting, so the spinner's entries must follow the same order.
     */
    private String[] educationList;

    @Bind(R.id.et_urgentName)
    EditText etUrgentName;
    @Bind(R.id.et_urgentMobile)
    EditText etUrgentMobile;
    @Bind(R.id.et_address)
    EditText etAddress;

    @Bind(R.id.cb_bicycle)
    CheckBox cbBicycle;
    @Bind(R.id.cb_electrombile)
    CheckBox cbElectrombile;
    @Bind(R.id.cb_car)
    CheckBox cbCar;
    @Bind(R.id.cb_metro)
    CheckBox cbMetro;
    @Bind(R.id.cb_bus)
    CheckBox cbBus;
    @Bind(R.id.cb_motorcycle)
    CheckBox cbMotorcycle;

    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * Fixed order bicycle, bus, car, electrombile, metro, motorcycle, which also sets the order of
     * labels in the submitted trip mode string.
     */
    private List<CheckBox> checkBoxList;

    private IReeditPresenter iReeditPresenter;

    /**
     * Rebuilt by getTripMode at each submit; it does not follow checkbox changes in between.
     */
    private StringBuffer tripModeStr;
    /**
     * Set only by onCheckedChanged, so it stays null until a radio button becomes checked, either
     * by the user or by initView.
     */
    private String recruitSource;


    /**
     * Local paths returned by the image picker. Each stays null until a pick for that slot
     * succeeds, and a cancelled pick keeps the previous path.
     */
    private String file_avatar;
    private String file_IDCardA;
    private String file_IDCardB;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reedit);
        ButterKnife.bind(this);
        educationList=getResources().getStringArray(R.array.education);

        // initCheckboxList needs the bound checkboxes, and initView needs both educationList and
        // checkBoxList, so these run after ButterKnife.bind and before the presenter is created.
        initCheckboxList();
        setAllListener();
        iReeditPresenter=new ReeditPresenterCompl(this,this,getIntent());
    }

    @Override
    public void initView(ProgressBean.ValueBean.DriverInfoBean driverInfo) {
            // Copies each non-empty value into its widget and leaves widgets alone for empty
            // values; a null driverInfo leaves the whole form untouched.
            if(driverInfo==null) {
                return;
            }
          if(!TextUtils.isEmpty(driverInfo.getAddress())) {
              etAddress.setText(driverInfo.getAddress());
          }
          if(!TextUtils.isEmpty(driverInfo.getEducation())) {
              // Selects the spinner position whose label equals the stored education. The loop has
              // no break, so with duplicate labels the last match wins, and with no match the
              // current selection stays.
              for (int i = 0; i < educationList.length; i++) {
                  if(driverInfo.getEducation().equals(educationList[i])) {
                      spinner.setSelection(i);
                  }
              }
          }
          if(!TextUtils.isEmpty(driverInfo.getIDCard())) {
              etCard.setText(driverInfo.getIDCard());
          }
          if(!TextUtils.isEmpty(driverInfo.getProfession())) {
              etOccupation.setText(driverInfo.getProfession());
          }
          if(!TextUtils.isEmpty(driverInfo.getUrgentName())) {
              etUrgentName.setText(driverInfo.getUrgentName());
          }
          if(!TextUtils.isEmpty(driverInfo.getUrgentMobile())) {
              etUrgentMobile.setText(driverInfo.getUrgentMobile());
          }
          if(!TextUtils.isEmpty(driverInfo.getRealName())) {
              etRealName.setText(driverInfo.getRealName());
          }
          if(!TextUtils.isEmpty(driverInfo.getAvatar())) {
              Glide.with(this).load(driverInfo.getAvatar()).placeholder(R.drawable.pic_loading).error(R.drawable
                      .pic_loading_error).into(ivAvatar);
          }
          if(!TextUtils.isEmpty(driverInfo.getIDCardImgA())) {
              Glide.with(this).load(driverInfo.getIDCardImgA()).placeholder(R.drawable.pic_loading).error(R.drawable
                      .pic_loading_error).into(ivIDCardA);
          }
          if(!TextUtils.isEmpty(driverInfo.getIDCardImgB())) {
              Glide.with(this).load(driverInfo.getIDCardImgB()).placeholder(R.drawable.pic_loading).error(R.drawable
                      .pic_loading_error).into(ivIDCardB);
          }
            //出行方式
          if(!TextUtils.isEmpty(driverInfo.getTripMode())) {
              // The stored value is a comma list of checkbox labels, the same form getTripMode
              // produces. For example, "a,b" checks the boxes whose text is a and b, and pieces
              // that match no box are ignored.
              String[] split = driverInfo.getTripMode().split(",");
              for (String aSplit : split) {
                  for(int j=0;j<checkBoxList.size();j++) {
                      if(checkBoxList.get(j).getText().equals(aSplit)) {
                          checkBoxList.get(j).setChecked(true);
                      }
                  }
              }
          }
          //招聘来源
          if(!TextUtils.isEmpty(driverInfo.getRecruitSource())) {
              // Each child of radioGroup is cast to RadioButton, so the group must hold only radio
              // buttons. Checking the match fires onCheckedChanged, which fills recruitSource.
              for(int i=0;i<radioGroup.getChildCount();i++) {
                  RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                  if(radioButton.getText().equals(driverInfo.getRecruitSource())) {
                      radioButton.setChecked(true);
                  }
              }
          }
    }

    /**
     * 初始化复选框集合
     */
    private void initCheckboxList() {
        checkBoxList=new ArrayList<>();
        checkBoxList.add(cbBicycle);
        checkBoxList.add(cbBus);
        checkBoxList.add(cbCar);
        checkBoxList.add(cbElectrombile);
        checkBoxList.add(cbMetro);
        checkBoxList.add(cbMotorcycle);
    }

    /**
     * 设置各种监听器
     */
    private void setAllListener() {
        //给radioGroup添加监听器
        radioGroup.setOnCheckedChangeListener(this);

        //实名
        etRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the last character is tested with IsChineseUtils.isChinese. Deleting it
                // changes the Editable and calls afterTextChanged again, so trailing non-Chinese
                // characters are removed one per call. For example, pasting a Chinese character
                // followed by "ab" removes b, then a, and then stops.
                String str=s.toString();
                if(str.length()>0) {
                    char c=str.charAt(str.length()-1);
                    if(!IsChineseUtils.isChinese(c)) {
                        s.delete(str.length()-1,str.length());
                    }
                }
            }
        });
        //紧急联系人
        etUrgentName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Applies the same last-character filter as the real-name field, here to the
                // emergency contact name.
                String str=s.toString();
                if(str.length()>0) {
                    char c=str.charAt(str.length()-1);
                    if(!IsChineseUtils.isChinese(c)) {
                        s.delete(str.length()-1,str.length());
                    }
                }
            }
        });
    }



    @OnClick({R.id.btn_upload_avatar,R.id.btn_upload_CardA,R.id.btn_upload_CardB,R.id.btn_submit})
    public void onClick(View view){
        // The three upload buttons only record the wanted slot in currentPic before calling
        // getPic, while submit goes straight to onClickSubmit.
        switch (view.getId()) {
            case R.id.btn_upload_avatar:
                currentPic=REQUEST_AVATAR;
                getPic();
                break;
            case R.id.btn_upload_CardA:
                currentPic=REQUEST_CARDA;
                getPic();
                break;
            case R.id.btn_upload_CardB:
                currentPic=REQUEST_CARDB;
                getPic();
                break;
            case R.id.btn_submit:
                onClickSubmit();
                break;
            default:
                break;
        }

    }
    /**
     * Called from onClick and again by EasyPermissions after REQUEST_READ is granted, and both
     * times it opens the picker for the slot in currentPic. Without the permission it only asks,
     * and nothing more happens until the grant.
     */
    @AfterPermissionGranted(REQUEST_READ)
    private void getPic(){
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            onChoosePic(currentPic);
        } else {
            EasyPermissions.requestPermissions(this, "需要读取手机内存权限",
                    REQUEST_READ, perms);
        }
    }

    private void onChoosePic(int request_code) {
        ImgSelConfig config = null;
        // One builder serves all three slots: single selection, at most one image and camera
        // allowed. cropSize asks for a 1:1 crop at 200 by 200, which applies only where needCrop
        // is true.
        ImgSelConfig.Builder builder=new ImgSelConfig.Builder(this, Constant.loader)
                // 是否多选
                .multiSelect(false)
                // 确定按钮背景色
                .btnBgColor(Color.parseColor("#436cea"))
                // 确定按钮文字颜色
                .btnTextColor(Color.parseColor("#ffffff"))
                .backResId(R.mipmap.back)
                .titleColor(Color.parseColor("#333333"))
                .statusBarColor(Color.parseColor("#171717"))
                .titleBgColor(Color.parseColor("#ffffff"))
                //裁剪宽高比1:1
                .cropSize(1, 1, 200, 200)
                // 是否使用拍照
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(1)
                ;


        // Only the avatar is cropped, and ID card images are used as picked. Any other code leaves
        // config null, so the method returns without opening the picker.
        switch (request_code) {

            case REQUEST_AVATAR:
                config=builder
                        .needCrop(true)
                        .title("选择头像")
                        .build();
                break;
            case REQUEST_CARDA:
                config=builder
                        .needCrop(false)
                        .title("选择身份证正面")
                        .build();
                break;
            case REQUEST_CARDB:
                config=builder
                        .needCrop(false)
                        .title("选择身份证背面")
                        .build();
                break;
            default:
                break;
        }
        if (config == null)
            return;
        // request_code doubles as the activity request code so that onActivityResult can route the
        // chosen path to the right slot.
        ImgSelActivity.startActivity(this, config, request_code);
    }

    private void onClickSubmit() {
        // Must run first, because tripModeStr is otherwise null before the first submit or stale
        // from the previous one.
        getTripMode();

        // Image paths may be null when no new image was picked, and recruitSource may be null when
        // no radio button is checked. The education text is read from educationList at the
        // spinner's selected position.
        iReeditPresenter.updateInfo(file_avatar,etRealName.getText().toString(),etCard.getText().toString(),file_IDCardA,file_IDCardB,educationList[spinner.getSelectedItemPosition()],etOccupation.getText().toString(),etUrgentName.getText().toString(),etUrgentMobile.getText().toString(),etAddress.getText().toString(),tripModeStr.toString(),recruitSource);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick is read. The picker returns its paths under "result", and since
        // maxNum is 1, only the first entry is used.
        if (resultCode == RESULT_OK) {
        List<String> pathList = data.getStringArrayListExtra("result");
            switch (requestCode) {

                case REQUEST_AVATAR:
                    file_avatar=pathList.get(0);
                    Glide.with(this).load(file_avatar).into(ivAvatar);
                    break;
                case REQUEST_CARDA:
                    file_IDCardA=pathList.get(0);
                    Glide.with(this).load(file_IDCardA).into(ivIDCardA);
                    break;
                case REQUEST_CARDB:
                    file_IDCardB=pathList.get(0);
                    Glide.with(this).load(file_IDCardB).into(ivIDCardB);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Joins the labels of checked boxes with commas in checkBoxList order. For example, with only
     * the bus and metro boxes checked it builds "busLabel,metroLabel," and then trims it to
     * "busLabel,metroLabel"; with none checked it stays empty.
     */
    private void getTripMode() {
        tripModeStr=new StringBuffer();
        for (int i = 0; i < checkBoxList.size(); i++) {
            if(checkBoxList.get(i).isChecked()) {
                tripModeStr.append(checkBoxList.get(i).getText().toString()).append(",");
            }
        }
        // The buffer is either empty or ends in a comma here, so a length above one means at least
        // one label and a trailing comma to drop.
        if(tripModeStr.length()>1) {
            tripModeStr.deleteCharAt(tripModeStr.length()-1);
        }
    }

    /**
     * radioGroup的监听器回调，当被选中时执行
     */

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ignores checkedId and scans the children for a checked button, keeping its text; with at
        // most one checked in the group, the result is that button's label.
        for(int i=0;i<radioGroup.getChildCount();i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            if(radioButton.isChecked()) {
                recruitSource=radioButton.getText().toString();
            }
        }
    }

    @Override
    public void showLoading(String msg) {
        dialogLoading.setLoadText(msg);
        dialogLoading.show();
    }

    @Override
    public void cancelLoading() {
        // Cancels only a dialog that is showing, so a second call or a call without a prior
        // showLoading has no effect.
        if(dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
    }

    @Override
    public void reeditSuccess() {
        // RESULT_OK goes to the activity that started this one for a result. Then the waiting
        // screen opens with Constant.REGISTER_WAITAUTH under "value", and this screen closes.
        setResult(RESULT_OK);
        startActivity(new Intent(this,WaitingProgressActivity.class).putExtra("value",Constant.REGISTER_WAITAUTH));
        finish();
    }
}
