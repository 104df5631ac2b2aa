/*
 * Implements PluginNetManager.UpdateListener while holding the activity it was created for.
 */
package com.baidu.searchbox.aps.center.ui.center;

import com.baidu.searchbox.aps.center.net.manager.PluginNetManager;

class NetUpdateListener implements PluginNetManager.UpdateListener {

    final PluginCenterActivity activity;

    NetUpdateListener(PluginCenterActivity activity) {
        this.activity = activity;
    }
}
