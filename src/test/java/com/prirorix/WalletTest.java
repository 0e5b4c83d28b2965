package com.prirorix;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.prirorix.homepage.MainActivity;
import com.prirorix.model.BankCardBean;
import com.prirorix.personalcenter.BankBindActivity;
import com.prirorix.personalcenter.CashActivity;
import com.prirorix.personalcenter.IncomeDetails;
import com.prirorix.personalcenter.PayActivity;
import com.prirorix.personalcenter.UserActivity;
import com.prirorix.personalcenter.WithdrawActivity;
import com.prirorix.personalcenter.WithdrawApplyActivity;
import com.prirorix.personalcenter.WithdrawListActivity;
import com.prirorix.personalcenter.WithdrawStatusActivity;
import com.prirorix.widget.DialogBankBind;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTestBase {
    private static final String TEL = "13800000001";

    @Before
    public void logInSeeded() {
        Backend.seed();
        logIn(TEL, "123456");
    }

    private static ActivityController<CashActivity> walletController;

    private static CashActivity wallet() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_head).performClick();
        UserActivity user = open(main, UserActivity.class);
        user.findViewById(R.id.linear_cash).performClick();
        walletController = Robolectric.buildActivity(CashActivity.class, nextStarted(user)).setup();
        CashActivity cash = walletController.get();
        waitFor(() -> texts(cash.findViewById(R.id.tv_balance)).length() > 1);
        return cash;
    }

    /** The texts of a list's rows, as its adapter draws them. */
    static String rows(Activity activity, int id) {
        ListView list = activity.findViewById(id);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) s.append(texts(list.getAdapter().getView(i, null, list)));
        return s.toString();
    }

    /** Swipes a card's row to the left with a finger and taps the menu button that it shows. */
    private static void swipe(CashActivity cash, int card, int button) {
        ListView list = (ListView) cash.findViewById(R.id.slideListView);
        waitFor(() -> list.getChildCount() > card);
        View row = list.getChildAt(card);
        float x = row.getWidth() - 20, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 30, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - 300, y, 0));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ((ViewGroup) menu.getContentView()).getChildAt(button).performClick();
        assertTrue(!menu.isShowing());
    }

    @Test
    public void walletShowsBalancesCardsIncomeAndWithdrawals() {
        CashActivity cash = wallet();
        assertEquals("800.0\n", texts(cash.findViewById(R.id.tv_balance)));
        assertEquals("500.0\n", texts(cash.findViewById(R.id.tv_balance_usable)));
        waitFor(() -> rows(cash, R.id.slideListView).contains("中国银行"));
        assertTrue(rows(cash, R.id.slideListView).contains("**** **** **** 4567"));
        cash.findViewById(R.id.tv_income).performClick();
        IncomeDetails income = open(cash, IncomeDetails.class);
        waitFor(() -> rows(income, R.id.listView).contains("订单收入"));
        assertTrue(rows(income, R.id.listView).contains("-10.00"));
        cash.findViewById(R.id.tv_right).performClick();
        WithdrawListActivity list = open(cash, WithdrawListActivity.class);
        waitFor(() -> rows(list, R.id.listView).contains("¥100.0"));
        ListView lv = (ListView) list.findViewById(R.id.listView);
        lv.performItemClick(null, 0, 0);
        WithdrawStatusActivity status = open(list, WithdrawStatusActivity.class);
        String shown = texts(status.getWindow().getDecorView());
        assertTrue(shown, shown.contains("中国银行   尾号4567") && shown.contains("提现完成") && shown.contains("100.0"));
    }

    /** Fills the bank form as a user would, confirms it and hands its result back to the wallet. */
    private static void submitCard(CashActivity cash, String bank, String no) {
        BankBindActivity bind = open(cash, BankBindActivity.class);
        if (bank != null) type(bind, R.id.et_bankName, bank);
        type(bind, R.id.et_bankCardNo, no);
        type(bind, R.id.et_bankCardNo2, no);
        bind.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        shadowOf(cash).receiveResult(shadowOf(cash).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
    }

    @Test
    public void cardIsEditedDeletedAndBound() {
        CashActivity cash = wallet();
        swipe(cash, 0, 0);
        submitCard(cash, null, "6222021234567890128");
        waitFor(() -> rows(cash, R.id.slideListView).contains("0128"));
        assertEquals("6222021234567890128", Backend.driver(TEL).cards.get(0).CardNo);
        swipe(cash, 0, 1);
        waitFor(() -> rows(cash, R.id.slideListView).isEmpty());
        assertEquals("绑定银行卡", ((android.widget.Button) cash.findViewById(R.id.btn_bank)).getText().toString());
        cash.findViewById(R.id.btn_bank).performClick();
        submitCard(cash, "工商银行", "6228480012345678903");
        waitFor(() -> rows(cash, R.id.slideListView).contains("工商银行"));
        assertEquals("提现", ((android.widget.Button) cash.findViewById(R.id.btn_bank)).getText().toString());
    }

    @Test
    public void theSwipedCardIsEditedAndAFailedReloadKeepsWithdrawing() {
        Backend.Card second = new Backend.Card();
        second.ID = 999; second.BankName = "工商银行"; second.CardNo = "6228480012345678903";
        Backend.driver(TEL).cards.add(second);
        CashActivity cash = wallet();
        swipe(cash, 1, 0);
        Intent edit = shadowOf(cash).getNextStartedActivityForResult().intent;
        assertEquals(999, ((BankCardBean.ValueBean) edit.getSerializableExtra("value")).getID());
        Backend.driver(TEL).token = "expired";
        shadowOf(cash).receiveResult(edit, Activity.RESULT_OK, null);
        waitForToast("请先登录");
        cash.findViewById(R.id.btn_bank).performClick();
        assertEquals(WithdrawActivity.class.getName(), nextStarted(cash).getComponent().getClassName());
    }

    @Test
    public void cardNumbersThatDifferOrFailTheCheckAreRefused() {
        BankBindActivity bind = Robolectric.buildActivity(BankBindActivity.class).setup().get();
        type(bind, R.id.et_bankName, "工商银行");
        type(bind, R.id.et_bankCardNo, "6228480012345678903");
        type(bind, R.id.et_bankCardNo2, "6222021234567890128");
        bind.findViewById(R.id.btn_submit).performClick();
        assertEquals("两次输入的银行卡卡号不一致", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_bankCardNo, "6228480012345678904");
        bind.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof DialogBankBind));
    }

    @Test
    public void withdrawalIsSentConfirmedAndShown() {
        CashActivity cash = wallet();
        waitFor(() -> rows(cash, R.id.slideListView).contains("中国银行"));
        cash.findViewById(R.id.btn_bank).performClick();
        WithdrawActivity withdraw = open(cash, WithdrawActivity.class);
        type(withdraw, R.id.et_money, "32.09");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        waitFor(withdraw::isFinishing);
        WithdrawApplyActivity applied = open(withdraw, WithdrawApplyActivity.class);
        String shown = texts(applied.getWindow().getDecorView());
        assertTrue(shown, shown.contains("中国银行   尾号4567") && shown.contains("32.09"));
        applied.findViewById(R.id.btn_over).performClick();
        walletController.pause().resume();
        waitFor(() -> texts(cash.findViewById(R.id.tv_balance_usable)).equals("467.91\n"));
        assertEquals("767.91\n", texts(cash.findViewById(R.id.tv_balance)));
        cash.findViewById(R.id.tv_right).performClick();
        WithdrawListActivity list = open(cash, WithdrawListActivity.class);
        waitFor(() -> rows(list, R.id.listView).startsWith("¥32.09\n"));
        assertTrue(rows(list, R.id.listView).contains("申请中"));
    }

    @Test
    public void underTheThresholdTheWarningComesFirstAndTooMuchIsRefused() {
        Backend.driver(TEL).balance = 200;
        CashActivity cash = wallet();
        waitFor(() -> rows(cash, R.id.slideListView).contains("中国银行"));
        cash.findViewById(R.id.btn_bank).performClick();
        DialogBankBind warning = (DialogBankBind) ShadowDialog.getLatestDialog();
        assertEquals("可用余额不足300元，确定继续提现吗？\n", texts(warning.findViewById(R.id.tv_warn_text)));
        warning.findViewById(R.id.dialog_ok).performClick();
        WithdrawActivity withdraw = open(cash, WithdrawActivity.class);
        type(withdraw, R.id.et_money, "0");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        waitForToast("提现金额须大于0");
        type(withdraw, R.id.et_money, "250");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        waitForToast("提现金额超出可用余额");
        assertEquals(200.0, Backend.driver(TEL).balance, 0);
        assertTrue(!withdraw.isFinishing());
    }

    @Test
    public void rechargeIsSentAndLeftUnpaid() {
        CashActivity cash = wallet();
        cash.findViewById(R.id.btn_pay).performClick();
        PayActivity pay = open(cash, PayActivity.class);
        type(pay, R.id.et_money, "50");
        pay.findViewById(R.id.rb_alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        waitForToast("未支付");
        Map<String, String> charge = Backend.charges.get(Backend.charges.size() - 1);
        assertEquals("50.0", charge.get("Money"));
        assertEquals("2", charge.get("PayMethod"));
        assertEquals(500.0, Backend.driver(TEL).balance, 0);
    }
}
