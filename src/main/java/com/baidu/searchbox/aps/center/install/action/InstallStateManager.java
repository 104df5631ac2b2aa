/*
 * Keeps the install bookkeeping for every plugin package in one process-wide instance. It holds
 * download info, controllers, step handlers, one-shot operation callbacks and long-lived status
 * listeners, all keyed by package name. It also persists a small InstallState per package in
 * SharedPreferences. Map reads and writes synchronize on the instance. The notify methods copy the
 * listener list under that lock and then call listeners without it, so a listener can add or
 * remove listeners while it is being called.
 */
package com.baidu.searchbox.aps.center.install.action;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.center.install.api.PluginOperationCallback;
import com.baidu.searchbox.aps.center.install.control.PluginInstallCallback;
import com.baidu.searchbox.aps.download.DownloadInfo;

public final class InstallStateManager {
    private Context context = null;
    /**
     * Callbacks wait here until notifyAndRemoveCallbacks calls each of them once and drops the
     * whole list for that package.
     */
    private Map<String, List<PluginOperationCallback>> installCallbacks = null;
    private Map<String, DownloadInfo> stateInfos = null;
    private Map<String, InstallController> controllers = null;
    private Map<String, PluginInstallParams> stepHandlers = null;
    /**
     * Listeners stay registered across notifications until removeStatusListener removes them.
     */
    private Map<String, List<PluginInstallCallback>> statusListeners = null;

    private static InstallStateManager instance = null;

    private InstallStateManager(Context context) {
        this.context = context.getApplicationContext();
        this.installCallbacks = new HashMap<String, List<PluginOperationCallback>>();
        this.stateInfos = new HashMap<String, DownloadInfo>();
        this.controllers = new HashMap<String, InstallController>();
        this.stepHandlers = new HashMap<String, PluginInstallParams>();
        this.statusListeners = new HashMap<String, List<PluginInstallCallback>>();
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static synchronized InstallStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new InstallStateManager(context);
        }
        return instance;
    }

    /**
     * The getters return null, or false for hasInfo, when the package name is null or empty,
     * instead of looking it up.
     */
    public synchronized DownloadInfo getInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        DownloadInfo downloadInfo = stateInfos.get(packageName);

        return downloadInfo;
    }

    public synchronized PluginInstallParams getHandler(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        return stepHandlers.get(packageName);
    }

    public synchronized InstallController getController(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        return controllers.get(packageName);
    }

    public synchronized boolean hasInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        return stateInfos.containsKey(packageName);
    }

    /**
     * The setters ignore an empty name or a null value, and otherwise replace any existing entry
     * for the package.
     */
    public synchronized void setInfo(String packageName, DownloadInfo info) {
        if (TextUtils.isEmpty(packageName) || info == null) {
            return;
        }

        stateInfos.put(packageName, info);
    }

    public synchronized void setHandler(String packageName, PluginInstallParams handler) {
        if (TextUtils.isEmpty(packageName) || handler == null) {
            return;
        }

        stepHandlers.put(packageName, handler);
    }

    public synchronized void setController(String packageName, InstallController controller) {
        if (TextUtils.isEmpty(packageName) || controller == null) {
            return;
        }

        controllers.put(packageName, controller);
    }

    /**
     * Resets the stored params object in place, and the map entry stays. A package with no entry
     * is skipped.
     */
    private synchronized void releaseHandler(String packageName) {
        PluginInstallParams handler = getHandler(packageName);
        if (handler == null) {
            return;
        }

        handler.reset();
    }

    /**
     * The earlier empty-name check means snapshotListeners returns a list here, possibly empty,
     * never null.
     */
    public void notifyStatus(String packageName, int status) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        List<PluginInstallCallback> listeners = snapshotListeners(packageName);

        for (PluginInstallCallback callback : listeners) {
            callback.onStateChanged(packageName, status);
        }
    }

    /**
     * Despite the name, this calls onPluginRemoved on each listener, not onStateChanged.
     */
    public void notifyAllStatus(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        List<PluginInstallCallback> listeners = snapshotListeners(packageName);

        for (PluginInstallCallback callback : listeners) {
            callback.onPluginRemoved(packageName);
        }
    }

    public void notifyProgress(String packageName, int status, int percent, int flag) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        List<PluginInstallCallback> listeners = snapshotListeners(packageName);

        for (PluginInstallCallback callback : listeners) {
            callback.onProgressUpdate(packageName, status, percent, flag);
        }
    }

    public void notifyProgressDetail(String packageName, int status, int percent, int flag) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        List<PluginInstallCallback> listeners = snapshotListeners(packageName);

        for (PluginInstallCallback callback : listeners) {
            callback.onInstallStateChanged(packageName, status, percent, flag);
        }
    }

    /**
     * Duplicates are detected by object identity (==), so adding the same callback twice leaves
     * one entry, while two distinct but equal objects are both kept.
     */
    public void addCallback(String packageName, PluginOperationCallback callback) {
        synchronized (this) {
            if (TextUtils.isEmpty(packageName) || callback == null) {
                return;
            }

            List<PluginOperationCallback> callbacks = null;

            final boolean hasCallbacks = installCallbacks.containsKey(packageName);
            if (hasCallbacks) {
                callbacks = installCallbacks.get(packageName);
            } else {
                callbacks = new ArrayList<PluginOperationCallback>();
                installCallbacks.put(packageName, callbacks);
            }

            boolean added = false;

            for (PluginOperationCallback item : callbacks) {
                if (item == callback) {
                    added = true;
                }
            }

            if (!added) {
                callbacks.add(callback);
            }
        }
    }

    /**
     * The list is detached under the lock, so a callback added during delivery starts a new list
     * and is not called in this pass. The onResult calls run outside the lock.
     */
    public void notifyAndRemoveCallbacks(String packageName, int result, String description) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        List<PluginOperationCallback> callbackList = null;

        synchronized (this) {
            final boolean hasCallbacks = installCallbacks.containsKey(packageName);
            if (hasCallbacks) {
                callbackList = installCallbacks.remove(packageName);

            }
        }

        if (callbackList == null) {
            return;
        }

        for (PluginOperationCallback callback : callbackList) {
            callback.onResult(packageName, result, description);
        }

    }

    public void addStatusListener(String packageName, PluginInstallCallback listener) {
        synchronized (this) {
            if (TextUtils.isEmpty(packageName) || listener == null) {
                return;
            }

            List<PluginInstallCallback> listeners = null;

            boolean hasListener = statusListeners.containsKey(packageName);
            if (hasListener) {
                listeners = statusListeners.get(packageName);
            } else {
                listeners = new ArrayList<PluginInstallCallback>();
                statusListeners.put(packageName, listeners);
            }

            boolean added = false;
            for (PluginInstallCallback item : listeners) {
                if (item == listener) {
                    added = true;
                }
            }

            if (!added) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Returns a copy so that iteration in the notify methods is unaffected by concurrent add or
     * remove calls on the live list.
     */
    private List<PluginInstallCallback> snapshotListeners(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        List<PluginInstallCallback> list = new ArrayList<PluginInstallCallback>();

        synchronized (this) {
            if (statusListeners.containsKey(packageName)) {
                List<PluginInstallCallback> listeners = statusListeners.get(packageName);
                if (listeners != null) {
                    for (PluginInstallCallback item : listeners) {
                        list.add(item);
                    }
                }
            }
        }

        return list;

    }

    /**
     * List.remove matches with equals and removes the first match only. A list that becomes empty
     * stays in the map.
     */
    public synchronized void removeStatusListener(String packageName, PluginInstallCallback listener) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        boolean hasListener = statusListeners.containsKey(packageName);

        if (hasListener) {
            List<PluginInstallCallback> listeners = statusListeners.get(packageName);
            if (listeners == null) {
                return;
            }

            listeners.remove(listener);
        }

    }

    /**
     * commit() writes synchronously before returning; an empty name or a null state writes
     * nothing.
     */
    public synchronized void saveInstallState(String packageName, InstallState state) {
        if (!TextUtils.isEmpty(packageName) && state != null) {

            SharedPreferences preferences = context.getSharedPreferences("aps_install_state_info",
                Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(packageName, state.toJson());
            editor.commit();
        }
    }

    /**
     * Returns null when nothing was saved, when the entry was cleared, or when the stored JSON
     * lacks a required field.
     */
    public synchronized InstallState loadInstallState(String packageName) {
        SharedPreferences preferences = context.getSharedPreferences("aps_install_state_info",
            Context.MODE_PRIVATE);

        String json = preferences.getString(packageName, null);

        InstallState state = InstallState.parse(json);

        return state;
    }

    private synchronized void clearInstallState(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("aps_install_state_info",
            Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        // Stores an empty string instead of removing the key, and parse() treats an empty string
        // as absent, so loadInstallState then returns null.
        editor.putString(packageName, "");
        editor.commit();
    }

    /**
     * Clears the persisted state first and then resets the step handler; the download info,
     * controller and listeners for the package are kept.
     */
    public synchronized void reset(String packageName) {
        clearInstallState(packageName);
        releaseHandler(packageName);
    }

    /**
     * The defaults apply to a new instance and to any field parse() does not overwrite.
     */
    public static class InstallState {
        public String packageName = null;
        public int checkNetState = 1;
        public boolean needRestart = false;
        public boolean autoPause = false;

        public String toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                // package_name is written only when non-empty; the other three keys are always
                // written.
                if (!TextUtils.isEmpty(packageName)) {
                    jsonObject.put("package_name", packageName);
                }
                jsonObject.put("check_net_state", checkNetState);
                jsonObject.put("need_restart", needRestart);
                jsonObject.put("auto_pause", autoPause);

            } catch (JSONException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            }

            return jsonObject.toString();
        }

        /**
         * package_name may be absent, as toJson omits it when empty; the other three keys are
         * required. Any missing or mistyped required key yields null rather than a partly filled
         * state.
         */
        public static InstallState parse(String json) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            InstallState state = new InstallState();

            try {
                JSONObject jsonObject = new JSONObject(json);

                // An absent package_name yields a null field here instead of an exception.
                String packageName = jsonObject.optString("package_name", null);
                state.packageName = packageName;

                state.checkNetState = jsonObject.getInt("check_net_state");

                state.needRestart = jsonObject.getBoolean("need_restart");

                state.autoPause = jsonObject.getBoolean("auto_pause");

            } catch (JSONException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
                return null;
            }

            return state;
        }
    }
}
