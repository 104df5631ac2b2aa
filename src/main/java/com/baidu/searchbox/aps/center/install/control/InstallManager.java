/*
 * Process-wide entry point for plugin install, pause, cancel, uninstall and state-listener
 * registration. The install-side calls only validate their arguments and forward to
 * PluginInstallDependenceManager. An uninstall either finishes at once through performUninstall
 * or, for states 2 and 3, asks MegappInstaller to remove the package and finishes when
 * UninstallResultListener reports back. performUninstall reports the event, updates the database,
 * re-broadcasts the current state and notifies the caller's callback.
 */
package com.baidu.searchbox.aps.center.install.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.megapp.installer.MegappInstaller;
import com.baidu.searchbox.aps.base.plugin.PluginStatsReporter;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.center.control.db.PluginDBManager;
import com.baidu.searchbox.aps.center.data.cache.StringSetCache;
import com.baidu.searchbox.aps.center.init.manager.PluginSilentInstallManager;
import com.baidu.searchbox.aps.center.install.api.DownloadParams;
import com.baidu.searchbox.aps.center.install.api.PluginOperationCallback;
import com.baidu.searchbox.aps.center.install.api.PluginStateCallback;
import com.baidu.searchbox.aps.center.install.api.PluginStateChangeListener;
import com.baidu.searchbox.aps.center.install.api.UninstallParams;
import com.baidu.searchbox.aps.center.install.manager.PluginInstallDependenceManager;
import com.baidu.searchbox.aps.center.install.manager.PluginStateStore;
import com.baidu.searchbox.aps.center.install.mode.UninstallReason;

public final class InstallManager {

    private static InstallManager instance;

    private Context appContext;

    private InstallManager(Context appContext) {
        // Keeps the application context, so the singleton never holds on to whatever shorter-lived
        // context a caller passes in.
        this.appContext = appContext.getApplicationContext();
    }

    /**
     * Synchronized lazy creation: the first caller's context decides the instance, and the context
     * argument of every later call is ignored.
     */
    public static synchronized InstallManager getInstance(Context context) {
        if (instance == null) {
            instance = new InstallManager(context);
        }
        return instance;
    }

    /**
     * Drops the update silently when there is no callback or no package name, so callers may pass
     * a null callback.
     */
    void notifyCallback(String packageName, int statusCode, PluginStateCallback callback) {
        if (callback == null || TextUtils.isEmpty(packageName)) {
            return;
        }

        callback.onStateUpdate(packageName, statusCode);
    }

    /**
     * Shared tail of every uninstall path. result is what the installer reported (false when no
     * installer call was made) and is passed on only to handleRemove.
     */
    final void performUninstall(String packageName, boolean result, UninstallParams option,
            PluginStateCallback callback) {
        // 上报卸载事件
        int event = 2;
        // Manual uninstalls report event 1, and every other reason reports event 2.
        if (option.uninstallMode == UninstallReason.MANUAL_UNINSTALL_PLUGIN) {
            event = 1;
        }
        PluginStatsReporter.getInstance(appContext).reportCountEvent(event, packageName);

        PluginDBManager dbManager = PluginDBManager.getInstance(appContext);
        dbManager.handleRemove(packageName, result);

        int stateCode = PluginStateStore.getInstance(appContext).getCurrentState(packageName);
        // Only states 0 through 3 are re-announced to listeners, with a false final flag; any
        // other state notifies nobody here.
        switch (stateCode) {
            case 0:
            case 1:
            case 2:
            case 3: {
                PluginStateStore.getInstance(appContext).notifyStateChange(packageName, packageName,
                                                                           stateCode, false);
                break;
            }
            default:
                break;
        }

        // The caller gets status 1 whatever result was; UninstallResultListener sends 2 instead
        // when the package names do not match.
        notifyCallback(packageName, 1, callback);

        // Only manual uninstalls are recorded with the silent-install manager, after the callback
        // has already fired.
        if (option.uninstallMode == UninstallReason.MANUAL_UNINSTALL_PLUGIN) {
            PluginSilentInstallManager.getInstance(appContext).markManualUninstall(packageName);
        }
    }

    public boolean registerStateListener(String packageName, PluginStateChangeListener listener) {
        if (TextUtils.isEmpty(packageName) || listener == null) {
            return false;
        }

        PluginInstallDependenceManager.getInstance(appContext)
                .addStateListener(packageName, listener);
        return true;
    }

    public boolean pauseInstall(String packageName, DownloadParams options) {
        if (TextUtils.isEmpty(packageName) || options == null) {
            if (DebugUtils.isDebug()) {
                Log.d("InstallManager", "pauseInstall : parameters is empty or null.");
            }
            return false;
        }

        PluginInstallDependenceManager.getInstance(appContext).installPlugin(packageName, options);
        return true;
    }

    public boolean startInstall(String packageName, DownloadParams options,
            PluginOperationCallback callback) {
        if (TextUtils.isEmpty(packageName) || options == null) {
            if (DebugUtils.isDebug()) {
                Log.d("InstallManager", "startInstall : parameters is empty or null.");
            }
            return false;
        }

        PluginInstallDependenceManager.getInstance(appContext)
                .installPluginWithListener(packageName, options, callback);
        return true;
    }

    public boolean uninstallPlugin(final String packageName, final UninstallParams option,
            final PluginStateCallback callback) {
        if (DebugUtils.isDebug()) {
            Log.d("InstallManager", "uninstallPlugin: packageName=" + packageName);
        }

        if (TextUtils.isEmpty(packageName)) {
            if (DebugUtils.isDebug()) {
                Log.d("InstallManager", "uninstallPlugin: packageName is empty");
            }
            return false;
        }

        // A package present in StringSetCache is finished at once with result false, without
        // calling the installer.
        if (StringSetCache.getInstance(appContext).contains(packageName)) {
            performUninstall(packageName, false, option, callback);
            return true;
        }

        int currentState =
                PluginStateStore.getInstance(appContext).getState(packageName, false);
        // States 2 and 3 go through MegappInstaller and finish asynchronously in
        // UninstallResultListener; any other state finishes here at once. True is returned either
        // way, so it means the request was accepted, not that the removal succeeded.
        switch (currentState) {
            case 2:
            case 3: {
                MegappInstaller.getInstance(appContext).uninstall(packageName,
                        new UninstallResultListener(this, packageName, callback, option));
                break;
            }
            default: {
                performUninstall(packageName, false, option, callback);
                break;
            }
        }

        return true;
    }

    public boolean unregisterStateListener(String packageName, PluginStateChangeListener listener) {
        if (TextUtils.isEmpty(packageName) || listener == null) {
            return false;
        }

        PluginInstallDependenceManager.getInstance(appContext)
                .removeStateListener(packageName, listener);
        return true;
    }

    public boolean cancelInstall(String packageName, DownloadParams options) {
        if (TextUtils.isEmpty(packageName) || options == null) {
            if (DebugUtils.isDebug()) {
                Log.d("InstallManager", "cancelInstall : parameters is empty or null.");
            }
            return false;
        }

        PluginInstallDependenceManager.getInstance(appContext).uninstallPlugin(packageName, options);
        return true;
    }
}
