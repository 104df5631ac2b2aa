package com.baidu.searchbox.aps.center.activate;

import android.content.Context;
import android.view.View;

import com.baidu.megapp.launcher.LoadingViewFactory;
import com.baidu.searchbox.aps.base.ui.PluginLoadingView;

/**
 * Supplies a PluginLoadingView as the loading view for plugin startup.
 */
final class DefaultLoadingViewFactory implements LoadingViewFactory {

    /**
     * Used for non-synchronous intent launches. Each call creates a new view.
     */
    @Override
    public View createLoadingView(Context context) {
        return new PluginLoadingView(context);
    }
}
