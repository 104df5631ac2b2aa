/*
 * Keeps an in-memory record of which plugin package names have been opened in this process, held
 * in one lazily created shared instance. Every method locks that instance, so checks and records
 * made from different threads don't interleave. The record starts empty and is never cleared.
 */
package com.baidu.searchbox.aps.center.invoke.manager;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class PluginInvokeManager {
    private static PluginInvokeManager instance;

    private Context appContext;
    
    /**
     * 已打开过插件Sets
     */
    private Set<String> openedPlugins;
    private PluginInvokeManager(Context context) {
        // Keeps only the application context, so a short-lived context passed by the first caller
        // is not held for the life of the singleton.
        this.appContext = context.getApplicationContext();
        openedPlugins = new HashSet<String>();
    }

    /**
     * Only the first call's context builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static synchronized PluginInvokeManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginInvokeManager(context);
        }
        return instance;
    }

    /**
     * 是否打开过插件
     * @param pluginPackageName 插件包名 
     */
    public synchronized boolean hasOpen(String pluginPackageName) {
        // Empty names are never recorded, so they always report as not opened.
        if (TextUtils.isEmpty(pluginPackageName)) {
            return false;
        }
        return openedPlugins.contains(pluginPackageName);
    }
    
    /**
     * 记录打开过插件
     * @param pluginPackageName 插件包名
     */
    public synchronized void recordOpen(String pluginPackageName) {
        if (TextUtils.isEmpty(pluginPackageName)) {
            return;
        }
        openedPlugins.add(pluginPackageName);
    }
}
