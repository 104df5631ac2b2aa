/*
 * Reports a private debug flag, initially false, that gates stack-trace printing.
 */
package com.baidu.searchbox.aps.base.utils;

public class DebugUtils {

    private static boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

}
