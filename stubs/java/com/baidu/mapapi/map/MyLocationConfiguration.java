// Stand-in for the Baidu map SDK's my-location layer settings: keeps the mode, direction flag and icon.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {FOLLOWING}

    final LocationMode mode;
    final boolean enableDirection;
    final BitmapDescriptor icon;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor icon) {
        this.mode = mode;
        this.enableDirection = enableDirection;
        this.icon = icon;
    }
}
