// Stand-in for the Baidu trace server's latest point answer: the newest stand-in track point not after now.
package com.baidu.trace.api.track;

import java.util.List;

public class LatestPointResponse {
    private LatestPoint latestPoint;

    public LatestPointResponse(List<TrackPoint> points) {
        long now = System.currentTimeMillis() / 1000;
        for (TrackPoint p : points) {
            if (p.getLocTime() <= now && (latestPoint == null || p.getLocTime() >= latestPoint.getLocTime())) {
                latestPoint = new LatestPoint(p);
            }
        }
    }

    /** 0 with a point, 1 when the track has none. */
    public int getStatus() {
        return latestPoint != null ? 0 : 1;
    }

    public String getMessage() {
        return latestPoint != null ? null : "没有轨迹点";
    }

    public LatestPoint getLatestPoint() {
        return latestPoint;
    }
}
