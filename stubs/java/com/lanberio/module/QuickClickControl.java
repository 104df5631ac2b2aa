/* Stand-in for the live-class SDK's QuickClickControl (not served): refuses SDK calls repeated within MAX_DIFF_TIME_BETWEEN_CLICKS ms. */
package com.lanberio.module;

import android.os.SystemClock;

public class QuickClickControl {
    public static long MAX_DIFF_TIME_BETWEEN_CLICKS = 1000;
    private static long lastCall = -1, lastRaiseHand = -1;

    public static synchronized boolean isForbiddenTrigerSDK() {
        long now = SystemClock.elapsedRealtime();
        boolean forbidden = lastCall >= 0 && now - lastCall < MAX_DIFF_TIME_BETWEEN_CLICKS;
        if (!forbidden) {
            lastCall = now;
        }
        return forbidden;
    }

    public static synchronized boolean isForbiddenRaiseHandTrigerSDK() {
        long now = SystemClock.elapsedRealtime();
        boolean forbidden = lastRaiseHand >= 0 && now - lastRaiseHand < MAX_DIFF_TIME_BETWEEN_CLICKS;
        if (!forbidden) {
            lastRaiseHand = now;
        }
        return forbidden;
    }
}
