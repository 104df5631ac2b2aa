/*
 * Binder-side InvokeCallback, built by ProcessUtils.toInvokeCallback, that forwards each remote
 * result to a local ErrorCallback; with a null ErrorCallback the results are dropped.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.os.RemoteException;

import com.baidu.searchbox.plugin.api.ErrorCallback;

final class InvokeCallbackStub extends InvokeCallback.Stub {
    final ErrorCallback errorCallback;

    InvokeCallbackStub(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void onInvokeResult(int errorCode, String errorMessage) throws RemoteException {
        if (this.errorCallback != null)
            this.errorCallback.onError(errorCode, errorMessage);
    }
}
