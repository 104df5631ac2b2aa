/*
 * Process-wide static switches that the megapp code reads before logging or recording speed data.
 * Only enabled and fileSize can be changed through this class. The other flags have getters only,
 * so they keep their false initial values.
 */
package com.baidu.megapp.util;

public final class AppDebugFlags {

    private static boolean enabled = false;

    /**
     * It has no setter, so isDebug() returns false unless something outside this class changes it.
     * Every debug log in these files checks this flag.
     */
    private static boolean debug = false;
    private static boolean speedLogUploadEnabled = false;

    private static boolean monitorEnabled = false;
    //log file size default is 0.
    private static long fileSize = 0;

    private static boolean callPluginSpeedLogUpload = false;

    public static long getFileSize() {
        return fileSize;
    }

    /**
     * This sets the static field, which every caller shares. It is separate from the size
     * PluginInvokeSpeedLogger passes to LogFiles.
     */
    public static void setFileSize(long fileSize) {
        AppDebugFlags.fileSize = fileSize;
    }

    public static void setEnabled(boolean enabled) {
        AppDebugFlags.enabled = enabled;
    }

    public static boolean isMonitorEnabled() {
        return monitorEnabled;
    }

    public static boolean isSpeedLogUploadEnabled() {
        return speedLogUploadEnabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isCallPluginSpeedLogUpload() {
        return callPluginSpeedLogUpload;
    }


}
