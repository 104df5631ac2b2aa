/*
 * Turns objects into name strings, either the part of a toString text before '@' or the canonical
 * class name.
 */
package com.baidu.activityutil.util;

import android.app.Activity;
import android.text.TextUtils;

public class ObjectNameUtil {

    /**
     * Assumes the default toString form of class name, '@', then hash. A toString without '@'
     * makes indexOf return -1, and substring then throws.
     */
    public static String getRunningActivityName(Activity act) {
        if (act == null) return "";
        String contextString = act.toString();
        return contextString.substring(0, contextString.indexOf("@"));

    }

    /**
     * Unlike the Activity version, empty text or text without '@' returns an empty string.
     */
    public static String getRunningActivityName(String act) {
        if (TextUtils.isEmpty(act)) return "";
        String contextString = act;
        int atIndex = contextString.indexOf("@");
        if (atIndex < 0) return "";
        return contextString.substring(0, atIndex);

    }

    public static String getClassName(Object object) {
        if (object == null) return "";
        // getCanonicalName is null for anonymous and local classes, so those return null rather
        // than an empty string.
        String contextString = object.getClass().getCanonicalName();
        return contextString;
    }
}
