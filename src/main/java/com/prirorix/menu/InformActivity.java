/*
 * Shows a list of notices fetched once when the screen opens. onCreate builds an empty list bound
 * to an adapter, then asks MessageHttpUtils for notices and shows the loading dialog. update
 * receives the Bundle reply, and on an inform success it replaces the list contents and refreshes
 * the adapter.
 */
package com.prirorix.menu;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.http.MessageHttpUtils;
import com.prirorix.model.InformBean;
import com.prirorix.universaladapter.CommonAdapter;
import com.prirorix.universaladapter.ViewHolder;
import com.prirorix.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class InformActivity extends BaseActivity implements Observer {
    private LinearLayout emptyView;
    private ListView listView;
    private CommonAdapter<InformBean.ValueBean> adapter;
    /**
     * Backing list shared with the adapter; it is changed in place so the adapter sees updates
     * after notifyDataSetChanged.
     */
    private List<InformBean.ValueBean> informBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform);
        initView();
        // initAdapter runs before the request so that informBeanList exists when update fills it.
        initAdapter();
        MessageHttpUtils messageHttpUtils = new MessageHttpUtils(this);
        messageHttpUtils.addObserver(this);
        messageHttpUtils.getInform();
        dialogLoading.show();
    }

    private void initAdapter() {
        informBeanList = new ArrayList<>();
        adapter = new CommonAdapter<InformBean.ValueBean>(this, informBeanList, R.layout.item_inform) {
            @Override
            public void convert(ViewHolder helper, InformBean.ValueBean item, int position) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_content, item.getContent());
                helper.setText(R.id.tv_time, item.getCreatedTime());
            }
        };
        listView.setAdapter(adapter);
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listView);
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
    }

    @Override
    public void update(Observable o, Object data) {
        if (dialogLoading.isShowing()) dialogLoading.cancel();
        Bundle bundle = (Bundle) data;
        String type = bundle.getString("type");
        if (type != null && type.equals("inform")) {
            InformBean informBean = (InformBean) bundle.getSerializable("result");
            if (informBean != null) {
                if (informBean.getCode() == 0) {
                    // The empty view is attached only after a successful reply, so it does not
                    // show while loading or after errors.
                    listView.setEmptyView(emptyView);
                    // A null or empty value leaves the list unchanged; on this single load that
                    // means no rows, so the empty view appears.
                    if (informBean.getValue() != null && informBean.getValue().size() > 0) {
                        informBeanList.clear();
                        informBeanList.addAll(informBean.getValue());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Non-zero codes show the server message only if it has text; a null result
                    // counts as a network failure.
                    if (informBean.getMsg() != null && informBean.getMsg().length() > 0) {
                        ToastUtils.showBottomStaticShortToast(this, informBean.getMsg());
                    }
                }
            } else
                showNetworkToast();
        }
    }
}
