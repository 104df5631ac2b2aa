/*
 * Static logger with two global switches. LEVEL drops anything below it. FILEABLE sends the rest
 * to SuperLog instead of logcat. Methods called without a tag use LogUtils as the tag.
 */
package component.toolkit.utils;

import android.util.Log;

import com.component.SuperLog;

/**
 * 日志工具：输出优先级不低于LEVEL（android.util.Log的优先级）的日志；FILEABLE时经SuperLog（xlog）输出，同时写入日志文件。
 */
public class LogUtils {
    private static final String TAG = "LogUtils";
    public static boolean FILEABLE = false;
    public static int LEVEL = Log.VERBOSE;

    public static void d(String msg) {
        log(Log.DEBUG, TAG, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String msg) {
        log(Log.INFO, TAG, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void e(String msg) {
        log(Log.ERROR, TAG, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int priority, String tag, String msg) {
        // Priorities are android.util.Log constants: LEVEL = Log.INFO (4) drops d() (3) but keeps
        // i() and e().
        if (priority < LEVEL) {
            return;
        }
        // Turns null into the text "null", because Log.println rejects a null message.
        msg = String.valueOf(msg);
        if (!FILEABLE) {
            Log.println(priority, tag, msg);
        } else if (priority == Log.ERROR) {
            SuperLog.INSTANCE.logE(tag, msg);
        } else if (priority == Log.INFO) {
            SuperLog.INSTANCE.logI(tag, msg);
        } else {
            // Every other priority that reaches this point, here only DEBUG, goes to logD.
            SuperLog.INSTANCE.logD(tag, msg);
        }
    }
}
