// Stand-in for the Baidu map route server: a driving route is one straight line joining its two ends,
// with their great-circle distance and a duration at a plain 40 km/h; answers on the main looper.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.StandIn;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoutePlanSearch {
    /** Metres per second (40 km/h). */
    private static final double SPEED = 40 / 3.6;

    private OnGetRoutePlanResultListener mListener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        List<DrivingRouteLine> lines = new ArrayList<>();
        if (option.from != null && option.to != null && option.from.location != null && option.to.location != null) {
            LatLng from = option.from.location;
            LatLng to = option.to.location;
            double distance = DistanceUtil.getDistance(from, to);
            lines.add(new DrivingRouteLine("驾车路线", (int) Math.round(distance),
                    (int) Math.round(distance / SPEED), Arrays.asList(from, to)));
        }
        final DrivingRouteResult result = new DrivingRouteResult(lines);
        StandIn.post(() -> {
            if (mListener != null) mListener.onGetDrivingRouteResult(result);
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
