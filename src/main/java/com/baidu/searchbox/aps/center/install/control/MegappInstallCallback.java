/*
 * Receives the installer's outcome for one downloaded plugin and turns it into stats events and
 * controller updates through PluginInstallProcessManager. On success it reports named event 1 and
 * moves the controller with code 1. On failure it clears the download record first, reports event
 * 2 with the installer's error text, and moves the controller with code 43.
 */
package com.baidu.searchbox.aps.center.install.control;

import android.util.Log;

import com.baidu.megapp.install.InstallCallback;
import com.baidu.searchbox.aps.base.plugin.PluginStatsReporter;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.center.install.download.PluginDownloadManager;
import com.baidu.searchbox.aps.center.install.download.PluginDownloadManager.PluginDownloadInfo;

class MegappInstallCallback implements InstallCallback {
    final PluginInstallProcessManager processManager;

    /**
     * The download record this install came from; on failure it identifies what clearDownload
     * removes.
     */
    final PluginDownloadInfo pluginInfo;

    MegappInstallCallback(PluginInstallProcessManager processManager, PluginDownloadInfo pluginInfo) {
        this.processManager = processManager;
        this.pluginInfo = pluginInfo;
    }

    @Override
    public void onPackageInstalled(String packageName) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginInstallProcessManager",
                    "megappInstallDownloadPlugin onPacakgeInstalled: packageName="
                            + packageName);
        }
        // The empty third argument carries no error text on success, unlike the failure path,
        // which passes errorInfo.
        PluginStatsReporter.getInstance(processManager.context).reportNamedEvent(
                1, packageName, "");
        processManager.reportInstallState(packageName, pluginInfo);
    }

    @Override
    public void onPackageInstallFail(String packageName, String errorCode, String errorInfo) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginInstallProcessManager",
                    "megappInstallDownloadPlugin onPackageInstallFail: packageName="
                            + packageName);
        }

        // The download record and its files go first, as in finishInstall, so a failed file is not
        // picked up again.
        PluginDownloadManager.getInstance(processManager.context).clearDownload(pluginInfo);
        PluginStatsReporter.getInstance(processManager.context).reportNamedEvent(
                2, packageName, errorInfo);
        processManager.reportInstallComplete(packageName, pluginInfo);
    }
}
