/*
 * Binder-side LoadContextCallback, made by ProcessUtils.toLoadContextCallback, that passes the
 * remote onLoaded signal to a local PluginApi.LoadListener and ignores it when no listener was
 * given.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.os.RemoteException;

import com.baidu.searchbox.plugin.api.PluginApi;

final class LoadContextCallbackStub extends LoadContextCallback.Stub {
    final PluginApi.LoadListener listener;

    LoadContextCallbackStub(PluginApi.LoadListener paramLoadListener) {
        this.listener = paramLoadListener;
    }

    public void onLoaded() throws RemoteException {
        PluginApi.LoadListener localLoadListener = this.listener;
        if (localLoadListener != null)
            localLoadListener.onLoaded();
    }
}
