/*
 * Loads a plugin environment with ProxyEnvironment.loadEnvironment on whatever thread runs it. It
 * then posts the boolean result to the main thread as a LoadResultTask, passing itself along with
 * the result.
 */
package com.baidu.megapp;

import android.content.Context;

import com.baidu.megapp.util.LoadFinishedListener;

final class LoadTargetRunnable implements Runnable {
    final Context context;
    final String packageName;
    final LoadFinishedListener callback;

    LoadTargetRunnable(Context context, String packageName, LoadFinishedListener callback) {
        this.context = context;
        this.packageName = packageName;
        this.callback = callback;
    }

    @Override
    public void run() {
        final boolean res = ProxyEnvironment.loadEnvironment(context, packageName);
        ProxyEnvironment.runOnMainThread(new LoadResultTask(this, res));
    }

}
