/*
 * Click listener that opens the plugin by calling open on its InstalledState owner, with that
 * owner's context and the bound plugin info.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.view.View;

import com.baidu.searchbox.aps.base.PluginInfo;

class InstalledClickListener implements View.OnClickListener {
    final InstalledState owner;
    final PluginInfo info;

    InstalledClickListener(InstalledState owner, PluginInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        this.owner.open(this.owner.context, this.info);
    }
}
