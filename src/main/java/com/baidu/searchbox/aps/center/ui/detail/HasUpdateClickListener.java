/*
 * Click listener that forwards a view click, with the owner's application context and the bound
 * plugin info, to UpdateStateUpdater.access$10900.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.view.View;

import com.baidu.searchbox.aps.base.PluginInfo;

class HasUpdateClickListener implements View.OnClickListener {
    final UpdateStateUpdater owner;
    final PluginInfo info;

    HasUpdateClickListener(UpdateStateUpdater owner, PluginInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        UpdateStateUpdater.access$10900(this.owner, this.owner.appContext, this.info);
    }
}
