/*
 * Treats any plugin invocation error like completion: the error code and message are ignored and
 * the delegate's finish path runs.
 */
package com.baidu.searchbox.aps.invoker.delegate;

import com.baidu.searchbox.plugin.api.ErrorCallback;

class ErrorListener implements ErrorCallback {
    final PluginInvokeDelegate delegate;

    ErrorListener(PluginInvokeDelegate pluginInvokeDelegate) {
        this.delegate = pluginInvokeDelegate;
    }

    @Override
    public void onError(int i, String str) {
        this.delegate.onInvokeFinished();
    }
}
