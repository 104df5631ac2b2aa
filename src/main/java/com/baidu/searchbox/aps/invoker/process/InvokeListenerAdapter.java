/*
 * Presents one entry of a list of remote InvokeListener2 objects as a local InvokeListener;
 * ProcessUtils.toListenerArray builds one of these per index.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.os.RemoteException;

import com.baidu.searchbox.plugin.api.InvokeListener;

import java.util.List;

final class InvokeListenerAdapter implements InvokeListener {
    final int index;
    final List listeners;

    InvokeListenerAdapter(List paramList, int paramInt) {
        this.listeners = paramList;
        this.index = paramInt;
    }

    /**
     * The list entry is looked up on each call rather than at construction; a null entry or a
     * RemoteException yields an empty string.
     */
    public String onExecute(String paramString) {
        try {
            InvokeListener2 localInvokeListener2 = (InvokeListener2) this.listeners.get(this.index);
            if (localInvokeListener2 != null)
                return localInvokeListener2.onQuery(paramString);
        } catch (RemoteException localRemoteException) {
            if (com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug())
                localRemoteException.printStackTrace();
        }
        return "";
    }
}
