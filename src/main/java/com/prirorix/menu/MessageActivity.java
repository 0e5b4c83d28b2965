/*
 * Shows the user's messages in a pull-to-refresh list with paging. Pulling down calls refreshData,
 * which resets to page 1 and replaces the list; pulling up calls loadMoreData, which asks for the
 * next page and appends it. Both send through MessageHttpUtils, and update handles the Bundle
 * reply, using the shared isRefresh flag to choose between replacing and appending. Tapping a row
 * opens MessageDetailsActivity and marks that row as read locally.
 */
package com.prirorix.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirorix.BaseActivity;
import com.prirorix.Constant;
import com.prirorix.R;
import com.prirorix.http.MessageHttpUtils;
import com.prirorix.model.MessageBean;
import com.prirorix.universaladapter.CommonAdapter;
import com.prirorix.universaladapter.ViewHolder;
import com.prirorix.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MessageActivity extends BaseActivity implements Observer, AdapterView.OnItemClickListener {
    /**
     * Request code for opening details; onActivityResult receives it back.
     */
    private static final int REQUEST_DETAILS = 10;
    private PullToRefreshListView listView;
    private CommonAdapter<MessageBean.ValueBean> adapter;
    private MessageHttpUtils messageHttpUtils;
    private List<MessageBean.ValueBean> messageList;
    private TextView tv_empty;
    /**
     * Last page loaded successfully; it advances only when a load-more reply brings rows.
     */
    private int page;
    /**
     * Set by whichever request was sent last; update reads it to choose between replace and
     * append.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initView();
        initAdapter();
        setAllListener();
        messageHttpUtils = new MessageHttpUtils(this);
        messageHttpUtils.addObserver(this);
        refreshData();
        dialogLoading.show();
    }

    private void refreshData() {
        page = 1;
        isRefresh = true;
        messageHttpUtils.getMessage(0, page, Constant.PAGE_SIZE);
    }

    private void loadMoreData() {
        isRefresh = false;
        // Requests page + 1 without changing page, so an empty or failed load leaves the position
        // where it was. Example: page is 1 and a pull-up asks for 2; ten rows arrive and page
        // becomes 2; the next pull-up asks for 3.
        messageHttpUtils.getMessage(0, page + 1, Constant.PAGE_SIZE);
    }

    private void setAllListener() {
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });
    }

    private void initAdapter() {
        messageList = new ArrayList<>();
        adapter = new CommonAdapter<MessageBean.ValueBean>(this, messageList, R.layout.item_message) {
            @Override
            public void convert(ViewHolder helper, MessageBean.ValueBean item, int position) {
                ImageView iv_review = helper.getView(R.id.iv_review);
                // The marker is shown only for messages not yet reviewed.
                if (item.isReview())
                    iv_review.setVisibility(View.GONE);
                else
                    iv_review.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_body, item.getShotMessage());
                helper.setText(R.id.tv_time, item.getCreatedTime());
            }
        };
        listView.setAdapter(adapter);
    }

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (dialogLoading.isShowing()) dialogLoading.cancel();
        // Ends the pull animation for refreshes and load-mores alike, before any type check.
        if (listView.isRefreshing()) listView.onRefreshComplete();
        Bundle bundle = (Bundle) data;
        String type = bundle.getString("type");
        if (type != null && type.equals("message")) {
            MessageBean messageBean = (MessageBean) bundle.getSerializable("result");
            if (messageBean != null) {
                if (messageBean.getCode() == 0) {
                    // The empty view is set only after a successful reply, so it does not appear
                    // during the first load.
                    listView.setEmptyView(tv_empty);
                    // On a non-empty reply, a refresh replaces the list, while a load-more appends
                    // and advances page. On an empty reply, a refresh clears the list so the empty
                    // view shows, while a load-more toasts that the end has been reached and keeps
                    // page.
                    if (messageBean.getValue().size() > 0) {
                        if (isRefresh)
                            messageList.clear();
                        else
                            page++;
                        messageList.addAll(messageBean.getValue());
                    } else if (messageBean.getValue().size() == 0) {
                        if (isRefresh)
                            messageList.clear();
                        else
                            ToastUtils.showBottomStaticShortToast(this, "已经到底了");
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (messageBean.getMsg() != null && messageBean.getMsg().length() > 0) {
                        ToastUtils.showBottomStaticShortToast(this, messageBean.getMsg());
                    }
                }
            } else
                showNetworkToast();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions from the pull-to-refresh view are one ahead of messageList indexes, so
        // position 1 opens index 0.
        if (position - 1 < messageList.size()) {
            Intent intent = new Intent(this, MessageDetailsActivity.class);
            intent.putExtra("title", messageList.get(position - 1).getTitle());
            intent.putExtra("ID", messageList.get(position - 1).getID() + "");
            startActivityForResult(intent, REQUEST_DETAILS);
            // The row is marked reviewed locally right away, hiding its marker without waiting for
            // the details screen's result.
            messageList.get(position - 1).setReview(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //这里如果resultCode==RESULT_OK表示已经查看了
    }
}
