// Stand-in for the Baidu trace SDK's track processing settings: keeps them; the stand-in returns the points as stored.
package com.baidu.trace.model;

public class ProcessOption {
    boolean needDenoise;
    boolean needMapMatch;
    TransportMode transportMode;

    public void setNeedDenoise(boolean needDenoise) {
        this.needDenoise = needDenoise;
    }

    public void setNeedMapMatch(boolean needMapMatch) {
        this.needMapMatch = needMapMatch;
    }

    public void setTransportMode(TransportMode transportMode) {
        this.transportMode = transportMode;
    }
}
