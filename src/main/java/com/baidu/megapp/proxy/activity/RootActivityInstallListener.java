/*
 * Install callback for RootActivity. When the package installs, it starts an asynchronous load and
 * passes itself to RootActivityLoadListener, which reads this object's activity to relaunch the
 * target. When the install fails, it drops the cached intents for the package and closes the
 * activity.
 */
package com.baidu.megapp.proxy.activity;

import android.content.Context;
import android.util.Log;

import com.baidu.megapp.ProxyEnvironment;
import com.baidu.megapp.install.InstallCallback;
import com.baidu.megapp.util.AppDebugFlags;

class RootActivityInstallListener implements InstallCallback {

    final Context context;
    final RootActivity activity;

    RootActivityInstallListener(RootActivity activity, Context ctx) {
        this.activity = activity;
        this.context = ctx;
    }

    @Override
    public void onPackageInstalled(String packageName) {
        if (AppDebugFlags.isDebug()) {
            Log.e("RootActivity", "onCreate: onPacakgeInstalled " + packageName);
        }
        // The loaded package is opened with the stored context. The load listener gets this
        // installer so it can reach the same activity later.
        ProxyEnvironment.loadAsync(context, packageName,
                new RootActivityLoadListener(this));
    }

    @Override
    public void onPackageInstallFail(String packageName, String verify, String detail) {
        if (AppDebugFlags.isDebug()) {
            Log.e("RootActivity", "onCreate: onPackageInstallFail " + packageName);
        }
        // Nothing can be launched from a failed install, so the package's cached intents are
        // cleared before the activity is finished.
        ProxyEnvironment.removeCacheIntents(context, packageName);
        activity.finish();
    }
}
