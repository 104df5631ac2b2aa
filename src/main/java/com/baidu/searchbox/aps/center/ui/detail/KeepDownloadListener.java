/*
 * Negative-button handler of the cancel dialog, which resumes the download the dialog paused by
 * asking the updater to toggle with pause set to false.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.content.DialogInterface;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.center.install.api.PluginOperationCallback;

class KeepDownloadListener implements DialogInterface.OnClickListener {

    final DownloadingStateUpdater owner;
    final PluginInfo pluginInfo;
    final PluginOperationCallback installInfo;

    KeepDownloadListener(DownloadingStateUpdater owner, PluginInfo pluginInfo, PluginOperationCallback installInfo) {
        this.owner = owner;
        this.pluginInfo = pluginInfo;
        this.installInfo = installInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A pause value of false routes to the install manager's install call, which receives the
        // original callback.
        this.owner.toggleDownloading(this.pluginInfo.getPackageName(), false, this.installInfo);
    }
}
