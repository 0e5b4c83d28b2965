/*
 * Collects an applicant's personal details, three photos (an avatar and both sides of an ID card)
 * and check-box and radio choices, then hands them all to an ISubmitPresenter. Each photo button
 * records which image is wanted in currentPic, makes sure storage permission is granted through
 * EasyPermissions, and opens the ImgSel picker. The chosen path returns through onActivityResult,
 * where it is kept in a field and previewed with Glide. Results come back through the ISubmitView
 * methods, which show or hide the loading dialog, open DataChangeActivity with the result, or
 * focus the field named by an error code.
 */
package com.prirorix.loginorregister;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.bumptech.glide.Glide;
import com.prirorix.BaseActivity;
import com.prirorix.Constant;
import com.prirorix.R;
import com.prirorix.loginorregister.model.RegisterUser;
import com.prirorix.loginorregister.presenter.ISubmitPresenter;
import com.prirorix.loginorregister.presenter.SubmitPresenterCompl;
import com.prirorix.loginorregister.view.ISubmitView;
import com.prirorix.utils.IsChineseUtils;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SubmitDataActivity extends BaseActivity implements View.OnClickListener, ISubmitView, RadioGroup.OnCheckedChangeListener {

    /**
     * Extra key under which submitSuccess passes the RegisterUser to DataChangeActivity.
     */
    public static final String      USER      = "user";

    /**
     * Error codes that dataError maps to a field to focus; a code with no case there, such as
     * EDUCATION, leaves focus unchanged.
     */
    public static final int         NAME      = 1;
    public static final int         IDCARD    = 2;
    public static final int         EDUCATION = 3;
    public static final int         OCCUPATION = 4;
    public static final int         URGENT_NAME = 5;
    public static final int         URGENT_MOBILE = 6;
    public static final int         ADDRESS   = 7;

    /**
     * Picker request codes; the same value is stored in currentPic, passed to ImgSelActivity and
     * matched again in onActivityResult.
     */
    public static final int         REQUEST_AVATAR = 11;
    public static final int         REQUEST_CARDA = 12;
    public static final int         REQUEST_CARDB = 13;

    public static final int REQUEST_READ = 66;

    /**
     * Static reference to the latest instance. It is set in onCreate and cleared in onDestroy.
     */
    public static SubmitDataActivity instance;

    private Button                  btn_submit;
    private Button                  btn_upload_avatar;
    private Button                  btn_upload_IDCardA;
    private Button                  btn_upload_IDCardB;

    private RadioGroup              radioGroup;

    private EditText                et_address;
    private EditText                et_realName;
    private EditText                et_IDCard;
    private Spinner                 spinner;
    private EditText                et_occupation;
    private EditText                et_urgentName;
    private EditText                et_urgentMobile;

    private CheckBox cb_bicycle, cb_electrombile, cb_car, cb_metro, cb_bus, cb_motorcycle;
    /**
     * Fixed order of the six trip-mode boxes, filled in initView; getTripMode joins their labels
     * in this order.
     */
    private List<CheckBox> checkBoxList = new ArrayList<>();

    private ImageView               iv_avatar;
    private ImageView               iv_cardA;
    private ImageView               iv_cardB;
    /**
     * Local paths of the picked images; each stays null until its picker returns RESULT_OK.
     */
    private String                  file_avatar;
    private String                  file_IDCardA;
    private String                  file_IDCardB;

    /**
     * Education labels from R.array.education, indexed by the spinner's selected position, so the
     * array and the spinner entries must line up.
     */
    private String[]                educationList;

    private ISubmitPresenter        iSubmitPresenter;

    /**
     * Request code of the image being picked. It is kept in a field because getPic takes no
     * argument when EasyPermissions calls it again after a grant.
     */
    private int                     currentPic;

    /**
     * Text of the checked radio button; it stays null until a button in radioGroup is checked.
     */
    private String                  recruitSource;

    /**
     * Rebuilt by getTripMode on each submit, so it holds only the current selection.
     */
    private StringBuffer tripModeStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_data);
        instance = this;
        iSubmitPresenter = new SubmitPresenterCompl(this, this, this);
        educationList = getResources().getStringArray(R.array.education);
        initView();
        setAllListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    private void setAllListener() {
        btn_submit.setOnClickListener(this);
        btn_upload_avatar.setOnClickListener(this);
        btn_upload_IDCardA.setOnClickListener(this);
        btn_upload_IDCardB.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        et_realName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: a name containing two Latin letters passes through this watcher three
                // times, with two single deletions and a final pass that finds nothing to remove.
                String str = s.toString();
                for (int i = 0; i < str.length(); i++) {//删掉一个非汉字字符，删除后会再次回调，直到只剩汉字
                    if(!IsChineseUtils.isChinese(str.charAt(i))) {
                        s.delete(i, i + 1);
                        break;
                    }
                }
            }
        });

        // Same filter as on et_realName, applied to et_urgentName.
        et_urgentName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                for (int i = 0; i < str.length(); i++) {//删掉一个非汉字字符，删除后会再次回调，直到只剩汉字
                    if(!IsChineseUtils.isChinese(str.charAt(i))) {
                        s.delete(i, i + 1);
                        break;
                    }
                }
            }
        });
    }

    private void initView() {
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_upload_avatar = (Button) findViewById(R.id.btn_upload_avatar);
        btn_upload_IDCardA = (Button) findViewById(R.id.btn_upload_CardA);
        btn_upload_IDCardB = (Button) findViewById(R.id.btn_upload_CardB);

        et_address = (EditText) findViewById(R.id.et_address);
        et_realName = (EditText) findViewById(R.id.et_realName);
        et_IDCard = (EditText) findViewById(R.id.et_card);
        spinner = (Spinner) findViewById(R.id.spinner);
        et_occupation = (EditText) findViewById(R.id.et_occupation);
        et_urgentName = (EditText) findViewById(R.id.et_urgentName);
        et_urgentMobile = (EditText) findViewById(R.id.et_urgentMobile);

        cb_bicycle = (CheckBox)findViewById(R.id.cb_bicycle);
        cb_bus = (CheckBox)findViewById(R.id.cb_bus);
        cb_car = (CheckBox)findViewById(R.id.cb_car);
        cb_electrombile = (CheckBox)findViewById(R.id.cb_electrombile);
        cb_metro = (CheckBox)findViewById(R.id.cb_metro);
        cb_motorcycle = (CheckBox)findViewById(R.id.cb_motorcycle);
        checkBoxList.add(cb_bicycle);
        checkBoxList.add(cb_electrombile);
        checkBoxList.add(cb_car);
        checkBoxList.add(cb_metro);
        checkBoxList.add(cb_bus);
        checkBoxList.add(cb_motorcycle);

        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        iv_cardA = (ImageView) findViewById(R.id.iv_IDCardA);
        iv_cardB = (ImageView) findViewById(R.id.iv_IDCardB);

        radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Must run first, because it rebuilds tripModeStr, which is read below; an empty
                // selection yields an empty string.
                getTripMode();
                // Image paths and recruitSource are passed as they are, which is null when no
                // picture or radio choice has been made yet.
                iSubmitPresenter.doSubmit(file_avatar,
                        et_realName.getText().toString(),
                        et_IDCard.getText().toString(),
                        file_IDCardA,
                        file_IDCardB,
                        educationList[spinner.getSelectedItemPosition()],
                        et_occupation.getText().toString(),
                        et_urgentName.getText().toString(),
                        et_urgentMobile.getText().toString(),
                        et_address.getText().toString(),
                        tripModeStr.toString(),
                        recruitSource);
                break;
            case R.id.btn_upload_avatar:
                currentPic = REQUEST_AVATAR;
                getPic();
                break;
            case R.id.btn_upload_CardA:
                currentPic = REQUEST_CARDA;
                getPic();
                break;
            case R.id.btn_upload_CardB:
                currentPic = REQUEST_CARDB;
                getPic();
                break;
        }
    }

    /**
     * Checks the storage permission each time. If it is missing, EasyPermissions asks for it and,
     * once it is granted, calls this method again through the annotation. The picker then opens
     * for the currentPic saved before the request.
     */
    @AfterPermissionGranted(REQUEST_READ)
    private void getPic() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(SubmitDataActivity.this, perms)) {
            onChoosePic(currentPic);
        } else {
            EasyPermissions.requestPermissions(this, "需要读取手机内存权限", REQUEST_READ, perms);
        }
    }

    private void onChoosePic(int request_code) {
        ImgSelConfig config = null;
        // Shared settings: single selection, camera allowed, and crop size arguments 1, 1, 200,
        // 200; only the avatar branch turns cropping on, and both ID card sides are taken
        // uncropped.
        ImgSelConfig.Builder builder = new ImgSelConfig.Builder(this, Constant.loader)
                .multiSelect(false)
                .btnBgColor(Color.parseColor("#436cea"))
                .btnTextColor(Color.parseColor("#ffffff"))
                .backResId(R.mipmap.back)
                .titleColor(Color.parseColor("#333333"))
                .statusBarColor(Color.parseColor("#171717"))
                .titleBgColor(Color.parseColor("#ffffff"))
                .cropSize(1, 1, 200, 200)
                .needCamera(true)
                .maxNum(1);
        // Only the three picture request codes build a config; any other code leaves it null, and
        // the picker is not opened.
        switch (request_code) {
            case REQUEST_AVATAR:
                config = builder.needCrop(true)
                        .title("选择头像")
                        .build();
                break;
            case REQUEST_CARDA:
                config = builder.needCrop(false)
                        .title("选择身份证正面")
                        .build();
                break;
            case REQUEST_CARDB:
                config= builder.needCrop(false)
                        .title("选择身份证背面")
                        .build();
                break;
        }
        // 打开选择器
        if(config != null)
            ImgSelActivity.startActivity(this, config, request_code);
    }

    private void getTripMode() {
        tripModeStr = new StringBuffer();
        for (int i = 0; i < checkBoxList.size(); i++) {
            if(checkBoxList.get(i).isChecked()) {
                tripModeStr.append(checkBoxList.get(i).getText().toString()).append(",");
            }
        }
        // Drops the trailing comma: checked boxes labelled A and C give "A,C," and then "A,C".
        // With none checked the buffer stays empty and nothing is removed.
        if(tripModeStr.length() > 1) {
            tripModeStr.deleteCharAt(tripModeStr.length() - 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier path and preview untouched.
        if (resultCode != RESULT_OK)
            return;
        // The picker returns paths under "result"; with multiSelect off, only the first entry is
        // used.
        List<String> pathList = data.getStringArrayListExtra("result");
        switch (requestCode) {
            case REQUEST_AVATAR:
                file_avatar = pathList.get(0);
                Glide.with(this).load(file_avatar).into(iv_avatar);
                break;
            case REQUEST_CARDA:
                file_IDCardA = pathList.get(0);
                Glide.with(this).load(file_IDCardA).into(iv_cardA);
                break;
            case REQUEST_CARDB:
                file_IDCardB = pathList.get(0);
                Glide.with(this).load(file_IDCardB).into(iv_cardB);
                break;
        }

    }

    @Override
    public void dialogShow() {
        dialogLoading.show();
    }

    @Override
    public void dialogCancel() {
        // Guarded so that a cancel with no dialog showing does nothing.
        if(dialogLoading.isShowing())
            dialogLoading.cancel();
    }

    @Override
    public void submitSuccess(RegisterUser registerUser) {
        Intent intent = new Intent(this, DataChangeActivity.class);
        // The RegisterUser travels as an intent extra. This activity is not finished here, so it
        // stays on the back stack under DataChangeActivity.
        intent.putExtra(USER, registerUser);
        startActivity(intent);
    }

    @Override
    public void dataError(int code) {
        switch (code) {
            case NAME:
                et_realName.requestFocus();
                break;
            case IDCARD:
                et_IDCard.requestFocus();
                break;
            case OCCUPATION:
                et_occupation.requestFocus();
                break;
            case URGENT_NAME:
                et_urgentName.requestFocus();
                break;
            case URGENT_MOBILE:
                et_urgentMobile.requestFocus();
                break;
            case ADDRESS:
                et_address.requestFocus();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Scans every child rather than using checkedId, so each child of radioGroup must be a
        // RadioButton or the cast fails. The text of the checked child becomes recruitSource.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            if(radioButton.isChecked())
                recruitSource = radioButton.getText().toString();
        }
    }
}
