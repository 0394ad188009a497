/*
 * Static geometry over Baidu map coordinates: converting trace points, spotting the unset 0,0
 * point, and the heading, line equation and per-step latitude change used to slide a marker
 * between two points.
 */
package com.fennovel.carthings.util;

import com.baidu.mapapi.model.LatLng;

/**
 * 第三方地图（百度地图、鹰眼轨迹）坐标的换算，和车辆标记平滑移动用到的直线计算
 */
public class Thirds {

    /** 平滑移动时每一步的纬度距离 */
    private static final double DISTANCE = 0.0001;

    private Thirds() { }

    /** 鹰眼坐标转为地图坐标 */
    public static LatLng convertTrace2Map(com.baidu.trace.model.LatLng point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /** 0,0 表示没有定位 */
    public static boolean isZeroPoint(double latitude, double longitude) {
        return latitude == 0.0 && longitude == 0.0;
    }

    public static boolean isZeroPoint(com.baidu.trace.model.LatLng point) {
        return isZeroPoint(point.getLatitude(), point.getLongitude());
    }

    /**
     * 由 from 指向 to 的方向，以正北为 0 度、逆时针计（标记的旋转角）
     */
    public static double getAngle(LatLng from, LatLng to) {
        // Example: from (0,0) to (0,1), due east, gives atan2(-1, 0) = -90 degrees, and due north
        // gives 0.
        return Math.toDegrees(Math.atan2(-(to.longitude - from.longitude), to.latitude - from.latitude));
    }

    /**
     * 直线 lat = k * lng + b 的斜率 k；经度相同（竖直线）时为 Double.MAX_VALUE
     */
    public static double getSlope(LatLng from, LatLng to) {
        // Points on one longitude, including two identical points, would otherwise divide by zero.
        if (to.longitude == from.longitude) {
            return Double.MAX_VALUE;
        }
        return (to.latitude - from.latitude) / (to.longitude - from.longitude);
    }

    /** 截距 b = lat - k * lng */
    public static double getInterception(double slope, LatLng point) {
        return point.latitude - slope * point.longitude;
    }

    /**
     * 沿直线走一步 DISTANCE 时纬度的变化量（取正）
     */
    public static double getXMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE || slope == 0.0) {
            return DISTANCE;
        }
        // This is DISTANCE times the absolute sine of the line's angle, so a slope of 1 gives
        // 0.0001 / sqrt(2), about 0.0000707.
        return Math.abs(DISTANCE * slope / Math.sqrt(1 + slope * slope));
    }
}
