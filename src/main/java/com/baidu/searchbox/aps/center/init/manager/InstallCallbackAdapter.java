/*
 * Passes a plugin install result back to the init manager. Success records a true sync in the
 * plugin database and reports stats event 1. Failure records a false sync and reports event 2
 * together with the failure message. Both outcomes mark the plugin initialized, so a failed
 * install still counts toward preset initialization finishing.
 */
package com.baidu.searchbox.aps.center.init.manager;

import android.util.Log;

import com.baidu.megapp.install.InstallCallback;
import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.base.plugin.PluginStatsReporter;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.center.control.db.PluginDBManager;

class InstallCallbackAdapter implements InstallCallback {

    final PluginInitManager manager;
    final PluginInfo plugin;

    InstallCallbackAdapter(PluginInitManager manager, PluginInfo plugin) {
        this.manager = manager;
        this.plugin = plugin;
    }

    @Override
    public void onInstalled(String packageName) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginInitManager", "doInit onPacakgeInstalled: packageName=" + packageName);
        }
        // Reads the manager's package-private context field, so the adapter must stay in the same
        // package.
        PluginDBManager.getInstance(this.manager.context).handleSync(true, this.plugin);
        PluginStatsReporter.getInstance(this.manager.context).reportNamedEvent(1, packageName, "");
        // Uses the stored plugin's package name rather than the callback argument, so the state
        // key matches the one doInit set to INITING.
        this.manager.onPluginInited(plugin.getPackageName());
    }

    @Override
    public void onInstallFailed(String packageName, String code, String message) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginInitManager", "doInit onPackageInstallFail: packageName=" + packageName);
        }
        PluginDBManager.getInstance(this.manager.context).handleSync(false, this.plugin);
        PluginStatsReporter.getInstance(this.manager.context).reportNamedEvent(2, packageName, message);
        this.manager.onPluginInited(plugin.getPackageName());
    }
}
