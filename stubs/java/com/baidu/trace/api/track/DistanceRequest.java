// Stand-in for the Baidu trace SDK's mileage query: keeps the time range and processing asked.
package com.baidu.trace.api.track;

import com.baidu.trace.model.ProcessOption;

public class DistanceRequest {
    int tag;
    long serviceId;
    String entityName;
    boolean processed;
    ProcessOption processOption;
    SupplementMode supplementMode;
    long startTime;
    long endTime;

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    /**
     * Processing, its options and the supplement mode are kept, but DistanceResponse ignores them
     * and sums the raw straight segments.
     */
    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public void setProcessOption(ProcessOption processOption) {
        this.processOption = processOption;
    }

    public void setSupplementMode(SupplementMode supplementMode) {
        this.supplementMode = supplementMode;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
