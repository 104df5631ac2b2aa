/*
 * Drives one-time initialization of preset plugins for each host version. The constructor runs
 * initPreset. On the first recorded run it calls the preset callback's onInit and stores the host
 * version. If the stored preset version is older than the host's, it loads the preset plugin list.
 * Calls to initPlugin lead to doInit, which moves a package from NONE to INITING. It then either
 * installs the bundled APK, with the result reported through InstallCallbackAdapter, or records a
 * failed sync directly. Both paths end in onPluginInited, which marks the package INITED, notifies
 * listeners and checks whether every preset has finished. When all have, the host version is saved
 * as the preset version, and listeners get onInitFinished before the list is cleared.
 */
package com.baidu.searchbox.aps.center.init.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.megapp.installer.PluginInstaller;
import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.base.utils.PluginUtils;
import com.baidu.searchbox.aps.center.callback.CallbackManager;
import com.baidu.searchbox.aps.center.callback.PresetCallback;
import com.baidu.searchbox.aps.center.control.db.PluginDBManager;
import com.baidu.searchbox.aps.center.ui.center.MessageDispatcher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class PluginInitManager {


    private static PluginInitManager instance;
    /**
     * Package-private so that InstallCallbackAdapter can read it.
     */
    Context context;
    /**
     * Stays null unless the preset version is outdated; while null, initPlugin does nothing and
     * isInited reports true for every package.
     */
    private List<PluginInfo> plugins;
    private InitState state = InitState.NONE;
    /**
     * Per-package progress, created on first write; it only ever holds non-empty package names.
     */
    private Map<String, InitState> initStates;
    /**
     * Null until addListener is called, and reset to null once onInitFinished has been delivered.
     */
    private List<InitListener> listeners;

    private PluginInitManager(Context context) {
        this.context = context.getApplicationContext();
        // Runs inside getInstance's lock on the caller's thread, so the first getInstance call
        // does the preference reads and any preset loading.
        initPreset();
    }

    public static synchronized PluginInitManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginInitManager(context);
        }
        return instance;
    }

    private void initPreset() {
        if (DebugUtils.isDebug()) {
            Log.d("PluginInitManager", "initPreset");
        }
        // A stored export version of 0 means onInit has never run. markExportDone then writes the
        // current host version, so onInit does not run on later starts.
        if (isExportDataPending()) {
            PresetCallback callback = CallbackManager.getInstance(this.context).getPresetCallback();
            if (callback != null) {
                callback.onInit();
            }
            markExportDone();
        }
        // Example: a fresh install has the stored value 0, and 0 is less than a host version code
        // of 120, so presets load. After all finish, 120 is saved, and they load again only when
        // the host version rises.
        if (isPresetOutdated()) {
            PresetPluginManager manager = PresetPluginManager.getInstance(this.context);
            plugins = manager.loadPresetPlugins();
        }
    }

    private void doInit(final PluginInfo info) {
        // The check and the switch to INITING happen under one lock, so two callers for the same
        // package cannot both start an install; the second sees INITING and returns. The install
        // itself runs outside the lock.
        synchronized (this) {
            // Also true for packages not in the preset list, so those are never initialized here.
            if (isInited(info.getPackageName())) {
                if (DebugUtils.isDebug()) {
                    Log.d("PluginInitManager", "doInit: has inited packageName=" + info.getPackageName());
                }
                return;
            }
            InitState state = getInitState(info.getPackageName());
            if (state == InitState.INITING) {
                if (DebugUtils.isDebug()) {
                    Log.d("PluginInitManager", "doInit: state initing packageName=" + info.getPackageName());
                }
                return;
            }
            setInitState(info.getPackageName(), InitState.INITING);
        }
        if (hasLocalApk(info.getPackageName())) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginInitManager", "doInit: contains local apk, packageName=" + info.getPackageName());
            }
            PluginInstaller installer = PluginInstaller.getInstance(this.context);
            installer.install(info.getPackageName(), new InstallCallbackAdapter(this, info));
        } else {
            if (DebugUtils.isDebug()) {
                Log.d("PluginInitManager", "doInit: no local apk, packageName=" + info.getPackageName());
            }
            // With no bundled APK, the package is recorded as not synced but still marked inited,
            // so a missing asset does not hold back completion.
            PluginDBManager.getInstance(this.context).handleSync(false, info);
            onPluginInited(info.getPackageName());
        }
    }


    private void notifyListener(InitListener listener, String packageName) {
        if (listener != null) {
            listener.onPluginInited(packageName);
        }
    }

    private synchronized void setInitState(String packageName, InitState state) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (initStates == null) {
            initStates = new HashMap<String, InitState>();
        }
        initStates.put(packageName, state);
    }

    private boolean isPresetOutdated() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.context);
        int versionCode = sp.getInt("aps_preset_host_version", 0);
        return versionCode < PluginUtils.getVersionCode(this.context);
    }

    private boolean isExportDataPending() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.context);
        int versionCode = sp.getInt("aps_export_data_host_version", 0);
        return versionCode == 0;
    }

    /**
     * Takes a snapshot of the state keys under the lock, then checks them outside it. Example:
     * with 3 presets of which 2 are INITED, the count is 2, not 3, so it returns. When the third
     * finishes, the count matches and every state is INITED, so the version is saved and listeners
     * are told.
     */
    private void updateInitState() {
        if (plugins == null) {
            synchronized (this) {
                state = InitState.INITED;
            }
        } else {
            int count = 0;
            Set<String> keys = new HashSet<String>();
            synchronized (this) {
                if (initStates != null) {
                    count = initStates.size();
                    Set<String> tempKeys = initStates.keySet();
                    if (tempKeys != null) {
                        for (String k : tempKeys) {
                            keys.add(k);
                        }
                    }
                }
            }
            if (plugins.size() != count) {
                return;
            }
            for (String key : keys) {
                InitState state = getInitState(key);
                if (state != InitState.INITED) {
                    return;
                }
            }
            synchronized (this) {
                state = InitState.INITED;
            }
        }
        // Reached only when initialization is complete; saving the version here stops the presets
        // from loading again on the next start.
        savePresetVersion();
        notifyInitFinished();
    }

    /**
     * Called on success, on failure and on the no-APK path. The state must be INITED before
     * updateInitState runs so this package counts as done.
     */
    final void onPluginInited(String packageName) {
        setInitState(packageName, InitState.INITED);
        notifyListeners(packageName);
        MessageDispatcher.getInstance(this.context).notifyRefresh();
        updateInitState();
    }

    private void savePresetVersion() {
        int versionCode = PluginUtils.getVersionCode(this.context);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("aps_preset_host_version", versionCode);
        editor.commit();
    }

    private void notifyListeners(String packageName) {
        List<InitListener> listeners;
        synchronized (this) {
            // Only the list reference is read under the lock; the listeners are called outside it.
            listeners = this.listeners;
        }
        if (listeners == null) {
            return;
        }
        for (InitListener listener : listeners) {
            notifyListener(listener, packageName);
        }
    }

    /**
     * Returns NONE for an empty name, for a package never seen and before any state exists.
     */
    private synchronized InitState getInitState(String packageName) {
        if (TextUtils.isEmpty(packageName)){
            return InitState.NONE;
        }
        if (initStates == null) return InitState.NONE;
        if (!initStates.containsKey(packageName)) {
            return InitState.NONE;
        }
        return initStates.get(packageName);
    }

    private void markExportDone() {
        int versionCode = PluginUtils.getVersionCode(this.context);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("aps_export_data_host_version", versionCode);
        editor.commit();
    }

    private void notifyInitFinished() {
        List<InitListener> listeners;
        synchronized (this) {
            listeners = this.listeners;
            // Clearing the field under the lock means each registered listener receives
            // onInitFinished at most once; the callbacks run after the lock is released.
            this.listeners = null;
        }
        if (listeners == null) {
            return;
        }
        for (InitListener listener : listeners) {
            listener.onInitFinished();
        }
    }

    /**
     * The list is copied on each add, so the notify methods can iterate it outside the lock.
     */
    public synchronized void addListener(InitListener listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<InitListener>();
        }
        listeners.add(listener);
    }

    /**
     * Acts only on the first preset whose package name matches; unknown names and a null preset
     * list are ignored.
     */
    public void initPlugin(String packageName) {
        if (this.plugins != null) {
            for (PluginInfo temp : this.plugins) {
                if (TextUtils.equals(packageName, temp.getPackageName())) {
                    doInit(temp);
                    break;
                }
            }
        }
    }

    /**
     * Only preset packages can be reported as not inited: with no presets loaded, or for a package
     * outside the list, the answer is true.
     */
    public boolean isInited(String packageName) {
        synchronized (this) {
            if (plugins == null || this.plugins.size() == 0) {
                return true;
            }
            for (PluginInfo info : this.plugins) {
                if (TextUtils.equals(info.getPackageName(), packageName)) {
                    InitState state = getInitState(packageName);
                    return state == InitState.INITED;
                }
            }
            return true;
        }
    }

    /**
     * Opening the bundled asset named after the package decides the result. A missing asset makes
     * AssetManager throw an IOException, which returns false. The stream is only opened to test
     * that it exists and is closed in finally.
     */
    public synchronized boolean hasLocalApk(String packageName) {
        InputStream is = null;
        try {
            is = this.context.getAssets().open("megapp" + File.separator + packageName + ".apk");
            if (is == null) {
                return true;
            }
        } catch (IOException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    if (DebugUtils.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return true;
    }



    /**
     * A package moves from NONE to INITING in doInit and then to INITED in onPluginInited; the
     * shown code never moves it back.
     */
    private enum InitState{
        NONE, INITING, INITED
    }

    /**
     * onPluginInited fires once for each finished package, and onInitFinished fires once, after
     * every preset is done.
     */
    public static interface InitListener {
        void onInitFinished();
        void onPluginInited(String packageName);
    }
}
