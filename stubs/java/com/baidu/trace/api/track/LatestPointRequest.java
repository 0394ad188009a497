// Stand-in for the Baidu trace SDK's latest point query: keeps tag, service and entity.
package com.baidu.trace.api.track;

public class LatestPointRequest {
    int tag;
    long serviceId;
    String entityName;

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }
}
