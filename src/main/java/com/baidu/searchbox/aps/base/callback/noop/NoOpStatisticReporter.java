/*
 * Fallback StatisticReporter that CallbackManager installs when no host reporter is configured.
 * Every method discards its arguments and returns false, so callers get the same answer for every
 * event and error, and nothing is recorded anywhere.
 */
package com.baidu.searchbox.aps.base.callback.noop;

import android.content.Context;

import com.baidu.searchbox.aps.base.callback.StatisticReporter;

public class NoOpStatisticReporter implements StatisticReporter {

    @Override
    public boolean reportEvent(Context context, int resId, String stringResId, long source) {
        // The context is never read here, so a null context does not matter for this
        // implementation.
        return false;
    }

    @Override
    public boolean reportEventWithLabel(Context context, int resId, String tag, long ext, String label) {
        return false;
    }

    @Override
    public boolean reportEventWithValue(Context context, int resId, String tag, long ext, String label, long value) {
        return false;
    }

    @Override
    public boolean reportEventWithExtra(Context context, int resId, String stringResId, String extStr, long ext) {
        return false;
    }

    @Override
    public boolean reportFullEvent(Context context, int resId, String appid, String actionType, String label, int value, Object[] ext, boolean hasNA, long source) {
        return false;
    }

    @Override
    public boolean reportError(Context context, int flag, String key, long value) {
        // Errors are dropped just like events; the flag, key and value are ignored.
        return false;
    }
}
