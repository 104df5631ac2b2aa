/*
 * Binder-side InvokeListener2 that answers remote queries from one slot of a local InvokeListener
 * array; ProcessUtils.toListenerList builds one of these per index.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.os.RemoteException;

import com.baidu.searchbox.plugin.api.InvokeListener;

final class InvokeListenerStub extends InvokeListener2.Stub {
    final int index;
    final InvokeListener[] listeners;

    InvokeListenerStub(InvokeListener[] paramArrayOfInvokeListener, int paramInt) {
        this.listeners = paramArrayOfInvokeListener;
        this.index = paramInt;
    }

    /**
     * The array slot is read on each query, and an empty slot answers with an empty string.
     */
    public String onQuery(String paramString)
            throws RemoteException {
        InvokeListener localInvokeListener = this.listeners[this.index];
        if (localInvokeListener != null)
            return localInvokeListener.onExecute(paramString);
        return "";
    }
}
