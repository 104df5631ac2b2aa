package com.baidu.searchbox.aps.invoker.process;

import android.os.RemoteException;

import com.baidu.searchbox.plugin.api.ErrorCallback;

/**
 * Binder stub turning remote results into local onError calls with the same code and message; a
 * null callback ignores them.
 */
final class InvokeCallbackStub extends InvokeCallback.Stub {
    final ErrorCallback errorCallback;

    InvokeCallbackStub(ErrorCallback paramErrorCallback) {
        this.errorCallback = paramErrorCallback;
    }

    public void onInvokeResult(int paramInt, String paramString) throws RemoteException {
        ErrorCallback localErrorCallback = this.errorCallback;
        if (localErrorCallback != null)
            localErrorCallback.onError(paramInt, paramString);
    }
}
