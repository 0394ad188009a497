// Stand-in for the Baidu trace server's mileage answer: the length of the stand-in track inside the asked time range.
package com.baidu.trace.api.track;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;

public class DistanceResponse {
    private double distance;

    public DistanceResponse(DistanceRequest request, List<TrackPoint> points) {
        LatLng last = null;
        for (TrackPoint p : points) {
            if (p.getLocTime() < request.startTime || p.getLocTime() > request.endTime) continue;
            LatLng here = new LatLng(p.getLocation().getLatitude(), p.getLocation().getLongitude());
            if (last != null) distance += DistanceUtil.getDistance(last, here);
            last = here;
        }
    }

    /** Metres. */
    public double getDistance() {
        return distance;
    }
}
