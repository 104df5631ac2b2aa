/*
 * Process-wide singleton that fetches plugin data for a package and notifies a handler.
 * requestUpdate marks the package RUNNING and starts a fetch, first offering it to the
 * NetCallbackProvider callback and otherwise running a PluginOneActionTask; both get a
 * CommandRequestCallback. notifyIfEmpty resets the package to NONE and posts message 1 with the
 * package name, which DetailHandler turns into a reload.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.searchbox.aps.net.PluginOneActionTask;
import com.baidu.searchbox.aps.net.callback.NetCallbackProvider;

import java.util.HashMap;
import java.util.Map;

public final class PluginUpdateChecker {
    private static PluginUpdateChecker instance;
    Context context;
    private Handler handler;
    /**
     * Per-package request state, guarded by this object's lock. Packages not in the map, and empty
     * names, count as NONE.
     */
    private Map<String, RequestState> states;

    private enum RequestState {
        NONE,
        RUNNING
    }

    private PluginUpdateChecker(Context context) {
        this.context = context.getApplicationContext();
        this.states = new HashMap();
    }

    /**
     * Only the first call's context is kept; contexts passed to later calls are ignored.
     */
    public static synchronized PluginUpdateChecker getInstance(Context context) {
        PluginUpdateChecker pluginUpdateChecker;
        synchronized (PluginUpdateChecker.class) {
            if (instance == null) {
                instance = new PluginUpdateChecker(context);
            }
            pluginUpdateChecker = instance;
        }
        return pluginUpdateChecker;
    }

    private synchronized void setState(String packageName, RequestState state) {
        if (!TextUtils.isEmpty(packageName)) {
            this.states.put(packageName, state);
        }
    }

    final void notifyIfEmpty(String packageName) {
        setState(packageName, RequestState.NONE);
        postUpdate(packageName);
    }

    private void fetchPlugin(String packageName) {
        CommandRequestCallback callback = new CommandRequestCallback(this, packageName);
        // If the callback returns true, it has taken the request. Otherwise the built-in task runs
        // with the same callback.
        if (!NetCallbackProvider.getInstance(this.context).getCallback().onPlugin(packageName, callback)) {
            PluginOneActionTask task = new PluginOneActionTask(this.context, packageName);
            task.setCallback(callback);
            task.execute();
        }
    }

    private synchronized RequestState getState(String packageName) {
        RequestState requestState;
        if (TextUtils.isEmpty(packageName)) {
            requestState = RequestState.NONE;
        } else if (this.states.containsKey(packageName)) {
            requestState = this.states.get(packageName);
        } else {
            requestState = RequestState.NONE;
        }
        return requestState;
    }

    private void postUpdate(String packageName) {
        Handler h;
        // The handler is read under the lock, but the message is sent outside it. With no handler
        // set, the notice is dropped.
        synchronized (this) {
            h = this.handler;
        }
        if (h != null) {
            h.obtainMessage(1, packageName).sendToTarget();
        }
    }

    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void requestUpdate(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            // The check and the set run under one lock, so concurrent calls for the same package
            // start only one fetch until notifyIfEmpty resets it. The fetch itself runs outside
            // the lock.
            synchronized (this) {
                if (getState(packageName) == RequestState.RUNNING) {
                    return;
                }
                setState(packageName, RequestState.RUNNING);
            }
            fetchPlugin(packageName);
        }
    }
}
