// Stand-in for the Baidu trace SDK's track point: one row of the stand-in track file.
package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;

public class TrackPoint {
    private final LatLng location;
    private final long locTime;
    private final double speed;

    public TrackPoint(LatLng location, long locTime, double speed) {
        this.location = location;
        this.locTime = locTime;
        this.speed = speed;
    }

    public LatLng getLocation() {
        return location;
    }

    /** Seconds since 1970. */
    public long getLocTime() {
        return locTime;
    }

    /** km/h. */
    public double getSpeed() {
        return speed;
    }
}
