/*
 * Click listener that hands its plugin and operation callback to UpdateStateUpdater.access$11300
 * on each click. Both values are fixed at construction, so one listener serves one plugin.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.view.View;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.center.install.api.PluginOperationCallback;

class HasUpdateInstallListener implements View.OnClickListener {
    final UpdateStateUpdater owner;
    final PluginInfo info;
    final PluginOperationCallback callback;

    HasUpdateInstallListener(UpdateStateUpdater owner, PluginInfo info, PluginOperationCallback callback) {
        this.owner = owner;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        UpdateStateUpdater.access$11300(this.owner, this.info, this.callback);
    }
}
