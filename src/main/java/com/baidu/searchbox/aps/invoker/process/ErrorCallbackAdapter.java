/*
 * Lets code that expects a local ErrorCallback report into a remote InvokeCallback;
 * ProcessUtils.toErrorCallback returns one of these.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.os.RemoteException;

import com.baidu.searchbox.plugin.api.ErrorCallback;

final class ErrorCallbackAdapter implements ErrorCallback {
    final InvokeCallback callback;

    ErrorCallbackAdapter(InvokeCallback callback) {
        this.callback = callback;
    }

    /**
     * A null callback makes this a no-op, and a RemoteException from the remote side is swallowed,
     * with its stack trace printed only in debug builds.
     */
    public void onError(int errorCode, String errorMessage) {
        try {
            if (this.callback != null)
                this.callback.onInvokeResult(errorCode, errorMessage);
        } catch (RemoteException e) {
            if (com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug())
                e.printStackTrace();
        }
    }
}
