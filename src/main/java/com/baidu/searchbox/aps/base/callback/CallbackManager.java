/*
 * Process-wide singleton that supplies the host's PluginProxy and StatisticReporter. It reads each
 * class name from the app's manifest metadata through ApsEnvironment.getApplicationInfo2, creates
 * an instance by reflection with the no-arg constructor, and falls back to a no-op implementation
 * when there is no name or loading fails. ApsEnvironment.init has to run first, because the
 * metadata lookup needs its context. Each result, including a no-op fallback, is cached, so the
 * metadata is read at most once per successful lookup.
 */
package com.baidu.searchbox.aps.base.callback;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.baidu.searchbox.aps.base.ApsEnvironment;
import com.baidu.searchbox.aps.base.callback.noop.NoOpPluginProxy;
import com.baidu.searchbox.aps.base.callback.noop.NoOpStatisticReporter;
import com.baidu.searchbox.aps.base.utils.DebugUtils;

public class CallbackManager {

    private static CallbackManager instance = null;

    private Context context;
    private StatisticReporter statisticReporter;

    private PluginProxy proxy;

    private CallbackManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; contexts passed in later calls are ignored.
     */
    public synchronized static CallbackManager getInstance(Context context) {
        if (instance == null) {
            instance = new CallbackManager(context);
        }
        return instance;
    }

    public synchronized PluginProxy getProxy() {
        if (proxy == null) {
            try {
                ApplicationInfo info = ApsEnvironment.getApplicationInfo2();
                if (info != null && info.metaData != null) {
                    // The named class needs an accessible no-arg constructor and must extend
                    // PluginProxy.
                    String str = info.metaData.getString("aps.plugin.callback.process");
                    if (!TextUtils.isEmpty(str)) {
                        Class<?> clazz = Class.forName(str);
                        if (clazz != null) {
                            proxy = (PluginProxy) clazz.newInstance();
                        }
                    }
                }
            } catch (ClassNotFoundException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            } catch (InstantiationException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            } catch (IllegalAccessException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            }
        }

        // Reached when there is no metadata, no name, or a reflection failure. The no-op is cached
        // as well, so later calls do not read the metadata again.
        if (proxy == null) {
            proxy = new NoOpPluginProxy();
        }
        return proxy;
    }


    public synchronized StatisticReporter getStatisticReporter() {
        if (statisticReporter == null) {
            try {
                ApplicationInfo info = ApsEnvironment.getApplicationInfo2();
                if (info != null && info.metaData != null) {
                    // Same lookup as getProxy, but with its own metadata key; the class must
                    // implement StatisticReporter.
                    String str = info.metaData.getString("aps.plugin.callback.statistic");
                    if (!TextUtils.isEmpty(str)) {
                        Class<?> clazz = Class.forName(str);
                        if (clazz != null) {
                            statisticReporter = (StatisticReporter) clazz.newInstance();
                        }
                    }
                }
            } catch (ClassNotFoundException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            } catch (InstantiationException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            } catch (IllegalAccessException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            }
        }

        if (statisticReporter == null) {
            statisticReporter = new NoOpStatisticReporter();
        }
        return statisticReporter;
    }
}
