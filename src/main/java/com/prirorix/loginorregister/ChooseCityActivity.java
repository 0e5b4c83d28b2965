/*
 * Lists the cities fetched by CityHttpUtils and lets the user pick one. onCreate shows the loading
 * dialog, binds the list view, adapter and click listener, then starts the request. The result
 * comes back through update as an Observer callback, which closes the dialog and fills mCityList.
 * Tapping a city stores its ID and name in preferences, forwards the ID to ChooseTrainActivity and
 * finishes this screen.
 */
package com.prirorix.loginorregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.http.CityHttpUtils;
import com.prirorix.model.CityModel;
import com.prirorix.universaladapter.CommonAdapter;
import com.prirorix.universaladapter.ViewHolder;
import com.prirorix.utils.SpUtils;
import com.prirorix.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ChooseCityActivity extends BaseActivity implements AdapterView.OnItemClickListener, Observer {

    /**
     * Backing list shared with mAdapter; it is only appended to, so the adapter must be notified
     * after each change.
     */
    private List<CityModel.ValueBean> mCityList = new ArrayList<>();
    private ListView mListView;
    private CommonAdapter<CityModel.ValueBean> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        dialogLoading.show();
        // initView must run before setAdapter and setListener, because both use mListView.
        initView();
        setAdapter();
        setListener();
        getData();
    }

    private void setListener() {
        mListView.setOnItemClickListener(this);
    }

    private void getData() {
        CityHttpUtils cityHttpUtils = new CityHttpUtils(this);
        cityHttpUtils.addObserver(this);
        cityHttpUtils.getCityList();
    }


    private void setAdapter() {
        mAdapter = new CommonAdapter<CityModel.ValueBean>(this, mCityList, R.layout.city_item) {
            @Override
            public void convert(ViewHolder helper, CityModel.ValueBean item, int position) {
                helper.setText(R.id.tvCity, item.getName());
            }
        };
        mListView.setAdapter(mAdapter);
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this, ChooseTrainActivity.class);
        int mCityID = mCityList.get(position).getID();
        intent.putExtra("cityID", mCityID);
        // Stored as a long under CityID, while the extra carries the same value as an int under
        // cityID.
        SpUtils.writeToSp(this, "CityID", (long) mCityID);
        SpUtils.writeToSp(this, "cityName", mCityList.get(position).getName());
        startActivity(intent);
        // Finishing removes the city screen, so Back from the train screen does not return here.
        finish();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
        // data is expected to be a Bundle holding a type key and a serializable result.
        Bundle bundle = (Bundle) data;
        String type = (String) bundle.get("type");

        if (type != null) {
            if (type.equals("get_city_list")) {
                CityModel mCityModel = (CityModel) bundle.getSerializable("result");
                if (mCityModel != null) {
                    if (mCityModel.getCode() == 0) {
                        // Code 0 is success; the cities are appended to the existing list rather
                        // than replacing it.
                        mCityList.addAll(mCityModel.getValue());
                        mAdapter.notifyDataSetChanged();
                    } else if (mCityModel.getMsg() != null && mCityModel.getMsg().length() > 0) {
                        ToastUtils.showBottomStaticShortToast(this, mCityModel.getMsg());
                    }
                } else {
                    // A null result is treated as a network failure.
                    showNetworkToast();
                }
            } else {
                // Any other response type gets a generic load-failure toast; a null type is
                // ignored.
                ToastUtils.showBottomStaticShortToast(this, "加载城市列表失败");
            }
        }
    }


}
