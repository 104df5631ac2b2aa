/*
 * Adapts a remote HostInvokeCallback to the local ResultCallback used by PluginApi.invokeMethod,
 * passing each result code together with a value and that value's class.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.os.RemoteException;

import com.baidu.searchbox.aps.base.callback.PluginProxy;
import com.baidu.searchbox.plugin.api.PluginApi;
import com.baidu.searchbox.plugin.api.ResultCallback;

final class ResultCallbackAdapter implements ResultCallback {
    /**
     * ProcessUtils.toResultCallback returns null instead of building an adapter for a null
     * callback, so adapters built there hold a non-null callback, which onResult calls without a
     * check.
     */
    final HostInvokeCallback callback;

    ResultCallbackAdapter(HostInvokeCallback paramHostInvokeCallback) {
        this.callback = paramHostInvokeCallback;
    }

    /**
     * A null result, a missing plugin proxy or a null result from wrapArg is each sent as
     * Object.class with a null value. Otherwise the wrapped value is sent with its runtime class,
     * so a wrapped value of type T goes with T.class.
     */
    public void onResult(int paramInt, Object paramObject) {
        try {
            if (paramObject == null) {
                this.callback.invoke(paramInt, Object.class, null);
                return;
            } else {
                PluginProxy localPluginProxy = PluginApi.getPluginProxy();
                if (localPluginProxy != null) {
                    Object localObject = localPluginProxy.wrapArg(paramObject);
                    if (localObject != null)
                        this.callback.invoke(paramInt, localObject.getClass(), localObject);
                    else
                        this.callback.invoke(paramInt, Object.class, null);
                } else {
                    this.callback.invoke(paramInt, Object.class, null);
                }
            }

        } catch (RemoteException localRemoteException) {
            if (com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug())
                localRemoteException.printStackTrace();
        }
    }
}
