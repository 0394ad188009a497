// Stand-in for the Baidu trace SDK's latest point: the newest track point.
package com.baidu.trace.api.track;

public class LatestPoint extends TrackPoint {
    public LatestPoint(TrackPoint point) {
        super(point.getLocation(), point.getLocTime(), point.getSpeed());
    }
}
