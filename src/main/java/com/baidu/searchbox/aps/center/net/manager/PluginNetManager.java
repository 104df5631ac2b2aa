/*
 * Keeps a process-wide list of UpdateListener objects behind a synchronized singleton. addListener
 * ignores null and any object already in the list by identity, and removeListener drops the first
 * equal entry.
 */
package com.baidu.searchbox.aps.center.net.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线更新管理器。
 * 
 */
public class PluginNetManager {

    private Context context;
    private List<UpdateListener> listeners;
    private boolean registered = false;

    private static PluginNetManager instance = null;

    private PluginNetManager(Context context) {
        this.context = context.getApplicationContext();

        listeners = new ArrayList<UpdateListener>();
    }

    /**
     * Only the first caller's context is kept, as its application context.
     */
    public static synchronized PluginNetManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginNetManager(context);
        }

        return instance;
    }

    public synchronized void removeListener(UpdateListener listener) {
        if (listener == null) {
            return;
        }

        listeners.remove(listener);
    }

    /**
     * The scan compares with ==, so distinct objects that are equal are each added.
     */
    public void addListener(UpdateListener listener) {
        synchronized (this) {
            if (listener != null) {

                boolean added = false;
                for (UpdateListener item : listeners) {
                    if (item == listener) {
                        added = true;
                    }
                }

                if (!added) {
                    listeners.add(listener);
                }
            }
        }
    }

    public interface UpdateListener {

    }

}
