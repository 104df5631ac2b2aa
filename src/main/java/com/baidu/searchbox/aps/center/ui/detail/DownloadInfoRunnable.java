/*
 * Applies one progress report to the detail view. It asks the controller for its current state
 * updater and, only when that updater is a downloading one, forwards the report's package, sizes
 * and speed.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import com.baidu.searchbox.aps.center.install.api.PluginInstallManager;

class DownloadInfoRunnable implements Runnable {

    final PluginStateListener owner;
    final PluginInstallManager.InstallResult info;

    DownloadInfoRunnable(PluginStateListener owner, PluginInstallManager.InstallResult info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        PluginStateUpdater updater = owner.controller.getCurrentStateView();
        if (updater instanceof DownloadingStateUpdater) {
            DownloadingStateUpdater downloadingStateUpdater = (DownloadingStateUpdater) updater;
            // A null report is ignored, so the progress shown last stays on screen.
            if(info != null) {
                downloadingStateUpdater.updateProgressState(owner.controller.pluginView, owner.controller.pluginInfo, info.packageName, info.downloadedSize, info.totalSize, info.speed);
            }
        }
    }
}
