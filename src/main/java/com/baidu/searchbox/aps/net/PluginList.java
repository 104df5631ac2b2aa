/*
 * Holds the plugins parsed from one server response; the list stays null until setPlugins is
 * called.
 */
package com.baidu.searchbox.aps.net;

import java.util.List;

public class PluginList {

    private List<com.baidu.searchbox.aps.base.PluginInfo> plugins = null;

    public List<com.baidu.searchbox.aps.base.PluginInfo> getPlugins() {
        return plugins;
    }

    public void setPlugins(List<com.baidu.searchbox.aps.base.PluginInfo> plugins) {
        this.plugins = plugins;
    }

    /**
     * Joins the non-null plugins with no separator and wraps them as "[...];". A null or empty
     * list gives "[];".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        if (plugins != null) {
            for (com.baidu.searchbox.aps.base.PluginInfo plugin : plugins) {
                if (plugin != null) {
                    sb.append(plugin.toString());
                }
            }
        }
        sb.append("];");
        return sb.toString();
    }
}
