// Stand-in for the Baidu trace SDK's query listener: receives the stand-in trace client's answers.
package com.baidu.trace.api.track;

public interface OnTrackListener {
    void onHistoryTrackCallback(HistoryTrackResponse response);

    void onLatestPointCallback(LatestPointResponse response);

    void onDistanceCallback(DistanceResponse response);
}
