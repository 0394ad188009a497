// Stand-in for the Baidu map SDK's map controller (a renderer): keeps the overlays, camera status and
// my-location layer it is given and passes touches to the listener; it draws nothing.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private OnMapTouchListener mTouchListener;
    private MapStatus mStatus = new MapStatus(null, 12f);
    private boolean mMyLocationEnabled;
    private MyLocationConfiguration mMyLocationConfiguration;
    private MyLocationData mMyLocationData;

    BaiduMap() {
    }

    void touch(MotionEvent event) {
        if (mTouchListener != null) mTouchListener.onTouch(event);
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mTouchListener = listener;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.toOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        for (Overlay overlay : overlays) overlay.map = null;
        overlays.clear();
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        mMyLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }

    public void setMapStatus(MapStatusUpdate update) {
        // A bounds update from newLatLngBounds keeps the old zoom here, while the SDK also zooms
        // so the bounds fit the map.
        mStatus = new MapStatus(update.target, update.zoom != null ? update.zoom : mStatus.zoom);
    }

    /** No animation: the status changes at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }
}
