// Stands in for the magic AOP library's Logger.
package magic.core.util;

import android.util.Log;

public class Logger {

    private Logger() { }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
