/*
 * Declares callbacks for progress, per-package state changes, plugin removal and install state
 * changes, each keyed by package name.
 */
package com.baidu.searchbox.aps.center.install.control;

public interface PluginInstallCallback {
    void onProgressUpdate(String packageName, int progress, int max, int percent);

    void onStateChanged(String packageName, int stateCode);

    void onPluginRemoved(String packageName);

    void onInstallStateChanged(String packageName, int pluginType, int stateCode, int reason);
}
