/*
 * Adapts PluginInvokeDelegate's callback interface to a PluginInvokeActivity by forwarding each
 * callback to a method on the held activity: argument parsing, the post-parse hook, the
 * interception check and finishing. It keeps no state beyond that activity reference.
 */
package com.baidu.searchbox.aps.invoker;

import android.content.Intent;

import com.baidu.searchbox.aps.invoker.delegate.PluginInvokeDelegate;

class PluginInvokeCallback implements PluginInvokeDelegate.InvokeCallback {
    PluginInvokeCallback(PluginInvokeActivity pluginInvokeActivity) {
        this.activity = pluginInvokeActivity;
    }
    final PluginInvokeActivity activity;
    @Override
    public void onFinish() {
        this.activity.finish();
    }

    @Override
    public void onParsed(Intent intent, PluginInvokeDelegate.InvokeParams invokeParams) {
        this.activity.onInvokeParamsParsed(intent, invokeParams);
    }

    @Override
    public boolean interceptInvoke(Intent intent, PluginInvokeDelegate.InvokeParams invokeParams, Object[] objArr) {
        // Returning true makes the delegate finish the activity without invoking the plugin or
        // reporting anything.
        return this.activity.shouldInterceptInvoke(intent, invokeParams, objArr);
    }

    @Override
    public Object[] parseArgs(Intent intent) {
        return this.activity.getInvokeArgs(intent);
    }
}
