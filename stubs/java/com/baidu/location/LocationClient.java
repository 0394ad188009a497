// Stand-in for the Baidu location SDK's client (a location device): reports the position set by the
// system properties stub.lat, stub.lon, stub.province, stub.city, stub.addr to its listeners on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    /** Default fix when no property is set: 天安门, 北京. */
    private static final String DEFAULT_LAT = "39.908692";
    private static final String DEFAULT_LON = "116.397477";
    private static final String DEFAULT_PROVINCE = "北京市";
    private static final String DEFAULT_CITY = "北京市";
    private static final String DEFAULT_ADDR = "北京市东城区东长安街";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private BDLocation mLast;

    private final Runnable mFix = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(this);
            if (!mStarted) return;
            mLast = new BDLocation(
                    Double.parseDouble(System.getProperty("stub.lat", DEFAULT_LAT)),
                    Double.parseDouble(System.getProperty("stub.lon", DEFAULT_LON)),
                    System.getProperty("stub.province", DEFAULT_PROVINCE),
                    System.getProperty("stub.city", DEFAULT_CITY),
                    System.getProperty("stub.addr", DEFAULT_ADDR));
            for (BDAbstractLocationListener l : new ArrayList<>(mListeners)) {
                l.onReceiveLocation(mLast);
            }
            if (mOption.scanSpan >= 1000) mHandler.postDelayed(this, mOption.scanSpan);
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
        if (mStarted && option.scanSpan >= 1000) mHandler.post(mFix);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    /** The first fix comes a moment after the start, as a device's does. */
    public void start() {
        mStarted = true;
        mHandler.postDelayed(mFix, 500);
    }

    public void restart() {
        start();
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mFix);
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * @return 0 when a fix is on its way, 1 when the client is not started
     */
    public int requestLocation() {
        if (!mStarted) return 1;
        mHandler.post(mFix);
        return 0;
    }

    /** The last fix reported, null before the first. */
    public BDLocation getLastKnownLocation() {
        return mLast;
    }

    /** The stand-in needs no access key. */
    public String getAccessKey() {
        return null;
    }
}
