/*
 * Robolectric tests cover the personal centre, the invitation screens and the paged invitation
 * rewards list for seeded driver 13800000001. A test changes backend records directly (avatar,
 * token, invitations), then opens a screen through taps or builds it outright. It then checks
 * texts, images, dialogs and toasts once the asynchronous replies land. share drives the share
 * dialog until it shows and then picks a target. rows counts data rows in a pull-to-refresh list
 * by leaving out its header and footer views.
 */
package com.prirorix;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirorix.homepage.MainActivity;
import com.prirorix.homepage.activity.CompleteActivity;
import com.prirorix.menu.InviteActivity;
import com.prirorix.menu.InviteDriverActivity;
import com.prirorix.menu.InviteShop;
import com.prirorix.model.OrderModel;
import com.prirorix.personalcenter.InvitationDetailsActivity;
import com.prirorix.personalcenter.MedalActivity;
import com.prirorix.personalcenter.UserActivity;
import com.prirorix.widget.DialogClickShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest extends AppTestBase {
    /**
     * Reseeding before logging in gives each test the same seeded records, undoing the backend
     * changes made by earlier tests.
     */
    @Before
    public void logInSeeded() {
        Backend.seed();
        logIn("13800000001", "123456");
    }

    @Test
    public void personalCentreShowsMyFiguresAndTheCode() {
        String avatar = "https://page.courier.example/files/a.png";
        // The avatar is set on the backend record, and the user screen must keep that same value
        // as the icon view's tag.
        Backend.driver("13800000001").avatar = avatar;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_head).performClick();
        UserActivity user = open(main, UserActivity.class);
        // Waits for the phone text, which shows that the profile reply has been applied before the
        // other figures are read.
        waitFor(() -> texts(user.findViewById(R.id.tv_tel)).contains("13800000001"));
        String shown = texts(user.getWindow().getDecorView());
        assertEquals(avatar, user.findViewById(R.id.rv_icon).getTag());
        assertTrue(shown.contains("张三"));
        assertTrue(shown.contains("邀请码：INV001"));
        assertTrue(shown.contains("800.0"));
        assertTrue(shown.contains("500.0"));
        assertEquals("30.0\n", texts(user.findViewById(R.id.tv_yesterday_income)));
        // The two expected values differ by exactly the 30.0 yesterday income. That is consistent
        // with yesterday belonging to the previous month on the first day, which would leave only
        // 20.0 in the month total.
        assertEquals(LocalDate.now().getDayOfMonth() == 1 ? "20.0\n" : "50.0\n", texts(user.findViewById(R.id.tv_month_income)));
        assertNotNull(((ImageView) user.findViewById(R.id.iv_code)).getDrawable());
        user.findViewById(R.id.linear_medal).performClick();
        open(user, MedalActivity.class);
        // Tapping the code image opens a dialog with its own code image, which must also be drawn.
        user.findViewById(R.id.iv_code).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_code)).getDrawable());
    }

    @Test
    public void myOrdersStayClosedAfterARefusedSession() {
        // An unaccepted token makes the profile request fail with a toast. After that, the orders
        // entry must start nothing.
        Backend.driver("13800000001").token = "expired";
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        waitForToast("请先登录");
        user.findViewById(R.id.linear_order).performClick();
        assertNull(nextStarted(user));
    }

    /** Opens the share dialog (tapping again while the share text is still on its way) and shares through one target. */
    private static void share(InviteActivity invite, int target) {
        // Taps only while no share dialog is showing. A tap made before the share text arrived is
        // retried, and an open dialog is not opened a second time.
        waitFor(() -> {
            if (!(ShadowDialog.getLatestDialog() instanceof DialogClickShare && ShadowDialog.getLatestDialog().isShowing()))
                invite.findViewById(R.id.lin_share).performClick();
            return ShadowDialog.getLatestDialog() instanceof DialogClickShare && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(target).performClick();
        // Choosing any target must close the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void invitePagesShowStepsQrCodeAndMyCodeAndShare() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The three arrays line up by index: entry, expected title and expected step text. The
        // last entry shares through a different target from the first two.
        int[] items = {R.id.tv_invite_user, R.id.tv_invite_shop, R.id.tv_invite_driver};
        String[] titles = {"推荐用户", "推荐商户", "推荐今日快递员"};
        String[] steps = {"用户注册并下单", "商户注册并发单", "快递员注册并通过审核"};
        for (int i = 0; i < 3; i++) {
            main.findViewById(items[i]).performClick();
            InviteActivity invite = open(main, InviteActivity.class);
            assertEquals(titles[i] + "\n", texts(invite.findViewById(R.id.tv_title)));
            assertTrue(texts(invite.findViewById(R.id.tv_step)).contains(steps[i]));
            assertEquals("INV001\n", texts(invite.findViewById(R.id.tv_invite_code)));
            assertNotNull(((ImageView) invite.findViewById(R.id.iv_code)).getDrawable());
            share(invite, i == 2 ? R.id.linear_qqzone : R.id.linear_friend);
        }
    }

    @Test
    public void completedOrderInvitesUsers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.main_listView)).getRefreshableView();
        waitFor(() -> OnDutyTest.rows(list) > 0);
        // Taps every order whose extStatus is 4, and expects the completed-order screen to open.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof OrderModel.ValueBean && ((OrderModel.ValueBean) list.getAdapter().getItem(i)).getExtStatus() == 4)
                list.performItemClick(null, i, 0);
        CompleteActivity complete = open(main, CompleteActivity.class);
        complete.findViewById(R.id.rel_invite).performClick();
        InviteActivity invite = open(complete, InviteActivity.class);
        assertEquals("推荐用户\n", texts(invite.findViewById(R.id.tv_title)));
        share(invite, R.id.linear_pyq);
    }

    @Test
    public void invitationRewardsArePaged() throws Exception {
        // Adds 14 invitations, numbered 4 to 17, for a total of 17 rows, 15 of them on the first
        // page. Invitation 4 has an empty description.
        for (int i = 4; i <= 17; i++)
            Backend.driver("13800000001").invitations.add(new HashMap<>(Map.of("ChargePrice", 5.0, "Description", i == 4 ? "" : "邀请奖励" + i, "CreatedTime", "2026-11-20 12:00:00")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_head).performClick();
        UserActivity user = open(main, UserActivity.class);
        user.findViewById(R.id.linear_extend).performClick();
        InvitationDetailsActivity details = open(user, InvitationDetailsActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) details.findViewById(R.id.listView);
        waitFor(() -> rows(list) == 15);
        // Position 1 must be the first seeded reward. Row 4 reuses that view as convertView, so
        // its stale description must be replaced by the empty one.
        View row = list.getRefreshableView().getAdapter().getView(1, null, list);
        assertTrue(texts(row).startsWith("邀请奖励1\n2026-11-01 12:00:00\n5.0"));
        assertTrue(texts(list.getRefreshableView().getAdapter().getView(4, row, list)).startsWith("\n2026-11-20"));
        // The footer loading layout showing means pull-up loading is still enabled after the first
        // page.
        assertTrue(list.getMode().showFooterLoadingLayout());
        PullToRefreshBase.OnRefreshListener2<ListView> pull = pulls(list);
        // Calls the pull-up listener directly instead of dragging. The first call fetches the
        // remaining 17 − 15 = 2 rows.
        pull.onPullUpToRefresh(list);
        waitFor(() -> rows(list) == 17);
        // A call past the end must toast and leave the count at 17.
        pull.onPullUpToRefresh(list);
        waitForToast("暂无更多");
        assertEquals(17, rows(list));
        // After a failed refresh, the wait ends on either the toast or an extra row, and the
        // assert rules out the extra row.
        failRefresh("13800000001", list);
        pull.onPullUpToRefresh(list);
        waitFor(() -> "暂无更多".equals(ShadowToast.getTextOfLatestToast()) || rows(list) > 17);
        assertEquals(17, rows(list));
    }

    /**
     * The refreshable view's adapter also counts header and footer views, so they are subtracted
     * to leave only rewards.
     */
    private static int rows(PullToRefreshListView list) {
        return list.getRefreshableView().getAdapter().getCount() - list.getRefreshableView().getHeaderViewsCount() - list.getRefreshableView().getFooterViewsCount();
    }

    @Test
    public void shopsAndDriversAreInvitedByPhone() {
        // Both invite screens use the same field and button ids. Success clears the phone field,
        // and the toast text differs by screen.
        for (Class<? extends Activity> type : Arrays.asList(InviteShop.class, InviteDriverActivity.class)) {
            Activity invite = Robolectric.buildActivity(type).setup().get();
            EditText tel = (EditText) invite.findViewById(R.id.et_tel);
            tel.setText("13912345678");
            invite.findViewById(R.id.btn_sendCode).performClick();
            waitFor(() -> tel.getText().length() == 0);
            assertEquals(type == InviteShop.class ? "推荐成功" : "邀请成功", ShadowToast.getTextOfLatestToast());
        }
    }
}
