/*
 * Turns JSON asset files under preset/plugin into PluginInfo objects. loadPresetPlugins lists file
 * names of the form plugin_information*.json. It keeps the default file plus the highest-versioned
 * variant that the device API level reaches, and sorts the variant ahead of the default. It then
 * reads each file as a JSON array. A package-name set shared across files makes the first
 * occurrence of a package win, so the variant's entries take precedence over the default's. Each
 * accepted entry marks older database records outdated by its minVersion; entries whose dataType
 * is not 2 also become PluginInfo objects and are reported to the preset callback.
 */
package com.baidu.searchbox.aps.center.init.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.base.utils.PluginUtils;
import com.baidu.searchbox.aps.center.callback.CallbackManager;
import com.baidu.searchbox.aps.center.control.db.PluginDBManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresetPluginManager {

    /**
     * Lazily created and only assigned inside the synchronized getInstance.
     */
    private static PresetPluginManager instance = null;

    private Context appContext;

    private PresetPluginManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to whatever context,
        // such as an Activity, was passed in.
        appContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static synchronized PresetPluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new PresetPluginManager(context);
        }
        return instance;
    }

    /**
     * Returns null when no preset file qualifies. Otherwise it returns the entries of each file in
     * sorted order, which can be an empty list if every file fails to read or parse.
     */
    public List<PluginInfo> loadPresetPlugins() {
        List<PresetInfo> infos = selectPresetInfos();
        if (infos == null || infos.size() == 0) {
            return null;
        }

        List<PluginInfo> result = new ArrayList<>();
        // Shared by every file in the loop, so a package already claimed by an earlier,
        // higher-priority file is skipped in later files.
        Set<String> packageNameSet = new HashSet<>();
        List<PluginInfo> list = null;
        for (PresetInfo info : infos) {
            list = loadPreset(info, packageNameSet);
            if (list == null) {
                continue;
            }
            result.addAll(list);
        }
        return result;
    }

    // choose the preset json file
    private List<PresetInfo> selectPresetInfos() {
        // scan all the preset files
        List<PresetInfo> list = scanPresetInfoFiles();

        // filter by sdk version
        list = filterByApiLevel(list);

        // sort the list
        return sortPresetInfos(list);
    }

    // scan all the preset json file
    private List<PresetInfo> scanPresetInfoFiles() {
        String[] filesPreset = null;
        // Listing can throw IOException; filesPreset then stays null and no presets are loaded.
        try {
            filesPreset = appContext.getAssets().list("preset/plugin");
        } catch (IOException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        }

        if (filesPreset == null) {
            return null;
        }

        List<PresetInfo> result = new ArrayList<>();
        for (String preset : filesPreset) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginInitPresetInformationManager", "checkPresetInfoList: name=" + preset);
            }

            // Only names such as plugin_information.json or plugin_information-v21.json pass this
            // check; other assets in the folder are ignored.
            if (TextUtils.isEmpty(preset)
                    || !preset.startsWith("plugin_information")
                    || !preset.endsWith(".json")) {
                continue;
            }

            PresetInfo info = createPresetInfo(preset);
            if (info == null) {
                continue;
            }

            result.add(info);
        }

        return result;
    }

    private PresetInfo createPresetInfo(String preset) {
        PresetInfo info = null;

        // plugin_information.json is special
        int length = preset.length();
        // Prefix and suffix are already checked, so a name of equal length can only be exactly
        // plugin_information.json, the default file.
        if (length == "plugin_information.json".length()) {
            info = new PresetInfo(preset, true);
        } else {
            // Strips prefix and suffix: plugin_information-v21.json gives "-v21", which splits
            // into "" and "v21"; the empty token is ignored and v21 sets version 21.
            String str = preset.substring("plugin_information".length(), length
                    - ".json".length());
            String[] tokens = str.split("-");
            if (tokens == null) {
                return null;
            }

            info = new PresetInfo(preset, false);
            // The file is kept only if some token raised the version above 0, so
            // plugin_information-x.json and plugin_information-v0.json are dropped.
            boolean needAdd = false;
            for (String token : tokens) {
                if (parseVersionToken(info, token)) {
                    needAdd = true;
                }
            }

            if (!needAdd) {
                return null;
            }
        }

        return info;
    }

    // keep the default files and only the highest versioned file the sdk version supports
    private List<PresetInfo> filterByApiLevel(List<PresetInfo> list) {
        if (list == null || list.size() == 0) {
            return null;
        }

        int level = Build.VERSION.SDK_INT;

        // Every non-default or null entry is removed, while the highest version not above the API
        // level is remembered. Index only advances past defaults, so only defaults remain after
        // the loop. With level 23 and variants v14, v21 and v26, v21 is kept.
        int index = 0;
        PresetInfo info = null;
        PresetInfo savedInfo = null;
        while (index < list.size()) {
            info = list.get(index);
            if (info != null) {
                if (info.isDefault()) {
                    ++index;
                    continue;
                }

                if (level >= info.version
                        && (savedInfo == null || savedInfo.version < info.version)) {
                    savedInfo = info;
                }
            }

            list.remove(index);
        }

        if (savedInfo != null) {
            // The chosen variant is appended after the defaults; sortPresetInfos then moves it
            // ahead of them.
            list.add(savedInfo);
        }

        // Null when there is neither a default file nor a variant the API level supports.
        return list.size() == 0 ? null : list;
    }

    private List<PresetInfo> sortPresetInfos(List<PresetInfo> list) {
        if (list == null || list.size() == 0) {
            return null;
        }

        // The variant sorts before the default, so its packages enter packageNameSet first and win
        // over the default's entries.
        Collections.sort(list, new PresetInfoComparator());

        return list;
    }

    private List<PluginInfo> loadPreset(PresetInfo info, Set<String> packageNameSet) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginInitPresetInformationManager", "loadPreset: info=" + info.toString());
        }

        List<PluginInfo> result = null;
        InputStream input = null;
        BufferedReader reader = null;
        try {
            // Same folder that scanPresetInfoFiles listed.
            input = appContext.getAssets().open("preset/plugin/" + info.getFileName());

            StringBuilder builder = new StringBuilder();
            String line = null;
            reader = new BufferedReader(new InputStreamReader(input, Xml.Encoding.UTF_8.toString()),
                    8192);
            // readLine drops line terminators; JSON tolerates the missing breaks between tokens.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            JSONArray array = new JSONArray(builder.toString());
            result = parsePresetList(array, packageNameSet);
        } catch (OutOfMemoryError e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        } finally {
            // Closing the BufferedReader also closes the wrapped InputStreamReader and asset
            // stream.
            PluginUtils.closeQuietly(reader);
        }

        if (DebugUtils.isDebug()) {
            if (result != null) {
                for (PluginInfo p : result) {
                    if (p == null) {
                        continue;
                    }

                    Log.d("PluginInitPresetInformationManager", "loadPreset: p=" + p.toString());
                }
            }
        }

        return result;
    }

    private List<PluginInfo> parsePresetList(JSONArray array, Set<String> packageNameSet) {
        if (array == null) {
            return null;
        }

        if (DebugUtils.isDebug()) {
            Log.d("PluginInitPresetInformationManager", "parsePresetList: " + array.toString());
        }

        List<PluginInfo> result = new ArrayList<>();

        PluginInfo info = null;
        // Elements that are not JSON objects are skipped rather than failing the whole file.
        for (int i = 0; i < array.length(); ++i) {
            JSONObject object = null;
            try {
                object = array.getJSONObject(i);
            } catch (JSONException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            }
            if (object == null) {
                continue;
            }

            info = parsePresetPlugin(object, packageNameSet);
            if (info == null) {
                continue;
            }

            result.add(info);
        }

        return result;
    }

    private PluginInfo parsePresetPlugin(JSONObject object, Set<String> packageNameSet) {
        if (object == null) {
            return null;
        }

        // A missing or empty packageName, or a package already taken by an earlier entry or file,
        // rejects the entry.
        String packageName = getPackageName(object);
        if (TextUtils.isEmpty(packageName) || packageNameSet.contains(packageName)) {
            return null;
        }
        // Recorded before the dataType check, so a dataType 2 entry also blocks that package in
        // later files.
        packageNameSet.add(packageName);

        int dataType = getDataType(object);

        // Absent minVersion defaults to "0". markOutdated runs for every accepted package,
        // whatever its dataType.
        String minVersion = object.optString("minVersion", "0");
        if (DebugUtils.isDebug()) {
            Log.d("PluginInitPresetInformationManager", "parsePresetPlugin: minVersion=" + minVersion);
        }
        PluginDBManager.getInstance(appContext).markOutdated(packageName, PluginUtils.parseLong(minVersion));

        // data type 2 only clears the outdated plugin
        if (dataType == 2) {
            return null;
        }

        String name = object.optString("name", "");
        String description = object.optString("description", "");

        // Absent boolean flags default to true.
        boolean removable = object.optBoolean("removable", true);
        boolean visible = object.optBoolean("visible", true);

        String version = object.optString("version", "0");

        String installTip = object.optString("installTip", "");
        String signature = object.optString("signature", "");
        String behavior = object.optString("behavior", "");
        boolean accessable = object.optBoolean("accessable", true);
        String md5 = object.optString("md5", "");
        String invokeMethods = object.optString("invokeMethods", "");
        String dependence = object.optString("dependence", "");
        String apkSize = object.optString("apkSize", "");
        boolean realtimeUpload = object.optBoolean("realtimeUpload", true);

        String cmdList = object.optString("cmdList", "");

        PluginInfo info = new PluginInfo(packageName);
        info.name = name;
        info.description = description;
        // Preset entries always start with updateVersion 0 and broken and needRemove false,
        // whatever the JSON holds.
        info.updateVersion = 0L;
        info.removable = removable;
        info.visible = visible;
        info.version = PluginUtils.parseLong(version);
        info.signature = signature;
        info.behavior = behavior;
        info.installTip = installTip;
        info.invokeMethods = invokeMethods;
        info.accessable = accessable;
        info.fullApkMd5 = md5;
        info.dependence = dependence;
        info.apkSize = apkSize;
        info.realtimeUpload = realtimeUpload;
        info.broken = false;
        info.needRemove = false;

        info.cmdList = cmdList;

        // Passes the raw JSON object, giving the callback access to keys not copied into
        // PluginInfo; this runs only for entries that are returned.
        CallbackManager.getInstance(appContext).getPresetCallback().onPresetPluginParsed(packageName, object);

        return info;
    }

    private static int getDataType(JSONObject object) {
        // A missing or non-numeric dataType counts as 1, a normal entry.
        return object.optInt("dataType", 1);
    }

    /**
     * getString throws when the key is absent, so null is returned and the caller rejects the
     * entry.
     */
    private static String getPackageName(JSONObject object) {
        String packageName = null;
        try {
            packageName = object.getString("packageName");
        } catch (JSONException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        }
        return packageName;
    }

    private boolean parseVersionToken(PresetInfo info, String token) {
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        // Tokens not starting with "v" never affect the version.
        if (token.startsWith("v")) {
            return updateVersion(info, token);
        }

        return false;
    }

    private boolean updateVersion(PresetInfo info, String token) {
        // Drops the leading "v": "v21" gives "21"; "v" alone gives "", which throws
        // NumberFormatException and yields false.
        String str = token.substring(1);
        int n = 0;
        try {
            n = Integer.valueOf(str);
            // Only raises the version, so "-v14-v21" and "-v21-v14" both end at 21, and both
            // report success.
            if (n > info.version) {
                info.version = n;
                return true;
            }
        } catch (NumberFormatException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Describes one preset asset file. version stays 0 for the default file and is otherwise set
     * by updateVersion from the name's tokens.
     */
    public static class PresetInfo {
        private String fileName;
        private boolean isDefault = false;

        public int version = 0;

        public PresetInfo(String fileName, boolean isDefault) {
            this.fileName = fileName;
            this.isDefault = isDefault;
        }

        public String getFileName() {
            return fileName;
        }

        public boolean isDefault() {
            return isDefault;
        }

        @Override
        public String toString() {
            // Used only for debug logging of the chosen files.
            JSONObject object = new JSONObject();
            try {
                object.put("file_name", fileName);
                object.put("is_default", isDefault);
                object.put("version", version);
            } catch (JSONException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            }
            return object.toString();
        }
    }
}
