/*
 * Forwards activity lifecycle events from the plugin framework's ActivityLifecycleDispatcher to
 * the current PluginProxy, always passing false as the last argument. Each handler fetches the
 * proxy afresh from PluginApi and does nothing when it is null, so events that arrive before a
 * proxy exists are dropped. Create and resume also measure the time since PluginApi.startTime:
 * they log it when monitoring is enabled and store a speed record in either case.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.baidu.megapp.ma.ActivityLifecycleDispatcher;
import com.baidu.megapp.util.AppDebugFlags;
import com.baidu.megapp.util.PluginInvokeSpeedLogger;
import com.baidu.searchbox.aps.base.ApsEnvironment;
import com.baidu.searchbox.aps.base.callback.PluginProxy;
import com.baidu.searchbox.plugin.api.PluginApi;

class MegappContextLoader implements ActivityLifecycleDispatcher.LifecycleCallback {
    final PluginService service;

    MegappContextLoader(PluginService paramPluginService) {
        this.service = paramPluginService;
    }

    /**
     * The logged value is System.currentTimeMillis() minus PluginApi.startTime; for example, a
     * start of 1000 and a current time of 1450 logs 450.
     */
    public void onActivityCreate(Activity paramActivity, Bundle paramBundle) {
        if (AppDebugFlags.isMonitorEnabled())
            Log.d("CallPluginSpeed", "到达插件Activity onActivityCreated：" + (System.currentTimeMillis() - PluginApi.startTime));
        // The speed record is stored even when monitoring is off; only the Log line above depends
        // on AppDebugFlags.
        PluginInvokeSpeedLogger.storeRecord(ApsEnvironment.getContext(), "PluginService.onCreate", "到达插件Activity onActivityCreated", "", "", "13");
        PluginProxy localPlugin = PluginApi.getPluginProxy();
        if (localPlugin != null)
            localPlugin.onActivityCreate(paramActivity, paramBundle, false);
    }

    public void onActivityDestroy(Activity paramActivity) {
        PluginProxy localPlugin = PluginApi.getPluginProxy();
        if (localPlugin != null)
            localPlugin.onActivityDestroy(paramActivity, false);
    }

    public void onActivityPause(Activity paramActivity) {
        PluginProxy localPlugin = PluginApi.getPluginProxy();
        if (localPlugin != null)
            localPlugin.onActivityPause(paramActivity, false);
    }

    public void onActivityStop(Activity paramActivity) {
        PluginProxy localPlugin = PluginApi.getPluginProxy();
        if (localPlugin != null)
            localPlugin.onActivityStop(paramActivity, false);
    }

    /**
     * Resume repeats the timing steps of create with its own message and record tag, so the two
     * records can be told apart.
     */
    public void onActivityResume(Activity paramActivity) {
        if (AppDebugFlags.isMonitorEnabled())
            Log.d("CallPluginSpeed", "到达插件Activity onActivityResumed：" + (System.currentTimeMillis() - PluginApi.startTime));
        PluginInvokeSpeedLogger.storeRecord(ApsEnvironment.getContext(), "PluginService.onCreate", "到达插件Activity onActivityResumed", "", "", "14");
        PluginProxy localPlugin = PluginApi.getPluginProxy();
        if (localPlugin != null)
            localPlugin.onActivityResume(paramActivity, false);
    }

    public void onActivityStart(Activity paramActivity) {
        PluginProxy localPlugin = PluginApi.getPluginProxy();
        if (localPlugin != null)
            localPlugin.onActivityStart(paramActivity, false);
    }
}
