/*
 * Starts a Baidu route search between two coordinates in walking, transit or driving mode and
 * draws the first resulting route on a given map. plan lazily creates one static RoutePlanSearch
 * shared by all calls, and on each call replaces its result listener with a new one bound to the
 * map passed in. The search answers asynchronously through that listener, which builds the
 * matching overlay. Because the listener is swapped on every call, a result that arrives after a
 * later plan call is drawn on the later call's map.
 */
package com.prirorix.utils.baimaputils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.prirorix.App;
import com.prirorix.utils.LogUtils;

public class RoutePlanUtils {
    /**
     * Accepted values for plan's playType; any other value starts no search.
     */
    public static final int WALKING = 0;
    public static final int TRANSITE = 1;
    public static final int DRIVING = 2;

    /**
     * Created on the first call that has a non-null map, then reused by later calls.
     */
    private static RoutePlanSearch routePlanSearch;

    private static MyResultListener myResultListener;

    /**
     * 规划路线
     *
     * @param start
     * @param end
     * @param baiduMap
     * @param playType
     */
    public static void plan(LatLng start, LatLng end, BaiduMap baiduMap, int playType) {
        // Both points are dereferenced for logging before any check, so start and end must be
        // non-null.
        LogUtils.e("----start---->" + start.latitude + "," + start.longitude);
        LogUtils.e("----end---->" + end.latitude + "," + end.longitude);

        if (baiduMap != null) {
            if (routePlanSearch == null)
                routePlanSearch = RoutePlanSearch.newInstance();

            // Installed before the search is issued, so the callback is in place when the result
            // arrives.
            myResultListener = new MyResultListener(baiduMap);

            routePlanSearch.setOnGetRoutePlanResultListener(myResultListener);
            switch (playType) {
                case WALKING : // 步行
                    WalkingRoutePlanOption walkingRoutePlanOption = new WalkingRoutePlanOption();
                    walkingRoutePlanOption.from(PlanNode.withLocation(start)).to(PlanNode.withLocation(end));
                    routePlanSearch.walkingSearch(walkingRoutePlanOption);
                    break;
                case TRANSITE : // 公共交通
                    TransitRoutePlanOption transitRoutePlanOption = new TransitRoutePlanOption();
                    // Transit search also needs a city, taken from the app's current city; walking
                    // and driving use only the two points.
                    transitRoutePlanOption.from(PlanNode.withLocation(start)).to(PlanNode.withLocation(end)).city(App.Instance().getCurrentCity());
                    routePlanSearch.transitSearch(transitRoutePlanOption);
                    break;
                case DRIVING :  // 汽车
                    DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
                    drivingRoutePlanOption.from(PlanNode.withLocation(start)).to(PlanNode.withLocation(end));
                    routePlanSearch.drivingSearch(drivingRoutePlanOption);
                    break;
                // An unknown mode leaves the new listener installed but requests nothing.
                default :
                    break;
            }
        }
    }

    /**
     * 规划路线返回事件
     */
    private static class MyResultListener implements OnGetRoutePlanResultListener {

        /**
         * Map that every overlay from this listener is drawn on.
         */
        private BaiduMap baiduMap;

        public MyResultListener(BaiduMap baiduMap) {
            this.baiduMap = baiduMap;
        }

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
            // Only the first route line is drawn; registering the overlay as marker click listener
            // replaces whatever marker handler the map had before.
            if (walkingRouteResult != null && walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                WalkingRouteOverlay overlay = new WalkingRouteOverlay(baiduMap) {
                    @Override
                    public boolean onRouteNodeClick(int i) {
                        // The override only delegates, so node clicks behave as in the base
                        // overlay.
                        return super.onRouteNodeClick(i);
                    }
                };
                overlay.setData(walkingRouteResult.getRouteLines().get(0));
                overlay.addToMap();
                baiduMap.setOnMarkerClickListener(overlay);
            }
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
            if (transitRouteResult != null && transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                TransitRouteOverlay overlay = new TransitRouteOverlay(baiduMap) {
                    @Override
                    public boolean onRouteNodeClick(int i) {
                        return super.onRouteNodeClick(i);
                    }
                };
                overlay.setData(transitRouteResult.getRouteLines().get(0));
                overlay.addToMap();
                baiduMap.setOnMarkerClickListener(overlay);
            }
        }

        /**
         * plan never requests mass transit, indoor or biking routes, so these callbacks stay
         * empty.
         */
        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

            // Logs the error code, then draws the first driving route the same way as the walking
            // and transit cases.
            if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                LogUtils.e("--------"+drivingRouteResult.error);
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap) {
                    @Override
                    public boolean onRouteNodeClick(int i) {
                        return super.onRouteNodeClick(i);
                    }
                };
                overlay.setData(drivingRouteResult.getRouteLines().get(0));
                overlay.addToMap();
                baiduMap.setOnMarkerClickListener(overlay);
            }

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    }
}
