// Stand-in for the Baidu trace server's history track answer: the stand-in track points inside the
// asked time range, one page of them, their count and the first and last.
package com.baidu.trace.api.track;

import java.util.ArrayList;
import java.util.List;

public class HistoryTrackResponse {
    public List<TrackPoint> trackPoints;
    private final int total;
    private final TrackPoint startPoint;
    private final TrackPoint endPoint;

    public HistoryTrackResponse(HistoryTrackRequest request, List<TrackPoint> points) {
        List<TrackPoint> inRange = new ArrayList<>();
        for (TrackPoint p : points) {
            if (p.getLocTime() >= request.startTime && p.getLocTime() <= request.endTime) inRange.add(p);
        }
        total = inRange.size();
        startPoint = inRange.isEmpty() ? null : inRange.get(0);
        endPoint = inRange.isEmpty() ? null : inRange.get(total - 1);
        int from = Math.min(total, Math.max(request.pageIndex - 1, 0) * request.pageSize);
        trackPoints = new ArrayList<>(inRange.subList(from, Math.min(total, from + request.pageSize)));
    }

    /** The stand-in server always answers. */
    public int getStatus() {
        return 0;
    }

    public String getMessage() {
        return null;
    }

    public int getTotal() {
        return total;
    }

    public List<TrackPoint> getTrackPoints() {
        return trackPoints;
    }

    public TrackPoint getStartPoint() {
        return startPoint;
    }

    public TrackPoint getEndPoint() {
        return endPoint;
    }
}
