/*
 * Abstract listener for plugin state and install-info changes, where subclasses implement both
 * callbacks.
 */
package com.baidu.searchbox.aps.center.install.api;

/**
 * 通知监听器，当Plugin的状态、安装进度等发生变化的时候，会回调
 */
public abstract class PluginStateChangeListener {

    /**
     * Set to true in the constructor and never changed by this class, so isEnabled returns true.
     */
    private boolean enabled;

    public PluginStateChangeListener() {
        enabled = true;
    }

    public abstract void onPluginStateChanged(String pkgName, int state);

    public abstract void onPluginInfoChanged(String pkgName, PluginInstallManager.InstallResult result);

    public boolean isEnabled() {
        return enabled;
    }
}
