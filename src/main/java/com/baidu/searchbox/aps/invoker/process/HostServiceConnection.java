/*
 * Binding callback for the host service. On connect it stores the remote PluginInvokerInterface in
 * the manager, raises the static hostReady flag, releases queued host callbacks and starts the
 * plugin service. On disconnect it lowers the flag and leaves it to the manager to decide whether
 * the process should be killed.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.baidu.searchbox.plugin.api.PluginApi;

class HostServiceConnection implements ServiceConnection {
    final PluginBindingManager manager;

    HostServiceConnection(PluginBindingManager paramPluginBindingManager) {
        this.manager = paramPluginBindingManager;
    }

    public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
        // The proxy is stored before the flag is raised and the callbacks are flushed, so flushed
        // callbacks can already use hostInvoker.
        this.manager.hostInvoker = PluginInvokerInterface.Stub.asInterface(paramIBinder);
        PluginBindingManager.hostReady = true;
        this.manager.flushHostCallbacks();
        if (com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug())
            Log.d("PluginService", "searchbox connected process is main: " + PluginApi.isMainProcess());
        this.manager.startPluginService();
    }

    public void onServiceDisconnected(ComponentName paramComponentName) {
        PluginBindingManager.hostReady = false;
        if (com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug())
            Log.d("PluginService", "searchbox disconnected process is main: " + PluginApi.isMainProcess());
        this.manager.killProcessIfNeeded();
    }
}
