/*
 * Moves a plugin's state and info changes onto the main thread. Each callback posts a runnable
 * built from this listener plus the new state or install result. The package name argument is not
 * passed on, and the runnables reach the controller through this listener's field.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import com.baidu.searchbox.aps.base.utils.PluginUtils;
import com.baidu.searchbox.aps.center.install.api.PluginInstallManager.InstallResult;
import com.baidu.searchbox.aps.center.install.api.PluginStateChangeListener;

class PluginStateListener extends PluginStateChangeListener {
    final PluginStateController controller;

    PluginStateListener(PluginStateController controller) {
        this.controller = controller;
    }

    @Override
    public void onPluginStateChanged(String packageName, int state) {
        PluginUtils.runOnMainThread(new IndexedRunnable(this, state));
    }

    @Override
    public void onPluginInfoChanged(String packageName, InstallResult result) {
        PluginUtils.runOnMainThread(new DownloadInfoRunnable(this, result));
    }
}
