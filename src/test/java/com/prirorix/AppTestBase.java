package com.prirorix;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirorix.homepage.activity.OrderDialogAct;
import com.prirorix.loginorregister.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What every test of the app shares: the backend stand-in, a fresh process whose user has granted the app's permissions, and waiting for replies. */
public abstract class AppTestBase {
    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once per test class. Every test in the class shares this backend's state.
        Backend.start();
    }

    @Before
    public void freshProcess() {
        OrderDialogAct.instance = null; // a grab screen that an earlier test left open
        // Granted before each test so that no screen stops at a runtime permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Lets the replies still on their way arrive within the test that asked for them. */
    @After
    public void settle() {
        // waitFor keeps running the main looper until these 500 ms have passed, so late replies
        // land here rather than in the next test.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Logs in from the login form as a user would; the session is then saved. */
    public static void logIn(String tel, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(tel);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the screen. A failed one makes this wait time out after 30
        // s.
        waitFor(login::isFinishing);
        while (nextStarted(login) != null) ; // the screens it opened are the test's to open anew
    }

    /** The next activity that the given one started (permission requests aside), or null. */
    public static Intent nextStarted(Activity activity) {
        Intent next;
        // Each call consumes the intent it reads, so the skipped component-less ones cannot be
        // read again.
        do next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null);
        return next;
    }

    public static Intent started(Activity a, Class<?> c) {
        return started(a, c, true);
    }

    /** The intent of the activity of class c that a started, waited for, or null if none. */
    public static Intent started(Activity a, Class<?> c, boolean wait) {
        // A one-element array, so the lambda can store what it finds.
        Intent[] found = new Intent[1];
        BooleanSupplier seen = () -> {
            // Intents of other classes are consumed and dropped during the search.
            for (Intent i; found[0] == null && (i = nextStarted(a)) != null; )
                if (i.getComponent().getClassName().equals(c.getName())) found[0] = i;
            return found[0] != null;
        };
        // With wait false, only what was already started is checked, so the result can be null.
        if (wait) waitFor(seen);
        else seen.getAsBoolean();
        return found[0];
    }

    /** Builds the activity that an intent of the app starts, checking that it is the expected one. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails the test if another screen was started. A null intent, e.g. from open() when
        // nothing was started, throws NullPointerException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that the given one opened next. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        return start(type, nextStarted(from));
    }

    /** Types into a field, as a user can only where it is enabled. */
    public static void type(Activity activity, int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        // A disabled field fails the test instead of being filled.
        assertTrue(field.isEnabled());
        field.setText(text);
    }

    /** The listener that a pull-to-refresh list calls when pulled down or up. */
    @SuppressWarnings("unchecked")
    public static PullToRefreshBase.OnRefreshListener2<ListView> pulls(PullToRefreshListView list) throws Exception {
        // Read by reflection because the field is not public. This depends on the library keeping
        // the name mOnRefreshListener2.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        return (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(list);
    }

    /** Pulls a list down while the backend refuses the driver's session, so that refresh fails. */
    public static void failRefresh(String tel, PullToRefreshListView list) {
        // The real token is restored only after the expected toast has appeared.
        String token = Backend.driver(tel).token;
        Backend.driver(tel).token = "expired";
        OnDutyTest.pull(list);
        // The toast the app shows when the backend refuses the session.
        waitForToast("请先登录");
        Backend.driver(tel).token = token;
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The texts that a screen shows, in the order of its views. */
    public static String texts(View view) {
        // A hidden or gone view adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) return "";
        // A TextView ends its branch, so EditText and Button texts count too. Each text takes its
        // own line.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(texts(((ViewGroup) view).getChildAt(i)));
        return s.toString();
    }

    /** Runs the main looper until the condition holds (replies from the backend arrive on it). */
    public static void waitFor(BooleanSupplier done) {
        // At most 30 s per wait. The looper is run before the first check, so a condition that
        // already holds returns without sleeping.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // The main looper advances only when idled here, so backend replies posted to it are
            // handled inside this loop.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // A 20 ms pause lets backend threads post their replies between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
