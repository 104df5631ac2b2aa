/*
 * Process-wide singleton that turns plugin download events into Android messages for two handlers
 * set from outside. The refresh handler gets code 1. The message handler gets codes 2 to 5 with
 * the package name in obj, and for progress (2) and result (3) the completed and total bytes in
 * arg1 and arg2. Each notify method reads its handler under the instance lock, sends outside it,
 * and drops the event while that handler is null. ProgressMessageHandler maps 2 to progress, 3 to
 * downloading, 4 to network state and 5 to installing.
 */
package com.baidu.searchbox.aps.center.ui.center;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public final class MessageDispatcher {

    private static MessageDispatcher instance;

    private Handler refreshHandler;

    private Handler messageHandler;

    private Context appContext;

    private MessageDispatcher(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to an
        // activity.
        appContext = context.getApplicationContext();
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context is passed.
     */
    public static synchronized MessageDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new MessageDispatcher(context);
        }
        return instance;
    }

    public void notifyResult(String packageName, int completedBytes, int totalBytes) {
        Handler handler = null;
        synchronized (this) {
            handler = messageHandler;
        }
        if (handler != null) {
            Message m =
                    handler.obtainMessage(3, completedBytes,
                            totalBytes, packageName);
            m.sendToTarget();
        }

    }

    public void notifyProgress(String packageName, int completedBytes, int totalBytes) {
        Handler handler = null;
        synchronized (this) {
            handler = messageHandler;
        }
        if (handler != null) {
            Message m =
                    handler.obtainMessage(2, completedBytes, totalBytes,
                            packageName);
            m.sendToTarget();
        }

    }

    public void notifyError(String packageName) {
        Handler handler = null;
        synchronized (this) {
            handler = messageHandler;
        }
        if (handler != null) {
            Message m =
                    handler.obtainMessage(4, packageName);
            m.sendToTarget();
        }

    }

    public synchronized void setMessageHandler(Handler handler) {
        messageHandler = handler;
    }

    public void notifyDismiss(String packageName) {
        Handler handler = null;
        synchronized (this) {
            handler = messageHandler;
        }
        if (handler != null) {
            Message m =
                    handler.obtainMessage(5, packageName);
            m.sendToTarget();
        }

    }

    public void notifyRefresh() {
        Handler handler = null;
        synchronized (this) {
            handler = refreshHandler;
        }
        if (handler != null) {
            Message m =
                    handler.obtainMessage(1);
            m.sendToTarget();
        }
    }

    public synchronized void setRefreshHandler(Handler handler) {
        refreshHandler = handler;
    }
}
