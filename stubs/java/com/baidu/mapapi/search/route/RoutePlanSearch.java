/* Stand-in for the Baidu cloud route planner (not served): answers each query with one straight step between the two points, its great-circle length and a time at walking or driving speed, on the main thread. */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    private static final double EARTH_RADIUS_M = 6371008.8;
    private static final double WALK_M_PER_S = 1.2;
    private static final double DRIVE_M_PER_S = 30 / 3.6;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener l) {
        listener = l;
    }

    /**
     * The SDK plans this trip with its transit service in the option's city. This stub never reads
     * the city and answers with one walking step along the great-circle line, timed at 1.2 m/s, so
     * 600 m gives 500 s.
     */
    public boolean transitSearch(TransitRoutePlanOption option) {
        if (option == null || !valid(option.from) || !valid(option.to)) {
            return false;
        }
        LatLng a = option.from.getLocation();
        LatLng b = option.to.getLocation();
        int distance = (int) Math.round(distance(a, b));
        TransitRouteLine.TransitStep step = new TransitRouteLine.TransitStep(
                new RouteNode("起点", a), new RouteNode("终点", b), "步行" + distance + "米",
                TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING, null, Arrays.asList(a, b));
        TransitRouteLine line = new TransitRouteLine(Collections.singletonList(step), distance,
                (int) Math.round(distance / WALK_M_PER_S));
        final TransitRouteResult result = new TransitRouteResult(Collections.singletonList(line));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetTransitRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null || !valid(option.from) || !valid(option.to)) {
            return false;
        }
        LatLng a = option.from.getLocation();
        LatLng b = option.to.getLocation();
        int distance = (int) Math.round(distance(a, b));
        DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep(
                new RouteNode("起点", a), new RouteNode("终点", b), "直行" + distance + "米", distance, Arrays.asList(a, b));
        List<DrivingRouteLine.DrivingStep> steps = Collections.singletonList(step);
        // The SDK takes the length and time from its driving route service. Here both come from
        // the straight line at 30 km/h (about 8.33 m/s), so 1000 m gives 120 s.
        DrivingRouteLine line = new DrivingRouteLine(steps, distance, (int) Math.round(distance / DRIVE_M_PER_S));
        final DrivingRouteResult result = new DrivingRouteResult(Collections.singletonList(line));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private static boolean valid(PlanNode node) {
        return node != null && node.getLocation() != null;
    }

    /** Haversine distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
