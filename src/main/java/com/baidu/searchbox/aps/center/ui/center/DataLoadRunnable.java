/*
 * Loads the installed and uninstalled plugin maps and list items from the activity on whatever
 * thread runs it, and binds each set. It then posts a DataPostRunnable carrying all four results
 * to the activity's handler, so refreshPluginList runs on that handler's thread.
 */
package com.baidu.searchbox.aps.center.ui.center;

import java.util.List;
import java.util.Map;

class DataLoadRunnable implements Runnable {

    final PluginCenterActivity activity;

    DataLoadRunnable(PluginCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map installedPluginMap = activity.getInstalledPlugins();
        Map uninstalledPluginMap = activity.getUninstalledPlugins();
        activity.bindPluginMap(installedPluginMap, true);
        activity.bindPluginMap(uninstalledPluginMap, false);

        List installedItems = activity.loadListItems();
        List uninstalledItems = activity.loadUninstalledListItems();
        activity.bindListItems(installedItems, true);
        activity.bindListItems(uninstalledItems, false);
        DataPostRunnable runnable =
                new DataPostRunnable(this, installedPluginMap, uninstalledPluginMap, installedItems,
                        uninstalledItems);
        activity.handler.post(runnable);
    }
}
