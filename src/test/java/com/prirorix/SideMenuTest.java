package com.prirorix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirorix.homepage.MainActivity;
import com.prirorix.homepage.activity.NoticeActivity;
import com.prirorix.loginorregister.LoginActivity;
import com.prirorix.menu.InformActivity;
import com.prirorix.menu.MessageActivity;
import com.prirorix.menu.MessageDetailsActivity;
import com.prirorix.utils.SpLoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest extends AppTestBase {
    private MainActivity main;

    @Before
    public void logInAndOpenMain() {
        Backend.seed();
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
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.listView)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() > 2);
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
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "MESSAGE_NEW", "{\"Command\":\"MESSAGE_NEW\",\"Data\":\"{\\\"ID\\\":2}\"}");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), next.getComponent().getClassName());
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, next).setup().get();
        String url = shadowOf((WebView) notice.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("Driver/MessageDetail?ID=2"));
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "ACCOUNT_LOGIN", "{\"Command\":\"ACCOUNT_LOGIN\",\"Data\":\"{\\\"Token\\\":\\\"other\\\"}\"}");
        assertLoggedOut(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private void assertLoggedOut(Intent next) {
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", SpLoginUtils.readStringFromSp(main, "Token"));
        assertTrue(main.isFinishing());
    }
}
