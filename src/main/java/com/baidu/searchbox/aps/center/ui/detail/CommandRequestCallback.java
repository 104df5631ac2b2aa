/*
 * Receives the response of an update request for one plugin on behalf of PluginUpdateChecker.
 * Plugin lists are stored entry by entry through PluginDBManager.handleNet, and control data goes
 * through handleControl. Errors, failures and lists all end with manager.notifyIfEmpty for the
 * plugin name given at construction, while onPlugin does not call it.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.text.TextUtils;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.center.control.db.PluginDBManager;
import com.baidu.searchbox.aps.net.PluginActionTaskHelper;
import com.baidu.searchbox.aps.net.PluginDataHandler;
import com.baidu.searchbox.aps.net.PluginList;
import com.baidu.searchbox.aps.net.http.HttpParam;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class CommandRequestCallback extends PluginDataHandler {
    final PluginUpdateChecker manager;
    final String pluginName;

    CommandRequestCallback(PluginUpdateChecker manager, String pluginName) {
        this.manager = manager;
        this.pluginName = pluginName;
    }

    @Override
    public void onError(int statusCode) {
        manager.notifyIfEmpty(pluginName);
    }

    @Override
    public void onFailure(int statusCode, List<HttpParam<String>> headers) {
        manager.notifyIfEmpty(pluginName);
    }

    @Override
    protected void onPluginList(int statusCode, List<HttpParam<String>> headers,
            PluginList pluginList) {
        if (pluginList != null) {
            List<PluginInfo> pluginInfos = pluginList.getPlugins();
            if (pluginInfos != null && pluginInfos.size() != 0) {
                for (PluginInfo netInfo : pluginInfos) {
                    // Each network entry is handed to the database one at a time; a missing or
                    // empty list skips this but still notifies.
                    PluginDBManager.getInstance(manager.context).handleNet(netInfo);
                }
            }
        }

        manager.notifyIfEmpty(pluginName);
    }

    @Override
    protected void onPlugin(String pluginName,
            com.baidu.searchbox.aps.net.PluginInfo ctrlInfo) {
        // The pluginName parameter is shadowed: only this.pluginName, fixed at construction, is
        // checked and written, and an empty one drops the control data.
        if (TextUtils.isEmpty(this.pluginName)) {
            return;
        }

        if (ctrlInfo == null) {
            // 给出黑名单插件已经为空的信息
            PluginDBManager.getInstance(manager.context).handleControl(this.pluginName,
                    new HashSet<Long>(), -1, -1);
        } else {
            Set<Long> disableIdSet = PluginActionTaskHelper.parseIdSet(ctrlInfo.disable);
            // forceID stays -1 unless forceUpdate is set, in which case it takes the control
            // version. For example, forceUpdate with version 12 passes 12; without forceUpdate it
            // passes -1.
            long forceID = -1;
            if (ctrlInfo.forceUpdate) {
                forceID = ctrlInfo.version;
            }

            PluginDBManager.getInstance(manager.context).handleControl(this.pluginName,
                    disableIdSet, ctrlInfo.minVersion, forceID);
        }
    }
}
