/*
 * Positive-button handler of the cancel dialog, which tells the install manager to cancel the
 * download of the plugin's package.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.content.DialogInterface;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.center.install.api.PluginInstallManager;

class CancelDownloadListener implements DialogInterface.OnClickListener {

    final DownloadingStateUpdater owner;
    final PluginInfo pluginInfo;

    CancelDownloadListener(DownloadingStateUpdater owner, PluginInfo pluginInfo) {
        this.owner = owner;
        this.pluginInfo = pluginInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Relies on owner.appContext, which is set only once the updater's bind has run.
        PluginInstallManager.getInstance(this.owner.appContext).cancelDownload(this.pluginInfo.getPackageName());
    }
}
