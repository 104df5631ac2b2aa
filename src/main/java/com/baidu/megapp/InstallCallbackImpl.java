/*
 * Handles the outcome of a plugin install. On success it starts an asynchronous load of the
 * package and hands over a LoadResultListener. On failure it drops the package's cached intents,
 * and for the target-loaded action only, it still launches the intent with status code -2.
 */
package com.baidu.megapp;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.megapp.install.InstallCallback;
import com.baidu.megapp.util.LoadFinishedListener;

final class InstallCallbackImpl implements InstallCallback {
    final Context context;
    final Intent intent;

    InstallCallbackImpl(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void loadTarget(String packageName) {
        final LoadFinishedListener lis = new LoadResultListener(this);
        // The application context is passed to the async load rather than the caller's context.
        ProxyEnvironment.loadAsync(context.getApplicationContext(), packageName, lis);
    }

    @Override
    public void onInstallError(String packageName, String stage, String reason) {
        ProxyEnvironment.removeCacheIntents(context, packageName);
        if (TextUtils.equals(intent.getAction(), "com.baidu.megapp.action.TARGET_LOADED")) {
            // The value -2 marks an install failure, as opposed to the -1 that LoadResultListener
            // sets when loading fails.
            intent.putExtra("megapp_extra_target_loaded_status_code", -2);
            ProxyEnvironment.launchIntent(context, intent);
        }
    }
}
