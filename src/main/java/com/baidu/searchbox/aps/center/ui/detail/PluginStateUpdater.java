package com.baidu.searchbox.aps.center.ui.detail;

import com.baidu.searchbox.aps.base.plugin.PluginGroup;

/**
 * Base class of the plugin detail view updaters.
 */
public abstract class PluginStateUpdater {

    /** The controller. */
    private PluginStateController pluginInfo;

    /**
     * Get the controller.
     * 
     * @return return the controller.
     */
    protected PluginStateController getPluginInfo() {
        // Null until setPluginInfo is called, so callers must check before use.
        return this.pluginInfo;
    }

    /**
     * Bind view before show it to user.
     * 
     * @param installState The install state.
     *
     */
    public abstract void bind(PluginView pluginView, PluginGroup pluginInfo, int installState);

    /**
     * @param pluginState The plugin state controller.
     */
    public void setPluginInfo(PluginStateController pluginState) {
        // The field holds the controller. This replaces any earlier one, and passing null clears
        // it.
        this.pluginInfo = pluginState;
    }

    /**
     * Update the view when install state changed.
     * 
     * @param installState The new install state.
     */
    public abstract void update(PluginView pluginView, PluginGroup pluginInfo, int installState);

}
