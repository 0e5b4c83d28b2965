/*
 * Robolectric tests drive the screens around a driver's orders: the order history list with
 * paging, order details, the maps with a route and a heat map, updating the location, and picking
 * a vehicle. Each test first seeds or changes records in the in-process Backend. It then starts a
 * screen and follows each intent that screen starts by passing nextStarted(...) to start(...).
 * Replies arrive asynchronously, so every check that depends on one sits behind waitFor. The
 * static helpers count data rows, drag a pull-to-refresh list with synthetic touches, tap a row by
 * order id, read map overlays and find a view by its text.
 */
package com.prirorix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirorix.homepage.MainActivity;
import com.prirorix.homepage.activity.GetPackageActivity;
import com.prirorix.homepage.activity.HeartMapActivity;
import com.prirorix.homepage.activity.LookMapActivity;
import com.prirorix.homepage.activity.SendPackageActivity;
import com.prirorix.homepage.activity.TakenActivity;
import com.prirorix.homepage.activity.TransportActivity;
import com.prirorix.homepage.activity.UpdateLocationActivity;
import com.prirorix.model.OrderModel;
import com.prirorix.personalcenter.MyOrderActivity;
import com.prirorix.personalcenter.OrderDetailsActivity;
import com.prirorix.personalcenter.UserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static com.prirorix.OrderFlowTest.TEL;
import static com.prirorix.OrderFlowTest.bean;
import static com.prirorix.OrderFlowTest.click;
import static com.prirorix.OrderFlowTest.with;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens around the order flow: maps, order history, my location, my vehicle. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest extends AppTestBase {
    /**
     * Runs before every test, so each one starts logged in as the TEL driver with the password
     * used throughout these tests.
     */
    @Before
    public void logInDriver() {
        logIn(TEL, "123456");
    }

    /**
     * Counts only data rows. For example, a list with one header, one footer and 12 orders has
     * getCount 14, and this returns 12.
     */
    static int rows(ListView lv) {
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Drags the list up with a finger twice: to its end, and then on to load more. */
    static void pullUp(PullToRefreshListView list) {
        // The finger starts mid-width and 10 px above the bottom edge, so the drag begins inside
        // the list.
        int x = list.getWidth() / 2, y = list.getHeight() - 10;
        // Each pass is a complete DOWN, MOVE and UP gesture whose events all share the same down
        // time t.
        for (int drag = 0; drag < 2; drag++) {
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // There are 100 moves of 20 px, one millisecond apart, which carry the finger 2000 px
            // up. The UP event is placed at that same final y.
            for (int i = 1; i <= 100; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 101, MotionEvent.ACTION_UP, x, y - 2000, 0));
            // Advances the paused main looper by one second, so the refresh animation and any
            // posted load run before the next drag starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * Walks every position, headers and footers included; their items are not ValueBean, so the
     * instanceof check skips them. Every matching row is clicked with a null view.
     */
    static void tapRow(ListView lv, long orderId) {
        for (int p = 0; p < lv.getCount(); p++)
            if (lv.getItemAtPosition(p) instanceof OrderModel.ValueBean && ((OrderModel.ValueBean) lv.getItemAtPosition(p)).getID() == orderId)
                lv.performItemClick(null, p, 0);
    }

    @Test
    public void orderHistoryPagesAndResumesAnOrderAtItsStep() {
        // The two named orders are used further down. The ten extra orders push the driver's total
        // past one page of 10 rows.
        Backend.Order delivering = Backend.order(TEL, 2, 2), done = Backend.order(TEL, 7, 2);
        for (int i = 0; i < 10; i++) Backend.order(TEL, 7, 1);
        long now = System.currentTimeMillis(), min = 60000;
        // The timestamps set the durations the details screen must show. Pickup comes 60 − 45 = 15
        // minutes after the grab, and the last receipt comes 45 − 10 = 35 minutes after pickup.
        done.grabbedAt = now - 60 * min; done.pickedAt = now - 45 * min;
        done.consignees.get(0).receivedAt = now - 30 * min; done.consignees.get(1).receivedAt = now - 10 * min;
        // Counts every backend order held by this driver, including any seeded earlier, so the
        // paging target does not assume exactly 12.
        int mine = (int) Backend.orders.values().stream().filter(o -> TEL.equals(o.driverTel)).count();

        UserActivity user = start(UserActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserActivity.class));
        // The phone text appears only once the profile reply has landed, so the order entry is
        // tapped after that.
        waitFor(() -> TEL.equals(((TextView) user.findViewById(R.id.tv_tel)).getText().toString()));
        click(user, R.id.linear_order);
        MyOrderActivity history = start(MyOrderActivity.class, nextStarted(user));
        PullToRefreshListView list = (PullToRefreshListView) history.findViewById(R.id.listView);
        ListView lv = list.getRefreshableView();
        waitFor(() -> rows(lv) == 10);
        // Each pull must add up to 10 rows. With mine = 12, one pull is expected to go from 10 to
        // min(12, 20) = 12.
        for (int shown = 10; shown < mine; shown += 10) {
            pullUp(list);
            int want = Math.min(mine, shown + 10);
            waitFor(() -> rows(lv) == want);
        }
        // With the next refresh made to fail, one more pull must add nothing. The wait ends either
        // on the toast or on an extra row, and the assert then tells the two apart.
        failRefresh(TEL, list);
        pullUp(list);
        waitFor(() -> "已经到底了".equals(ShadowToast.getTextOfLatestToast()) || rows(lv) > mine);
        assertEquals(mine, rows(lv));
        OrderModel.ValueBean bare = (OrderModel.ValueBean) lv.getItemAtPosition(2);
        bare.setOrderItems(new ArrayList<>());
        // Row 1's view is passed as the convertView for row 2. The adapter must therefore
        // overwrite a view that already shows another order. The bare order leaves five empty
        // texts after its number and an inner list with no adapter.
        View row = lv.getAdapter().getView(2, lv.getAdapter().getView(1, null, lv), lv);
        assertEquals(bare.getOrderNo() + "\n\n\n\n\n", texts(row));
        assertNull(((ListView) row.findViewById(R.id.listView)).getAdapter());

        // A finished order opens its details. The times there come from the timestamps set above.
        tapRow(lv, done.id);
        OrderDetailsActivity details = start(OrderDetailsActivity.class, nextStarted(history));
        waitFor(() -> "35分钟".equals(((TextView) details.findViewById(R.id.tv_sendTime)).getText().toString()));
        assertEquals("15分钟", ((TextView) details.findViewById(R.id.tv_getTime)).getText().toString());

        // An order still being delivered is resumed at its step instead: the history screen
        // finishes and the delivery screen opens.
        tapRow(lv, delivering.id);
        assertTrue(history.isFinishing());
        SendPackageActivity send = start(SendPackageActivity.class, nextStarted(history));
        assertEquals("收件人2", ((TextView) send.findViewById(R.id.tv_name)).getText().toString());
    }

    static List<Overlay> overlays(Activity a, int mapId) {
        return ((MapView) a.findViewById(mapId)).getMap().getOverlays();
    }

    /** The end of the route drawn on the map, or null when none is drawn. */
    static LatLng routeEnd(Activity a) {
        // Only the first Polyline counts. Index 1 is its second point, which is read as the
        // route's end.
        for (Overlay o : overlays(a, R.id.mapView))
            if (o instanceof Polyline) return ((Polyline) o).getPoints().get(1);
        return null;
    }

    @Test
    public void mapsShowTheRouteToTheSenderOrConsigneeAndTheOrderPoints() {
        // o has not been started yet, while sending is already at the delivery step with two
        // consignees.
        Backend.Order o = Backend.order(TEL, 0, 2), sending = Backend.order(TEL, 2, 2);
        TakenActivity taken = start(TakenActivity.class, with(TakenActivity.class, bean(o.id)));
        click(taken, R.id.btn_map);
        LookMapActivity map = start(LookMapActivity.class, nextStarted(taken));
        // Before the trip starts, no route is drawn, yet the map holds four overlays.
        assertNull(routeEnd(map));
        assertEquals(4, overlays(map, R.id.mapView).size());

        click(taken, R.id.btn_start);
        GetPackageActivity get = start(GetPackageActivity.class, nextStarted(taken));
        click(get, R.id.tv_lookMap);
        // Once the trip has started, the route ends at the order's start latitude.
        assertEquals(o.startLat, routeEnd(start(LookMapActivity.class, nextStarted(get))).latitude, 0);

        // Position 2 is expected to route to consignees.get(1), so this extra is one-based: 2 maps
        // to index 1.
        SendPackageActivity send = start(SendPackageActivity.class, with(SendPackageActivity.class, bean(sending.id)).putExtra("position", 2));
        click(send, R.id.tv_lookMap);
        assertEquals(sending.consignees.get(1).Latitude, routeEnd(start(LookMapActivity.class, nextStarted(send))).latitude, 0);

        // The heat map screen is built directly, and its data arrives later, so the test polls for
        // a HeatMap overlay.
        HeartMapActivity heat = Robolectric.buildActivity(HeartMapActivity.class).setup().get();
        waitFor(() -> overlays(heat, R.id.map_view).stream().anyMatch(h -> h instanceof HeatMap));
    }

    @Test
    public void updatesMyLocationAndChangesMyVehicle() {
        // me is the live backend record, so fields changed by the app's requests can be read from
        // it directly.
        Backend.Driver me = Backend.driver(TEL);
        String last = me.lastAddress;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_location);
        UpdateLocationActivity location = start(UpdateLocationActivity.class, nextStarted(main));
        // texts ends each text view with "\n", hence the trailing newline.
        waitFor(() -> texts(location.findViewById(R.id.tv_address)).equals(last + "\n"));
        click(location, R.id.update_location);
        // The update must send the address of LocationClient.fix, which the backend then stores as
        // lastAddress.
        waitFor(() -> LocationClient.fix.getAddrStr().equals(me.lastAddress));

        click(main, R.id.main_option_traffic);
        TransportActivity transport = start(TransportActivity.class, nextStarted(main));
        ListView list = (ListView) transport.findViewById(R.id.listView);
        // Selects the row at position 3 before submitting. The backend's tripMode must then become
        // 2.
        list.performItemClick(list.getChildAt(3), 3, 3);
        byText(transport.getWindow().getDecorView(), "提交").performClick();
        waitFor(() -> me.tripMode == 2);
    }

    /**
     * A depth-first search that returns the first view whose text equals the given text, or null
     * when there is none. contentEquals also matches styled CharSequence text.
     */
    static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
