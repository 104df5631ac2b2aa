/*
 * Lets code in either of the app's two processes wait for a bound service in the other one. A
 * singleton keeps two bounded queues of Callback objects, one per target service. bindService
 * picks the Megapp service from the main process and the host service from any other, queues the
 * callback and then binds. A callback added while the matching static bound flag is true runs at
 * once on the caller's thread; otherwise it waits until executeMegappCallback or
 * executeSearchBoxCallback drains its queue. Queue access and draining share the instance lock.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.baidu.searchbox.aps.base.utils.BaseConfiger;
import com.baidu.searchbox.plugin.api.PluginInvoker;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class PluginProcessManager {
    public interface Callback {
        void onReady();
    }

    private static final String TAG = "PluginService";
    /**
     * Created lazily by the synchronized getInstance, so all callers in a process share one set of
     * queues and connections.
     */
    private static PluginProcessManager sInstance;
    private Queue<Callback> mMegappQueue;
    private Queue<Callback> mHostQueue;
    /**
     * Service handles returned by the getters; this class only reads them, so callers must allow
     * for null.
     */
    ProcessService mHostService;
    ProcessService mMegappService;
    /**
     * Static, so they describe the bound state for the whole process; this class only reads them,
     * and isBound picks one by process.
     */
    static boolean sHostBound = false;
    static boolean sMegappBound = false;
    boolean mConfirmKillMegappProcess = false;
    // 队列长度，为最大可缓存的个数
    private static final int QUEUE_SIZE = 32;
    Context mAppContext;
    /**
     * One connection object per service is kept in a field, because unbindService must receive the
     * same instance that bindService was given.
     */
    private ServiceConnection mHostPluginConnection = new HostServiceConnection(this);
    private ServiceConnection mMegappPluginConnection = new MegappServiceConnection(this);

    private PluginProcessManager(Context appContext) {
        mAppContext = appContext.getApplicationContext();
        if (BaseConfiger.isDebug()) {
            String process = ProcessUtils.getProcessName(appContext);
            Log.d(TAG, "process:" + process);
        }
        // Capacity equals QUEUE_SIZE; the add methods evict an entry before adding, so add never
        // hits the full-queue exception.
        mMegappQueue = new LinkedBlockingQueue<>(QUEUE_SIZE);
        mHostQueue = new LinkedBlockingQueue<>(QUEUE_SIZE);
    }

    /**
     * Starts, without binding, the service of the opposite process: MegappPluginService from the
     * main process, HostPluginService from any other. Start failures are swallowed.
     */
    final void bindOtherProcessIfNeed() {
        if (PluginInvoker.isMainProcess()) {
            // 启动另一进程中的服务
            Intent intent = new Intent(mAppContext, MegappPluginService.class);
            try {
                mAppContext.startService(intent);
            } catch (RuntimeException e) {
                if (BaseConfiger.isDebug()) {
                    e.printStackTrace();
                }
            }
        } else {
            Intent intent = new Intent(mAppContext, HostPluginService.class);
            try {
                mAppContext.startService(intent);
            } catch (RuntimeException e) {
                if (BaseConfiger.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static synchronized PluginProcessManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PluginProcessManager(context);
        }
        return sInstance;
    }

    /**
     * Kills the current process only when it is not the main one; in the main process it does
     * nothing.
     */
    final void killMegappProcessIfNeed() {
        if (!PluginInvoker.isMainProcess()) {
            if (BaseConfiger.isDebug()) {
                Log.v(TAG, "PluginService killMegappProcessIfNeed killProcess.");
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * When the queue is full, the oldest waiter is dropped: with 32 queued, a 33rd call polls the
     * first, which then never runs, and appends the new one. When already bound, the callback runs
     * immediately while the lock is held.
     */
    public synchronized void addMegappCallback(Callback callback) {
        if (callback == null) {
            return;
        }
        if (isMegappBound()) {
            callback.onReady();
            return;
        }
        if (mMegappQueue.size() >= QUEUE_SIZE) {
            mMegappQueue.poll();
        }
        mMegappQueue.add(callback);
    }

    public synchronized void addSearchBoxCallback(Callback callback) {
        if (callback == null) {
            return;
        }
        if (isHostBound()) {
            callback.onReady();
            return;
        }
        if (mHostQueue.size() >= QUEUE_SIZE) {
            mHostQueue.poll();
        }
        mHostQueue.add(callback);
    }

    /**
     * The callback is queued or run before binding starts, so a bind that throws still leaves it
     * waiting in the queue.
     */
    public void bindHostService(Callback callback) {
        addSearchBoxCallback(callback);
        Intent intent = new Intent(mAppContext, HostPluginService.class);
        try {
            mAppContext.bindService(intent, mHostPluginConnection, Context.BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            if (BaseConfiger.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    public void bindMegappService(Callback callback) {
        if (BaseConfiger.isDebug()) {
            Log.d(TAG, "bindMegappService");
        }
        addMegappCallback(callback);
        Intent intent = new Intent(mAppContext, MegappPluginService.class);
        try {
            mAppContext.bindService(intent, mMegappPluginConnection, Context.BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            if (BaseConfiger.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    public void bindService(Callback callback) {
        if (BaseConfiger.isDebug()) {
            Log.d(TAG, "bindService");
        }
        if (PluginInvoker.isMainProcess()) {
            bindMegappService(callback);
        } else {
            bindHostService(callback);
        }
    }

    /**
     * Runs callbacks in FIFO order on the calling thread while holding the lock, so add calls from
     * other threads wait until the queue is empty.
     */
    public void executeMegappCallback() {
        synchronized (this) {
            while (mMegappQueue.size() > 0) {
                Callback info = mMegappQueue.poll();
                if (info != null) {
                    info.onReady();
                }
            }
        }
    }

    public void executeSearchBoxCallback() {
        synchronized (this) {
            while (mHostQueue.size() > 0) {
                Callback info = mHostQueue.poll();
                if (info != null) {
                    info.onReady();
                }
            }
        }
    }

    public ProcessService getHostService() {
        return mHostService;
    }

    public ProcessService getMegappService() {
        return mMegappService;
    }

    /**
     * Returns the other process's service, chosen by isMainProcess just as bindService and isBound
     * choose.
     */
    public ProcessService getService() {
        if (PluginInvoker.isMainProcess()) {
            return mMegappService;
        }
        return mHostService;
    }

    public ProcessService getService(boolean isMegapp) {
        if (isMegapp) {
            return mMegappService;
        }
        return mHostService;
    }

    public boolean isBound() {
        if (PluginInvoker.isMainProcess()) {
            return isMegappBound();
        }
        return isHostBound();
    }

    public boolean isHostBound() {
        return sHostBound;
    }

    public boolean isMegappBound() {
        return sMegappBound;
    }

    public void unbindHostService() {
        try {
            mAppContext.unbindService(mHostPluginConnection);
        } catch (RuntimeException e) {
            if (BaseConfiger.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    public void unbindMegappService() {
        // Raised before unbinding, so it stays true even when unbindService throws and the
        // exception is swallowed.
        mConfirmKillMegappProcess = true;
        try {
            mAppContext.unbindService(mMegappPluginConnection);
        } catch (RuntimeException e) {
            if (BaseConfiger.isDebug()) {
                e.printStackTrace();
            }
        }
    }
}
