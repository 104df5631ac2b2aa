/* Stand-in for the live-class SDK's UIThreadCheck (not served). */
package com.lanberio.util.thread_check;

import android.os.Looper;

public class UIThreadCheck {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
