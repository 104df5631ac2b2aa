/*
 * Final step after an install. If the load succeeded, it copies the RootActivity's launching
 * intent and points it at the class named in the redirect extra inside the loaded package. It then
 * removes that extra and launches the intent. The activity is finished whether or not the load
 * succeeded.
 */
package com.baidu.megapp.proxy.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.baidu.megapp.ProxyEnvironment;
import com.baidu.megapp.util.AppDebugFlags;
import com.baidu.megapp.util.LoadFinishedListener;

class RootActivityLoadListener implements LoadFinishedListener {

    final RootActivityInstallListener installer;

    RootActivityLoadListener(
            RootActivityInstallListener installer) {
        this.installer = installer;
    }

    @Override
    public void onLoadFinished(boolean succ, final String packageName) {
        if (AppDebugFlags.isDebug()) {
            Log.e("RootActivity", "onCreate: onLoadFinished state=" + succ
                    + " packageName=" + packageName);
        }
        if (succ) {
            // The intent is a copy, so retargeting it and removing the extra leave the activity's
            // own intent unchanged.
            final Intent intent = new Intent(installer.activity.getIntent());
            String redirectClassName = installer.activity.getIntent()
                    .getStringExtra("megapp_extra_target_redirect_activity");
            // A missing extra is replaced so that ComponentName gets a non-null class name.
            if (redirectClassName == null) {
                redirectClassName = "";
            }
            intent.setComponent(new ComponentName(packageName, redirectClassName));
            intent.removeExtra("megapp_extra_target_redirect_activity");
            // The launch uses the activity's own context field, not the installer's context.
            ProxyEnvironment.launchIntent(installer.activity.context, intent);
        }
        // This runs on both branches, so the activity never stays open after loading ends.
        installer.activity.finish();
    }
}
