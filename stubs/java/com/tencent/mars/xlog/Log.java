/*
 * Sends every level to one LogImp.log(level, tag, msg), whereas mars xlog's LogImp has a method
 * per level that also takes file, line and thread arguments.
 */
package com.tencent.mars.xlog;

import android.os.Build;

/**
 * Stand-in for the mars xlog logging library (not served): writes through the installed LogImp, or to
 * android.util.Log while none is installed.
 */
public class Log {

    public interface LogImp {
        void log(int level, String tag, String msg);

        void appenderClose();

        void appenderFlush(boolean isSync);
    }

    private static LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void appenderClose() {
        if (logImp != null) {
            logImp.appenderClose();
        }
    }

    public static void appenderFlush(boolean isSync) {
        if (logImp != null) {
            logImp.appenderFlush(isSync);
        }
    }

    public static String getSysInfo() {
        return "[model=" + Build.MODEL + "] [sdk=" + Build.VERSION.SDK_INT + "]";
    }

    public static void d(String tag, String msg) {
        log(android.util.Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(android.util.Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(android.util.Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(android.util.Log.ERROR, tag, msg);
    }

    private static void log(int level, String tag, String msg) {
        if (logImp != null) {
            logImp.log(level, tag, msg);
        } else {
            android.util.Log.println(level, tag, String.valueOf(msg));
        }
    }
}
