/*
 * Keeps an in-memory, per-package copy of the plugin rows for up to three slots (main, sub,
 * third), filled lazily from PluginGroupQuery on the first getter call. Every public getter calls
 * ensureLoaded and then reads under the instance lock, and the database tasks report their changes
 * back through updateConfig, applyConfigIfLoaded or invalidate. Versions and flags are per slot,
 * while the blacklist comes only from the main slot and the name, source and Wi-Fi flag come from
 * whichever slot was applied last. A generation counter lets a load that raced with a reported
 * change leave loaded false, so the next call reloads.
 */
package com.baidu.searchbox.aps.base.db;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.baidu.searchbox.aps.base.plugin.PluginGroupQuery;
import com.baidu.searchbox.aps.base.utils.DebugUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginCache {

    /**
     * One cache per package name, created on demand by getInstance and never removed; guarded by
     * the class lock.
     */
    private static Map<String, PluginCache> instances;

    private String packageName;
    /**
     * True only after a load that saw no concurrent change; invalidate sets it back to false.
     */
    private boolean loaded = false;
    // Bumped whenever a database change is reported, so a load that overlaps it is not kept.
    private int generation = 0;

    // main
    private long mainVersion = -1;
    /**
     * A slot's version stays -1 when the group has no row for it; its enabled and blocked flags
     * decide whether the checked getter hides the version.
     */
    private boolean mainEnabled = true;
    private boolean mainForce = false; // broken
    private boolean mainBlocked = false; // need remove

    // sub
    private long subVersion = -1;
    private boolean subEnabled = true;
    private boolean subForce = false;
    private boolean subBlocked = false;

    // third
    private long thirdVersion = -1;
    private boolean thirdEnabled = true;
    private boolean thirdForce = false;
    private boolean thirdBlocked = false;

    //plugin info
    private String pluginName;
    /**
     * Shared by all slots: applyConfig overwrites these, so the last slot applied wins.
     */
    private String pluginSource;

    private boolean silentOnWifi = false;

    /**
     * Plugin lists keyed by slot version; two slots with the same version share one entry, and the
     * later load replaces the earlier list.
     */
    private LongSparseArray<List<PluginInfo>> pluginsByVersion;
    /**
     * Method names from the main slot's invokeMethods JSON array; only resetMain and loadBlacklist
     * change it.
     */
    private Set<String> blacklist;

    /**
     * Entry parsed from a dependence JSON array, separate from the database-level PluginInfo that
     * updateConfig receives.
     */
    public static class PluginInfo {
        public String packageName;
        public String pluginName;
        public long version;
        public String tips;
    }

    /**
     * Returns null when package_name or version is missing, or version is not a decimal long, so
     * the caller drops the item; plugin_name and tips fall back to the empty string through
     * optString.
     */
    private PluginInfo parsePluginInfo(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        PluginInfo info = new PluginInfo();
        info.pluginName = jsonObject.optString("plugin_name");
        info.tips = jsonObject.optString("tips");
        try {
            info.packageName = jsonObject.getString("package_name");
            info.version = Long.valueOf(jsonObject.getString("version"));
        } catch (JSONException je) {
            if (DebugUtils.isDebug()) {
                je.printStackTrace();
            }
            return null;
        } catch (NumberFormatException ne) {
            if (DebugUtils.isDebug()) {
                ne.printStackTrace();
            }
            return null;
        }
        return info;
    }

    private PluginCache(String packageName) {
        this.packageName = packageName;
        this.pluginsByVersion = new LongSparseArray<>();
        this.blacklist = new HashSet<>();
    }

    /**
     * Synchronized on the class, so two threads asking for the same package get the same instance.
     */
    public static synchronized PluginCache getInstance(String packageName) {
        if (instances == null) {
            instances = new HashMap<>();
        }
        PluginCache cache = instances.get(packageName);
        if (cache == null) {
            cache = new PluginCache(packageName);
            instances.put(packageName, cache);
        }
        return cache;
    }

    private synchronized void resetState() {
        resetMain();
        resetSub();
        resetThird();
        clearConfig();
        clearPlugins();
    }

    /**
     * Replaces the list for this version. An empty string leaves no entry, so getPlugins then
     * returns null. Items that fail parsing are skipped, and if the array breaks midway the items
     * parsed before the error are still stored; for example, an array of one valid object followed
     * by 5 keeps one entry.
     */
    private void loadPlugins(long version, String biunles) {
        pluginsByVersion.remove(version);
        if (TextUtils.isEmpty(biunles)) {
            return;
        }

        List<PluginInfo> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(biunles);
            for (int i = 0; i < array.length(); ++i) {
                JSONObject item = array.getJSONObject(i);
                PluginInfo info = parsePluginInfo(item);
                if (info != null) {
                    list.add(info);
                }
            }

        } catch (JSONException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        }
        pluginsByVersion.put(version, list);
    }

    /**
     * Also clears the blacklist, since only the main slot supplies it.
     */
    private void resetMain() {
        mainVersion = -1;
        mainEnabled = true;
        mainForce = false;
        mainBlocked = false;
        blacklist.clear();
    }

    /**
     * Empty names are skipped; an unparsable string leaves the set empty or holding only the names
     * read before the error.
     */
    private void loadBlacklist(String blacklist) {
        this.blacklist.clear();
        if (TextUtils.isEmpty(blacklist)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(blacklist);
            for (int i = 0; i < array.length(); ++i) {
                String item = array.getString(i);
                if (!TextUtils.isEmpty(item)) {
                    this.blacklist.add(item);
                }
            }
        } catch (JSONException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    private void resetSub() {
        subVersion = -1;
        subEnabled = true;
        subForce = false;
        subBlocked = false;
    }

    private void applyConfig(com.baidu.searchbox.aps.base.PluginInfo info) {
        pluginName = info.name;
        pluginSource = info.installTip;
        silentOnWifi = isSilentOnWifi(info.behavior);
    }

    /**
     * Needs both issilence and wifi to be "1" in the behavior JSON; anything else, including empty
     * or invalid JSON, gives false.
     */
    private boolean isSilentOnWifi(String behavior) {
        if (TextUtils.isEmpty(behavior)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(behavior);
            boolean silentSupport = "1".equals(jsonObject.optString("issilence"));
            boolean currentNetworkSilent = "1".equals(jsonObject.optString("wifi"));
            return silentSupport && currentNetworkSilent;
        } catch (JSONException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
            return false;
        }
    }

    private void resetThird() {
        thirdVersion = -1;
        thirdEnabled = true;
        thirdForce = false;
        thirdBlocked = false;
    }

    private void clearConfig() {
        pluginName = null;
        pluginSource = null;
        silentOnWifi = false;
    }

    private void clearPlugins() {
        pluginsByVersion.clear();
    }

    /**
     * The query runs outside the lock so slow database work does not block readers, and the state
     * is then rebuilt under the lock. For example, a load starts at generation 0, invalidate runs
     * during the query and bumps it to 1, so loaded ends as 0 == 1, false, and the next getter
     * queries again.
     */
    private void ensureLoaded(Context context) {
        int startGeneration;
        synchronized (this) {
            if (loaded) {
                return;
            }
            startGeneration = generation;
        }
        PluginGroupQuery.PluginGroup pluginGroup = PluginGroupQuery.queryGroup(context, packageName);

        synchronized (this) {
            // Clearing first makes a slot missing from the new group fall back to its defaults
            // instead of keeping old values.
            resetState();
            if (pluginGroup != null) {
                if (pluginGroup.firstInfo != null) {
                    mainVersion = pluginGroup.firstInfo.version;
                    mainEnabled = pluginGroup.firstInfo.enable;
                    mainForce = pluginGroup.firstInfo.broken;
                    mainBlocked = pluginGroup.firstInfo.needRemove;
                    loadBlacklist(pluginGroup.firstInfo.invokeMethods);
                    loadPlugins(pluginGroup.firstInfo.version, pluginGroup.firstInfo.dependence);
                    applyConfig(pluginGroup.firstInfo);
                }
                if (pluginGroup.secondInfo != null) {
                    subVersion = pluginGroup.secondInfo.version;
                    subEnabled = pluginGroup.secondInfo.enable;
                    subForce = pluginGroup.secondInfo.broken;
                    subBlocked = pluginGroup.secondInfo.needRemove;
                    loadPlugins(pluginGroup.secondInfo.version, pluginGroup.secondInfo.dependence);
                    // applyConfig runs once per present slot in this order, so with all three
                    // present the third slot's name, source and Wi-Fi flag are the ones kept.
                    applyConfig(pluginGroup.secondInfo);
                }
                if (pluginGroup.thirdInfo != null) {
                    thirdVersion = pluginGroup.thirdInfo.version;
                    thirdEnabled = pluginGroup.thirdInfo.enable;
                    thirdForce = pluginGroup.thirdInfo.broken;
                    thirdBlocked = pluginGroup.thirdInfo.needRemove;
                    loadPlugins(pluginGroup.thirdInfo.version, pluginGroup.thirdInfo.dependence);
                    applyConfig(pluginGroup.thirdInfo);
                }
            }
            loaded = startGeneration == generation;
        }
    }

    /**
     * Returns -1 when the main slot is disabled or marked for removal, even if a version is
     * stored.
     */
    public long getMainVersion(Context context) {
        ensureLoaded(context);
        synchronized (this) {
            if (!mainEnabled || mainBlocked) {
                return -1;
            }
            return mainVersion;
        }
    }

    /**
     * Gives the stored version whatever the flags say; it is still -1 when no main row was loaded.
     */
    public long getMainVersionUnchecked(Context context) {
        ensureLoaded(context);
        synchronized (this) {
            return mainVersion;
        }
    }

    public long getSubVersion(Context context) {
        ensureLoaded(context);
        synchronized (this) {
            if (!subEnabled || subBlocked) {
                return -1;
            }
            return subVersion;
        }
    }

    public long getThirdVersion(Context context) {
        ensureLoaded(context);
        synchronized (this) {
            if (!thirdEnabled || thirdBlocked) {
                return -1;
            }
            return thirdVersion;
        }
    }

    /**
     * Null when no list was stored for that version.
     */
    public List<PluginInfo> getPlugins(Context context, long version) {
        ensureLoaded(context);
        synchronized (this) {
            return pluginsByVersion.get(version);
        }
    }

    public boolean isBlacklisted(Context context, String methodName) {
        ensureLoaded(context);
        synchronized (this) {
            return blacklist.contains(methodName);
        }
    }

    public boolean isMainForce(Context context) {
        ensureLoaded(context);
        synchronized (this) {
            return mainForce;
        }
    }

    public String getPluginName(Context context) {
        ensureLoaded(context);
        synchronized (this) {
            return pluginName;
        }
    }

    public String getPluginSource(Context context) {
        ensureLoaded(context);
        synchronized (this) {
            return pluginSource;
        }
    }

    /**
     * Picks the highest version key; keys at or below -1 are never chosen because max starts at
     * -1. For example, keys 3 and 7 return the list for 7, and no keys returns null.
     */
    public List<PluginInfo> getLatestPlugins(Context  context) {
        ensureLoaded(context);
        synchronized (this) {
            int size = pluginsByVersion.size();
            long max = -1;
            boolean found = false;
            for (int i = 0; i < size; ++i) {
                long version = pluginsByVersion.keyAt(i);
                if (max < version) {
                    max = version;
                    found = true;
                }
            }
            return found ? pluginsByVersion.get(max) : null;
        }
    }

    /**
     * 数据库操作完成后，调用此方法更新此 cache
     */
    public synchronized void updateConfig(com.baidu.searchbox.aps.base.PluginInfo info) {
        // Counted even when not loaded so a load in progress is discarded; in that case the next
        // getter reads the change from the database.
        generation++;
        if (!loaded) {
            return;
        }

        // Types 1, 2 and 3 map to main, sub and third; any other type changes only the shared
        // name, source, Wi-Fi flag and plugin list. Only type 1 reloads the blacklist.
        if (info.type == 1) {
            mainVersion = info.version;
            mainEnabled = info.enable;
            mainForce = info.broken;
            mainBlocked = info.needRemove;
            loadBlacklist(info.invokeMethods);
        } else if (info.type == 2) {
            subVersion = info.version;
            subEnabled = info.enable;
            subForce = info.broken;
            subBlocked = info.needRemove;
        } else if (info.type == 3) {
            thirdVersion = info.version;
            thirdEnabled = info.enable;
            thirdForce = info.broken;
            thirdBlocked = info.needRemove;
        }
        applyConfig(info);
        loadPlugins(info.version, info.dependence);
    }

    /**
     * Updates only the name, source and Wi-Fi flag, and does not bump generation.
     */
    public synchronized void applyConfigIfLoaded(com.baidu.searchbox.aps.base.PluginInfo info) {
        if (!loaded) {
            return;
        }
        applyConfig(info);
    }

    /**
     * 数据库操作完成后，调用此方法使 cache 失效
     *
     * @param pluginType 发生改变的插件
     */
    public synchronized void invalidate(int pluginType) {
        // Drops the whole cache whatever the type, so the next getter rebuilds all three slots
        // from the database.
        generation++;
        if (!loaded) {
            return;
        }
        loaded = false;
    }

    /**
     * Behaves like the single-type invalidate: a type move can reshuffle slots, so everything is
     * reloaded.
     */
    public synchronized void invalidate(int oldType, int newType) {
        generation++;
        if (!loaded) {
            return;
        }
        loaded = false;
    }
}
