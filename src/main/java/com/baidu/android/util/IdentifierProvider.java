/*
 * Deprecated wrapper that returns DeviceUtils2's identifier for the given context.
 */
package com.baidu.android.util;

import android.content.Context;

@Deprecated
public class IdentifierProvider {

    private static final String NAME = "a";

    @Deprecated
    public static String getIdentifier(Context context) {
        return DeviceUtils2.getIdentifier(context);
    }
}
