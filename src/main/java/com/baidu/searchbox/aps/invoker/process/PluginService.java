/*
 * Exposes a PluginInvokerImpl over Binder to any client that binds. On creation it also starts the
 * service's own bindings. In the megapp process, it binds the megapp service only when
 * HostEnvironment reports a host process and megapp is not yet ready. In any other process, it
 * binds the host service if that side is not ready, calls onInit on the PluginProxy, and registers
 * a MegappContextLoader with PluginActivityBase.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.baidu.megapp.ma.PluginActivityBase;
import com.baidu.megapp.ma.PluginActivityBase.MegappCallbackHolder;
import com.baidu.searchbox.aps.base.callback.PluginProxy;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.plugin.api.PluginApi;

public class PluginService extends Service {

    /**
     * Created together with each service instance, and the same binder is returned to every client
     * that binds to it.
     */
    private final PluginInvokerInterface.Stub binder = new PluginInvokerImpl(this);

    /**
     * Static, so it is shared by all instances in the process. The null check at registration
     * means only one loader is ever registered per process.
     */
    private static MegappCallbackHolder megappLoader;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (DebugUtils.isDebug()) {
            Log.d("PluginService", "onCreate: curProcessName=" + ProcessUtils.getProcessName(this));
        }
        if (PluginApi.isMegappProcess()) {
            if (HostEnvironment.isHostProcess() && !PluginBindingManager.getInstance(this).isMegappReady()) {
                // The null callback only triggers the bind. addMegappCallback ignores null, so
                // nothing is queued.
                PluginBindingManager.getInstance(this).bindMegappService(null);
            }
        } else {
            if (!PluginBindingManager.getInstance(this).isHostReady()) {
                PluginBindingManager.getInstance(this).bindHostService(null);
            }
            PluginProxy pluginProxy = PluginApi.getProxy();
            // onInit runs on every onCreate in a non-megapp process when a proxy is registered,
            // not only the first time.
            if (pluginProxy != null) pluginProxy.onInit();
            // Locking on the MegappCallbackHolder class makes the check and registration atomic,
            // so two services created at once cannot register two loaders.
            synchronized (MegappCallbackHolder.class) {
                if (megappLoader == null) {
                    megappLoader = new MegappContextLoader(this);
                    PluginActivityBase.registerCallback(megappLoader);
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing it, unless
        // it is started again or a client binds.
        return START_NOT_STICKY;
    }
}
