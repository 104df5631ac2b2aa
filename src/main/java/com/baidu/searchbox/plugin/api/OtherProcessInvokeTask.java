/*
 * Carries a plugin method call, with all its details fixed at construction, until
 * PluginBindingManager runs it. run() hands everything to PluginApi.invokeInOtherProcess and
 * passes the returned status to PluginApi.notifyErrorCallback. A nonzero status is also recorded
 * through PluginInvoker.
 */
package com.baidu.searchbox.plugin.api;

import android.util.Log;

import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.invoker.report.PluginInvoker;
import com.baidu.searchbox.aps.invoker.process.PluginBindingManager;

/**
 * 在非插件目标进程调用插件的任务
 */
final class OtherProcessInvokeTask implements PluginBindingManager.Callback {
    final String packageName;
    final String methodName;
    final String className;
    final String invokerClassName;
    final PluginApi.InvokeHelper helper;
    final ErrorCallback callback;
    final InvokeListener[] listeners;
    final int flags;
    final Object[] args;
    final boolean sync;
    final boolean checkFlag;

    OtherProcessInvokeTask(String packageName, String methodName, String className,
            String invokerClassName, PluginApi.InvokeHelper helper, ErrorCallback callback,
            InvokeListener[] listeners, int flags, Object[] args, boolean sync,
            boolean checkFlag) {
        super();
        this.packageName = packageName;
        this.methodName = methodName;
        this.className = className;
        this.invokerClassName = invokerClassName;
        this.helper = helper;
        this.callback = callback;
        this.listeners = listeners;
        this.flags = flags;
        this.args = args;
        this.sync = sync;
        this.checkFlag = checkFlag;
    }

    @Override
    public void run() {
        int ret = PluginApi.invokeInOtherProcess(PluginApi.getAppContext(), packageName, methodName, className,
                invokerClassName, helper, callback, listeners, flags, args, sync, checkFlag);

        if (DebugUtils.isDebug()) {
            Log.d("PluginInvoker", "invokePluginInOtherProcess onBind: statusCode=" + ret);
        }

        // Called for every status, including 0; what happens for 0 is left to notifyErrorCallback.
        PluginApi.notifyErrorCallback(ret, callback);

        // A zero status counts as success and is not recorded here.
        if (ret != 0) {
            PluginInvoker.invoke(PluginApi.getAppContext(), ret, packageName,
                    methodName, className, flags, args, sync);
        }
    }
}
