// Stand-in for the Baidu navigation engine: initialises at once, plans a straight route between the
// given nodes (great-circle length, plain 40 km/h), reports planning to the caller's handler, and
// during guidance shows the route and reports its end once the drive time has passed on the main looper.
package com.baidu.navisdk.adapter.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.IBNTTSManager;

import java.util.List;
import java.util.Locale;

public class BaiduNaviManager implements IBNRouteGuideManager, IBNTTSManager {
    /** Route plan messages: started, succeeded, failed, ready for guidance. */
    private static final int MSG_PLAN_START = 1000;
    private static final int MSG_PLAN_SUCCESS = 1002;
    private static final int MSG_PLAN_FAILED = 1003;
    private static final int MSG_PLAN_TO_NAVI = 8000;
    /** Metres per second (40 km/h). */
    private static final double SPEED = 40 / 3.6;

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BNRoutePlanNode mFrom;
    private BNRoutePlanNode mTo;
    private double mDistance;
    private OnNavigationListener mNavigationListener;
    private IOnTTSPlayStateChangedListener mTTSListener;
    private Handler mTTSHandler;

    private final Runnable mGuideEnd = new Runnable() {
        @Override
        public void run() {
            if (mNavigationListener != null) mNavigationListener.onNaviGuideEnd();
        }
    };

    /**
     * No key check or engine start happens: the listener gets status 0 and success on the main
     * looper.
     */
    public void init(Activity activity, String sdcardRootPath, String appFolderName, final NaviInitListener listener) {
        mHandler.post(() -> {
            listener.onAuthResult(0, null);
            listener.initStart();
            listener.initSuccess();
        });
    }

    /**
     * Plans no road route: the preference, the bundle and any middle nodes are ignored, only the
     * straight distance between the first and last node is kept, and every message is sent before
     * returning.
     */
    public boolean routeplanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle bundle, Handler handler) {
        handler.sendEmptyMessage(MSG_PLAN_START);
        if (nodes == null || nodes.size() < 2) {
            handler.sendEmptyMessage(MSG_PLAN_FAILED);
            return false;
        }
        mFrom = nodes.get(0);
        mTo = nodes.get(nodes.size() - 1);
        mDistance = DistanceUtil.getDistance(new LatLng(mFrom.latitude, mFrom.longitude),
                new LatLng(mTo.latitude, mTo.longitude));
        handler.sendEmptyMessage(MSG_PLAN_SUCCESS);
        handler.sendEmptyMessage(MSG_PLAN_TO_NAVI);
        return true;
    }

    @Override
    public View onCreate(Activity activity, OnNavigationListener listener) {
        mNavigationListener = listener;
        TextView view = new TextView(activity);
        if (mFrom != null) {
            view.setText(String.format(Locale.getDefault(), "%s → %s  %.1f 公里",
                    mFrom.name != null ? mFrom.name : mFrom.description,
                    mTo.name != null ? mTo.name : mTo.description, mDistance / 1000));
        }
        return view;
    }

    /** Guidance starts: it is over when the drive at the plain speed would be. */
    @Override
    public void onStart() {
        mHandler.removeCallbacks(mGuideEnd);
        mHandler.postDelayed(mGuideEnd, (long) (mDistance / SPEED * 1000));
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy(boolean isNaviEnd) {
        mHandler.removeCallbacks(mGuideEnd);
        mNavigationListener = null;
    }

    @Override
    public void forceQuitNaviWithoutDialog() {
        mHandler.removeCallbacks(mGuideEnd);
        mGuideEnd.run();
    }

    /**
     * Speaks nothing; the listener and handler set below are kept but never called.
     */
    @Override
    public void initTTS(Context context, String sdcardRootPath, String appFolderName, String appId) {
    }

    @Override
    public void setOnTTSStateChangedListener(IOnTTSPlayStateChangedListener listener) {
        mTTSListener = listener;
    }

    @Override
    public void setOnTTSStateChangedHandler(Handler handler) {
        mTTSHandler = handler;
    }
}
