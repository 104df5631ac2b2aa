/*
 * Chooses which host proxy activity class stands in for a plugin activity. A plugin class is first
 * reduced to one of seven base kinds by resolveBaseKind. One of four static tables is then picked
 * from the ext flag and the theme, and the proxy named there for that kind is loaded with
 * Class.forName. All tables are filled once in the static initializer and hold the same seven
 * keys, so every kind resolves in every table.
 */
package com.baidu.megapp;

import com.baidu.megapp.ma.ActivityDelegate;
import com.baidu.megapp.ma.ActivityGroupKind;
import com.baidu.megapp.ma.DialogActivityKind;
import com.baidu.megapp.ma.FragmentActivityKind;
import com.baidu.megapp.ma.ListActivityKind;
import com.baidu.megapp.ma.PluginActivityBase;
import com.baidu.megapp.ma.TabActivityKind;
import com.baidu.megapp.proxy.activity.ActivityGroupProxy;
import com.baidu.megapp.proxy.activity.ActivityGroupProxyExt;
import com.baidu.megapp.proxy.activity.ActivityGroupProxyTranslucent;
import com.baidu.megapp.proxy.activity.ActivityGroupProxyTranslucentExt;
import com.baidu.megapp.proxy.activity.ActivityProxy;
import com.baidu.megapp.proxy.activity.ActivityProxyExt;
import com.baidu.megapp.proxy.activity.ActivityProxyTranslucent;
import com.baidu.megapp.proxy.activity.ActivityProxyTranslucentExt;
import com.baidu.megapp.proxy.activity.DialogActivityProxy;
import com.baidu.megapp.proxy.activity.DialogActivityProxyExt;
import com.baidu.megapp.proxy.activity.FragmentActivityProxy;
import com.baidu.megapp.proxy.activity.FragmentActivityProxyExt;
import com.baidu.megapp.proxy.activity.FragmentActivityProxyTranslucent;
import com.baidu.megapp.proxy.activity.FragmentActivityProxyTranslucentExt;
import com.baidu.megapp.proxy.activity.TabActivityProxy;
import com.baidu.megapp.proxy.activity.TabActivityProxyExt;
import com.baidu.megapp.proxy.activity.TabActivityProxyTranslucent;
import com.baidu.megapp.proxy.activity.TabActivityProxyTranslucentExt;

import java.util.HashMap;
import java.util.Map;

public class ProxyActivityMapper {
    /**
     * Opaque proxies without the Ext suffix, keyed by base kind; the other three name tables below
     * use the same seven keys.
     */
    private static final Map<Class<?>, String> activityProxyNames    = new HashMap<Class<?>, String>();
    private static final Map<Class<?>, String> translucentProxyNames = new HashMap<Class<?>, String>();
    /**
     * Only read and written inside loadProxyClass; its values play no part in which proxy is
     * returned.
     */
    private static final Map<Class<?>, Integer> launchCounts = new HashMap<Class<?>, Integer>();
    private static final Map<Class<?>, String> extProxyNames = new HashMap<Class<?>, String>();
    private static final Map<Class<?>, String> translucentExtProxyNames = new HashMap<Class<?>, String>();
    /**
     * Created lazily by getInstance; the mapper keeps no per-instance state, since every table is
     * static.
     */
    private static ProxyActivityMapper instance;

    static {
        // proxies without Ext
        activityProxyNames.put(PluginActivityBase.class, ActivityProxy.class.getName());
        activityProxyNames.put(FragmentActivityKind.class, FragmentActivityProxy.class.getName());
        // List and preference proxies are given by literal class name rather than a class literal,
        // so they are resolved only when loadProxyClass calls Class.forName.
        activityProxyNames.put(ListActivityKind.class, "com.baidu.megapp.proxy.activity.ListActivityProxy");
        activityProxyNames.put(ActivityDelegate.class, "com.baidu.megapp.proxy.activity.PreferenceActivityProxy");
        activityProxyNames.put(ActivityGroupKind.class, ActivityGroupProxy.class.getName());
        activityProxyNames.put(TabActivityKind.class, TabActivityProxy.class.getName());
        activityProxyNames.put(DialogActivityKind.class, DialogActivityProxy.class.getName());

        translucentProxyNames.put(PluginActivityBase.class,
                ActivityProxyTranslucent.class.getName());
        translucentProxyNames.put(FragmentActivityKind.class,
                FragmentActivityProxyTranslucent.class.getName());
        translucentProxyNames.put(ListActivityKind.class,
                "com.baidu.megapp.proxy.activity.ListActivityProxyTranslucent");
        translucentProxyNames.put(ActivityDelegate.class,
                "com.baidu.megapp.proxy.activity.PreferenceActivityProxyTranslucent");
        translucentProxyNames.put(ActivityGroupKind.class,
                ActivityGroupProxyTranslucent.class.getName());
        translucentProxyNames.put(TabActivityKind.class,
                TabActivityProxyTranslucent.class.getName());
        // The dialog kind has no translucent variant here; the opaque DialogActivityProxy is
        // reused, and the translucent Ext table below likewise reuses DialogActivityProxyExt.
        translucentProxyNames.put(DialogActivityKind.class,
                DialogActivityProxy.class.getName());

        // Ext proxies
        extProxyNames.put(PluginActivityBase.class, ActivityProxyExt.class.getName());
        extProxyNames.put(FragmentActivityKind.class, FragmentActivityProxyExt.class.getName());
        extProxyNames.put(ListActivityKind.class, "com.baidu.megapp.proxy.activity.ListActivityProxyExt");
        extProxyNames.put(ActivityDelegate.class, "com.baidu.megapp.proxy.activity.PreferenceActivityProxyExt");
        extProxyNames.put(ActivityGroupKind.class, ActivityGroupProxyExt.class.getName());
        extProxyNames.put(TabActivityKind.class, TabActivityProxyExt.class.getName());
        extProxyNames.put(DialogActivityKind.class, DialogActivityProxyExt.class.getName());

        translucentExtProxyNames.put(PluginActivityBase.class,
                ActivityProxyTranslucentExt.class.getName());
        translucentExtProxyNames.put(FragmentActivityKind.class,
                FragmentActivityProxyTranslucentExt.class.getName());
        translucentExtProxyNames.put(ListActivityKind.class,
                "com.baidu.megapp.proxy.activity.ListActivityProxyTranslucentExt");
        translucentExtProxyNames.put(ActivityDelegate.class,
                "com.baidu.megapp.proxy.activity.PreferenceActivityProxyTranslucentExt");
        translucentExtProxyNames.put(ActivityGroupKind.class,
                ActivityGroupProxyTranslucentExt.class.getName());
        translucentExtProxyNames.put(TabActivityKind.class,
                TabActivityProxyTranslucentExt.class.getName());
        translucentExtProxyNames.put(DialogActivityKind.class,
                DialogActivityProxyExt.class.getName());
    }

    private ProxyActivityMapper() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public synchronized static ProxyActivityMapper getInstance() {
        if (instance == null) {
            instance = new ProxyActivityMapper();
        }
        return instance;
    }

    /**
     * Checks run in a fixed order and the first matching kind wins, so a class assignable to
     * several kinds gets the earliest one listed. A class matching none of them falls back to
     * PluginActivityBase.
     */
    private Class<?> resolveBaseKind(Class<?> target) {
        if (FragmentActivityKind.class.isAssignableFrom(target)) {
            return FragmentActivityKind.class;
        }
        if (ActivityDelegate.class.isAssignableFrom(target)) {
            return ActivityDelegate.class;
        }
        if (ListActivityKind.class.isAssignableFrom(target)) {
            return ListActivityKind.class;
        }
        if (TabActivityKind.class.isAssignableFrom(target)) {
            return TabActivityKind.class;
        }
        if (ActivityGroupKind.class.isAssignableFrom(target)) {
            return ActivityGroupKind.class;
        }
        if (DialogActivityKind.class.isAssignableFrom(target)) {
            return DialogActivityKind.class;
        }
        if (PluginActivityBase.class.isAssignableFrom(target)) {
            return PluginActivityBase.class;
        }
        return PluginActivityBase.class;
    }

    /**
     * The ext flag picks the Ext tables, and only a themeId equal to Theme_Translucent_NoTitleBar
     * picks a translucent table. Example: a FragmentActivityKind subclass with ext true and that
     * theme yields FragmentActivityProxyTranslucentExt. With any other theme id, including 0, it
     * yields FragmentActivityProxyExt.
     */
    public Class<?> loadProxyClass(Class<?> cls, int themeId, boolean ext) {
        String clazzName;

        Class<?> base = resolveBaseKind(cls);

        Integer times = launchCounts.get(base);
        if (times == null) {
            times = 0;
        }
        launchCounts.put(cls, ++times);

        Map<Class<?>, String> target;

        if (!ext) {
            if (themeId == android.R.style.Theme_Translucent_NoTitleBar) {
                target = translucentProxyNames;
            } else {
                target = activityProxyNames;
            }
        } else {
            if (themeId == android.R.style.Theme_Translucent_NoTitleBar) {
                target = translucentExtProxyNames;
            } else {
                target = extProxyNames;
            }
        }

        // clazzName cannot be null here, because resolveBaseKind only returns the seven keys
        // present in every table.
        clazzName = target.get(base);
        Class<?> clss = null;
        // If the named class cannot be loaded, the stack trace is printed and null is returned, so
        // callers must handle a null result.
        try {
            clss = Class.forName(clazzName);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return clss;
    }

}
