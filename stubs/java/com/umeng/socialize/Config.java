// Stand-in for the Umeng share SDK settings (an outside share service).
package com.umeng.socialize;

public class Config {

    public static boolean DEBUG;
}
