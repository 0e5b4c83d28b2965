/*
 * Shows a paged list of invitation records with pull-down refresh and pull-up load-more, fed by an
 * InvitationHttpUtils that this activity observes. onRefresh and onLoadMore only send a request
 * and set isRefresh. update reads that flag to choose between replacing the list with page 1 and
 * appending the next page. page counts the pages already shown and changes only when a reply
 * brings rows, so a failed or empty load-more asks for the same page again next time.
 */
package com.prirorix.personalcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.http.InvitationHttpUtils;
import com.prirorix.model.InvitationListBean;
import com.prirorix.universaladapter.CommonAdapter;
import com.prirorix.universaladapter.ViewHolder;
import com.prirorix.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class InvitationDetailsActivity extends BaseActivity implements Observer {
    private InvitationHttpUtils invitationHttpUtils;
    private CommonAdapter<InvitationListBean.ValueBean> adapter;
    private List<InvitationListBean.ValueBean> invitationList;
    /**
     * True while a refresh reply is awaited; update sets it back to false after every
     * invitation_list reply.
     */
    private boolean isRefresh;
    /**
     * Starts at 0, so a load-more before any successful refresh requests page 1.
     */
    private int page;
    /**
     * Rows requested per page, used by both refresh and load-more.
     */
    private int pageSize = 15;

    @Bind(R.id.listView)
    PullToRefreshListView listView;
    @Bind(R.id.emptyView)
    LinearLayout emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_details);
        // Binding must come before initListView, which uses listView and emptyView as filled by
        // the generated binder.
        ButterKnife.bind(this);
        invitationHttpUtils = new InvitationHttpUtils(this);
        invitationHttpUtils.addObserver(this);
        initListView();
        dialogLoading.show();
        onRefresh();
    }

    private void initListView() {
        invitationList = new ArrayList<>();
        adapter = new CommonAdapter<InvitationListBean.ValueBean>(this, invitationList, R.layout.item_invitation_details) {
            @Override
            public void convert(ViewHolder helper, InvitationListBean.ValueBean item, int position) {

                if (!TextUtils.isEmpty(item.getDescription())) {
                    helper.setText(R.id.tv_description, item.getDescription());
                } else {
                    // A null description also lands here, since TextUtils.isEmpty treats null and
                    // "" alike, and is shown as an empty string.
                    helper.setText(R.id.tv_description, "");
                }
                helper.setText(R.id.tv_time, item.getCreatedTime());
                // The price is shown with String.valueOf, without fixed decimals.
                helper.setText(R.id.tv_price, String.valueOf(item.getChargePrice()));
            }
        };
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }
        });
    }

    private void onLoadMore() {
        // Asks for the page after the last one shown, e.g. page 2 after a refresh; page itself
        // advances only in update, when rows come back.
        invitationHttpUtils.invitationList(page + 1, pageSize);
        isRefresh = false;
    }

    private void onRefresh() {
        // page is set back to 1 only when the refresh returns rows, as the list is replaced then.
        invitationHttpUtils.invitationList(1, pageSize);
        isRefresh = true;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
        // Any reply ends the pull-to-refresh spinner, whether or not it succeeded.
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }

        Bundle bundle = (Bundle) data;
        String type = bundle.getString("type");
        if (type != null) {
            if (type.equals("invitation_list")) {
                InvitationListBean invitationListBean = (InvitationListBean) bundle.getSerializable("result");
                if (invitationListBean != null) {
                    if (invitationListBean.getCode() == 0) {
                        if (invitationListBean.getValue() != null) {
                            if (isRefresh) {
                                // An empty refresh keeps the current rows and page.
                                if (invitationListBean.getValue().size() > 0) {
                                    page = 1;
                                    invitationList.clear();
                                    invitationList.addAll(invitationListBean.getValue());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                if (invitationListBean.getValue().size() > 0) {
                                    // e.g. page 1 becomes 2 after a load-more returns rows, while
                                    // an empty page leaves page unchanged and shows a no-more
                                    // toast.
                                    page++;
                                    invitationList.addAll(invitationListBean.getValue());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showBottomStaticShortToast(this, "暂无更多");
                                }
                            }
                        }
                    } else {
                        if (invitationListBean.getMsg() != null && invitationListBean.getMsg().length() > 0) {
                            ToastUtils.showBottomStaticShortToast(this, invitationListBean.getMsg());
                        }
                    }
                } else {
                    showNetworkToast();
                }
                isRefresh = false;
            }
        }
    }
}
