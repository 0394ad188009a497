// Stand-in for the Baidu trace SDK's history track query: keeps the time range and page asked.
package com.baidu.trace.api.track;

public class HistoryTrackRequest {
    /**
     * Tag, service and entity are kept, but HistoryTrackResponse filters by time and page only.
     */
    int tag;
    long serviceId;
    String entityName;
    int pageSize;
    int pageIndex;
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

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
