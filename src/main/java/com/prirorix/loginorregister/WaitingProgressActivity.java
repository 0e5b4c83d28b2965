/*
 * Shows the applicant's current registration status, read from the int extra "value". Each known
 * status constant is mapped to a string resource, and any value without a case gets a fixed
 * unknown-status text; the extra defaults to 0 when it is absent. Only the training-notice status
 * reveals the training panel, which is filled from a ProgressBean extra.
 */
package com.prirorix.loginorregister;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prirorix.BaseActivity;
import com.prirorix.Constant;
import com.prirorix.R;
import com.prirorix.model.ProgressBean;

public class WaitingProgressActivity extends BaseActivity {

    @Bind(R.id.tv_register_status)
    TextView     tvRegisterStatus;
    @Bind(R.id.tv_train_time)
    TextView     tvTrainTime;
    @Bind(R.id.tv_train_address)
    TextView     tvTrainAddress;
    @Bind(R.id.tv_phone)
    TextView     tvPhone;
    @Bind(R.id.linear_train)
    LinearLayout linearTrain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_progress);
        // Must follow setContentView so that the @Bind fields can find their views; every TextView
        // used below depends on this binding.
        ButterKnife.bind(this);
        switch (getIntent().getIntExtra("value", 0)) {
            case Constant.REGISTER_WAITAUTH:// 等待审核
                tvRegisterStatus.setText(R.string.register_waitAuth);
                break;
            case Constant.REGISTER_AUTH:
                tvRegisterStatus.setText(R.string.register_auth);
                break;
            case Constant.REGISTER_EXAMNOPASS:// 考试未通过
                tvRegisterStatus.setText(R.string.register_examNoPass);
                break;
            case Constant.REGISTER_NOTIFIED:// 培训通知
                onTrain();
                break;
            case Constant.REGISTER_SIGNIN:
                tvRegisterStatus.setText(R.string.register_signIn);
                break;
            case Constant.REGISTER_NOSIGNIN:
                tvRegisterStatus.setText(R.string.register_noSignIn);
                break;
            case Constant.REGISTER_ELIMINATE:
                tvRegisterStatus.setText(R.string.register_eliminate);
                break;
            case Constant.REGISTER_EXAMOVER:// 考试已结束
                tvRegisterStatus.setText(R.string.register_examOver);
                break;
            case Constant.REGISTER_EXAMPASS:// 考试已通过
                tvRegisterStatus.setText(R.string.register_examPass);
                break;
            default:
                tvRegisterStatus.setText("未知状态");
                break;
        }
    }

    /**
     * Makes the training panel visible and sets the notice text even when there is no
     * ProgressBean. Address, time and phone are each replaced only when non-empty; otherwise the
     * layout's own text remains.
     */
    private void onTrain() {
        linearTrain.setVisibility(View.VISIBLE);
        tvRegisterStatus.setText(R.string.register_notified);
        ProgressBean progressBean = (ProgressBean) getIntent().getSerializableExtra("ProgressBean");
        if (progressBean != null) {
            if (!TextUtils.isEmpty(progressBean.getValue().getAddress())) {
                tvTrainAddress.setText(progressBean.getValue().getAddress());
            }
            if (!TextUtils.isEmpty(progressBean.getValue().getTrainingTime())) {
                tvTrainTime.setText(progressBean.getValue().getTrainingTime());
            }
            if (!TextUtils.isEmpty(progressBean.getValue().getContactNumber())) {
                tvPhone.setText(progressBean.getValue().getContactNumber());
            }
        }
    }
}
