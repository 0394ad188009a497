/*
 * Owns one map SDK GeoCoder, with the caller's listener attached at construction. reserveGeoCode
 * starts an asynchronous reverse lookup whose result arrives on that listener. destory releases
 * the coder, and the helper should not be used after it.
 */
package com.fennovel.carthings.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class GeoCoderHelper {

    private GeoCoder mGeoCoder;

    public GeoCoderHelper(OnGetGeoCoderResultListener listener) {
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(listener);
    }

    public GeoCoder getGeoCoder() {
        return mGeoCoder;
    }

    public void reserveGeoCode(LatLng latLng) {
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    public void destory() {
        mGeoCoder.destroy();
    }

    /**
     * No-op adapter, so callers can override just the one callback they need.
     */
    public static class SimpleOnGetGeoCoderResultListener implements OnGetGeoCoderResultListener {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        }
    }
}
