/*
 * Declares one callback that receives a plugin's package name and an integer state.
 */
package com.baidu.searchbox.aps.center.install.api;

public interface PluginStateCallback {
    void onStateUpdate(String pkgName, int state);
}
