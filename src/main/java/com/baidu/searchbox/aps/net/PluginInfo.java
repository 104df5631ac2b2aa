/*
 * Plugin record with extra server fields: minimum version, disabled versions and forced update.
 */
package com.baidu.searchbox.aps.net;

public class PluginInfo extends com.baidu.searchbox.aps.base.PluginInfo {

    public long minVersion;
    public String disable;
    public boolean forceUpdate;

    public PluginInfo(String packageName) {
        super(packageName);
    }
}
