/*
 * Carries a toast's text and duration so a posted task can show it later on the main thread, where
 * showToast posts it, since Toast needs a Looper thread.
 */
package com.baidu.searchbox.aps.base.utils;

import android.widget.Toast;

import com.baidu.searchbox.aps.base.ApsEnvironment;

final class ToastRunnable implements Runnable {

    final String message;
    final int duration;

    ToastRunnable(String message, int duration) {
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(ApsEnvironment.getContext(), message, duration).show();
    }
}
