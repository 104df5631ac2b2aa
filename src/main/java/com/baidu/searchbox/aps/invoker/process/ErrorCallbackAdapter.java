package com.baidu.searchbox.aps.invoker.process;

import android.os.RemoteException;

import com.baidu.searchbox.plugin.api.ErrorCallback;

/**
 * Local ErrorCallback that forwards to a remote InvokeCallback; with a null callback, onError does
 * nothing.
 */
final class ErrorCallbackAdapter implements ErrorCallback {
    final InvokeCallback callback;

    ErrorCallbackAdapter(InvokeCallback paramInvokeCallback) {
        this.callback = paramInvokeCallback;
    }

    public void onError(int paramInt, String paramString) {
        // Remote failures are swallowed, so the plugin side never sees a RemoteException.
        try {
            if (this.callback != null)
                this.callback.onInvokeResult(paramInt, paramString);
        } catch (RemoteException localRemoteException) {
            if (com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug())
                localRemoteException.printStackTrace();
        }
    }
}
