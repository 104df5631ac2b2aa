package com.lanberio.util.thread_check;

import android.os.Looper;

/** Stand-in for the live-class SDK's UIThreadCheck (not served). */
public class UIThreadCheck {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
