// Stand-in for the Baidu navigation SDK's entry point: hands out the one stand-in navigation engine.
package com.baidu.navisdk.adapter;

import com.baidu.navisdk.adapter.impl.BaiduNaviManager;

public class BaiduNaviManagerFactory {
    private static final BaiduNaviManager MANAGER = new BaiduNaviManager();

    public static BaiduNaviManager getBaiduNaviManager() {
        return MANAGER;
    }

    public static BaiduNaviManager getRoutePlanManager() {
        return MANAGER;
    }

    public static IBNRouteGuideManager getRouteGuideManager() {
        return MANAGER;
    }

    public static IBNTTSManager getTTSManager() {
        return MANAGER;
    }
}
