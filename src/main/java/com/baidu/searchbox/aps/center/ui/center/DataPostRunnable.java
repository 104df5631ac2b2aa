/*
 * Second half of DataLoadRunnable: it holds the two plugin maps and two item lists that run
 * loaded. When the handler executes it, it passes them to the activity's refreshPluginList,
 * installed before uninstalled.
 */
package com.baidu.searchbox.aps.center.ui.center;

import java.util.List;
import java.util.Map;

class DataPostRunnable implements Runnable {

    final DataLoadRunnable owner;
    final Map installedPluginMap;
    final Map uninstalledPluginMap;
    final List installedItems;
    final List uninstalledItems;

    DataPostRunnable(DataLoadRunnable owner,
            Map installedPluginMap,
            Map uninstalledPluginMap,
            List installedItems,
            List uninstalledItems) {
        this.owner = owner;
        this.installedPluginMap = installedPluginMap;
        this.uninstalledPluginMap = uninstalledPluginMap;
        this.installedItems = installedItems;
        this.uninstalledItems = uninstalledItems;
    }

    @Override
    public void run() {
        // The activity is reached through the owning DataLoadRunnable, because no activity
        // reference is stored here.
        owner.activity.refreshPluginList(installedPluginMap, uninstalledPluginMap, installedItems,
                uninstalledItems);
    }
}
