/*
 * Static readiness checks used before talking across processes. Each check either answers true at
 * once or registers the given callback with the PluginBindingManager singleton and answers false,
 * so a false result means the caller must wait for that callback.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.content.Context;

import com.baidu.megapp.ma.MegappProcess;
import com.baidu.searchbox.plugin.api.PluginApi;

public final class HostEnvironment {
    public static boolean checkHostReady(PluginBindingManager.Callback paramCallback) {
        if (!PluginBindingManager.getInstance(PluginApi.getAppContext()).isHostReady()) {
            PluginBindingManager.getInstance(PluginApi.getAppContext()).bindHostService(paramCallback);
            return false;
        }
        return true;
    }

    /**
     * Unlike checkHostReady, this only queues the callback and does not start a bind itself.
     */
    public static boolean checkMegappReady(PluginBindingManager.Callback paramCallback) {
        if (!PluginBindingManager.getInstance(PluginApi.getAppContext()).isReady()) {
            PluginBindingManager.getInstance(PluginApi.getAppContext()).addMegappCallback(paramCallback);
            return false;
        }
        return true;
    }

    public static boolean isPluginReady() {
        return PluginApi.isPluginProcess();
    }

    /**
     * True when the package's configured process and the current process agree: a package set to
     * run in the main process gives true only when called from the main process.
     */
    public static boolean isSameProcess(Context paramContext, String paramString) {
        return MegappProcess.isRunInMainProcess(paramContext, paramString) == PluginApi.isMainProcess();
    }
}
