/*
 * Turns one plugin JSON object from the server into a net PluginInfo and checks per-version
 * disable lists. parsePlugin fills each field, using defaults for missing keys, and derives enable
 * through isAllowed, which reads the disable list with parseIdSet. It rejects an entry when its
 * minimum version is above its version or its package is already in the caller's list. nullToEmpty
 * turns absent or literal "null" string values into empty strings.
 */
package com.baidu.searchbox.aps.net;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.aps.base.utils.DebugUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginActionTaskHelper {

    public static com.baidu.searchbox.aps.base.PluginInfo parsePlugin(
            List<com.baidu.searchbox.aps.base.PluginInfo> plugins, JSONObject object) {
        try {
            // getString throws when "pkg" is missing, and the JSONException catch turns that into
            // a null return.
            String packageName = object.getString("pkg");
            if (TextUtils.isEmpty(packageName)) {
                return null;
            }
            PluginInfo plugin = new PluginInfo(packageName);
            plugin.name = nullToEmpty(object.optString("name", ""));
            plugin.description = nullToEmpty(object.optString("description", ""));

            // A flag is true only for the exact string "1". accessable, removable and visible
            // default to true; realtime_upload and force default to false.
            plugin.accessable = "1".equals(object.optString("accessable", "1"));
            plugin.iconUrl = nullToEmpty(object.optString("icon_normal", ""));
            plugin.downloadUrl = nullToEmpty(object.optString("download_url", ""));
            plugin.removable = "1".equals(object.optString("removable", "1"));
            // Non-numeric version text throws NumberFormatException, so the whole entry is
            // rejected as null.
            plugin.version = Long.valueOf(object.optString("version", "0"));
            plugin.sign = nullToEmpty(object.optString("signature", ""));

            JSONObject jsonObjectBehavior = object.optJSONObject("behavior");
            // behavior is kept as its JSON text, or "" when it is absent or not an object.
            plugin.behavior = jsonObjectBehavior != null ? jsonObjectBehavior.toString() : "";

            plugin.visible = "1".equals(object.optString("visible", "1"));
            plugin.updateVersion = Long.valueOf(object.optString("update_v", "0"));
            plugin.installTip = nullToEmpty(object.optString("install_tip", ""));
            plugin.fullApkMd5 = nullToEmpty(object.optString("md5", ""));

            plugin.invokeMethods = nullToEmpty(object.optString("invoke_methods", ""));
            plugin.dependence = nullToEmpty(object.optString("dependence", ""));
            String str_maxcache = nullToEmpty(object.optString("max_cache", ""));
            // An empty max_cache defaults to 10. "25" gives 25, while "abc" rejects the whole
            // entry.
            plugin.maxCache = !TextUtils.isEmpty(str_maxcache)
                    ? Integer.valueOf(str_maxcache).intValue()
                            : 10;

            plugin.patchUrl = nullToEmpty(object.optString("patch_url", ""));
            plugin.patchMd5 = nullToEmpty(object.optString("patch_md5", ""));
            plugin.apkSize = nullToEmpty(object.optString("apk_size", ""));
            plugin.realtimeUpload = "1".equals(object.optString("realtime_upload", "0"));

            plugin.minVersion = Long.valueOf(object.optString("min_v", "0"));
            plugin.disable = nullToEmpty(object.optString("disable", ""));
            // enable is false when the disable list holds -1 or this exact version.
            plugin.enable = isAllowed(plugin.version, plugin.disable);
            plugin.broken = false;
            plugin.forceUpdate = "1".equals(object.optString("force", "0"));
            plugin.needRemove = false;
            plugin.cmdList = nullToEmpty(object.optString("cmd_list", ""));

            // Entries whose min_v is above version are dropped: min_v 5 with version 3 returns
            // null.
            if (!(plugin.minVersion <= plugin.version)) {
                return null;
            }
            // plugins must not be null. A package already in the list makes this entry null, so
            // the first occurrence wins.
            for (com.baidu.searchbox.aps.base.PluginInfo info : plugins) {
                if (info != null && TextUtils.equals(packageName, info.getPackageName())) {
                    return null; // plugin already exists
                }
            }
            if (DebugUtils.isDebug()) {
                Log.d("PluginActionTaskHelper", "parsePlugin: " + plugin.toString());
            }
            return plugin;
        } catch (JSONException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        } catch (NumberFormatException e2) {
            if (DebugUtils.isDebug()) {
                e2.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Empty input gives an empty set. On a parse error the ids read so far are kept, so
     * ["3","x","5"] gives {3}.
     */
    public static Set<Long> parseIdSet(String jsonIdList) {
        if (TextUtils.isEmpty(jsonIdList)) {
            return new HashSet<Long>();
        }
        Set<Long> ids = new HashSet<Long>();
        try {
            JSONArray array = new JSONArray(jsonIdList);
            for (int i = 0; i < array.length(); ++i) {
                ids.add(Long.valueOf(array.getString(i)));
            }
        } catch (JSONException e1) {
            if (DebugUtils.isDebug()) {
                e1.printStackTrace();
            }
        } catch (NumberFormatException e2) {
            if (DebugUtils.isDebug()) {
                e2.printStackTrace();
            }
        }
        // After collapsing, {-1, 7} and {-1} behave the same in isAllowed.
        if (ids.contains(-1L)) { // -1 denotes that all versions are excluded
            ids.clear();
            ids.add(-1L);
        }
        return ids;
    }

    /**
     * Version 7 is not allowed with "[\"7\"]" or "[\"-1\"]", and is allowed with "" or "[\"8\"]".
     */
    public static boolean isAllowed(long version, String jsonIdList) {
        Set<Long> ids = parseIdSet(jsonIdList);
        return !ids.contains(-1L) && !ids.contains(version);
    }

    /**
     * The check ignores case, so "NULL" and "Null" also become "".
     */
    public static String nullToEmpty(String str) {
        if (TextUtils.isEmpty(str) || TextUtils.equals("null", str.toLowerCase())) {
            return "";
        }
        return str;
    }
}
