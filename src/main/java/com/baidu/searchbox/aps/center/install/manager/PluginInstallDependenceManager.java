/*
 * Installs a plugin only after its dependencies, one at a time, keeping per-run state in maps
 * keyed by the main package name. installPluginWithListener records the callback and a pending
 * dependency list, then startDependenceInstall installs the head of that list through one shared
 * task per package. When DependenceStateListener reports a finished dependency it calls back in,
 * and once the list is empty startInstall installs the main package. Status events from every step
 * arrive through a per-package DependenceCallbackAdapter and become state codes in
 * PluginStateStore. installPlugin and uninstallPlugin drop the pending work and pause or cancel
 * each remaining step.
 */
package com.baidu.searchbox.aps.center.install.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.aps.base.db.PluginCache;
import com.baidu.searchbox.aps.base.plugin.PluginStatsReporter;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.center.install.api.DownloadParams;
import com.baidu.searchbox.aps.center.install.api.PluginInstallManager;
import com.baidu.searchbox.aps.center.install.api.PluginOperationCallback;
import com.baidu.searchbox.aps.center.install.api.PluginStateChangeListener;
import com.baidu.searchbox.aps.center.install.control.PluginInstallCallback;
import com.baidu.searchbox.aps.center.install.control.PluginInstallStateController;
import com.baidu.searchbox.aps.center.install.mode.InstallMode;
import com.baidu.searchbox.aps.center.install.mode.PauseReason;
import com.baidu.searchbox.aps.center.install.mode.PluginResumeMode;
import com.baidu.searchbox.aps.center.install.action.InstallStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PluginInstallDependenceManager {
    private static PluginInstallDependenceManager instance;

    Context context;

    /**
     * Dependencies still to install, per main package, with the head of each list started next. An
     * entry exists while a run is in progress, and installPluginWithListener checks it to tell a
     * new run from a repeated request.
     */
    Map<String, List<PluginCache.PluginInfo>> pendingInfos;
    /**
     * The dependency currently being installed for each main package. A repeated start resumes
     * this one instead of taking a new head.
     */
    Map<String, PluginCache.PluginInfo> currentInfos;
    private Map<String, List<PluginOperationCallback>> installListeners;
    /**
     * One result listener per main package, reused across every step of a run so later requests
     * can upgrade its option.
     */
    Map<String, BaseInstallListener> installTasks;
    private Map<String, PluginInstallCallback> dependenceCallbacks;
    /**
     * Install mode per main package. Only FRONT_INSTALL_PLUGIN changes behaviour: state changes
     * are then written to the persistent table and also reach disabled listeners.
     */
    private Map<String, InstallMode> installStates;

    /**
     * Lazily creates the single instance on the first call; the context passed to later calls is
     * ignored.
     */
    public static synchronized PluginInstallDependenceManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginInstallDependenceManager(context);
        }
        return instance;
    }

    private PluginInstallDependenceManager(Context context) {
        this.context = context.getApplicationContext();
        this.pendingInfos = new HashMap<>();
        this.currentInfos = new HashMap<>();
        this.installListeners = new HashMap<>();
        this.installTasks = new HashMap<>();
        this.dependenceCallbacks = new HashMap<>();
        this.installStates = new HashMap<>();
    }

    /**
     * Pauses the run for packageName. Under the lock it takes the pending list and clears the
     * current marker, then asks the controller to pause each pending dependency and finally the
     * main package.
     */
    public void installPlugin(String packageName, final DownloadParams option) {
        List<PluginCache.PluginInfo> noStarts = new ArrayList<>();
        synchronized (this) {
            // A manual pause is treated like a front install. setInstallState only updates a
            // package that already has a mode entry, so for an unknown package this changes
            // nothing.
            if (option.installMode == InstallMode.FRONT_INSTALL_PLUGIN
                    || option.pauseMode == PauseReason.MANUAL_PAUSE_PLUGIN) {
                setInstallState(packageName, InstallMode.FRONT_INSTALL_PLUGIN);
            }
            if (pendingInfos != null && pendingInfos.containsKey(packageName)) {
                List<PluginCache.PluginInfo> infos = pendingInfos.remove(packageName);
                for (PluginCache.PluginInfo info : infos) {
                    noStarts.add(info);
                }
            }

            if (currentInfos != null && currentInfos.containsKey(packageName)) {
                currentInfos.remove(packageName);
            }
        }

        for (PluginCache.PluginInfo info : noStarts) {
            PluginInstallStateController.getInstance(context).pauseInstall(info.packageName, option, null);
        }

        PluginInstallStateController.getInstance(context).pauseInstall(packageName, option, null);
    }

    /**
     * Starts or rejoins a run. A first request builds the pending list from the cache's latest
     * dependency plugins and records the install mode. A request while a list already exists only
     * adds its callback and may raise the mode to front install. Either way the run continues with
     * the next dependency, or with the main package when none is pending.
     */
    public void installPluginWithListener(String packageName, DownloadParams option, PluginOperationCallback callback) {
        synchronized (this) {
            if (callback != null) {
                addInstallListener(packageName, callback);
            }
            if (pendingInfos.containsKey(packageName)) {
                if (option.installMode == InstallMode.FRONT_INSTALL_PLUGIN) {
                    setInstallState(packageName, option.installMode);
                }
            } else {
                List<PluginCache.PluginInfo> infos = new ArrayList<>();
                pendingInfos.put(packageName, infos);

                // A new run keeps any mode already recorded and only raises it to
                // FRONT_INSTALL_PLUGIN. For example, a recorded non-front mode followed by a front
                // request becomes front, but a front mode is never lowered here.
                InstallMode mode = getInstallState(packageName);
                if (mode == null) {
                    putInstallState(packageName, option.installMode);
                } else if (option.installMode == InstallMode.FRONT_INSTALL_PLUGIN) {
                    setInstallState(packageName, option.installMode);
                }

                List<PluginCache.PluginInfo> dependences = PluginCache.getInstance(packageName).getLatestPlugins(context);
                if (dependences != null) {
                    for (PluginCache.PluginInfo dependence : dependences) {
                        infos.add(dependence);
                    }
                }
            }
        }

        // Read outside the lock. A null or empty list, such as for a package with no dependencies,
        // sends the request straight to startInstall.
        List<PluginCache.PluginInfo> infos = pendingInfos.get(packageName);
        if (infos != null && infos.size() > 0) {
            startDependenceInstall(packageName, option);
        } else {
            startInstall(packageName, option);
        }
    }

    /**
     * Same steps as installPlugin, but cancels instead of pausing, and only a front-install option
     * raises the mode.
     */
    public void uninstallPlugin(String packageName, final DownloadParams option) {
        List<PluginCache.PluginInfo> noStarts = new ArrayList<>();
        synchronized (this) {
            if (option.installMode == InstallMode.FRONT_INSTALL_PLUGIN) {
                setInstallState(packageName, option.installMode);
            }
            if (pendingInfos != null && pendingInfos.containsKey(packageName)) {
                List<PluginCache.PluginInfo> infos = pendingInfos.remove(packageName);
                for (PluginCache.PluginInfo info : infos) {
                    noStarts.add(info);
                }
            }

            if (currentInfos != null && currentInfos.containsKey(packageName)) {
                currentInfos.remove(packageName);
            }
        }

        for (PluginCache.PluginInfo info : noStarts) {
            PluginInstallStateController.getInstance(context).cancelInstall(info.packageName, option, null);
        }

        PluginInstallStateController.getInstance(context).cancelInstall(packageName, option, null);
    }

    public void addStateListener(String packageName, PluginStateChangeListener listener) {
        PluginStateStore.getInstance(context).addListener(packageName, listener);
    }

    public void removeStateListener(String packageName, PluginStateChangeListener listener) {
        PluginStateStore.getInstance(context).removeListener(packageName, listener);
    }

    /**
     * Handles a removal reported during a run. The main package's state becomes 23 when its main
     * version is present (getMainVersion >= 0) and 13 otherwise, and is stored and announced with
     * toPackageName as the subject.
     */
    void updatePluginState(String packageName, String toPackageName) {
        long currentSize = PluginCache.getInstance(packageName).getMainVersion(context);
        boolean isInstalled = currentSize >= 0;
        boolean notShow = isNotFrontInstall(packageName);
        int toStateCode = (isInstalled ? 23 : 13);
        PluginStateStore.getInstance(context).setState(packageName, toStateCode, notShow);
        PluginStateStore.getInstance(context).notifyStateChange(packageName, toPackageName, toStateCode, notShow);
    }

    /**
     * Maps a raw step code to a dependence-phase code for the main package, based on whether its
     * main version is installed. For example, code 3 with the main version installed becomes 22,
     * and without it becomes 12.
     */
    void handleInstallOperation(String packageName, String toPackageName, int toStateCode) {
        long currentSize = PluginCache.getInstance(packageName).getMainVersion(context);
        boolean isInstalled = currentSize >= 0;
        boolean notShow = isNotFrontInstall(packageName);
        PluginStateStore manager = PluginStateStore.getInstance(context);
        // While flag stays true (codes 1, 4 and 5), the stored progress for the main package is
        // dropped at the end. Codes 2 and 3 and any unknown code keep it.
        boolean flag = true;
        // 依赖安装期间的状态码：主包已安装时为 2x，否则为 1x
        switch (toStateCode) {
            case 1:
                break;

            case 2:
                if (notShow) {
                    // Event 1 is reported for a front install and event 2 otherwise.
                    PluginStatsReporter.getInstance(context).reportEvent(2, toPackageName);
                } else {
                    PluginStatsReporter.getInstance(context).reportEvent(1, toPackageName);
                }
                toStateCode = (isInstalled ? 20 : 10);
                manager.setState(packageName, toStateCode, notShow);
                manager.notifyStateChange(packageName, toPackageName, toStateCode, notShow);
                flag = false;
                break;

            case 3:
                toStateCode = (isInstalled ? 22 : 12);
                manager.setState(packageName, toStateCode, notShow);
                manager.notifyStateChange(packageName, toPackageName, toStateCode, notShow);
                flag = false;
                break;

            case 4:
                toStateCode = (isInstalled ? 21 : 11);
                manager.setState(packageName, toStateCode, notShow);
                manager.notifyStateChange(packageName, toPackageName, toStateCode, notShow);
                break;

            case 5:
                toStateCode = (isInstalled ? 24 : 14);
                manager.setState(packageName, toStateCode, notShow);
                manager.notifyStateChange(packageName, toPackageName, toStateCode, notShow);
                break;

            default:
                // Unknown codes change no state and notify nobody.
                flag = false;
                break;
        }
        if (flag) {
            manager.removeInstallInfo(packageName);
        }
    }

    /**
     * Removes the whole callback list before calling it, so each callback gets exactly one result
     * per run and must be registered again for a new one. The callbacks are invoked outside the
     * lock.
     */
    final void notifyListeners(String packageName, String toPackageName, int errorCode, String errorMessage) {
        List<PluginOperationCallback> listeners = null;
        synchronized (this) {
            if (installListeners.containsKey(packageName)) {
                listeners = installListeners.remove(packageName);
            }
        }

        if (listeners != null) {
            for (PluginOperationCallback callback : listeners) {
                callback.onResult(toPackageName, errorCode, errorMessage);
            }
        }
    }

    /**
     * Stores a progress snapshot under the main package, with toPackageName carried inside the
     * result. It then pushes the snapshot to state listeners, skipping disabled ones unless this
     * is a front install.
     */
    final void notifyInstallInfo(String packageName, String toPackageName, int errorCode, int current, int total) {
        boolean notShow = isNotFrontInstall(packageName);
        PluginInstallManager.InstallResult result = new PluginInstallManager.InstallResult();
        result.packageName = toPackageName;
        result.code = errorCode;
        result.current = current;
        result.total = total;
        PluginStateStore.getInstance(context).setInstallInfo(packageName, result);
        PluginStateStore.getInstance(context).notifyInstallInfoChange(packageName, toPackageName, result, notShow);
    }

    final void saveInstallInfo(String packageName, String toPackageName, int errorCode, int current, int total) {
        PluginInstallManager.InstallResult result = new PluginInstallManager.InstallResult();
        result.packageName = toPackageName;
        result.code = errorCode;
        result.current = current;
        result.total = total;
        PluginStateStore.getInstance(context).setInstallInfo(packageName, result);
    }

    /**
     * Forgetting the mode makes isNotFrontInstall return true for this package until a new mode is
     * recorded.
     */
    final void removeInstallState(String packageName) {
        // DependenceStateListener
        synchronized (this) {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            if (installStates.containsKey(packageName)) {
                installStates.remove(packageName);
            }
        }
    }

    /**
     * computeState returns 0 to 3, and setState clears both stored entries for those codes, so
     * later getState calls fall back to the live computed value. All listeners, including disabled
     * ones, are told the new state with the main package as subject.
     */
    final void resetPluginState(String packageName) {
        // DependenceStateListener
        int pluginState = PluginStateStore.getInstance(context).computeState(packageName);
        PluginStateStore.getInstance(context).setState(packageName, pluginState, false);
        PluginStateStore.getInstance(context).notifyStateChange(packageName, packageName, pluginState, false);
    }

    /**
     * Installs the main package itself. The cached adapter is registered for its status events,
     * and the shared task receives the final result, which DependenceStateListener treats as the
     * end of the run.
     */
    private void startInstall(String packageName, DownloadParams option) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginInstallDependenceManager", "handleStartInstall: packageName=" + packageName + ", option=" + option.toString());
        }
        BaseInstallListener listener = getOrCreateTask(packageName, option);
        PluginInstallCallback callback = getDependenceCallback(packageName);

        InstallStateManager.getInstance(context).addStatusListener(packageName, callback);

        PluginInstallStateController.getInstance(context).startInstall(packageName, option, listener);
    }

    /**
     * Chooses the dependency to install: the one already recorded in currentInfos, otherwise the
     * head of the pending list, which is then recorded. Only the dependency's own start call gets
     * the copied params with its version in timeoutMillis; the shared task keeps the main
     * package's option.
     */
    final void startDependenceInstall(String packageName, DownloadParams option) {
        // DependenceStateListener
        List<PluginCache.PluginInfo> infos;
        synchronized (this) {
            infos = pendingInfos.get(packageName);
        }
        if (infos != null && infos.size() > 0) {
            PluginCache.PluginInfo dependence;
            synchronized (this) {
                if (currentInfos.containsKey(packageName)) {
                    dependence = currentInfos.get(packageName);
                } else {
                    dependence = infos.get(0);

                    currentInfos.put(packageName, dependence);
                }
            }

            String dependencyName = dependence.packageName;
            DownloadParams dependenceOption = new DownloadParams(option);
            dependenceOption.timeoutMillis = dependence.version;

            BaseInstallListener listener = getOrCreateTask(packageName, option);
            PluginInstallCallback callback = getDependenceCallback(packageName);

            InstallStateManager.getInstance(context).addStatusListener(dependencyName, callback);

            PluginInstallStateController.getInstance(context).startInstall(dependencyName, dependenceOption, listener);
        } else {
            startInstall(packageName, option);
        }
    }

    /**
     * Ignores empty names and null callbacks. A callback already registered for the package,
     * compared by identity, is not added twice.
     */
    private void addInstallListener(String packageName, PluginOperationCallback listener) {
        if (TextUtils.isEmpty(packageName) || listener == null) {
            return;
        }
        synchronized (this) {
            List<PluginOperationCallback> listeners;
            if (installListeners.containsKey(packageName)) {
                listeners = installListeners.get(packageName);
            } else {
                listeners = new ArrayList<>();
                installListeners.put(packageName, listeners);
            }
            for (PluginOperationCallback l : listeners) {
                if (l == listener) {
                    return;
                }
            }
            listeners.add(listener);
        }
    }

    /**
     * Returns the same adapter for a package on every call. removeStatusListener relies on this to
     * unregister the exact instance that was added.
     */
    final synchronized PluginInstallCallback getDependenceCallback(String packageName) {
        if (dependenceCallbacks.containsKey(packageName)) {
            return dependenceCallbacks.get(packageName);
        } else {
            DependenceCallbackAdapter dependenceCallbackAdapter = new DependenceCallbackAdapter(this, packageName);
            dependenceCallbacks.put(packageName, dependenceCallbackAdapter);
            return dependenceCallbackAdapter;
        }
    }

    /**
     * An existing task keeps its original option object, which can only be upgraded through
     * updateOption. A later request therefore cannot lower the mode of a running install.
     */
    private synchronized BaseInstallListener getOrCreateTask(String packageName, DownloadParams option) {
        BaseInstallListener installListener;
        if (installTasks.containsKey(packageName)) {
            installListener = installTasks.get(packageName);
            installListener.updateOption(option);
        } else {
            installListener = new DependenceStateListener(this, option, packageName);
            installTasks.put(packageName, installListener);
        }
        return installListener;
    }

    /**
     * 包名为 主包
     * @param packageName 主包
     */
    private boolean isNotFrontInstall(String packageName) {
        // Also true when no mode is recorded for the package.
        return getInstallState(packageName) != InstallMode.FRONT_INSTALL_PLUGIN;
    }

    /**
     * Only changes packages that already have a mode entry; putInstallState creates new ones.
     * Switching to front install copies the transient state into the persistent table, so
     * getCurrentState then reports it.
     */
    private synchronized void setInstallState(String packageName, InstallMode state) {
        // 用于外部接口，如install等
        if (TextUtils.isEmpty(packageName) || state == null) {
            return;
        }

        if (installStates.containsKey(packageName)) {
            installStates.put(packageName, state);
            if (state == InstallMode.FRONT_INSTALL_PLUGIN) {
                PluginStateStore.getInstance(context).restoreState(packageName);
            }
        }
    }

    private synchronized void putInstallState(String packageName, InstallMode state) {
        // 用于新安装的
        if (TextUtils.isEmpty(packageName) || state == null) {
            return;
        }
        installStates.put(packageName, state);
    }

    private synchronized InstallMode getInstallState(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        if (installStates.containsKey(packageName)) {
            return installStates.get(packageName);
        }
        return null;

    }

    /**
     * Result callback holding the option a run started with, shared by every step of that run.
     */
    public abstract static class BaseInstallListener implements PluginOperationCallback {
        private DownloadParams option;

        public BaseInstallListener(DownloadParams option) {
            this.option = option;
        }

        public DownloadParams getOption() {
            return option;
        }

        /**
         * Changes the held option in place and only upgrades it: installMode can only become
         * FRONT_INSTALL_PLUGIN and resumeMode only MANUAL_RESUME_PLUGIN. A null option, or the
         * same object, is ignored.
         */
        public void updateOption(DownloadParams newOption) {
            if (newOption == null || option == newOption) {
                return;
            }
            if (newOption.installMode == InstallMode.FRONT_INSTALL_PLUGIN) {
                option.installMode = newOption.installMode;
            }
            if (newOption.resumeMode == PluginResumeMode.MANUAL_RESUME_PLUGIN) {
                option.resumeMode = newOption.resumeMode;
            }
        }
    }

}
