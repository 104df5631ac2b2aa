/*
 * Runnable posted to the delegate's main-looper handler so the loading view is hidden on that
 * looper's thread.
 */
package com.baidu.searchbox.aps.invoker.delegate;

class HideLoadingTask implements Runnable {
    final PluginInvokeDelegate delegate;

    HideLoadingTask(PluginInvokeDelegate pluginInvokeDelegate) {
        this.delegate = pluginInvokeDelegate;
    }

    @Override
    public void run() {
        this.delegate.hideLoading();
    }
}
