/*
 * Forwards plugin statistics events to the statistic reporter obtained from CallbackManager,
 * adding the plugin's version read through PluginCache for the package. reportEvent,
 * reportEventWithExtra, reportEventWithValue and reportNamedEvent send the sub version;
 * reportDetailedEvent and reportCountEvent send the main version.
 */
package com.baidu.searchbox.aps.base.plugin;

import android.content.Context;

import com.baidu.searchbox.aps.base.callback.CallbackManager;

import com.baidu.searchbox.aps.base.db.PluginCache;

public class PluginStatsReporter {
	/**
	 * Created lazily in the synchronized getInstance; only the first caller's context is kept, as
	 * its application context.
	 */
	private static PluginStatsReporter instance;
	private Context context;
	private PluginStatsReporter(Context context) {
		this.context = context.getApplicationContext();
	}
	public static synchronized PluginStatsReporter getInstance(Context context) {
		if (instance == null) {
			instance = new PluginStatsReporter(context);
		}
		return instance;
	}
	
	/**
     * 按照插件子版本号上报次数
     */
	public void reportEvent(int eventType, String pkg) {
		// Looks up the package's PluginCache on every call and reads the sub version with the
		// stored application context. It then passes the event type, package and that version to
		// onSubVersionEvent.
		PluginCache pluginCache = PluginCache.getInstance(pkg);
		long version = pluginCache.getSubVersion(context);
		boolean isReported = CallbackManager.getInstance(context).getStatisticReporter()
				.onSubVersionEvent(context, eventType, pkg, version);
		if (isReported) {
		}
	}
	
	/**
     * 按照插件子版本号上报次数，带附加值
     */
	public void reportEventWithExtra(int eventType, String pkg, String extraValue) {
	    PluginCache pluginCache = PluginCache.getInstance(pkg);
        long version = pluginCache.getSubVersion(context);
        boolean isReported = CallbackManager.getInstance(context).getStatisticReporter()
                .onSubVersionEventWithExtra(context, eventType, pkg, version, extraValue);
        if (isReported) {
        }
    }
	
	/**
     * 上报事件-多值
     */
    public void reportEventWithValue(int eventType, String pkg, String value, long intValue) {
        // Forwards both value and intValue with the sub version; neither is checked here, so a
        // null value is passed through as is.
        PluginCache pluginCache = PluginCache.getInstance(pkg);
        long version = pluginCache.getSubVersion(context);
        boolean isReported = CallbackManager.getInstance(context)
                .getStatisticReporter()
                .onSubVersionEventWithValue(context, eventType, pkg, version, value, intValue);
        if (isReported) {
        }
    }
    
   /**
    * 按照主版本号上报事件-可以传多个值
    */
    public void reportDetailedEvent(int eventType, String pkg, String ext, String format,
            int hasValue, Object[] value, boolean enableRepeated) {
        // Unlike the sub-version methods, this sends the main version, passed last after
        // enableRepeated; the other arguments are forwarded unchanged.
        PluginCache pluginCache = PluginCache.getInstance(pkg);
        long mainVersion = pluginCache.getMainVersion(context);
        boolean isReported = CallbackManager.getInstance(context)
                .getStatisticReporter()
                .onDetailedEvent(context, eventType, pkg, ext, format, hasValue, value, enableRepeated,
                        mainVersion);
        if (isReported) {
        }
    }
    
    /**
     * 上报事件-按照插件主版本号
     */
    public void reportCountEvent(int eventType, String pkg) {
        PluginCache pluginCache = PluginCache.getInstance(pkg);
        long mainVersion = pluginCache.getMainVersion(context);
        boolean isReported = CallbackManager.getInstance(context)
                .getStatisticReporter()
                .onCountEvent(context, eventType, pkg, mainVersion);
        if (isReported) {
        }
    }
    
    /**
     * 上报事件-带事件ID
     */
    public void reportNamedEvent(int eventType, String pkg, String eventId) {
        // Sends the sub version, placed after eventId in the onNamedEvent call.
        PluginCache pluginCache = PluginCache.getInstance(pkg);
        long version = pluginCache.getSubVersion(context);
        boolean isReported = CallbackManager.getInstance(context)
                .getStatisticReporter()
                .onNamedEvent(context, eventType, pkg, eventId, version);
        if (isReported) {
        }
    }
}
