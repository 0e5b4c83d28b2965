/*
 * Lets the courier pick one of four means of transport and sends the choice to the server as a
 * trip-mode code. The list is single-choice with the first row pre-checked. Submitting maps the
 * checked row to a code, issues the request and shows a loading dialog. The reply comes back
 * through the Observer update callback, which closes the dialog and reports the outcome.
 */
package com.prirorix.homepage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.http.UpdateHttpUtils;
import com.prirorix.model.CommonModel;
import com.prirorix.universaladapter.CommonAdapter;
import com.prirorix.universaladapter.ViewHolder;
import com.prirorix.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 选择交通工具
 */
public class TransportActivity extends BaseActivity implements Observer {
    private ListView listView;
    private CommonAdapter<String> adapter;
    private UpdateHttpUtils updateHttpUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport);
        updateHttpUtils = new UpdateHttpUtils(this);
        // The observer is registered before any request is made, so the reply from updateTripMode
        // reaches update.
        updateHttpUtils.addObserver(this);
        initView();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listView);
        List<String> list = new ArrayList<>();
        list.add("电动车/自行车");
        list.add("摩托车");
        list.add("公共交通");
        list.add("汽车");
        adapter = new CommonAdapter<String>(this, list, R.layout.item_trip) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                helper.setText(R.id.tv_trip, item);
            }
        };
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Row 0 is pre-checked, so a submit without any tap sends code 1.
        listView.setItemChecked(0, true);
    }


    /**
     * Each case relies on the row order built in initView, so reordering that list means changing
     * these codes too.
     */
    public void onSubmit(View view) {
        int checkedItemPosition = listView.getCheckedItemPosition();
        switch (checkedItemPosition) {
            case 0:
                //电动车为1
                updateHttpUtils.updateTripMode(1);
                break;
            case 1:
                //摩托车为5
                updateHttpUtils.updateTripMode(5);
                break;
            case 2:
                //公共交通4
                updateHttpUtils.updateTripMode(4);
                break;
            case 3:
                //汽车2
                updateHttpUtils.updateTripMode(2);
                break;
        }
        // The dialog is shown after the request is issued, and update cancels it when the reply
        // arrives.
        dialogLoading.setLoadText("提交中");
        dialogLoading.show();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any notification closes the dialog, including types this screen does not handle.
        if (dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
        Bundle bundle = (Bundle) data;
        String type = bundle.getString("type");
        if (type != null) {
            if (type.equals("update_tripMode")) {
                CommonModel commonModel = (CommonModel) bundle.getSerializable("result");
                if (commonModel != null) {
                    // Code 0 counts as success. Any other code shows the server's message, and a
                    // missing result is reported as a network problem.
                    if (commonModel.getCode() == 0) {
                        ToastUtils.showBottomStaticShortToast(TransportActivity.this, "更新交通工具成功");
                    } else {
                        ToastUtils.showBottomStaticShortToast(TransportActivity.this, commonModel.getMsg());
                    }
                } else {
                    showNetworkToast();
                }
            }
        }
    }
}
