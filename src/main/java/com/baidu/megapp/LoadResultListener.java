/*
 * Completes the load started by InstallCallbackImpl.loadTarget. Success launches the owner's
 * intent unchanged. Failure clears the package's cached intents and, only when the intent carries
 * the target-loaded action, launches it anyway with status code -1.
 */
package com.baidu.megapp;

import android.text.TextUtils;

import com.baidu.megapp.util.LoadFinishedListener;

class LoadResultListener implements LoadFinishedListener {
    final InstallCallbackImpl owner;

    LoadResultListener(final InstallCallbackImpl outer) {
        this.owner = outer;
    }

    @Override
    public void onLoaded(boolean succ, String packageName) {
        if (!succ) {
            ProxyEnvironment.removeCacheIntents(owner.context, packageName);
            if (TextUtils.equals(owner.intent.getAction(), "com.baidu.megapp.action.TARGET_LOADED")) {
                owner.intent.putExtra("megapp_extra_target_loaded_status_code", -1);
                ProxyEnvironment.launchIntent(owner.context, owner.intent);
            }
            return;
        }
        ProxyEnvironment.launchIntent(owner.context, owner.intent);
    }
}
