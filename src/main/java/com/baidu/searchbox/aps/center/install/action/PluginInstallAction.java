/*
 * Carries out the steps of a per-package plugin install driven by an InstallController, and most
 * steps report their outcome by calling controller.handle with a numeric event, so control passes
 * back and forth between the controller and this class. The per-package PluginInstallParams from
 * InstallStateManager.getHandler is shared state read and written here and by InstallNetCallback,
 * and the response handling changes it under the controller's lock. A typical path runs
 * executeInit, a network check and single-plugin query, handlePluginListResponse,
 * handleInstallStart, executeStartDownload and executeDownloadSuccess. The cleanup paths reset the
 * database, download records and stored state before calling notifyAndRemoveCallbacks with a
 * result number.
 */
package com.baidu.searchbox.aps.center.install.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.base.db.PluginCache;
import com.baidu.searchbox.aps.base.plugin.PluginGroupQuery;
import com.baidu.searchbox.aps.base.plugin.PluginStatsReporter;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.base.utils.PluginUtils;
import com.baidu.searchbox.aps.center.control.db.PluginDBManager;
import com.baidu.searchbox.aps.center.install.api.PluginOperationCallback;
import com.baidu.searchbox.aps.center.install.control.PluginInstallProcessManager;
import com.baidu.searchbox.aps.center.install.download.PluginDownloadManager;
import com.baidu.searchbox.aps.center.install.policy.PauseReason;
import com.baidu.searchbox.aps.center.install.policy.PluginDownloadType;
import com.baidu.searchbox.aps.center.install.policy.PluginResumeMode;
import com.baidu.searchbox.aps.center.install.state.InstallStateMapper;
import com.baidu.searchbox.aps.download.PluginDownloadHelper;
import com.baidu.searchbox.aps.net.PluginList;
import com.baidu.searchbox.aps.net.PluginOneActionTask;
import com.baidu.searchbox.aps.net.callback.NetCallbackProvider;
import com.baidu.searchbox.aps.net.http.HttpParam;

import java.util.List;

public final class PluginInstallAction {
    private static PluginInstallAction instance = null;
    /**
     * Holds the application context; it is package-visible because InstallNetCallback reads it to
     * look up managers.
     */
    Context context;

    private PluginInstallAction(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Lazily created singleton: only the first caller's context is used, and context arguments on
     * later calls are ignored.
     */
    public static synchronized PluginInstallAction getInstance(Context context) {
        if (instance == null) {
            instance = new PluginInstallAction(context);
        }
        return instance;
    }

    /**
     * Packs only the first code into a StatusResult string, and any further codes are dropped;
     * null or empty input yields null. For example, the codes 105 and 7 give the string of a
     * result whose statusCode is 105.
     */
    private String encodeErrorCodes(int... codes) {
        if (codes == null || codes.length == 0) return null;
        PluginOperationCallback.StatusResult result = new PluginOperationCallback.StatusResult();
        result.statusCode = codes[0];
        return result.toString();
    }

    /**
     * Maps a start-download result to the next controller event. A result of 1 only marks the
     * pause as automatic and sends no event, and 2 marks it and sends 30. A result of -5 sends 20
     * or 21 depending on the recorded pause reason, and any other value marks auto-pause and sends
     * 41.
     */
    private void handleStateCode(String packageName, int code) {
        switch (code) {
            case 1:
                markAutoPause(packageName);
                break;
            case 2:
                markAutoPause(packageName);
                InstallStateManager.getInstance(context).getController(packageName).handle(30);
                break;
            case -5:
                // download paused: resume according to the pause mode
                PluginInstallParams pluginParams = InstallStateManager.getInstance(context).getHandler(packageName);
                InstallController controller = InstallStateManager.getInstance(context).getController(packageName);
                if (pluginParams.pauseMode == PauseReason.AUTO_PAUSE_PLUGIN) {
                    controller.handle(20);
                } else {
                    controller.handle(21);
                }
                break;
            default:
                markAutoPause(packageName);
                InstallStateManager.getInstance(context).getController(packageName).handle(41);
                break;
        }
    }

    /**
     * Records the pause reason and sets resume to automatic before pausing, so a later resume
     * choice of 20 or 21 sees the new reason; with no download record there is nothing to pause,
     * and event 42 is sent instead.
     */
    private void handleDownloadPause(String packageName, PauseReason mode) {
        PluginInstallParams pluginParams = InstallStateManager.getInstance(context).getHandler(packageName);
        pluginParams.pauseMode = mode;
        pluginParams.resumeMode = PluginResumeMode.AUTO_RESUME_PLUGIN;
        PluginDownloadManager.PluginDownloadInfo downloadInfo = PluginDownloadManager.getInstance(context).getDownloadInfo(packageName);
        if (downloadInfo == null) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginInstallAction", "handleDownloadPause: info == null");
            }

            InstallStateManager.getInstance(context).getController(packageName).handle(42);
            return;
        }
        if (DebugUtils.isDebug()) {
            Log.d("PluginInstallAction", "handleDownloadPause: info.downloadUrl=" + downloadInfo.downloadUrl);
        }
        PluginDownloadHelper.getInstance(context).pauseDownload(downloadInfo.downloadUrl);
    }

    private void fetchPluginList(String packageName, PluginInstallParams params) {
        InstallNetCallback netCallback = new InstallNetCallback(this, packageName, params);
        // attachCallback is tried first, and a new PluginOneActionTask with the same callback is
        // executed only when attaching returns false.
        boolean attached = NetCallbackProvider.getInstance(context).getCallback().attachCallback(packageName, netCallback);
        if (!attached) {
            PluginOneActionTask task = new PluginOneActionTask(context, packageName);
            task.setCallback(netCallback);
            task.execute();
        }
    }

    /**
     * Checks the single-plugin response step by step, and each failure sets state 4 and reports a
     * code under the controller lock. Code 102 covers a null list, a missing or mismatched first
     * entry, and a broken or removable plugin; 103 a disabled one; 104 a required version newer
     * than the one offered. For example, needVersion 20 with plugin.version 18 yields 104, while
     * needVersion -1 skips that check.
     */
    void handlePluginListResponse(String packageName, PluginInstallParams params, int code, List<HttpParam<String>> headers, PluginList list) {
        List<PluginInfo> plugins = null;
        PluginInfo plugin = null;

        InstallController controller = InstallStateManager.getInstance(context).getController(packageName);
        if (list == null) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginInstallAction", "handleExecuteOnePluginTask handleResponse: plugin list == null");
            }
            synchronized (controller.getLock()) {
                params.state = 4;
                notifyState(packageName, new int[]{102});
            }
            return;
        }
        plugins = list.getPlugins();
        if ((plugins != null) && (plugins.size() > 0)) {
            plugin = plugins.get(0);
        }
        if ((plugin == null) || (!TextUtils.equals(packageName, plugin.getPackageName()))) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginInstallAction", "handleExecuteOnePluginTaskNetResponse: plugin == null or packageName error!");
            }
            synchronized (controller.getLock()) {
                params.state = 4;
                notifyState(packageName, new int[]{102});
            }
            return;
        }
        // The entry is stored before the broken, remove and enable checks, so the database gets
        // the received entry even when the install stops right after.
        PluginDBManager.getInstance(context).handleNet(plugin);
        if ((plugin.broken) || (plugin.needRemove)) {
            synchronized (controller.getLock()) {
                params.state = 4;
                notifyState(packageName, new int[]{102});
            }
            return;
        }
        if (!plugin.enable) {
            synchronized (controller.getLock()) {
                params.state = 4;
                notifyState(packageName, new int[]{103});
            }
            return;
        }
        if ((params.needVersion >= 0L) && (plugin.version < params.needVersion)) {
            synchronized (controller.getLock()) {
                params.state = 4;
                notifyState(packageName, new int[]{104});
            }
            return;
        }
        PluginGroupQuery.PluginGroup group = PluginGroupQuery.queryGroup(context, packageName);
        if ((group.secondInfo == null) && (group.thirdInfo == null)) {
            // nothing left to download: fall back to the installed plugin
            if ((group.firstInfo != null) && (!group.firstInfo.broken)) {
                // An intact, enabled installed plugin ends the flow with event 5 and no download;
                // a disabled one reports 103. With no usable installed plugin, event 44 is sent
                // with no codes.
                if (group.firstInfo.enable) {
                    synchronized (controller.getLock()) {
                        controller.handle(5);
                    }
                    return;
                }
                synchronized (controller.getLock()) {
                    params.state = 4;
                    notifyState(packageName, new int[]{103});
                }
                return;
            }
            synchronized (controller.getLock()) {
                params.state = 4;
                notifyState(packageName, new int[0]);
            }
            return;
        }
        // State 3 is set before handleInstallStart, and both run under the lock.
        synchronized (controller.getLock()) {
            params.state = 3;
            handleInstallStart(packageName);
        }
    }

    /**
     * Sets state 2 first. Without a connection the state becomes 4 and code 101 is reported;
     * otherwise status listeners are notified and the plugin list is requested.
     */
    private void checkNetwork(String packageName, PluginInstallParams params) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginInstallAction", "handleCheckNet: packageName=" + packageName + ", params=" + params.toString());
        }
        params.state = 2;
        if (!PluginUtils.isNetworkAvailable(context)) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginInstallAction", "handleCheckNet: network not connected!");
            }
            params.state = 4;
            notifyState(packageName, new int[]{101});
            return;
        }
        InstallStateManager.getInstance(context).notifyAllStatus(packageName);
        fetchPluginList(packageName, params);
    }

    /**
     * Forwards the codes to the controller as event 44, and an empty call sends an empty array;
     * sendStateMessage does the same with event 3.
     */
    void notifyState(String packageName, int... code) {
        InstallStateManager.getInstance(context).getController(packageName).handle(44, code);
    }

    private void sendStateMessage(String packageName, int... code) {
        InstallStateManager.getInstance(context).getController(packageName).handle(3, code);
    }

    /**
     * Returns the record it removed, or null when none existed, so callers can still read its URL
     * after removal.
     */
    private PluginDownloadManager.PluginDownloadInfo removeDownloadInfo(String packageName) {
        PluginDownloadManager.PluginDownloadInfo downloadInfo = PluginDownloadManager.getInstance(context).getDownloadInfo(packageName);
        if (downloadInfo != null) {
            PluginDownloadManager.getInstance(context).removeDownloadInfo(downloadInfo);
        }
        return downloadInfo;
    }

    /**
     * Resets the database entry, then removes the download record, then resets
     * InstallStateManager; the removed record is returned so executeUninstall can cancel its
     * download.
     */
    private PluginDownloadManager.PluginDownloadInfo cleanupPlugin(String packageName) {
        PluginDBManager.getInstance(context).handleReset(packageName);
        PluginDownloadManager.PluginDownloadInfo downloadInfo = removeDownloadInfo(packageName);

        InstallStateManager.getInstance(context).reset(packageName);
        return downloadInfo;
    }

    private void handleInstallStart(String packageName) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginInstallAction", "handleInstallStart: packageName=" + packageName);
        }
        // Passes an InstallState with checkNetState 3 and needRestart false to addCallback;
        // executeInit sends a loaded state with these values straight to handleInstallStart.
        InstallStateManager.InstallState state = new InstallStateManager.InstallState();
        state.packageName = packageName;
        state.checkNetState = 3;
        state.needRestart = false;
        state.autoPause = false;
        InstallStateManager.getInstance(context).addCallback(packageName, state);

        PluginDBManager.getInstance(context).handleInstallStart(packageName);
        PluginGroupQuery.PluginGroup group = PluginGroupQuery.queryGroup(context, packageName);
        // A missing download entry and an empty URL both end with event 44 and no codes; only an
        // entry with a URL sends event 10.
        if (group.secondInfo == null) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginInstallAction", "handleInstallStart: db download plugin == null");
            }
            notifyState(packageName, new int[0]);
            return;
        }
        if (TextUtils.isEmpty(group.secondInfo.downloadUrl)) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginInstallAction", "handleInstallStart: no download url");
            }
            notifyState(packageName, new int[0]);
            return;
        }
        InstallStateManager.getInstance(context).getController(packageName).handle(10);
    }

    private void markAutoPause(String packageName) {
        InstallStateManager.getInstance(context).getHandler(packageName).pauseMode = PauseReason.AUTO_PAUSE_PLUGIN;
    }

    public void sendExternalInstallAction(InstallController controller) {
        // Acts in only two mapped states: state 1 forwards action 0, and state 3 sends event 11;
        // every other state is ignored.
        switch (InstallStateMapper.getState(controller.getCurrentHandler())) {
            case 1:
                if (DebugUtils.isDebug()) {
                    Log.d("PluginInstallAction", "sendExternalInstallActionWithoutLock: init state!");
                }
                controller.forward(0, new Object[0]);
                break;
            case 3:
                if (DebugUtils.isDebug()) {
                    Log.d("PluginInstallAction", "sendExternalInstallActionWithoutLock: download pause state!");
                }
                controller.handle(11);
                break;
            default:
                break;
        }
    }

    public void executeStartDownload(String packageName) {
        int downloadResult;
        if (DebugUtils.isDebug()) {
            Log.d("PluginInstallAction", "executeStartDownload: packageName=" + packageName);
        }
        PluginInstallParams params = InstallStateManager.getInstance(context).getHandler(packageName);
        // The result is not checked here; handleStateCode turns it into the next event.
        downloadResult = PluginDownloadManager.getInstance(context).startDownload(packageName, params);
        if (DebugUtils.isDebug()) {
            Log.d("PluginInstallAction", "executeStartDownload: downloadPlugin result is " + downloadResult);
        }
        handleStateCode(packageName, downloadResult);
    }

    public void executeInstallCheck(String packageName, InstallController controller) {
        // Only when the controller maps to state 2 is a resume event chosen: 20 after an automatic
        // pause and 21 otherwise, the same choice handleStateCode makes for -5.
        if (InstallStateMapper.getState(controller.getCurrentHandler()) == 2) {
            PluginInstallParams pluginParams = InstallStateManager.getInstance(context).getHandler(packageName);
            if (pluginParams.pauseMode == PauseReason.AUTO_PAUSE_PLUGIN) {
                controller.handle(20);
            } else {
                controller.handle(21);
            }
        }
    }

    /**
     * Passes the caller's codes on as event 3.
     */
    public void executeMessage(String packageName, int... code) {
        sendStateMessage(packageName, code);
    }

    public void executeResumeDownload(InstallController controller) {
        // States 2 and 3 both send event 2, and every case then returns.
        switch (InstallStateMapper.getState(controller.getCurrentHandler())) {
            case 2:
            case 3:
                controller.handle(2);
            default:
                return;
        }
    }

    public void executeDownloadSuccess(String packageName) {
        PluginInstallParams params = InstallStateManager.getInstance(context).getHandler(packageName);
        int installResult = PluginInstallProcessManager.getInstance(context).install(packageName, params);
        if (DebugUtils.isDebug()) {
            Log.d("PluginInstallAction", "executeDownloadSuccess: install result is " + installResult);
        }
        // An install result of -1 sends event 4, 1 sends nothing, and every other value sends
        // event 43.
        switch (installResult) {
            case -1:
                InstallStateManager.getInstance(context).getController(packageName).handle(4);
                break;
            case 1:
                break;
            default:
                InstallStateManager.getInstance(context).getController(packageName).handle(43);
        }

    }

    public void executeFailure(String packageName, int... errorCodes) {
        // Cleans up first, then reports result 2 with only the first error code encoded.
        cleanupPlugin(packageName);
        InstallStateManager.getInstance(context).notifyAndRemoveCallbacks(packageName, 2, encodeErrorCodes(errorCodes));
    }

    public void executeCancel(String packageName) {
        // Unlike cleanupPlugin, this calls handleInstalled rather than handleReset on the database
        // before removing the download record and state, and it reports result 1 with no detail.
        PluginDBManager.getInstance(context).handleInstalled(packageName);
        PluginDownloadManager.PluginDownloadInfo downloadInfo = PluginDownloadManager.getInstance(context).getDownloadInfo(packageName);
        if (downloadInfo != null) {
            PluginDownloadManager.getInstance(context).removeDownloadInfo(downloadInfo);
        }
        InstallStateManager.getInstance(context).reset(packageName);
        InstallStateManager.getInstance(context).notifyAndRemoveCallbacks(packageName, 1, null);
    }

    /**
     * executeStop, executeFinish, executeAbort and executeReset all send event 3 with no codes.
     */
    public void executeStop(String packageName) {
        sendStateMessage(packageName, new int[0]);
    }

    public void executeAutoPause(String packageName) {
        handleDownloadPause(packageName, PauseReason.AUTO_PAUSE_PLUGIN);
    }

    public void executeResume(String packageName) {
        // Resuming goes through the same start path as a first download, including
        // handleStateCode.
        executeStartDownload(packageName);
    }

    public void executeManualPause(String packageName) {
        handleDownloadPause(packageName, PauseReason.MANUAL_PAUSE_PLUGIN);
    }

    public void executeFinish(String packageName) {
        sendStateMessage(packageName, new int[0]);
    }

    public void executeAbort(String packageName) {
        sendStateMessage(packageName, new int[0]);
    }

    public void executeReset(String packageName) {
        sendStateMessage(packageName, new int[0]);
    }

    public void executeFullDownload(String packageName) {
        PluginInstallParams params = InstallStateManager.getInstance(context).getHandler(packageName);
        // The full download type is written into the shared params before starting and stays there
        // after this call.
        params.downloadType = PluginDownloadType.FULL_DOWNLOAD_PLUGIN;
        int result = PluginDownloadManager.getInstance(context).startDownload(packageName, params);

        handleStateCode(packageName, result);
    }

    public void executeInit(String packageName) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginInstallAction", "executeInit: packageName=" + packageName);
        }
        PluginInstallParams params = InstallStateManager.getInstance(context).getHandler(packageName);
        // Fresh params (state 1) first take the state and restart flag from a loaded InstallState,
        // but only when one exists and names this same package.
        if (params.state == 1) {
            InstallStateManager.InstallState state = InstallStateManager.getInstance(context).loadInstallState(packageName);
            if ((state != null) && (TextUtils.equals(state.packageName, packageName))) {
                params.state = state.checkNetState;
                params.needRestart = state.needRestart;
            }
        }
        if (params.state == 1) {
            long installVersion = PluginCache.getInstance(packageName).getMainVersion(context);
            boolean installBroken = PluginCache.getInstance(packageName).isMainForce(context);
            if (DebugUtils.isDebug()) {
                Log.d("PluginInstallAction", "executeInit: needVersion=" + params.needVersion + ", installVersion=" + installVersion + ", isInstallBroken=" + installBroken);
            }
            // A network check runs when isMainForce is true, when no version is required, or when
            // the required version is newer than the installed one. For example, needVersion 5
            // with installVersion 7 skips the network and sends event 5, while needVersion 9
            // checks the network.
            if ((installBroken) || (params.needVersion < 0L) || (params.needVersion > installVersion)) {
                checkNetwork(packageName, params);
                return;
            } else {
                InstallStateManager.getInstance(context).getController(packageName).handle(5);
            }
        } else if (params.state == 3) {
            if (params.needRestart) {
                InstallStateManager.getInstance(context).getController(packageName).handle(30);
            } else {
                handleInstallStart(packageName);
            }
        }
    }

    public void executeUninstall(String packageName) {
        // Reports two stats events, cleans up, cancels any download using the removed record's
        // URL, then reports result 4.
        PluginStatsReporter.getInstance(context).reportEventWithExtra(3, packageName, "");
        PluginStatsReporter.getInstance(context).reportNamedEvent(4, packageName, "");
        PluginDownloadManager.PluginDownloadInfo downloadInfo = cleanupPlugin(packageName);
        if (downloadInfo != null) {
            PluginDownloadHelper.getInstance(PluginInstallAction.this.context).cancelDownload(downloadInfo.downloadUrl);
        }
        InstallStateManager.getInstance(PluginInstallAction.this.context).notifyAndRemoveCallbacks(packageName, 4, null);
    }

    public void executeRemove(String packageName) {
        cleanupPlugin(packageName);
        // Cleans up like executeFailure but reports result 1 with the fixed status code 201.
        PluginOperationCallback.StatusResult result = new PluginOperationCallback.StatusResult();
        result.statusCode = 201;
        InstallStateManager.getInstance(context).notifyAndRemoveCallbacks(packageName, 1, result.toString());
    }

    public void executeNeedRestart(String packageName) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginInstallAction", "executeNeedRestart: packageName=" + packageName);
        }
        // Passes a state with checkNetState 3 and needRestart true to addCallback, which matches
        // the executeInit branch that sends event 30, then reports result 3.
        InstallStateManager.InstallState state = new InstallStateManager.InstallState();
        state.packageName = packageName;
        state.checkNetState = 3;
        state.needRestart = true;
        state.autoPause = false;
        InstallStateManager.getInstance(context).addCallback(packageName, state);
        PluginStatsReporter.getInstance(context).reportNamedEvent(3, packageName, "");
        InstallStateManager.getInstance(context).notifyAndRemoveCallbacks(packageName, 3, null);
    }
}
