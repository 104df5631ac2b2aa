/*
 * Click handler for the cancel control of a downloading plugin row. It passes the plugin and
 * install callback, captured when the controls were shown, to the updater's cancel dialog.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.view.View;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.center.install.api.PluginOperationCallback;

class CancelClickListener implements View.OnClickListener {

    final DownloadingStateUpdater owner;
    final PluginInfo pluginInfo;
    /**
     * Passed on to the dialog, so that choosing to keep downloading resumes the download with this
     * same callback.
     */
    final PluginOperationCallback installInfo;

    CancelClickListener(DownloadingStateUpdater owner, PluginInfo pluginInfo, PluginOperationCallback installInfo) {
        this.owner = owner;
        this.pluginInfo = pluginInfo;
        this.installInfo = installInfo;
    }

    @Override
    public void onClick(View v) {
        this.owner.showCancelDialog(this.pluginInfo, this.installInfo);
    }
}
