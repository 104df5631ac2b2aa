/*
 * Receives the network results of a single-plugin query for one package and passes them back into
 * PluginInstallAction. The two status callbacks carry no plugin data; each sets the shared
 * PluginInstallParams state to 4 and reports code 101. Both do this while holding the package
 * controller's lock, the same lock the action holds for its own state changes. A received plugin
 * list goes to handlePluginListResponse, and a single plugin entry becomes control values stored
 * through PluginDBManager.
 */
package com.baidu.searchbox.aps.center.install.action;

import android.text.TextUtils;

import com.baidu.searchbox.aps.center.control.db.PluginDBManager;
import com.baidu.searchbox.aps.net.NetPluginInfo;
import com.baidu.searchbox.aps.net.PluginActionTaskHelper;
import com.baidu.searchbox.aps.net.PluginDataHandler;
import com.baidu.searchbox.aps.net.PluginList;
import com.baidu.searchbox.aps.net.http.HttpParam;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class InstallNetCallback extends PluginDataHandler {
    final PluginInstallAction action;
    final String packageName;
    final PluginInstallParams params;

    InstallNetCallback(PluginInstallAction action, String packageName, PluginInstallParams params) {
        this.action = action;
        this.packageName = packageName;
        this.params = params;
    }

    @Override
    public void onStatus(int statusCode) {
        // State change and notification happen together under the controller lock, so no other
        // holder of that lock sees state 4 before the code is reported.
        InstallController controller = InstallStateManager.getInstance(action.context).getController(packageName);
        synchronized (controller.getLock()) {
            params.state = 4;
            action.notifyState(packageName, 101);
        }
    }

    @Override
    public void onStatusHeaders(int statusCode, List<HttpParam<String>> headers) {
        InstallController controller = InstallStateManager.getInstance(action.context).getController(packageName);
        synchronized (controller.getLock()) {
            params.state = 4;
            action.notifyState(packageName, 101);
        }
    }

    @Override
    protected void onPluginList(int statusCode, List<HttpParam<String>> headers, PluginList pluginList) {
        action.handlePluginListResponse(packageName, params, statusCode, headers, pluginList);
    }

    @Override
    protected void onPlugin(String addr, NetPluginInfo plugin) {
        PluginDBManager dbManager;
        String pkgName;
        Set<Long> disableValues;
        long minVer;
        long forceVer;
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // A null plugin is not skipped: handleControl is still called, with an empty disable set
        // and -1 for both versions.
        if (plugin == null) {
            dbManager = PluginDBManager.getInstance(action.context);
            pkgName = packageName;
            disableValues = new HashSet<>();
            minVer = -1L;
            forceVer = -1L;
        } else {
            disableValues = PluginActionTaskHelper.parseIdSet(plugin.disable);
            minVer = plugin.minVersion;
            // The forced version is the plugin's own version only when forceUpdate is set,
            // otherwise -1; for example, version 12 with forceUpdate gives 12, and without it
            // gives -1.
            forceVer = plugin.forceUpdate ? plugin.version : -1L;
            dbManager = PluginDBManager.getInstance(action.context);
            pkgName = packageName;
        }
        dbManager.handleControl(pkgName, disableValues, minVer, forceVer);
    }
}
