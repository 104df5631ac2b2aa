/*
 * Receives a parsed PluginList from a request and passes it to subclass hooks. handleResult calls
 * onPlugin for each usable entry, then onPluginList once for the whole result.
 */
package com.baidu.searchbox.aps.net;

import android.text.TextUtils;

import com.baidu.searchbox.aps.net.http.HttpParam;
import com.baidu.searchbox.aps.net.http.ResultListener;

import java.util.List;

public class PluginDataHandler extends ResultListener.StatusListener {

    protected void onPlugin(String packageName, PluginInfo pluginInfo) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onStatusData(int status, List list, Object data) {
        // data must be a PluginList or null; any other type throws ClassCastException.
        handleResult(status, list, (PluginList) data);
    }

    protected void onPluginList(int status, List<HttpParam<String>> list, PluginList pluginList) {
    }

    public final void handleResult(int status, List<com.baidu.searchbox.aps.net.http.HttpParam<String>> list,
            PluginList pluginList) {
        if (pluginList != null && pluginList.getPlugins() != null) {
            for (com.baidu.searchbox.aps.base.PluginInfo info : pluginList.getPlugins()) {
                if (info != null && !TextUtils.isEmpty(info.getPackageName())) {
                    // Entries of the base PluginInfo type still trigger onPlugin, but with null as
                    // the info.
                    if (info instanceof PluginInfo) {
                        onPlugin(info.getPackageName(), (PluginInfo) info);
                    } else {
                        onPlugin(info.getPackageName(), null);
                    }
                }
            }
        }

        // Called even when pluginList or its plugins is null, so the status always reaches
        // subclasses.
        onPluginList(status, list, pluginList);
    }
}
