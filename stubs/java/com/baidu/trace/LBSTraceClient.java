// Stand-in for the Baidu trace client and server: answers history track, latest point and mileage
// queries from the stand-in track file (stubs/data/track.tsv), on the main looper.
package com.baidu.trace;

import android.content.Context;

import com.baidu.mapapi.StandIn;
import com.baidu.trace.api.track.DistanceRequest;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.ProtocolType;

import java.util.ArrayList;
import java.util.List;

public class LBSTraceClient {
    private ProtocolType mProtocolType;

    public LBSTraceClient(Context context) {
    }

    public void setProtocolType(ProtocolType protocolType) {
        mProtocolType = protocolType;
    }

    /**
     * Starts no trace service; success (0) is reported to the listener before this returns.
     */
    public void startTrace(Trace trace, OnTraceListener listener) {
        if (listener != null) listener.onStartTraceCallback(0, null);
    }

    public void stopTrace(Trace trace, OnTraceListener listener) {
        if (listener != null) listener.onStopTraceCallback(0, null);
    }

    public void clear() {
    }

    /**
     * Service id and entity name in the request are never read; every query rereads track.tsv.
     */
    public void queryHistoryTrack(HistoryTrackRequest request, OnTrackListener listener) {
        final HistoryTrackResponse response = new HistoryTrackResponse(request, points());
        StandIn.post(() -> listener.onHistoryTrackCallback(response));
    }

    public void queryLatestPoint(LatestPointRequest request, OnTrackListener listener) {
        final LatestPointResponse response = new LatestPointResponse(points());
        StandIn.post(() -> listener.onLatestPointCallback(response));
    }

    public void queryDistance(DistanceRequest request, OnTrackListener listener) {
        final DistanceResponse response = new DistanceResponse(request, points());
        StandIn.post(() -> listener.onDistanceCallback(response));
    }

    /** track.tsv: loc_time (s), lat, lon, speed (km/h), in time order. */
    private static List<TrackPoint> points() {
        List<TrackPoint> points = new ArrayList<>();
        for (String[] r : StandIn.rows("track.tsv")) {
            points.add(new TrackPoint(new LatLng(Double.parseDouble(r[1]), Double.parseDouble(r[2])),
                    Long.parseLong(r[0]), Double.parseDouble(r[3])));
        }
        return points;
    }
}
