// Stand-in for the Baidu map geocode server: answers a reverse geocode with the address of the
// nearest place in the stand-in places file, on the main looper.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.StandIn;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

public class GeoCoder {
    private OnGetGeoCoderResultListener mListener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        PoiInfo nearest = null;
        for (PoiInfo p : StandIn.places()) {
            if (nearest == null || DistanceUtil.getDistance(option.location, p.location)
                    < DistanceUtil.getDistance(option.location, nearest.location)) {
                nearest = p;
            }
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(nearest != null ? nearest.address : null);
        StandIn.post(() -> {
            if (mListener != null) mListener.onGetReverseGeoCodeResult(result);
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
