/*
 * Binding callback for the megapp service that mirrors HostServiceConnection. On connect it stores
 * the remote invoker, raises the static megappReady flag, releases queued megapp callbacks and
 * starts the plugin service.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.baidu.searchbox.plugin.api.PluginApi;

class MegappServiceConnection implements ServiceConnection {
    final PluginBindingManager manager;

    MegappServiceConnection(PluginBindingManager paramPluginBindingManager) {
        this.manager = paramPluginBindingManager;
    }

    public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
        this.manager.megappInvoker = PluginInvokerInterface.Stub.asInterface(paramIBinder);
        PluginBindingManager.megappReady = true;
        this.manager.flushMegappCallbacks();
        if (com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug())
            Log.d("PluginService", "megapp connected process is main: " + PluginApi.isMainProcess());
        this.manager.startPluginService();
    }

    public void onServiceDisconnected(ComponentName paramComponentName) {
        PluginBindingManager.megappReady = false;
        if (com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug())
            Log.d("PluginService", "megapp disconnected process is main: " + PluginApi.isMainProcess());
        // On disconnect, the main process rebinds with no callback while the manager is not
        // connected; any other case, including a non-main process, goes to killProcessIfNeeded.
        if ((PluginApi.isMainProcess()) && (!this.manager.connected)) {
            // The rebind goes through the singleton obtained with the manager's appContext rather
            // than through this.manager directly.
            PluginBindingManager localPluginBindingManager = PluginBindingManager.getInstance(this.manager.appContext);
            localPluginBindingManager.bindMegappService(null);
        } else {
            this.manager.killProcessIfNeeded();
        }
    }
}
