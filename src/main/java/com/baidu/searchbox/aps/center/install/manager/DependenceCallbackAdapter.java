/*
 * Forwards status events for a main package and each of its dependencies to the dependence
 * manager. Every event is tagged with the main package name fixed at construction, so it updates
 * the stored state of that main package. The manager caches one instance per main package, and
 * that same instance is both registered and later unregistered as a status listener.
 */
package com.baidu.searchbox.aps.center.install.manager;

import android.util.Log;

import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.center.install.control.PluginInstallCallback;

class DependenceCallbackAdapter implements PluginInstallCallback {
    final PluginInstallDependenceManager manager;
    final String packageName;

    DependenceCallbackAdapter(PluginInstallDependenceManager manager, String packageName) {
        this.manager = manager;
        this.packageName = packageName;
    }

    @Override
    public void onPluginRemoved(String toPackageName) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginInstallDependenceManager", "getDependenceListener onCheckNetStart: packageName=" + toPackageName);
        }
        manager.updatePluginState(packageName, toPackageName);
    }

    @Override
    public void onStateChanged(String toPackageName, int toStateCode) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginInstallDependenceManager", "getDependenceListener onStateChangeBefore: packageName=" + toPackageName + ", toStateCode=" + toStateCode);
        }
        manager.handleInstallOperation(packageName, toPackageName, toStateCode);
    }

    @Override
    public void onProgressUpdate(String toPackageName, final int errorCode, final int current, final int total) {
        manager.notifyInstallInfo(packageName, toPackageName, errorCode, current, total);
    }

    @Override
    public void onInstallStateChanged(String toPackageName, int errorCode, int current, int total) {
        // Unlike onProgressUpdate, this stores the progress snapshot but does not notify any state
        // listener.
        manager.saveInstallInfo(packageName, toPackageName, errorCode, current, total);
    }

}
