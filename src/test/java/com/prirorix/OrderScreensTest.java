package com.prirorix;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirorix.homepage.activity.SendPackageActivity;
import com.prirorix.model.OrderModel;
import com.prirorix.personalcenter.MyOrderActivity;
import com.prirorix.personalcenter.OrderDetailsActivity;
import com.prirorix.personalcenter.UserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Backend;

import static com.prirorix.OrderFlowTest.TEL;
import static com.prirorix.OrderFlowTest.click;
import static com.prirorix.OrderFlowTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens around the order flow: maps, order history, my location, my vehicle. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest extends AppTestBase {
    @Before
    public void logInDriver() {
        logIn(TEL, "123456");
    }

    static int rows(ListView lv) {
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Drags the list up with a finger twice: to its end, and then on to load more. */
    static void pullUp(PullToRefreshListView list) {
        int x = list.getWidth() / 2, y = list.getHeight() - 10;
        for (int drag = 0; drag < 2; drag++) {
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 100; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 101, MotionEvent.ACTION_UP, x, y - 2000, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    static void tapRow(ListView lv, long orderId) {
        for (int p = 0; p < lv.getCount(); p++)
            if (lv.getItemAtPosition(p) instanceof OrderModel.ValueBean && ((OrderModel.ValueBean) lv.getItemAtPosition(p)).getID() == orderId)
                lv.performItemClick(null, p, 0);
    }

    @Test
    public void orderHistoryPagesAndResumesAnOrderAtItsStep() {
        Backend.Order delivering = Backend.order(TEL, 2, 2), done = Backend.order(TEL, 7, 2);
        for (int i = 0; i < 10; i++) Backend.order(TEL, 7, 1);
        long now = System.currentTimeMillis(), min = 60000;
        done.grabbedAt = now - 60 * min; done.pickedAt = now - 45 * min;
        done.consignees.get(0).receivedAt = now - 30 * min; done.consignees.get(1).receivedAt = now - 10 * min;
        int mine = (int) Backend.orders.values().stream().filter(o -> TEL.equals(o.driverTel)).count();

        UserActivity user = start(UserActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserActivity.class));
        waitFor(() -> TEL.equals(((TextView) user.findViewById(R.id.tv_tel)).getText().toString()));
        click(user, R.id.linear_order);
        MyOrderActivity history = start(MyOrderActivity.class, nextStarted(user));
        PullToRefreshListView list = (PullToRefreshListView) history.findViewById(R.id.listView);
        ListView lv = list.getRefreshableView();
        waitFor(() -> rows(lv) == 10);
        for (int shown = 10; shown < mine; shown += 10) {
            pullUp(list);
            int want = Math.min(mine, shown + 10);
            waitFor(() -> rows(lv) == want);
        }

        tapRow(lv, done.id);
        OrderDetailsActivity details = start(OrderDetailsActivity.class, nextStarted(history));
        waitFor(() -> "35分钟".equals(((TextView) details.findViewById(R.id.tv_sendTime)).getText().toString()));
        assertEquals("15分钟", ((TextView) details.findViewById(R.id.tv_getTime)).getText().toString());

        tapRow(lv, delivering.id);
        assertTrue(history.isFinishing());
        SendPackageActivity send = start(SendPackageActivity.class, nextStarted(history));
        assertEquals("收件人2", ((TextView) send.findViewById(R.id.tv_name)).getText().toString());
    }
}
