/*
 * Lists the training locations for the city chosen on the previous screen and lets the user pick
 * one. onCreate registers as observer on TrainHttpUtils, reads cityID from the intent, binds the
 * views, then shows the loading dialog and requests the list. update receives the result, closes
 * the dialog and fills mTrainList. The list is in single-choice mode with the first row checked
 * after loading, and the next button saves the checked location to preferences and moves on to
 * SubmitDataActivity.
 */
package com.prirorix.loginorregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.http.TrainHttpUtils;
import com.prirorix.model.TrainModel;
import com.prirorix.universaladapter.CommonAdapter;
import com.prirorix.universaladapter.ViewHolder;
import com.prirorix.utils.SpUtils;
import com.prirorix.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ChooseTrainActivity extends BaseActivity implements Observer, View.OnClickListener {

    private ListView mListView;
    private List<TrainModel.ValueBean> mTrainList = new ArrayList<>();
    private CommonAdapter<TrainModel.ValueBean> mAdapter;
    private TrainHttpUtils trainHttpUtils;
    /**
     * Defaults to 0 when the intent has no cityID extra, and is sent unchanged to the request.
     */
    private int cityID;
    private Button btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_train);
        trainHttpUtils = new TrainHttpUtils(this);
        // The observer is registered before getTrainList is called so the response reaches update.
        trainHttpUtils.addObserver(this);
        Intent intent = getIntent();
        if (intent != null) {
            cityID = intent.getIntExtra("cityID", 0);
        }
        // initView has to come first, because setAdapter and setAllListener use mListView and
        // btn_next.
        initView();
        setAdapter();
        setAllListener();
        dialogLoading.show();
        trainHttpUtils.getTrainList(cityID);
    }


    private void setAdapter() {
        mAdapter = new CommonAdapter<TrainModel.ValueBean>(this, mTrainList, R.layout.train_item) {
            @Override
            public void convert(ViewHolder helper, TrainModel.ValueBean item, int position) {
                helper.setText(R.id.tvName, item.getName());
                helper.setText(R.id.tvAddress, item.getAddress());
            }
        };
        mListView.setAdapter(mAdapter);
    }


    private void setAllListener() {
        // Single-choice mode lets getCheckedItemPosition return the selected row that onNext
        // reads.
        mListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        btn_next.setOnClickListener(this);
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.listView);
        btn_next = (Button) findViewById(R.id.btn_next);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
        Bundle bundle = (Bundle) data;
        String type = (String) bundle.get("type");
        if (type != null) {

            if (type.equals("get_train_list")) {
                TrainModel mTrainModel = (TrainModel) bundle.getSerializable("result");
                if (mTrainModel != null) {
                    if (mTrainModel.getCode() == 0) {
                        // An empty list leaves nothing checked and only shows a toast saying the
                        // service is not available in this city.
                        if (mTrainModel.getValue().size() > 0) {
                            mTrainList.addAll(mTrainModel.getValue());
                            mAdapter.notifyDataSetChanged();
                            // Checking row 0 gives onNext a default selection when the user taps
                            // next without choosing.
                            mListView.setItemChecked(0, true);
                        } else {
                            ToastUtils.showBottomStaticShortToast(this, "当前城市没有开通今日快递");
                        }
                    } else if (mTrainModel.getMsg() != null && mTrainModel.getMsg().length() > 0) {
                        ToastUtils.showBottomStaticShortToast(this, mTrainModel.getMsg());
                    }
                } else {
                    showNetworkToast();
                }
            } else {
                ToastUtils.showBottomStaticShortToast(this, "加载培训地点失败");
            }
        }
    }

    private void onNext() {
        // With an empty list the button does nothing, and the user stays on this screen.
        if (mTrainList.size() > 0) {
            // The ID and address of the checked row are saved under TrainningAddressID and
            // trainAddress.
            SpUtils.writeToSp(this, "TrainningAddressID", mTrainList.get(mListView.getCheckedItemPosition()).getID());
            SpUtils.writeToSp(this, "trainAddress",mTrainList.get(mListView.getCheckedItemPosition()).getAddress());
            startActivity(new Intent(this,SubmitDataActivity.class));
            // Finishing means Back from SubmitDataActivity does not return here.
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the next button is handled; other ids fall through with no action.
            case R.id.btn_next:
                onNext();
                break;
        }
    }
}
