/*
 * Click listener that starts installing the bound plugin by calling install on its
 * NotDownloadedState owner. It passes the callback captured at construction, which bind takes from
 * the plugin view's install listener.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.view.View;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.center.install.api.PluginOperationCallback;

class NotDownloadedInstallListener implements View.OnClickListener {
    final NotDownloadedState owner;
    final PluginInfo info;
    final PluginOperationCallback callback;

    NotDownloadedInstallListener(NotDownloadedState owner, PluginInfo info, PluginOperationCallback callback) {
        this.owner = owner;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        this.owner.install(this.info, this.callback);
    }
}
