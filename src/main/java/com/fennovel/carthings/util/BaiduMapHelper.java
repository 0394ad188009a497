/*
 * Wraps a Baidu MapView to draw driving tracks: a polyline of trace points with start, end and car
 * markers, plus camera moves that centre on one point or fit a point list. Every draw method first
 * clears the map and the overlay fields through removeOverlay, so one track is shown at a time,
 * and the live-trace methods then step the car marker along the last segment with moveLooper. The
 * constructor hides map controls, records finger touches and centres on the last known location
 * via locMe. The host must forward onResume, onPause and onDestroy; after onDestroy the map fields
 * are null and the draw and camera methods return early.
 */
package com.fennovel.carthings.util;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.event.DrivingStatusEvent;

import java.util.List;

public class BaiduMapHelper {

    /**
     * Polyline colour for every drawn track, read once from colorAccent in the constructor.
     */
    private @ColorInt
    int trackLineColor;

    private MapView mMapV;
    private BaiduMap mBaiduMap;

    /**
     * Last centre-and-zoom status built by the single-point camera methods; reset to null in
     * onDestroy.
     */
    private MapStatus mMapStatus;

    /**
     * 轨迹
     */
    private Overlay mTraceOverly;
    /**
     * 轨迹起点
     */
    private Overlay mStartOverly;
    /**
     * 轨迹终点
     */
    private Overlay mEndOverly;
    /**
     * 正在驾驶车辆
     */
    private Overlay mStartedCarOverLy;
    /**
     * 停车状态下车辆
     */
    private Overlay mStoppedCarOverLy;

    /**
     * poi 覆盖物
     */
    private Overlay mPoiOverlay;
    /**
     * 是否是手指触碰地图触发的事件。
     */
    private boolean mIsTouchMap = false;

    /**
     * Sets up the map once: caches the controller, installs the touch listener, hides controls and
     * immediately tries to centre on the device location.
     */
    public BaiduMapHelper(MapView mapV) {
        trackLineColor = mapV.getResources().getColor(R.color.colorAccent);
        this.mMapV = mapV;
        this.mBaiduMap = mMapV.getMap();
        // Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL change the flag, so isTouchMap() reports
        // whether a finger is down between those events.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    mIsTouchMap = true;
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mIsTouchMap = false;
                }
            }
        });
        //地图控件配置
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        mapV.showZoomControls(false);
        mapV.showScaleControl(false);
        // Removes the MapView child at index 1 before any overlay is added.
        mMapV.removeViewAt(1);
        // Only has an effect if a location fix is already cached; otherwise the map keeps its
        // default view.
        locMe();
    }

    public boolean isTouchMap() {
        return mIsTouchMap;
    }

    /**
     * Turns on the location layer in FOLLOWING mode with a custom icon, pushes the cached fix and
     * jumps the camera to it at zoom 18 without animation; with no cached fix nothing changes.
     */
    public void locMe() {
        if (mMapV == null || mBaiduMap == null) {
            return;
        }
        BDLocation bdLocation = App.get().getLocHelper().getRecentLoc();
        if (bdLocation != null) {
            //1.开启定位图层
            mBaiduMap.setMyLocationEnabled(true);
            //2.设置 自定义定位图标，定位模式
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_loc_2);
            MyLocationConfiguration config = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.FOLLOWING,
                    true, descriptor);
            mBaiduMap.setMyLocationConfiguration(config);
            MyLocationData data = setupMyLocData(bdLocation);
            mBaiduMap.setMyLocationData(data);
            invalidateMapStatus(new LatLng(bdLocation.getLatitude(),
                    bdLocation.getLongitude()), false);
        }
    }

    /**
     * Maps the fix onto the location layer, using its radius as the accuracy circle and carrying
     * direction and speed across unchanged.
     */
    private MyLocationData setupMyLocData(BDLocation bdLocation) {
        MyLocationData.Builder builder = new MyLocationData.Builder()
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude())
                .direction(bdLocation.getDirection())
                .accuracy(bdLocation.getRadius())
                .speed(bdLocation.getSpeed());
        return builder.build();
    }

    /**
     * 添加 Marker 到地图上
     */
    public Overlay addMarkerOverlay(LatLng position,
                                    @DrawableRes int res, @Nullable Bundle bundle) {
        // Each call builds a new descriptor from the drawable and returns the overlay, so callers
        // can keep it and remove it later.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(res);
        OverlayOptions options = new MarkerOptions().position(position)
                .icon(descriptor).zIndex(9);
        return mBaiduMap.addOverlay(options);
    }

    /**
     * Removing first keeps at most one POI overlay on the map; note removeOverlay also drops it,
     * so any draw call erases the POI overlay too.
     */
    public void addPoiOverlay(OverlayOptions options) {
        removePoiOverlay();
        mPoiOverlay = mBaiduMap.addOverlay(options);
    }

    public void removePoiOverlay() {
        if (mPoiOverlay != null) {
            mPoiOverlay.remove();
            mPoiOverlay = null;
        }
    }

    public MapView getMapView() {
        return mMapV;
    }

    public BaiduMap getMapController() {
        return mBaiduMap;
    }

    /**
     * 实时移动效果 收到消息  进行实时移动
     *
     * @param overly       保存咱们车的那个overly
     * @param formerLatLng 起点经纬度
     * @param nextLatLng   下一个点经纬度
     */
    public void moveLooper(final Overlay overly, final LatLng formerLatLng, LatLng nextLatLng) {
        // The cast requires a Marker, which is what addMarkerOverlay returns; any other overlay
        // throws ClassCastException.
        Marker marker = (Marker) overly;
        // 设置当前位置为起点
        marker.setPosition(formerLatLng);
        // 设置角度 1.已知a,b两点求出ab的 斜率和角度
        marker.setRotate((float) Thirds.getAngle(formerLatLng, nextLatLng));
        //2.已知a,b两点求出ab的 斜率和截距
        final double slope = Thirds.getSlope(formerLatLng, nextLatLng);
        // True when the car heads toward lower latitude, which decides the sign of the step and
        // the loop's stop test.
        final boolean positive = formerLatLng.latitude > nextLatLng.latitude;
        final double intercept = Thirds.getInterception(slope, formerLatLng);

        // f(y) = (y - b) / k  (已知k,b)
        //y是纬度,已知y求x,代入公式f(y)
        double xMoveDistance =
                positive ? Thirds.getXMoveDistance(slope) : -1 * Thirds.getXMoveDistance(slope);

        // Walks latitude from the former point toward the next one, stopping once it crosses to
        // the other side; e.g. from 30.0 to 29.0, positive is true and the loop runs until
        // latitude is no longer above 29.0.
        for (double latitude = formerLatLng.latitude;
             latitude > nextLatLng.latitude == positive;
             latitude -= xMoveDistance) {
            LatLng tempLatLng = null;
            // 斜率为 Double.MAX_VALUE 时视为竖直线,经度不变
            if (slope != Double.MAX_VALUE) {
                // Solves the segment's line y = kx + b for longitude, with latitude as y.
                double longitude = (latitude - intercept) / slope;
                tempLatLng = new LatLng(latitude, longitude);
            } else {
                tempLatLng = new LatLng(latitude, formerLatLng.longitude);
            }
            marker.setPosition(tempLatLng);
        }
    }

    /**
     * 画动态轨迹
     */
    public void drawDyncTrace(DrivingStatusEvent.DrivingState state,
                              List<LatLng> traceData) {
        // Null after onDestroy; drawing then does nothing.
        if (mBaiduMap == null) {
            return;
        }

        //清除既画的轨迹,以便重画
        mBaiduMap.clear();
        //移除覆蓋物
        removeOverlay();

        // An empty or null trace leaves the map blank, since it was already cleared above.
        if (Preconditions.isNullOrEmpty(traceData)) {
            return;
        }

        // One point gives a start marker and, only for STARTED or PAUSED, a car marker, then
        // centres at zoom 18 without animation.
        if (traceData.size() == 1) {
            LatLng latLng = traceData.get(0);
            //起点
            mStartOverly = addMarkerOverlay(latLng,
                    R.drawable.ic_map_start, null);
            //车辆
            if (state == DrivingStatusEvent.DrivingState.STARTED) {
                mStartedCarOverLy = addMarkerOverlay(latLng,
                        R.drawable.ic_map_car_enable, null);
            } else if (state == DrivingStatusEvent.DrivingState.PAUSED) {
                mStoppedCarOverLy = addMarkerOverlay(latLng,
                        R.drawable.ic_map_car_disable, null);
            }
            invalidateMapStatus(traceData.get(0), false);
            return;
        }


        //点序列中第一个点,
        LatLng latLngStart = traceData.get(0);
        //点序列中最后一个点,当前车辆所在点,也是车辆移动到的目的地
        LatLng latLngLastOne = traceData.get(traceData.size() - 1);
        //起点
        mStartOverly = addMarkerOverlay(latLngStart,
                R.drawable.ic_map_start, null);

        //车辆
        Overlay carOverlay;
        // Any state other than STARTED, not only PAUSED, gets the disabled car icon here.
        if (state == DrivingStatusEvent.DrivingState.STARTED) {
            mStartedCarOverLy
                    = addMarkerOverlay(latLngLastOne, R.drawable.ic_map_car_enable, null);
            carOverlay = mStartedCarOverLy;
        } else {
            mStoppedCarOverLy
                    = addMarkerOverlay(latLngLastOne, R.drawable.ic_map_car_disable, null);
            carOverlay = mStoppedCarOverLy;
        }

        //线颜色
        OverlayOptions ooPolyline = new PolylineOptions().width(10)
                .color(trackLineColor).points(traceData);
        //添加在地图中
        mTraceOverly = mBaiduMap.addOverlay(ooPolyline);
        // The list has at least two points here, so the car is stepped along the final segment and
        // ends on the newest point.
        moveLooper(carOverlay,
                traceData.get(traceData.size() - 2),
                traceData.get(traceData.size() - 1));
    }

    /**
     * 画动态轨迹
     */
    public void drawDyncTraceV2(DrivingStatusEvent.DrivingState state,
                                List<LatLng> traceData) {
        // Same flow as drawDyncTrace but without a start marker, so only the car and polyline are
        // shown.
        if (mBaiduMap == null) {
            return;
        }

        //清除既画的轨迹,以便重画
        mBaiduMap.clear();
        //移除覆蓋物
        removeOverlay();

        if (Preconditions.isNullOrEmpty(traceData)) {
            return;
        }

        //点序列中最后一个点,当前车辆所在点,也是车辆移动到的目的地
        LatLng latLngLastOne = traceData.get(traceData.size() - 1);

        //只有一个点
        if (traceData.size() == 1) {
            //车辆
            if (state == DrivingStatusEvent.DrivingState.STARTED) {
                mStartedCarOverLy = addMarkerOverlay(traceData.get(0),
                        R.drawable.ic_map_car_enable, null);
            } else if (state == DrivingStatusEvent.DrivingState.PAUSED) {
                mStoppedCarOverLy = addMarkerOverlay(traceData.get(0),
                        R.drawable.ic_map_car_disable, null);
            }
            invalidateMapStatus(traceData.get(0), false);
            return;
        }

        //车辆
        Overlay carOverlay;
        if (state == DrivingStatusEvent.DrivingState.STARTED) {
            mStartedCarOverLy
                    = addMarkerOverlay(latLngLastOne, R.drawable.ic_map_car_enable, null);
            carOverlay = mStartedCarOverLy;
        } else {
            mStoppedCarOverLy
                    = addMarkerOverlay(latLngLastOne, R.drawable.ic_map_car_disable, null);
            carOverlay = mStoppedCarOverLy;
        }

        //线颜色
        OverlayOptions ooPolyline = new PolylineOptions().width(10)
                .color(trackLineColor).points(traceData);
        //添加在地图中
        mTraceOverly = mBaiduMap.addOverlay(ooPolyline);
        moveLooper(carOverlay,
                traceData.get(traceData.size() - 2),
                traceData.get(traceData.size() - 1));
    }

    /**
     * 画历史轨迹
     */
    public void drawHistoryTrace(List<LatLng> traceData) {
        // Draws a finished trip: start and end markers plus the polyline, with no car marker.
        if (mBaiduMap == null) return;

        mBaiduMap.clear();
        removeOverlay();

        //判断点序列,1.为空;2.只有一个点
        if (Preconditions.isNullOrEmpty(traceData)) {
            return;
        }

        if (traceData.size() == 1) {
            //点序列中只有一个点
            mStartOverly = addMarkerOverlay(traceData.get(0),
                    R.drawable.ic_map_start, null);
            // A single point gets an animated zoom to level 18, while longer traces are fitted
            // without animation below.
            animateMapStatus(traceData.get(0), 18);
            return;
        }

        mStartOverly = addMarkerOverlay(traceData.get(0), R.drawable.ic_map_start, null);
        mEndOverly = addMarkerOverlay(traceData.get(traceData.size() - 1), R.drawable.ic_map_end, null);

        //线颜色
        OverlayOptions ooPolyline = new PolylineOptions()
                .width(10)
                .color(trackLineColor)
                .points(traceData);
        //添加在地图中
        mTraceOverly = mBaiduMap.addOverlay(ooPolyline);

        //mapview 移动和缩放
        invalidateMapStatus(traceData, false);
    }

    /**
     * 更新地图范围以轨迹
     *
     * @param traceData 轨迹点序列
     * @param animate   是否有动画效果
     */
    public void invalidateMapStatus(List<LatLng> traceData, boolean animate) {
        // Fits the camera to the bounding box of all points; e.g. points (30.0, 120.0) and (30.1,
        // 120.2) give a box from 30.0 to 30.1 in latitude and 120.0 to 120.2 in longitude.
        if (mBaiduMap == null) {
            return;
        }
        if (traceData == null || traceData.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : traceData) {
            builder.include(latLng);
        }
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLngBounds(builder.build());
        if (animate) {
            mBaiduMap.animateMapStatus(status);
        } else {
            mBaiduMap.setMapStatus(status);
        }
    }

    /**
     * 更新地图范围以轨迹(动画移动效果)
     *
     * @param traceData 轨迹点序列
     */
    public void animateMapStatus(List<LatLng> traceData) {
        // Behaves like invalidateMapStatus(traceData, true).
        if (mBaiduMap == null) return;

        if (traceData == null || traceData.isEmpty()) {
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : traceData) {
            builder.include(latLng);
        }
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLngBounds(builder.build());
        mBaiduMap.animateMapStatus(status);

    }

    /**
     * 设置当前地图中心点坐标(动画移动效果)
     *
     * @param center 地图中心点坐标
     */
    public void animateMapStatus(LatLng center) {
        // Uses the same zoom 18 as the other single-point camera moves.
        animateMapStatus(center, 18);
    }

    /**
     * 设置当前地图中心点坐标
     *
     * @param center  地图中心点坐标
     * @param animate 是否有动画效果
     */
    public void invalidateMapStatus(LatLng center, boolean animate) {
        if (mBaiduMap == null) return;

        MapStatus.Builder builder = new MapStatus.Builder();
        // Fixes zoom at 18 whatever the current zoom is, and overwrites the cached status.
        mMapStatus = builder
                .target(center)
                .zoom(18.0f)
                .build();
        MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        if (animate) {
            mBaiduMap.animateMapStatus(status);
        } else {
            mBaiduMap.setMapStatus(status);
        }
    }

    /**
     * 设置当前地图中心点坐标(动画移动效果)
     *
     * @param center 地图中心点坐标
     */
    public void animateMapStatus(LatLng center, float level) {
        // Animated counterpart of invalidateMapStatus with a caller-chosen zoom level.
        if (mBaiduMap == null) return;

        MapStatus.Builder builder = new MapStatus.Builder();
        mMapStatus = builder
                .target(center)
                .zoom(level)
                .build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
    }

    /**
     * Removes each tracked overlay and nulls its field, so later calls never touch an overlay that
     * has already been removed.
     */
    private void removeOverlay() {
        if (mTraceOverly != null) {
            mTraceOverly.remove();
            mTraceOverly = null;
        }
        if (mStartOverly != null) {
            mStartOverly.remove();
            mStartOverly = null;
        }
        if (mEndOverly != null) {
            mEndOverly.remove();
            mEndOverly = null;
        }
        if (mStartedCarOverLy != null) {
            mStartedCarOverLy.remove();
            mStartedCarOverLy = null;
        }
        if (mStoppedCarOverLy != null) {
            mStoppedCarOverLy.remove();
            mStoppedCarOverLy = null;
        }
        if (mPoiOverlay != null) {
            mPoiOverlay.remove();
            mPoiOverlay = null;
        }
    }

    public void onResume() {
        if(mMapV != null) mMapV.onResume();
    }

    public void onPause() {
        if(mMapV != null) mMapV.onPause();
    }

    public void onDestroy() {
        // Clears overlays before destroying the view, then nulls the fields so the null guards in
        // the draw and camera methods turn later calls into no-ops.
        mBaiduMap.clear();
        removeOverlay();
        mMapV.onDestroy();
        mMapV = null;
        mBaiduMap = null;
        mMapStatus = null;
    }
}
