// Stand-in for the Umeng share platform keys (an outside share service): no platform is reached
// from here, so the keys are not used.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
