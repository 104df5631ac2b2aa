/*
 * A PluginBindingManager.Callback whose run() asks PluginApi.checkPluginAvailable whether the
 * plugin can be used with the given flags and args. A nonzero result goes to the InvokeCallback
 * through notifyInvokeCallback and is recorded with PluginInvoker. A zero result hands the full
 * request, including the InvokeHelper held as listenerHolder, to PluginApi.invokeAvailablePlugin.
 */
package com.baidu.searchbox.plugin.api;

import com.baidu.searchbox.aps.invoker.report.PluginInvoker;
import com.baidu.searchbox.aps.invoker.process.PluginBindingManager;

/**
 * 调用插件的任务
 */
final class PluginInvokeTask implements PluginBindingManager.Callback {
    final String packageName;
    final int flags;
    final Object[] args;
    final PluginApi.InvokeCallback callback;
    final String className;
    final String methodName;
    final boolean sync;
    final String invokerClassName;
    final PluginApi.InvokeHelper listenerHolder;
    final InvokeListener[] listeners;

    PluginInvokeTask(String packageName, int flags, Object[] args, PluginApi.InvokeCallback callback,
            String className, String methodName, boolean sync, String invokerClassName,
            PluginApi.InvokeHelper listenerHolder, InvokeListener[] listeners) {
        super();
        this.packageName = packageName;
        this.flags = flags;
        this.args = args;
        this.callback = callback;
        this.className = className;
        this.methodName = methodName;
        this.sync = sync;
        this.invokerClassName = invokerClassName;
        this.listenerHolder = listenerHolder;
        this.listeners = listeners;
    }

    @Override
    public void run() {
        final int ret = PluginApi.checkPluginAvailable(PluginApi.getAppContext(), packageName, flags, args);
        // On a nonzero result no invocation is attempted, so the InvokeCallback and the
        // PluginInvoker record are the only outcomes.
        if (ret != 0) {
            PluginApi.notifyInvokeCallback(ret, callback);
            PluginInvoker.invoke(PluginApi.getAppContext(), ret, packageName, className,
                    methodName, flags, args, sync);
        } else {
            // 如果可用，则继续调用插件
            PluginApi.invokeAvailablePlugin(PluginApi.getAppContext(), packageName, className, methodName,
                    invokerClassName, listenerHolder, callback, listeners, flags,
                    args, sync);
        }
    }
}
