// Stands in for huajianjiang expandablerecyclerview's Logger: writes to android.util.Log.
package com.github.huajianjiang.expandablerecyclerview.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
