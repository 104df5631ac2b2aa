/*
 * Callback the host implements to receive plugin statistics events and errors, each method
 * returning the implementation's boolean result. CallbackManager creates it from the
 * "aps.plugin.callback.statistic" metadata name, or uses NoOpStatisticReporter when none is
 * configured.
 */
package com.baidu.searchbox.aps.base.callback;

import android.content.Context;

public interface StatisticReporter {

    boolean reportEvent(Context context, int resId, String stringResId, long source);

    boolean reportEventWithLabel(Context context, int resId, String tag, long ext, String label);

    boolean reportEventWithValue(Context context, int resId, String tag, long ext, String label, long value);

    boolean reportEventWithExtra(Context context, int resId, String stringResId, String extStr, long ext);

    boolean reportFullEvent(Context context, int resId, String appid, String actionType, String label, int value,
                            Object[] ext, boolean hasNA, long source);

    boolean reportError(Context context, int flag, String key, long value);
}
