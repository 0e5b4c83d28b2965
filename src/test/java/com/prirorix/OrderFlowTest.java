/*
 * Takes one order through the driver's delivery screens against the in-process Backend: pickup
 * with the sender's code, checking the goods, delivering to each consignee with their code,
 * completion and rating. Each test creates an order with Backend.order, given a status and a
 * consignee count, fetches it as the app lists it and starts the screen for that stage with it as
 * the value extra. Helpers tap through dialogs and title menus, and each test checks both the
 * screen that follows and the backend's record of the order.
 */
package com.prirorix;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.widget.EditText;

import com.prirorix.homepage.activity.CheckGoodsActivity;
import com.prirorix.homepage.activity.CompleteActivity;
import com.prirorix.homepage.activity.GetPackageActivity;
import com.prirorix.homepage.activity.ReviewActivity;
import com.prirorix.homepage.activity.SendPackageActivity;
import com.prirorix.homepage.activity.TakenActivity;
import com.prirorix.http.OrderHttpUtils;
import com.prirorix.model.OrderModel;
import com.prirorix.utils.PopWindowUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick up, check the goods, deliver, finish and rate, as the driver goes through them. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest extends AppTestBase {
    static final String TEL = "13800000001";

    @Before
    public void logInDriver() {
        logIn(TEL, "123456");
    }

    /** The order as the backend lists it to the app. */
    static OrderModel.ValueBean bean(long id) {
        // A one-slot array lets the observer lambda store the reply; the fetch is asynchronous, so
        // the list is searched only after the wait sees it.
        OrderModel[] got = {null};
        OrderHttpUtils http = new OrderHttpUtils(RuntimeEnvironment.getApplication());
        http.addObserver((o, arg) -> got[0] = (OrderModel) ((Bundle) arg).getSerializable("result"));
        http.getOrder(2, 1, 100000);
        waitFor(() -> got[0] != null);
        for (OrderModel.ValueBean v : got[0].getValue()) if (v.getID() == id) return v;
        // An order missing from the listing fails the test here instead of returning null.
        throw new AssertionError("no order " + id);
    }

    static Intent with(Class<?> type, OrderModel.ValueBean value) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("value", value);
    }

    /** Clicks a view of the screen as a user would (taps come apart in time). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the dialog on top. */
    static void tap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    static void enterCode(String code) {
        Dialog d = null;
        // Several dialogs may be on the shown list; the last one still showing with an et_password
        // field is taken as the code entry.
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown.isShowing() && shown.findViewById(R.id.et_password) != null) d = shown;
        ((EditText) d.findViewById(R.id.et_password)).setText(code);
        d.findViewById(R.id.tv_sure).performClick();
    }

    /** Opens the title's menu and picks an item of it. */
    static void menu(Activity a, int item) throws Exception {
        // Clicking the title's menu creates the PopupMenu; its private menu_add field is read by
        // reflection and the item invoked without displaying the menu.
        a.findViewById(R.id.right_menu_title).findViewById(R.id.linear_menu).performClick();
        java.lang.reflect.Field f = a.getClass().getDeclaredField("menu_add");
        f.setAccessible(true);
        ((PopupMenu) f.get(a)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void picksUpWithTheSendersCode() throws Exception {
        Backend.Order o = Backend.order(TEL, 0, 1);
        TakenActivity taken = start(TakenActivity.class, with(TakenActivity.class, bean(o.id)));
        assertTrue(texts(taken.getWindow().getDecorView()).contains("订单号：" + o.no));
        taken.findViewById(R.id.btn_start).performClick();
        GetPackageActivity get = start(GetPackageActivity.class, nextStarted(taken));

        // From the call dialog, tv_btn dials the sender, while dialog_ok makes the backend send a
        // pickup code.
        click(get, R.id.linear_call);
        tap(R.id.tv_btn);
        assertEquals("tel:" + o.senderTel, shadowOf(get).getNextStartedActivity().getDataString());
        click(get, R.id.linear_call);
        tap(R.id.dialog_ok);
        waitFor(() -> o.pickupCode != null);

        menu(get, R.id.menu_changeTel);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_tel)).setText("13911112222");
        tap(R.id.btn_sure);
        waitForToast("修改手机号成功");
        assertEquals("13911112222", o.senderTel);
        // Clearing the code lets the next wait detect a fresh send from the menu.
        o.pickupCode = null;
        menu(get, R.id.menu_sendCode);
        waitFor(() -> o.pickupCode != null);
        menu(get, R.id.menu_callService);
        assertEquals(Intent.ACTION_DIAL, shadowOf(get).getNextStartedActivity().getAction());

        click(get, R.id.linear_call);
        tap(R.id.tv_btn);
        // A wrong code is refused with a toast; the real one finishes pickup, opens
        // CheckGoodsActivity and sets extStatus to 10.
        enterCode("0");
        waitForToast("取件码错误");
        enterCode(o.pickupCode);
        waitFor(get::isFinishing);
        assertNotNull(start(CheckGoodsActivity.class, nextStarted(get)));
        assertEquals(10, o.extStatus);
    }

    @Test
    public void aCallNoticeShowsWhileNoViewHasFocus() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        new PopWindowUtils().showPopWindow(screen, TEL, PopWindowUtils.SEND_TALK_STANDARD);
        assertTrue(PopWindowUtils.popClass.isShowing());
    }

    @Test
    public void goodsThatMatchOpenTheDelivery() {
        Backend.Order o = Backend.order(TEL, 10, 2);
        CheckGoodsActivity check = start(CheckGoodsActivity.class, with(CheckGoodsActivity.class, bean(o.id)));
        assertEquals(o.consignees.get(0).PackageName + "/" + o.consignees.get(1).PackageName + "\n", texts(check.findViewById(R.id.tv_goodName)));
        click(check, R.id.btn_submit);
        waitFor(check::isFinishing);
        SendPackageActivity send = start(SendPackageActivity.class, nextStarted(check));
        // Confirming matching goods sets extStatus to 1 and has the backend send the first
        // consignee a code; the dialog then closes on btn_submit.
        waitFor(() -> o.consignees.get(0).ValidateCode != null);
        assertEquals(1, o.extStatus);
        tap(R.id.btn_submit);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(send.getWindow().getDecorView()).contains("收件人1"));
    }

    @Test
    public void goodsThatDoNotMatchEndTheOrder() {
        Backend.Order o = Backend.order(TEL, 10, 1);
        CheckGoodsActivity check = start(CheckGoodsActivity.class, with(CheckGoodsActivity.class, bean(o.id)));
        // Goods marked wrong ask for a message; submitting it ends the order in status 8 with the
        // message as its remark.
        check.findViewById(R.id.rb_false).performClick();
        click(check, R.id.btn_submit);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_message)).setText("少了一件");
        tap(R.id.btn_submit);
        waitFor(check::isFinishing);
        assertEquals(8, o.extStatus);
        assertEquals("少了一件", o.remark);
    }

    @Test
    public void deliversToEachConsigneeWithItsCode() throws Exception {
        Backend.Order o = Backend.order(TEL, 1, 3);
        SendPackageActivity send = start(SendPackageActivity.class, with(SendPackageActivity.class, bean(o.id)).putExtra("position", 1));
        click(send, R.id.linear_call);
        tap(R.id.tv_btn);
        assertEquals("tel:" + o.consignees.get(0).Tel, shadowOf(send).getNextStartedActivity().getDataString());
        for (Backend.Consignee c : o.consignees) {
            assertTrue(texts(send.getWindow().getDecorView()).contains(c.RealName));
            // Only the first consignee's code is requested through the menu; for the others the
            // loop just waits until one exists.
            if (c == o.consignees.get(0)) menu(send, R.id.menu_sendCode);
            waitFor(() -> c.ValidateCode != null);
            click(send, R.id.linear_call);
            tap(R.id.tv_btn);
            enterCode(c.ValidateCode);
            waitFor(() -> c.Status == 1);
            if (c == o.consignees.get(2)) break;
            // Between consignees an AlertDialog is answered with its negative button and the
            // looper idled before the next round.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(send::isFinishing);
        // Delivering to all three puts the order in status 4 and opens CompleteActivity.
        assertEquals(4, o.extStatus);
        assertNotNull(start(CompleteActivity.class, nextStarted(send)));
    }

    @Test
    public void aCancelledOrderTakesNoCode() throws Exception {
        Backend.Order o = Backend.order(TEL, 1, 1);
        SendPackageActivity send = start(SendPackageActivity.class, with(SendPackageActivity.class, bean(o.id)).putExtra("position", 1));
        menu(send, R.id.menu_sendCode);
        waitFor(() -> o.consignees.get(0).ValidateCode != null);
        Backend.cancelByCustomer(o);
        menu(send, R.id.menu_sendCode);
        waitForToast("订单已取消");
        // Clearing the toast record makes the later wait need a new toast.
        ShadowToast.reset();
        for (int step = 0; step < 2; step++) { // the call, then the code
            click(send, R.id.linear_call);
            tap(R.id.tv_btn);
        }
        // The code sent before the cancellation is refused too, and the order ends in status 9.
        enterCode(o.consignees.get(0).ValidateCode);
        waitForToast("订单已取消");
        assertEquals(9, o.extStatus);
    }

    @Test
    public void finishesAndRatesTheSender() {
        Backend.Order o = Backend.order(TEL, 4, 2);
        long now = System.currentTimeMillis(), min = 60000;
        // Grabbed 60 minutes ago, picked up at 45, consignees received at 30 and 10; the expected
        // 50 is 60 − 10 from grab to last receipt, 15 is 60 − 45 from grab to pickup and 35 is 45
        // − 10 from pickup to last receipt.
        o.grabbedAt = now - 60 * min; o.pickedAt = now - 45 * min;
        o.consignees.get(0).receivedAt = now - 30 * min; o.consignees.get(1).receivedAt = now - 10 * min;
        CompleteActivity complete = start(CompleteActivity.class, with(CompleteActivity.class, bean(o.id)));
        // Opening the screen moves the order to status 5; the wait covers that and the loaded
        // totals.
        waitFor(() -> o.extStatus == 5 && texts(complete.findViewById(R.id.tv_totalTime)).equals("50分钟\n"));
        assertEquals("15分钟\n", texts(complete.findViewById(R.id.tv_send_time)));
        assertEquals("35分钟\n", texts(complete.findViewById(R.id.tv_receive_time)));
        click(complete, R.id.tv_complete);
        ReviewActivity review = start(ReviewActivity.class, nextStarted(complete));
        // Four stars then tv_over store rating 4, and the listing marks the first item reviewed.
        click(review, R.id.cb_star4);
        click(review, R.id.tv_over);
        waitFor(review::isFinishing);
        assertEquals(4, o.rating);
        assertTrue(bean(o.id).getOrderItems().get(0).isReviewed());
    }
}
