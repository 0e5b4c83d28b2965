/*
 * Builds the side menu screen: a list of entries read from the menulist string array, three invite
 * links and an exit button, all routed through this fragment's click handlers. Most entries open
 * an activity. The version entry asks VersionHttpUtils for the latest version and handles the
 * reply in update, because the fragment observes that helper. The online-service entry connects to
 * RongCloud with a stored or freshly fetched token, and the chat opens only when RongCloudUtils
 * calls back connectRCSuccess.
 */
package com.prirorix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prirorix.App;
import com.prirorix.BaseFragment;
import com.prirorix.R;
import com.prirorix.commonview.DialogLoading;
import com.prirorix.http.VersionHttpUtils;
import com.prirorix.loginorregister.LoginActivity;
import com.prirorix.menu.ChangeTelActivity;
import com.prirorix.menu.City_off_lineActivity;
import com.prirorix.menu.InformActivity;
import com.prirorix.menu.InviteActivity;
import com.prirorix.menu.MessageActivity;
import com.prirorix.menu.SettingActivity;
import com.prirorix.menu.SuggestionActivity;
import com.prirorix.menu.WebActivity;
import com.prirorix.model.VersionUpdateBean;
import com.prirorix.universaladapter.CommonAdapter;
import com.prirorix.universaladapter.ViewHolder;
import com.prirorix.utils.RongCloudUtils;
import com.prirorix.utils.SpLoginUtils;
import com.prirorix.utils.ToastUtils;
import com.prirorix.utils.UpdateManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MenuFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, Observer, RongCloudUtils.OnConnectRCloudListener {
    private View inflate;
    private ListView menuListView;
    private Button menuExit;

    private CommonAdapter<String> adapter;
    private CommonAdapter<String> adapterPot;
    private VersionHttpUtils versionHttpUtils;

    private TextView tv_invite_driver;
    private TextView tv_invite_user;
    private TextView tv_invite_shop;
    private DialogLoading dialogLoading;
    private UpdateManager updateManager;
    private boolean isMain = true;
    private RongCloudUtils rongCloudUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.menu_list, container, false);
        versionHttpUtils = new VersionHttpUtils(getContext());
        // Registering as observer here means version results that arrive later reach update.
        // RongCloudUtils receives this fragment as its connect listener.
        versionHttpUtils.addObserver(this);
        rongCloudUtils = new RongCloudUtils(getActivity(),this);

        dialogLoading = new DialogLoading(getContext());
        // initView must run first, because setAdapter and setAllListener use the views it looks
        // up.
        initView();
        setAdapter();
        setAllListener();

        return inflate;
    }

    private void setAllListener() {

        menuListView.setOnItemClickListener(this);
        menuExit.setOnClickListener(this);
        tv_invite_user.setOnClickListener(this);
        tv_invite_shop.setOnClickListener(this);
        tv_invite_driver.setOnClickListener(this);
    }

    private void setAdapter() {
        // Each CharSequence is cast to String. The order of this list is the order onItemClick
        // switches on, so reordering the array changes which screen each row opens.
        CharSequence[] menulist = getResources().getTextArray(R.array.menulist);
        List<String> menuList = new ArrayList<>();
        for (CharSequence s : menulist) {
            menuList.add((String) s);
        }
        adapter = new CommonAdapter<String>(getActivity(), menuList, R.layout.row) {
            @Override
            public void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.row_title, s);
            }
        };
        adapterPot = new CommonAdapter<String>(getActivity(), menuList, R.layout.row) {
            @Override
            public void convert(ViewHolder holder, String s, int position) {
                if (position == 9) {
                    holder.setImageResource(R.id.row_icon, R.drawable.pot);
                } else {
                    holder.setImageResource(R.id.row_icon, R.drawable.white_arrow);
                }
                holder.setText(R.id.row_title, s);
            }
        };
        menuListView.setAdapter(adapter);

    }

    private void initView() {
        menuExit = (Button) inflate.findViewById(R.id.menu_exit);
        menuListView = (ListView) inflate.findViewById(R.id.menu_listView);
        tv_invite_user = (TextView) inflate.findViewById(R.id.tv_invite_user);
        tv_invite_shop = (TextView) inflate.findViewById(R.id.tv_invite_shop);
        tv_invite_driver = (TextView) inflate.findViewById(R.id.tv_invite_driver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the menulist array order. A position outside 0 to 10 matches no case
        // and does nothing.
        switch (position) {
            case 0:
                startActivity(new Intent(getContext(), WebActivity.class).putExtra("value", WebActivity.MANUAL));
                break;
            case 1:
                startActivity(new Intent(getContext(), WebActivity.class).putExtra("value", WebActivity.QUESTION));
                break;
            case 2:  // 在线客服

                      onLineService();
                break;
            case 3: //城市下线
                startActivity(new Intent(getContext(), City_off_lineActivity.class));
                break;
            case 4:  // 系统通知
                startActivity(new Intent(getContext(), InformActivity.class));
                break;
            case 5:
                startActivity(new Intent(getContext(), MessageActivity.class));
                break;
            case 6:  //设置
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case 7:  //修改手机号
                startActivity(new Intent(getContext(), ChangeTelActivity.class));
                break;
            case 8: //关于我们
                startActivity(new Intent(getContext(), WebActivity.class).putExtra("value", WebActivity.ABOUT));
                break;
            case 9:  //版本更新
                isMain = false;
                // The request is sent first and the loading dialog is shown after it. update
                // cancels the dialog when the version reply arrives.
                versionHttpUtils.getVersion();
                dialogLoading.setLoadText("获取中");
                dialogLoading.show();
                break;
            case 10: //意见反馈
                startActivity(new Intent(getContext(), SuggestionActivity.class));
                break;
        }

    }

    private void onLineService() {
        // If the Rc_token preference is null or empty, RongCloudUtils is asked to fetch a token.
        // Otherwise it connects with the stored token. In both cases the chat itself opens only
        // from connectRCSuccess.
        if (TextUtils.isEmpty(SpLoginUtils.readStringFromSp(getContext(), "Rc_token"))) {
            rongCloudUtils.getRongCloudToken();
        } else {
            rongCloudUtils.connect(SpLoginUtils.readStringFromSp(getContext(), "Rc_token"));
        }

        // The toast is shown at once, before the connection result is known.
        ToastUtils.showStaticLongToast(getContext(), "启动客服中，请稍后");
    }

    @Override
    public void connectRCSuccess() {

        CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
        // The chat nickname is the DriverName and tel preferences joined by one space, so a name
        // and a number become "name number". The portrait comes from the Avatar preference.
        CSCustomServiceInfo csInfo = csBuilder.nickName(SpLoginUtils.readStringFromSp(getContext(), "DriverName") + " " + SpLoginUtils.readStringFromSp(getContext(), "tel")).portraitUrl(SpLoginUtils.readStringFromSp(getContext(), "Avatar")).build();
        RongIM.getInstance().startCustomerServiceChat(getContext(), "YOUR_KEFU_ID", "在线客服", csInfo);
        Log.d("LoginActivity", "--onSuccess---" + "启动客服");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invite_user:   //邀请用户
                startActivity(new Intent(getContext(), InviteActivity.class).putExtra("value", InviteActivity.USER));
                break;
            case R.id.tv_invite_shop:   //邀请商家
                startActivity(new Intent(getContext(), InviteActivity.class).putExtra("value", InviteActivity.SHOP));
                break;
            case R.id.tv_invite_driver:  //邀请司机
                startActivity(new Intent(getContext(), InviteActivity.class).putExtra("value", InviteActivity.DRIVER));
                break;
            case R.id.menu_exit:   //退出
                // The login screen is started, then the com.prirorix.logout broadcast is sent from
                // the host activity, and only then does App.Instance().logout() run.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().sendBroadcast(new Intent("com.prirorix.logout"));
                App.Instance().logout();
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // The loading dialog is closed for every reply, before its type is checked.
        if (dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
        // arg is cast to Bundle and read by its type and result keys. Any other argument type
        // throws ClassCastException.
        Bundle bundle = (Bundle) arg;
        String type = bundle.getString("type");
        if (type != null && type.equals("version")) {
            VersionUpdateBean versionUpdateBean = (VersionUpdateBean) bundle.getSerializable("result");
            if (versionUpdateBean != null) {
                // Code 0 means success. Only versionsType 1 leads to an update prompt, and other
                // types do nothing.
                if (versionUpdateBean.getCode() == 0) {

                    int codeType = versionUpdateBean.getValue().getVersionsType();
                    if (codeType == 1) {
                        String url = versionUpdateBean.getValue().getUrl();
                        String msg = versionUpdateBean.getValue().getDescription();
                        String versionName = versionUpdateBean.getValue().getVersionsName();
                        int versionCode = versionUpdateBean.getValue().getVersionsCode();

                        // A new UpdateManager is built for each reply from the server's url,
                        // description and version code. If the user declines, onNotUpdate finishes
                        // the host activity.
                        UpdateManager updateManager = new UpdateManager(getActivity(), url, msg, versionCode, true);
                        updateManager.updateForServiceDate(versionCode, versionName);
                        updateManager.setOnNotUpdateListener(new UpdateManager.OnNotUpdateListener() {
                            @Override
                            public void onNotUpdate() {
                                getActivity().finish();
                            }
                        });

                    }
                } else {
                    // For a non-zero code, the server message is shown only when it is present and
                    // non-empty. A null result means no usable reply, so a network toast is shown
                    // instead.
                    if (versionUpdateBean.getMsg() != null && versionUpdateBean.getMsg().length() > 0) {
                        ToastUtils.showBottomStaticShortToast(getContext(), versionUpdateBean.getMsg());
                    }
                }
            } else {
                showNetworkToast();
            }

        }
    }
}
