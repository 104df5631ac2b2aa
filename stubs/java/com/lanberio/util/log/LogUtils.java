/* Stand-in for the live-class SDK's LogUtils (not served): logcat with the parts joined. */
package com.lanberio.util.log;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String... msg) {
        Log.d(tag, String.join(" ", msg));
    }

    public static void e(String tag, String... msg) {
        Log.e(tag, String.join(" ", msg));
    }
}
