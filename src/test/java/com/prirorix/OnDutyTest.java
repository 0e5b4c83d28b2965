/*
 * Exercises the driver's home screen while on duty against the in-process Backend: the order list
 * and daily figures, dispatched order popups, grabbing from a popup or the waiting list, customer
 * cancellations and the heartbeat thread. Each test starts from a seeded backend with TEL logged
 * in and MainActivity showing its orders, and afterwards any popup is destroyed, the heartbeat
 * stopped and the backend seeded again. Server pushes reach the app through beat(), and the
 * replies list collects the type of every reply the main HTTP helper publishes, so a test can wait
 * for a given request to have been answered.
 */
package com.prirorix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirorix.homepage.MainActivity;
import com.prirorix.homepage.activity.OrderDialogAct;
import com.prirorix.homepage.activity.WaitingGrabActivity;
import com.prirorix.homepage.activity.WaitingOrderActivity;
import com.prirorix.menu.MessageActivity;
import com.prirorix.menu.SettingActivity;
import com.prirorix.model.HeartbeatUploadBean;
import com.prirorix.service.HeartService;
import com.prirorix.utils.HeartTools;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On duty, dispatch and grab, the waiting list and the customer's cancellation. */
@RunWith(RobolectricTestRunner.class)
public class OnDutyTest extends AppTestBase {
    static final String TEL = "13800000001";
    MainActivity main;
    /**
     * Filled by the observer added in onDuty and read inside waitFor conditions.
     */
    final List<String> replies = new ArrayList<>();
    /**
     * Controller of the current order popup; dispatched destroys the previous one before building
     * the next, and offDuty destroys whatever is left.
     */
    ActivityController<OrderDialogAct> popup;

    @Before
    public void onDuty() {
        Backend.seed();
        logIn(TEL, "123456");
        App.Instance().getMainHttp().addObserver((o, arg) -> replies.add(((Bundle) arg).getString("type")));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list is ready once its data rows equal the backend's count of TEL's orders.
        waitFor(() -> rows(list()) == myOrders());
    }

    @After
    public void offDuty() {
        if (popup != null) popup.destroy();
        HeartTools.getInstance(null).stopUploadHeartBeat();
        wakeHeartbeat();
        Backend.seed();
    }

    /** Cuts short the heartbeat thread's sleep, so that a stop or pause takes effect at once. */
    static void wakeHeartbeat() {
        // Matches the thread by the name heartThead exactly as spelled.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("heartThead")) t.interrupt();
    }

    ListView list() {
        return ((PullToRefreshListView) main.findViewById(R.id.main_listView)).getRefreshableView();
    }

    /**
     * The pull-to-refresh view wraps the adapter in a HeaderViewListAdapter; counting the wrapped
     * adapter leaves header rows out.
     */
    static int rows(ListView l) {
        return ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Renders each data row with getView and searches its text; callers end the text with a
     * newline, so NO12 followed by a newline cannot match inside the row of NO123.
     */
    static boolean rows(ListView l, String text) {
        for (int i = 0; i < rows(l); i++)
            if (texts(((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter().getView(i, null, l)).contains(text)) return true;
        return false;
    }

    static Backend.Order mine(int extStatus) {
        for (Backend.Order o : Backend.orders.values()) if (TEL.equals(o.driverTel) && o.extStatus == extStatus) return o;
        return null;
    }

    /**
     * TEL's orders with extStatus neither 7 nor 9, the number of rows the main list is expected to
     * show.
     */
    static int myOrders() {
        int n = 0;
        for (Backend.Order o : Backend.orders.values()) if (TEL.equals(o.driverTel) && o.extStatus != 7 && o.extStatus != 9) n++;
        return n;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void onDutyShowsPlaceTodayAndMyOrdersAndSendsTheHeartbeat() {
        assertEquals(LocationClient.fix.getAddrStr(), text(main, R.id.main_show_location));
        // Today's figures load asynchronously; a decimal point in the charge shows they are in
        // before the order count and charge are compared as 2/51.0.
        waitFor(() -> text(main, R.id.tv_Charge).contains("."));
        assertEquals("2/51.0", text(main, R.id.tv_OrderOverTotal) + "/" + text(main, R.id.tv_Charge));
        assertTrue(rows(list(), "待评价\nNO" + mine(5).id + "\n"));
        main.findViewById(R.id.main_toggle).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_frame).getVisibility());
        ((ListView) main.findViewById(R.id.menu_listView)).performItemClick(null, 5, 0);
        assertEquals(MessageActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // A new status-0 order with one consignee is added to the backend, and a pull-to-refresh
        // reloads the list until it is counted too.
        Backend.order(TEL, 0, 1);
        pull(main.findViewById(R.id.main_listView));
        waitFor(() -> rows(list()) == myOrders());

        // MainActivity started HeartService; Robolectric only records the start, so the service is
        // created and given its command here, then the backend must receive the fix's latitude.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HeartService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(HeartService.class, service).create().startCommand(0, 1);
        waitFor(() -> Backend.driver(TEL).lat == LocationClient.fix.getLatitude());
    }

    @Test
    public void grabsADispatchedOrderAfterConfirming() throws Exception {
        ((ListView) main.findViewById(R.id.menu_listView)).performItemClick(null, 6, 0);
        // Item 6 of the menu starts SettingActivity; sb_sure is tapped there, and sb_qiangdan on
        // the main screen switches grabbing on before any dispatch.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, started(main, SettingActivity.class)).setup().get();
        setting.findViewById(R.id.sb_sure).performClick();
        main.findViewById(R.id.sb_qiangdan).performClick();
        Backend.Order o = waiting();
        OrderDialogAct dialog = dispatched();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("订单号：NO" + o.id + "\n￥25.5\n"));
        // The grab button stays disabled while its countdown runs, seen here at 10.
        assertFalse(dialog.findViewById(R.id.tv_grab_time).isEnabled());
        waitFor(() -> text(dialog, R.id.tv_grab_time).equals("10"));
        grab(dialog);
        // Grabbing asks for confirmation; OK finishes the popup and starts MainActivity, which
        // must be declared singleTask so the existing home screen is brought back rather than a
        // second one created.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue(dialog.isFinishing());
        Intent home = started(dialog, MainActivity.class);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, dialog.getPackageManager().getActivityInfo(home.getComponent(), 0).launchMode);
        grabbed(o);
    }

    @Test
    public void offersNothingWhileSwitchedOffAndNoDroppedForGoodOrder() {
        // With the switch still off, a heartbeat that fetched order details opens no popup.
        beat();
        waitFor(() -> replies.contains("order_details"));
        assertNull(started(main, OrderDialogAct.class, false));
        main.findViewById(R.id.sb_qiangdan).performClick();
        Backend.Order o = waiting();
        // Backing out does not refuse the order, so the next dispatch shows it again; iv_close
        // does, and once the backend lists it as refused it is no longer offered.
        dispatched().onBackPressed();
        assertTrue(texts(dispatched().getWindow().getDecorView()).contains("NO" + o.id));
        popup.get().findViewById(R.id.iv_close).performClick();
        waitFor(() -> Backend.driver(TEL).refused.contains(o.id));
        assertFalse(texts(dispatched().getWindow().getDecorView()).contains("NO" + o.id));
    }

    @Test
    public void grabsFromTheWaitingList() {
        main.findViewById(R.id.rel_grab_order).performClick();
        WaitingGrabActivity grab = Robolectric.buildActivity(WaitingGrabActivity.class, started(main, WaitingGrabActivity.class)).setup().get();
        ListView waiting = ((PullToRefreshListView) grab.findViewById(R.id.listView)).getRefreshableView();
        // Two unassigned orders are waiting; the one with three consignees is the one opened at
        // list position 2.
        waitFor(() -> rows(waiting) == 2);
        Backend.Order o = Backend.orders.values().stream().filter(k -> k.consignees.size() == 3).findFirst().get();
        waiting.performItemClick(null, 2, 0);
        WaitingOrderActivity order = Robolectric.buildActivity(WaitingOrderActivity.class, started(grab, WaitingOrderActivity.class)).setup().get();
        String shown = texts(order.getWindow().getDecorView());
        assertTrue(shown, shown.contains("NO" + o.id + "\n25.5元\n5公里\n2公斤\n立即取件\n李四\n13900000001\n"));
        assertTrue(shown, shown.contains("收件人3"));
        // The distance depends on the driver's position, so only its shape is checked: a number
        // with an optional decimal part, then m, km or 公里.
        assertTrue(shown, shown.matches("(?s).*距您：\n\\d+(\\.\\d+)?(k?m|公里)\n.*"));
        order.findViewById(R.id.tv_grab_order).performClick();
        grabbed(o);
    }

    @Test
    public void aCustomersCancellationRingsTellsAndReloads() {
        Backend.Order o = mine(0);
        assertTrue(rows(list(), "NO" + o.id + "\n"));
        // The customer cancels in the backend; the next heartbeat reports it, and the app toasts,
        // plays cancel_order and drops the row.
        Backend.cancelByCustomer(o);
        beat();
        waitForToast("您有订单被客户取消，请注意");
        // The SoundPool is held in private fields, remindUtils then soundPool, reached by
        // reflection.
        SoundPool sounds = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "remindUtils"), "soundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.cancel_order));
        waitFor(() -> !rows(list(), "NO" + o.id + "\n"));
    }

    @Test
    public void aGrabTooLateSaysSo() {
        main.findViewById(R.id.sb_qiangdan).performClick();
        Backend.Order o = waiting();
        OrderDialogAct dialog = dispatched();
        // Reassigning the order to another driver between dispatch and grab makes the grab lose;
        // after its order_order reply, the next heartbeat brings the toast and the confirmation
        // dialog is not shown.
        o.driverTel = "13800000004";
        grab(dialog);
        waitFor(() -> replies.contains("order_order"));
        beat();
        waitForToast("订单已被其他快递员抢走");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPausedHeartbeatRunsAgainWhenRestarted() {
        HeartTools heart = App.Instance().getHeartTools();
        heart.startUploadHeartBeat();
        heart.pauseHeartBeat();
        wakeHeartbeat();
        // Pausing and waking lets the thread end; reStartHeartBeat must then bring a live thread
        // back.
        waitFor(() -> !heart.isThreadAlive());
        heart.reStartHeartBeat();
        assertTrue(heart.isThreadAlive());
    }

    @Test
    public void aPopupWithoutAnOrderClosesOnBackAndOnClose() {
        // Built without an intent, the popup has no order, and both back and close must finish it;
        // keeping the second controller in popup lets offDuty destroy it.
        popup = Robolectric.buildActivity(OrderDialogAct.class).setup();
        popup.get().onBackPressed();
        assertTrue(popup.get().isFinishing());
        popup.destroy();
        popup = Robolectric.buildActivity(OrderDialogAct.class).setup();
        popup.get().findViewById(R.id.iv_close).performClick();
        assertTrue(popup.get().isFinishing());
    }

    @Test
    public void aReservationGrabBeforeAnyOrderDetailGoesBackForTheGrabbedOrder() {
        Backend.Order o = mine(0);
        // Queues a reservation-grab success for an order whose details the app has not fetched;
        // the next heartbeat delivers it, and the app requests the order before the toast.
        Backend.driver(TEL).pending.add(Map.of("Command", "ORDER_SCRAMBLE_PER_SUCCESSED",
                "Data", "{\"OrderID\":\"" + o.id + "\",\"OrderItemID\":\"" + o.itemId + "\"}"));
        beat();
        waitFor(() -> replies.contains("order_order"));
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
    }

    /** Skips the popup's reading time and taps grab. */
    static void grab(OrderDialogAct dialog) {
        ReflectionHelpers.setField(dialog, "counter", 1);
        waitFor(() -> dialog.findViewById(R.id.tv_grab_time).isEnabled());
        dialog.findViewById(R.id.tv_grab_time).performClick();
    }

    /** The grab goes through: the next heartbeat tells the driver and the order joins the list. */
    void grabbed(Backend.Order o) {
        // The backend assigns the order first; the toast and the row follow only the next
        // heartbeat.
        waitFor(() -> TEL.equals(o.driverTel));
        beat();
        waitForToast("抢单成功");
        waitFor(() -> rows(list(), "NO" + o.id + "\n"));
    }

    /** One tick of HeartTools: the position goes up with the heartbeat. */
    static void beat() {
        HeartbeatUploadBean b = new HeartbeatUploadBean();
        b.setLatitude(LocationClient.fix.getLatitude());
        b.setLongtitude(LocationClient.fix.getLongitude());
        b.setAddress(LocationClient.fix.getAddrStr());
        App.Instance().getMainHttp().updateDriverLocation(b);
    }

    /** The order popup that the next heartbeat opens. */
    OrderDialogAct dispatched() {
        // The beat makes the backend dispatch, and the popup is built from the intent MainActivity
        // then started.
        if (popup != null) popup.destroy();
        beat();
        popup = Robolectric.buildActivity(OrderDialogAct.class, started(main, OrderDialogAct.class)).setup();
        return popup.get();
    }

    static Backend.Order waiting() {
        // Unassigned and not refused by TEL, so after a close the next order is taken; null when
        // none is left.
        for (Backend.Order o : Backend.orders.values()) if (o.driverTel == null && !Backend.driver(TEL).refused.contains(o.id)) return o;
        return null;
    }


    /** A pull down from the top of the list, as a finger does it. */
    static void pull(PullToRefreshListView v) {
        // Scrolls to the top and idles 100 ms so the list is at rest before the gesture.
        v.getRefreshableView().setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // Five events 50 ms apart at x 100: down at y 10, moves to 40, 60 and 400, up at 400, a
        // 390-pixel drag that must start a refresh.
        float[] ys = {10, 40, 60, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 5; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
        assertTrue(v.isRefreshing());
    }
}
