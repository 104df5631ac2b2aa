/* Stand-in for the live-class SDK's PreferencesUtils (not served): string settings of the SDK. */
package com.lanberio.util;

import android.content.Context;

public class PreferencesUtils {
    private static final String NAME = "liveclass_sdk";

    public static String getString(Context context, String key, String def) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, def);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
