/*
 * Process-wide queue that downloads icons in the background. enqueueIcon records a name-to-URL
 * pair and starts a worker thread when none is running. The worker takes one pending entry at a
 * time, caches it through IconLoader and posts the icon name to the registered handlers. The
 * shared maps, the handlers and the worker's running flag are all guarded by the IconCache
 * instance lock. A name already recorded as loaded with the same URL is ignored until clearLoaded
 * empties that record.
 */
package com.baidu.searchbox.aps.center.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;

import com.baidu.searchbox.aps.base.utils.DebugUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class IconCache
{
    /**
     * Drains pendingIcons one entry per pass, pausing 300 ms after each download attempt, and ends
     * once the map is empty.
     */
    class PreloadThread extends Thread
    {
        /**
         * Written only under the IconCache lock. enqueueIcon therefore either sees the thread
         * still running, and the thread then finds the new entry, or sees it stopped and starts a
         * new one.
         */
        private boolean running;

        public PreloadThread()
        {
            this.running = true;
        }

        private void notifyResult(final String iconName)
        {
            IconCache.this.notifyLoaded(iconName);
            IconCache.this.notifyFailed(iconName);
        }

        public boolean isRunning()
        {
            return this.running;
        }

        @Override
        public void run()
        {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            while (true)
            {
                String iconUrl = null;
                String iconName = null;

                synchronized (IconCache.this)
                {
                    if (IconCache.this.pendingIcons.size() == 0)
                    {
                        this.running = false;

                        // 在pendingIcons为空的情况下才会退出线程
                        return;
                    }

                    final Iterator<String> itr = IconCache.this.pendingIcons.keySet().iterator();

                    if (itr.hasNext())
                    {
                        iconName = itr.next();
                    }

                    // The entry is removed before the download, so a name enqueued again during
                    // the download goes back into the queue.
                    iconUrl = IconCache.this.pendingIcons.remove(iconName);

                    if (TextUtils.isEmpty(iconUrl))
                    {
                        continue;
                    }

                    // Marked as loaded before the download is attempted, so enqueueIcon skips this
                    // name and URL pair from now on, whatever the outcome.
                    IconCache.this.loadedIcons.put(iconName, iconUrl);
                }

                // The download runs outside the lock, so other threads can enqueue icons or change
                // handlers while it is in progress.
                if (IconLoader.cacheIcon(IconCache.this.appContext, iconUrl, iconName))
                {
                    this.notifyResult(iconName);
                }

                try
                {
                    Thread.sleep(300);
                }
                catch (final InterruptedException e)
                {
                    if (DebugUtils.isDebug())
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The instance holds only the application context, so it keeps no activity alive.
     */
    private static IconCache instance;

    private Context appContext;
    private Map<String, String> pendingIcons;
    private Map<String, String> loadedIcons;
    private Handler loadedHandler;
    private Handler failedHandler;
    private PreloadThread preloadThread;

    private IconCache(final Context appContext)
    {
        this.appContext = appContext.getApplicationContext();
        this.pendingIcons = new HashMap<String, String>();
        this.loadedIcons = new HashMap<String, String>();
    }

    public static synchronized IconCache getInstance(final Context context)
    {
        if (IconCache.instance == null)
        {
            IconCache.instance = new IconCache(context);
        }

        return IconCache.instance;
    }

    private void notifyLoaded(final String iconName)
    {
        Handler loadedHandler = null;

        synchronized (this)
        {
            loadedHandler = this.loadedHandler;
        }

        if (loadedHandler != null)
        {
            // The message's what is 1 and its obj is the icon name; the handler is read under the
            // lock but posted to outside it.
            loadedHandler.obtainMessage(1, iconName).sendToTarget();
        }
    }

    private void notifyFailed(final String iconName)
    {
        Handler failedHandler;

        synchronized (this)
        {
            failedHandler = this.failedHandler;
        }

        if (failedHandler != null)
        {
            failedHandler.obtainMessage(1, iconName).sendToTarget();
        }
    }

    public synchronized void clearLoaded()
    {
        this.loadedIcons.clear();
    }

    public synchronized void setLoadedHandler(final Handler handler)
    {
        this.loadedHandler = handler;
    }

    public void enqueueIcon(final String iconUrl, final String iconName)
    {
        if (TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(iconName))
        {
            return;
        }

        synchronized (this)
        {
            if (this.loadedIcons.containsKey(iconName)
                    && TextUtils.equals(this.loadedIcons.get(iconName), iconUrl))
            {
                return;
            }

            this.pendingIcons.put(iconName, iconUrl);

            if (this.preloadThread == null || this.preloadThread.isRunning() == false)
            {
                this.preloadThread = new PreloadThread();
                this.preloadThread.start();
            }
        }
    }

    public synchronized void setFailedHandler(final Handler handler)
    {
        this.failedHandler = handler;
    }
}
