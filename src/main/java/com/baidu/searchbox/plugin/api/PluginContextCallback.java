/*
 * Receives the plugin's application context once the target plugin is loaded and continues a
 * same-process plugin call with it. It first notifies the InvokeHelper that the target loaded,
 * whatever the outcome. A nonzero error code follows the same path as ClassLoaderCallback. The
 * ErrorCallback gets -3, and PluginInvoker records either a TargetActivatorProxy code (when sync
 * is true) or -1000000. With a non-null context the call goes to
 * PluginApi.invokeWithPluginContext, then timing is logged and stored under stage tag "12".
 */
package com.baidu.searchbox.plugin.api;

import android.content.Context;
import android.util.Log;

import com.baidu.megapp.callback.TargetContextCallback;
import com.baidu.megapp.util.AppDebugFlags;
import com.baidu.megapp.util.PluginInvokeSpeedLogger;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.center.activate.TargetActivatorProxy;
import com.baidu.searchbox.aps.invoker.report.PluginInvoker;

final class PluginContextCallback implements TargetContextCallback {
    final PluginApi.InvokeHelper invokeHelper;
    final ErrorCallback callback;
    final boolean sync;
    final String packageName;
    final Object[] args;
    final String methodName;
    final String className;
    final int flags;
    final boolean checkFlag;
    final String invokerClassName;
    final InvokeListener[] listeners;
    final Context context;

    PluginContextCallback(PluginApi.InvokeHelper invokeHelper, ErrorCallback callback, boolean sync,
            String packageName, Object[] args, String methodName, String className, int flags,
            boolean checkFlag, String invokerClassName, InvokeListener[] listeners,
            Context context) {
        super();
        this.invokeHelper = invokeHelper;
        this.callback = callback;
        this.sync = sync;
        this.packageName = packageName;
        this.args = args;
        this.methodName = methodName;
        this.className = className;
        this.flags = flags;
        this.checkFlag = checkFlag;
        this.invokerClassName = invokerClassName;
        this.listeners = listeners;
        this.context = context;
    }

    @Override
    public void onGetTargetApplicationContext(int errorCode, Context pluginCoreContext) {
        // This runs before the error check, so the helper is notified of every result, failures
        // included.
        if (invokeHelper != null) {
            invokeHelper.onTargetLoaded();
        }

        if (errorCode != 0) {
            if (callback != null) {
                callback.onError(-3, "");
            }
            int errcode;
            if (sync) {
                errcode = TargetActivatorProxy.checkCallbackOpen(PluginApi.getAppContext(), packageName, args);
            } else {
                errcode = -1000000;
            }
            PluginInvoker.invoke(PluginApi.getAppContext(), errcode, packageName, methodName, className,
                    flags, args, checkFlag);
            return;
        }

        // A zero code with a null context does nothing: no callback fires and nothing is recorded
        // through PluginInvoker.
        if (pluginCoreContext != null) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginInvoker",
                        "invokePluginInSameProcess onGetTargetApplicationContext: pluginContext != null");
            }
            // The final argument is always false here, whatever the value of sync.
            PluginApi.invokeWithPluginContext(pluginCoreContext, checkFlag, packageName, methodName, className,
                    invokerClassName, callback, listeners, flags, args, false);
            
            if (AppDebugFlags.isMonitorEnabled()) {
                long curMs = System.currentTimeMillis();
                Log.d("CallPluginSpeed", "包名(" +  packageName + ") "
                        + "方法名(" + methodName + ")获取到插件context：" + (curMs - PluginApi.startTime));
            }
            // Unlike ClassLoaderCallback, this record uses the stored context rather than
            // ApsEnvironment.getContext().
            PluginInvokeSpeedLogger.storeRecord(context, "PluginInvoker.invokePluginInSameProcess", "获取到插件context", 
                    packageName, methodName, "12");
        }
    }
}
