/*
 * Keeps a single per-app manager that binds either the host plugin service or the megapp plugin
 * service, chosen by PluginApi.isMegappProcess. It also queues work until that side is marked
 * ready. Callers pass a Callback to bindService or bind*Service. When the side's ready flag is
 * set, the callback runs at once. Otherwise it is queued, up to 32 entries, until
 * flushHostCallbacks or flushMegappCallbacks drains it. The ready flags and invoker fields are
 * package-visible and are set by the connection classes given this manager.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Process;
import android.util.Log;

import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.plugin.api.PluginApi;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class PluginBindingManager {

    public interface Callback {
        void run();
    }

    /**
     * These flags are static, so they are shared across the whole process rather than per
     * instance. While a flag is false, add*Callback queues instead of running.
     */
    static boolean megappReady;

    static boolean hostReady;

    Context appContext;

    /**
     * Holds the invoker handed out by getInvoker(false) and getHostInvoker. It stays null until it
     * is assigned from outside this class.
     */
    PluginInvokerInterface hostInvoker;

    PluginInvokerInterface megappInvoker;

    private Queue<Callback> megappPending;

    private Queue<Callback> hostPending;

    private static PluginBindingManager instance;

    boolean connected = false;

    /**
     * Both connections receive this manager at construction, so each can reach its fields and
     * flush methods.
     */
    private ServiceConnection hostConnection = new HostServiceConnection(this);

    private ServiceConnection megappConnection = new MegappServiceConnection(this);

    private PluginBindingManager(Context context) {
        appContext = context.getApplicationContext();
        if (DebugUtils.isDebug()) {
            Log.d("PluginService", "process:" + ProcessUtils.getProcessName(context));
        }
        // initialize callback queue
        megappPending = new LinkedBlockingQueue<Callback>(32);
        hostPending = new LinkedBlockingQueue<Callback>(32);
    }

    /**
     * The first caller's context decides appContext. Later calls return the same instance and
     * ignore their context argument.
     */
    public static synchronized PluginBindingManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginBindingManager(context);
        }
        return instance;
    }

    /**
     * Kills the current process only when it is not the megapp process. In the megapp process the
     * call does nothing.
     */
    final void killProcessIfNeeded() {
        if (!PluginApi.isMegappProcess()) {
            if (DebugUtils.isDebug())
                Log.v("PluginService", "PluginService killMegappProcessIfNeed killProcess.");
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Starts the service that matches the current process type. A RuntimeException from
     * startService is swallowed and printed only in debug builds.
     */
    final void startPluginService() {
        if (PluginApi.isMegappProcess()) {
            Intent intent = new Intent(appContext, MegappPluginService.class);
            try {
                appContext.startService(intent);
            } catch (RuntimeException e) {
                if (DebugUtils.isDebug()) e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(appContext, HostPluginService.class);
            try {
                appContext.startService(intent);
            } catch (RuntimeException e) {
                if (DebugUtils.isDebug()) e.printStackTrace();
            }
        }
    }

    public PluginInvokerInterface getInvoker(boolean megapp) {
        return megapp ? megappInvoker : hostInvoker;
    }

    /**
     * The callback is queued before binding, so it is not lost if the connection arrives quickly.
     * If bindService throws, the callback stays queued and no connection results from this call.
     */
    public void bindHostService(Callback callback) {
        addHostCallback(callback);
        Intent intent = new Intent(appContext, HostPluginService.class);
        try {
            appContext.bindService(intent, hostConnection, Context.BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            if (DebugUtils.isDebug()) e.printStackTrace();
        }
    }

    public boolean isHostReady() {
        return hostReady;
    }

    public PluginInvokerInterface getHostInvoker() {
        return hostInvoker;
    }

    /**
     * Routes to the megapp or host binding depending on which process this code runs in. Callers
     * do not have to choose.
     */
    public void bindService(Callback callback) {
        if (DebugUtils.isDebug()) Log.d("PluginService", "bindService");
        if (PluginApi.isMegappProcess()) {
            bindMegappService(callback);
        } else {
            bindHostService(callback);
        }
    }

    public void bindMegappService(Callback callback) {
        if (DebugUtils.isDebug()) Log.d("PluginService", "bindMegappService");
        addMegappCallback(callback);
        Intent intent = new Intent(appContext, MegappPluginService.class);
        try {
            appContext.bindService(intent, megappConnection, Context.BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            if (DebugUtils.isDebug()) e.printStackTrace();
        }
    }

    public boolean isMegappReady() {
        return megappReady;
    }

    /**
     * A null callback is ignored. When the side is ready, the callback runs right away on the
     * caller's thread while this lock is held. Otherwise the oldest pending entry is dropped once
     * 32 are waiting. For example, the 33rd callback added before readiness evicts the 1st.
     */
    public synchronized void addMegappCallback(Callback callback) {
        if (callback == null) return;
        if (megappReady) {
            callback.run();
            return;
        }
        if (megappPending.size() >= 32) {
            megappPending.poll();
        }
        megappPending.add(callback);
    }

    public boolean isReady() {
        return PluginApi.isMegappProcess() ? isMegappReady() : isHostReady();
    }

    /**
     * Runs pending callbacks in FIFO order under the instance lock, so new callbacks cannot be
     * added mid-drain from other threads. A callback that calls addMegappCallback re-enters the
     * lock, because Java monitors are reentrant.
     */
    public void flushMegappCallbacks() {
        synchronized (this) {
            while (megappPending.size() > 0) {
                Callback cb = megappPending.poll();
                if (cb != null) cb.run();
            }
        }
    }

    /**
     * Same rule as addMegappCallback, but it reads hostReady and queues in hostPending.
     */
    public synchronized void addHostCallback(Callback callback) {
        if (callback == null) return;
        if (hostReady) {
            callback.run();
            return;
        }
        if (hostPending.size() >= 32) {
            hostPending.poll();
        }
        hostPending.add(callback);
    }

    /**
     * Drains hostPending the same way flushMegappCallbacks drains the megapp queue.
     */
    public void flushHostCallbacks() {
        synchronized (this) {
            while (hostPending.size() > 0) {
                Callback cb = hostPending.poll();
                if (cb != null) cb.run();
            }
        }
    }
}
