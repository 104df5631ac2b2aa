/*
 * Bridges the plugin API's invoke-finished notification back to the delegate, which then hides the
 * loading view and finishes once.
 */
package com.baidu.searchbox.aps.invoker.delegate;

import com.baidu.searchbox.plugin.api.PluginApi;

class CompletionListener implements PluginApi.InvokeFinishListener {
    final PluginInvokeDelegate delegate;

    CompletionListener(PluginInvokeDelegate pluginInvokeDelegate) {
        this.delegate = pluginInvokeDelegate;
    }

    @Override
    public void onInvokeFinish() {
        this.delegate.onInvokeFinished();
    }
}
