/*
 * Wraps a location client that reports positions through EventBusManager. The constructor applies
 * a lazily built option set. start() registers an internal listener that posts every received
 * location as a non-sticky event, and stop() unregisters it. locOnce and locInterval switch the
 * shared option between a single fix and a fix every 5 seconds. Construction, start, restart and
 * stop run under one lock, and the other methods do not take it.
 */
package com.fennovel.carthings.depens;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.fennovel.carthings.util.Logger;

public class LocHelper {
    private static final String TAG = "LocHelper";
    private final Object lock = new Object();
    private LocationClient mClient;
    private LocationClientOption mOption;
    /**
     * Posts the location even when it is null, because the null check only skips logging.
     */
    private BDAbstractLocationListener mLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                Logger.e(TAG, "onReceiveLocation >>>" + bdLocation.getLocType() + "," + bdLocation.getLocTypeDescription());
            }
            EventBusManager.postLocSuccessfulEvent(bdLocation);
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            Logger.e(TAG, "onLocDiagnosticMessage >>>" + diagnosticMessage);
        }
    };

    public LocHelper(Context context) {
        synchronized (lock) {
            mClient = new LocationClient(context);
            mClient.setLocOption(getDefaultLocationClientOption());
        }
    }

    /**
     * The option is built once and kept in mOption, so locInterval and locOnce edit this one
     * object and then apply it again. Its scan span of 0 starts the client in single-fix mode.
     */
    private LocationClientOption getDefaultLocationClientOption() {
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
            mOption.setCoorType("bd09ll"); // 返回百度经纬度坐标
            mOption.setScanSpan(0);   //单次定位
            mOption.setIsNeedAddress(true);  // 需要地址信息
            mOption.setIsNeedLocationDescribe(true); // 需要地址描述
            mOption.setNeedDeviceDirect(false);// 不需要设备方向结果
            mOption.setLocationNotify(false); // GPS有效时不按照1S/1次频率输出GPS结果
            mOption.setIgnoreKillProcess(true);// stop的时候不杀死定位服务进程
            mOption.setIsNeedLocationDescribe(true);// 需要位置语义化结果，
            // 可以在BDLocation.getLocationDescribe里得到
            mOption.setIsNeedLocationPoiList(true); // 需要POI结果，可以在BDLocation.getPoiList里得到
            mOption.SetIgnoreCacheException(false); // 收集CRASH信息
            mOption.setOpenGps(true); // 开启Gps定位
            mOption.setIsNeedAltitude(false); // 不需要海拔信息
        }
        return mOption;
    }

    public void locInterval() {
        // 5 * 1000 = 5000 ms between fixes, and the edited option is passed to the client again
        // after the change.
        getDefaultLocationClientOption().setScanSpan(5 * 1000); //定时定位，周期为5s
        mClient.setLocOption(getDefaultLocationClientOption());
    }

    public void locOnce() {
        getDefaultLocationClientOption().setScanSpan(0); //单次定位
        mClient.setLocOption(getDefaultLocationClientOption());
    }

    public BDLocation getRecentLoc() {
        return mClient.getLastKnownLocation();
    }

    public LatLng getRecentLocLatLng() {
        BDLocation bdLocation = mClient.getLastKnownLocation();
        if (bdLocation != null) {
            return new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        }
        // With no last known fix both coordinates are Double.MIN_VALUE. That is the smallest
        // positive double (about 4.9e-324), not a negative number, so callers must compare against
        // it to detect the missing fix.
        return new LatLng(Double.MIN_VALUE, Double.MIN_VALUE);
    }

    public boolean reqLoc() {
        // Only a return of 0 counts as success. On 1 it tries restart(), which does nothing if the
        // client reports started, and any other code just returns false.
        int requestLocation = mClient.requestLocation();
        Logger.e(TAG, "requestLocation >>>" + requestLocation + ",ak=" + mClient.getAccessKey());
        if (requestLocation == 1) {
            restart();
        }
        return requestLocation == 0;
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            mClient.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            mClient.unRegisterLocationListener(listener);
        }
    }

    /**
     * The isStarted check keeps repeated calls from registering the listener again while the
     * client runs.
     */
    public void start() {
        synchronized (lock) {
            if (mClient != null && !mClient.isStarted()) {
                registerListener(mLocationListener);
                mClient.start();
            }
        }
    }

    public void restart() {
        synchronized (lock) {
            if (mClient != null && !mClient.isStarted()) {
                registerListener(mLocationListener);
                mClient.restart();
            }
        }
    }

    /**
     * Only a started client is stopped and has its listener removed, so stop() on an idle helper
     * does nothing.
     */
    public void stop() {
        synchronized (lock) {
            if (mClient != null && mClient.isStarted()) {
                unregisterListener(mLocationListener);
                mClient.stop();
            }
        }
    }

    public boolean isStart() {
        return mClient.isStarted();
    }

}
