/*
 * Receives the result of loading a plugin's context on behalf of
 * PluginInvokerStub.invokeWithCallbacks, which builds one of these and hands it to
 * TargetActivatorProxy.loadPluginWithCallback. When the context arrives, it first notifies the
 * remote load callback. It then either reports the failure or starts loading the plugin's class
 * loader with a PluginLoadCallback built by the same stub, and the invocation continues in that
 * class. The request values are captured once in the constructor and passed along unchanged.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.content.Context;
import android.os.RemoteException;

import com.baidu.megapp.callback.ClassLoaderCallback;
import com.baidu.megapp.callback.ContextCallback;
import com.baidu.searchbox.aps.center.activate.TargetActivatorProxy;
import com.baidu.searchbox.aps.invoker.report.PluginInvoker;
import com.baidu.searchbox.plugin.api.PluginApi;

import java.util.List;

class ContextLoadCallback implements ContextCallback {
    final Object[] args;
    final InvokeCallback callback;
    final int callType;
    final boolean flag;
    final List listeners;
    final LoadContextCallback loadCallback;
    final String methodName;
    final String packageName;
    final String pluginClass;
    final String pluginTag;
    final PluginInvokerStub stub;

    /**
     * Constructor argument order differs from field order: the third String becomes pluginTag and
     * the fourth becomes pluginClass, matching how invokeWithCallbacks passes its own fourth and
     * third String arguments.
     */
    ContextLoadCallback(PluginInvokerStub paramPluginInvokerStub, LoadContextCallback paramLoadContextCallback, InvokeCallback paramInvokeCallback, String paramString1, Object[] paramArrayOfObject, String paramString2, String paramString3, int paramInt, boolean paramBoolean, String paramString4, List paramList) {
        this.stub = paramPluginInvokerStub;
        this.loadCallback = paramLoadContextCallback;
        this.callback = paramInvokeCallback;
        this.packageName = paramString1;
        this.args = paramArrayOfObject;
        this.methodName = paramString2;
        this.pluginTag = paramString3;
        this.callType = paramInt;
        this.flag = paramBoolean;
        this.pluginClass = paramString4;
        this.listeners = paramList;
    }

    /**
     * paramInt is the load status, with zero meaning success; the load callback is told before the
     * status is checked, so it fires on both success and failure.
     */
    public void onContextLoaded(int paramInt, Context paramContext) {
        if (this.loadCallback != null)
            try {
                this.loadCallback.onLoaded();
            } catch (RemoteException localRemoteException) {
                if (com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug())
                    localRemoteException.printStackTrace();
            }
        if (paramInt != 0) {
            if (this.callback != null)
                try {
                    this.callback.onInvokeResult(-3, "invokeMethod error when loadAndGetApplicationContext");
                } catch (RemoteException localRemoteException2) {
                    if (com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug())
                        localRemoteException2.printStackTrace();
                }
            // Default report code outside the main process; in the main process the result of
            // TargetActivatorProxy.checkCallbackOpen replaces it before PluginInvoker.invoke
            // records the outcome.
            int j = -1000000;
            if (PluginApi.isMainProcess())
                j = TargetActivatorProxy.checkCallbackOpen(this.stub.service, this.packageName, this.args);
            PluginInvoker.invoke(this.stub.service, j, this.packageName, this.methodName, this.pluginTag, this.callType, this.args, this.flag);
        } else {
            int i;
            // With a zero status but a null context nothing further runs, so neither the invoke
            // callback nor PluginInvoker is called on that path.
            if (paramContext != null) {
                ClassLoaderCallback localb = this.stub.createLoadCallback(paramContext, this.pluginTag, this.packageName, this.methodName, this.pluginClass, this.flag, this.callback, this.listeners, this.callType, this.args);
                i = TargetActivatorProxy.loadPluginWithListener(paramContext, this.packageName, localb, this.callType, this.args, false);
                PluginApi.reportResult(i, ProcessUtils.toErrorCallback(this.callback));
                if (i != 0)
                    PluginInvoker.invoke(this.stub.service, i, this.packageName, this.methodName, this.pluginTag, this.callType, this.args, this.flag);
            }
        }
    }
}
