package com.prirorix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kyleduo.switchbutton.SwitchButton;
import com.prirorix.homepage.MainActivity;
import com.prirorix.homepage.activity.NoticeActivity;
import com.prirorix.homepage.activity.OrderDialogAct;
import com.prirorix.loginorregister.LoginActivity;
import com.prirorix.menu.ChangeTelActivity;
import com.prirorix.menu.City_off_lineActivity;
import com.prirorix.menu.InformActivity;
import com.prirorix.menu.MessageActivity;
import com.prirorix.menu.MessageDetailsActivity;
import com.prirorix.menu.SettingActivity;
import com.prirorix.menu.SuggestionActivity;
import com.prirorix.menu.WebActivity;
import com.prirorix.model.HeartbeatUploadBean;
import com.prirorix.personalcenter.UserActivity;
import com.prirorix.utils.OffLineUtils;
import com.prirorix.utils.SHA1;
import com.prirorix.utils.SpLoginUtils;
import com.prirorix.widget.DialogGrab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The side menu's jobs, the push receiver and the logouts. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest extends AppTestBase {
    private MainActivity main;

    /** The seed again, for this class's tests and the ones after it (some tests here change it). */
    @After
    public void reseed() {
        Backend.seed();
        Backend.newestVersionCode = 1;
    }

    @Before
    public void logInAndOpenMain() {
        reseed();
        logIn("13800000001", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a row of the side menu and builds the screen it starts. */
    private <T extends Activity> T menuRow(int position, Class<T> screen) {
        ((ListView) main.findViewById(R.id.menu_listView)).performItemClick(null, position, 0);
        Intent next = nextStarted(main);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static View unreadDot(ListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.iv_review);
    }

    @Test
    public void messagesShowUnreadAndOpenDetails() {
        MessageActivity messages = menuRow(5, MessageActivity.class);
        PullToRefreshListView pages = (PullToRefreshListView) messages.findViewById(R.id.listView);
        ListView list = pages.getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() > 2);
        OrderScreensTest.pullUp(pages);
        waitForToast("已经到底了");
        assertEquals(View.GONE, unreadDot(list, 1).getVisibility());
        assertEquals(View.VISIBLE, unreadDot(list, 2).getVisibility());
        list.performItemClick(null, 2, 0);
        Intent next = nextStarted(messages);
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, next).setup().get();
        String url = shadowOf((WebView) details.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith(API.HOST_WEB + "Driver/MessageDetail?ID=2"));
        assertEquals(View.GONE, unreadDot(list, 2).getVisibility());
        InformActivity inform = menuRow(4, InformActivity.class);
        ListView notices = (ListView) inform.findViewById(R.id.listView);
        waitFor(() -> notices.getAdapter().getCount() > 0);
        assertTrue(texts(notices.getAdapter().getView(0, null, notices)).contains("春节期间配送费上调"));
    }

    private static void push(String action, String type, String extras) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action)
                .putExtra(JPushInterface.EXTRA_CONTENT_TYPE, type).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushOpensNewMessageAndLogsOutWhenLoggedInElsewhere() {
        String message = "{\"Command\":\"MESSAGE_NEW\",\"Data\":\"{\\\"ID\\\":2}\"}";
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, null, message);
        assertEquals(NoticeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "MESSAGE_NEW", message);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, next).setup().get();
        String url = shadowOf((WebView) notice.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("Driver/MessageDetail?ID=2"));
        String login = "{\"Command\":\"ACCOUNT_LOGIN\",\"Data\":\"{\\\"Token\\\":\\\"%s\\\"}\"}";
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "ACCOUNT_LOGIN", String.format(login, Backend.driver("13800000001").token));
        assertFalse(main.isFinishing());
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "ACCOUNT_LOGIN", String.format(login, "other"));
        assertLoggedOut(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private void assertLoggedOut(Intent next) {
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", SpLoginUtils.readStringFromSp(main, "Token"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void helpPagesLoadTheirAddressesAndCustomerServiceOpensTheChat() {
        int[] rows = {0, 1, 8};
        String[] urls = {API.MANUAL, API.QUESTION, API.ABOUT};
        for (int i = 0; i < rows.length; i++) {
            WebActivity page = menuRow(rows[i], WebActivity.class);
            assertEquals(urls[i], shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        }
        ((ListView) main.findViewById(R.id.menu_listView)).performItemClick(null, 2, 0);
        waitFor(() -> !SpLoginUtils.readStringFromSp(main, "Rc_token").isEmpty());
        assertEquals("rc-" + Backend.driver("13800000001").alias, SpLoginUtils.readStringFromSp(main, "Rc_token"));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertTrue(chat.getDataString(), chat.getDataString().contains("/conversation/customer_service?targetId="));
    }

    @Test
    public void settingsChangeThePasswordAndKeepTheSwitchesWhereTheyAreRead() {
        SettingActivity setting = menuRow(6, SettingActivity.class);
        type(setting, R.id.et_oldPassword, "000000");
        type(setting, R.id.et_newPassword, "654321");
        type(setting, R.id.et_secondPassword, "654321");
        setting.findViewById(R.id.btn_submit).performClick();
        waitForToast("原密码错误");
        type(setting, R.id.et_oldPassword, "123456");
        setting.findViewById(R.id.btn_submit).performClick();
        waitForToast("修改密码成功");
        assertEquals(SHA1.sha1("654321"), SpLoginUtils.readStringFromSp(setting, "password"));
        setting.findViewById(R.id.sb_voice).performClick();
        setting.findViewById(R.id.sb_sure).performClick();
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((SwitchButton) again.findViewById(R.id.sb_voice)).isChecked());
        assertTrue(((SwitchButton) again.findViewById(R.id.sb_shake)).isChecked());
        assertTrue(((SwitchButton) again.findViewById(R.id.sb_sure)).isChecked());

        main.findViewById(R.id.sb_qiangdan).performClick();
        App.Instance().getMainHttp().updateDriverLocation(new HeartbeatUploadBean());
        Intent order = started(main, OrderDialogAct.class);
        SoundPool sounds = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "remindUtils"), "soundPool");
        assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.sound));
        assertTrue(shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        OrderDialogAct grab = Robolectric.buildActivity(OrderDialogAct.class, order).setup().get();
        OnDutyTest.grab(grab);
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(sure instanceof DialogGrab && sure.isShowing());
        logIn("13800000001", "654321");
    }

    @Test
    public void changesThePhoneThatThenLogsIn() {
        ChangeTelActivity change = menuRow(7, ChangeTelActivity.class);
        type(change, R.id.et_password, "123456");
        type(change, R.id.et_IDCard, "110101199001011234");
        type(change, R.id.et_newTel, "13900000099");
        change.findViewById(R.id.btn_submit).performClick();
        waitFor(change::isFinishing);
        assertEquals("13900000099", SpLoginUtils.readStringFromSp(change, "tel"));
        logIn("13900000099", "123456");
    }

    @Test
    public void sendsFeedbackAndRefusesAnEmptyOne() {
        SuggestionActivity suggestion = menuRow(10, SuggestionActivity.class);
        ViewGroup form = (ViewGroup) suggestion.findViewById(R.id.et_suggestion).getParent();
        View submit = form.getChildAt(form.indexOfChild(suggestion.findViewById(R.id.et_suggestion)) + 1);
        type(suggestion, R.id.et_suggestion, "  ");
        submit.performClick();
        assertEquals("请先输入您的意见", ShadowToast.getTextOfLatestToast());
        type(suggestion, R.id.et_suggestion, "希望增加夜间模式");
        submit.performClick();
        waitForToast("意见反馈提交成功");
        assertEquals(Arrays.asList("希望增加夜间模式"), Backend.feedbacks);
    }

    @Test
    public void offlineMapsListServiceCitiesAndDownloadOne() {
        City_off_lineActivity offline = menuRow(3, City_off_lineActivity.class);
        ListView cities = (ListView) offline.findViewById(R.id.listView);
        waitFor(() -> cities.getAdapter().getCount() == 2);
        assertEquals("上海市\n75.0 M\n", texts(cities.getAdapter().getView(1, null, cities)));
        cities.performItemClick(null, 1, 0);
        Dialog progress = ShadowDialog.getLatestDialog();
        NumberProgressBar bar = (NumberProgressBar) progress.findViewById(R.id.progressBar);
        while (bar.getProgress() == 0) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(20, bar.getProgress());
        waitFor(() -> !progress.isShowing());
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        assertEquals("上海市\n已下载\n", texts(cities.getAdapter().getView(1, null, cities)));
        offline.findViewById(R.id.btn_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = (ViewPager) offline.findViewById(R.id.viewPager);
        ListView downloaded = (ListView) pages.getChildAt(1).findViewById(R.id.listView);
        assertEquals("上海市\n75.0 M\n", texts(downloaded.getAdapter().getView(0, null, downloaded)));
    }

    @Test
    public void anOfflineDownloadGoesOnAfterItsScreenIsClosed() {
        ActivityController<City_off_lineActivity> offline = Robolectric.buildActivity(City_off_lineActivity.class).setup();
        ListView cities = (ListView) offline.get().findViewById(R.id.listView);
        waitFor(() -> cities.getAdapter().getCount() == 2);
        cities.performItemClick(null, 0, 0);
        offline.pause().stop().destroy(); // its list no longer hears the download
        waitFor(() -> OffLineUtils.getInstance().isDownLoaded(131).ratio == 100);
        OffLineUtils.getInstance().removeOffLineMap(131);
    }

    @Test
    public void checksForAnUpdate() {
        ListView menu = (ListView) main.findViewById(R.id.menu_listView);
        menu.performItemClick(null, 9, 0);
        waitForToast("当前为最新版本");
        Backend.newestVersionCode = 99;
        menu.performItemClick(null, 9, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logsOutFromTheMenu() {
        main.findViewById(R.id.menu_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertLoggedOut(nextStarted(main));
    }

    @Test
    public void logsOutFromThePersonalCentre() {
        main.findViewById(R.id.main_head).performClick();
        UserActivity user = Robolectric.buildActivity(UserActivity.class, nextStarted(main)).setup().get();
        user.findViewById(R.id.btn_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertLoggedOut(nextStarted(user));
    }

    @Test
    public void heartbeatAnswered401LogsOut() {
        Backend.driver("13800000001").token = "elsewhere";
        App.Instance().getMainHttp().updateDriverLocation(new HeartbeatUploadBean());
        waitFor(main::isFinishing);
        assertLoggedOut(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
