/*
 * Applies start, pause and cancel requests to a package's shared InstallController. Each public
 * call first gets or creates the controller and its PluginInstallParams under this object's
 * monitor. Then, holding the controller's own lock, it may copy a manual resume, pause or cancel
 * mode from the request into the params depending on the current state code, registers the
 * optional callback, and passes 1, 2 or 3 to updateRegistration. prepareInstallState and the apply
 * step take different locks, so another request for the same package can run between them.
 */
package com.baidu.searchbox.aps.center.install.control;

import android.content.Context;
import android.util.Log;

import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.center.install.api.DownloadParams;
import com.baidu.searchbox.aps.center.install.api.PluginOperationCallback;
import com.baidu.searchbox.aps.center.install.option.CancelReason;
import com.baidu.searchbox.aps.center.install.option.PauseReason;
import com.baidu.searchbox.aps.center.install.option.PluginResumeMode;
import com.baidu.searchbox.aps.center.install.state.InstallStateMapper;
import com.baidu.searchbox.aps.center.install.action.InstallController;
import com.baidu.searchbox.aps.center.install.action.InstallStateManager;
import com.baidu.searchbox.aps.center.install.action.PluginInstallParams;

public class PluginInstallStateController {

    private static PluginInstallStateController instance;

    private Context context;

    private PluginInstallStateController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PluginInstallStateController getInstance(Context context) {
        if (instance == null) {
            instance = new PluginInstallStateController(context);
        }
        return instance;
    }

    /**
     * Synchronized on this singleton so that two first requests for one package cannot both create
     * and register a controller.
     */
    private synchronized InstallController prepareInstallState(String packageName,
            DownloadParams option) {
        InstallController taskInfo =
                InstallStateManager.getInstance(context).getController(packageName);
        // First request for a package: the params are built from the request and stored before the
        // controller, both keyed by package name.
        if (taskInfo == null) {
            taskInfo = new InstallController(context, packageName);

            PluginInstallParams installParams = new PluginInstallParams(packageName);
            installParams.needVersion = option.timeoutMillis;
            installParams.cancelMode = option.cancelMode;
            installParams.resumeMode = option.resumeMode;
            installParams.pauseMode = option.pauseMode;
            installParams.downloadType = option.downloadMode;

            InstallStateManager.getInstance(context).setHandler(packageName, installParams);
            InstallStateManager.getInstance(context).setController(packageName, taskInfo);
        } else {
            // Existing controller: the request's fields are copied only when isPaused() returns
            // false, and markPaused() is called right after the copy.
            PluginInstallParams installParams =
                    InstallStateManager.getInstance(context).getHandler(packageName);
            if (!installParams.isPaused()) {
                installParams.needVersion = option.timeoutMillis;
                installParams.cancelMode = option.cancelMode;
                installParams.resumeMode = option.resumeMode;
                installParams.pauseMode = option.pauseMode;
                installParams.downloadType = option.downloadMode;
                installParams.markPaused();
            }
        }
        return taskInfo;
    }

    /**
     * The mode is applied against the state code read before updateRegistration(1) runs, and the
     * callback is registered before that transition.
     */
    private void applyStartInstall(InstallController taskInfo, String packageName, DownloadParams option,
            PluginOperationCallback callback) {
        updateStartInstallOption(packageName, option,
                InstallStateMapper.toStateCode(taskInfo.getCurrentHandler()));
        if (callback != null) {
            InstallStateManager.getInstance(context).addCallback(packageName, callback);
        }
        taskInfo.updateRegistration(1);
    }

    private void updateStartInstallOption(String packageName, DownloadParams option,
            int currentStateCode) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginInstallStateController", "updateStartInstallOptionIfNeed: packageName="
                    + packageName + ", currentStateCode=" + currentStateCode);
        }

        PluginInstallParams installParams =
                InstallStateManager.getInstance(context).getHandler(packageName);
        // Only state 3 accepts a new resume mode, and only a manual one; for example,
        // MANUAL_RESUME_PLUGIN in state 3 overwrites the stored resumeMode, while any other state
        // or mode leaves it as it is.
        switch (currentStateCode) {
            case 3: {
                if (option.resumeMode == PluginResumeMode.MANUAL_RESUME_PLUGIN) {
                    if (DebugUtils.isDebug()) {
                        Log.d("PluginInstallStateController",
                                "updateStartInstallOptionIfNeed: option.resumeType == MANUAL_RESUME_PLUGIN");
                    }
                    installParams.resumeMode = option.resumeMode;
                }
                break;
            }
            default:
                break;
        }
    }

    private void applyPauseInstall(InstallController taskInfo, String packageName,
            DownloadParams option, PluginOperationCallback callback) {
        updatePauseOption(packageName, option,
                InstallStateMapper.toStateCode(taskInfo.getCurrentHandler()));
        if (callback != null) {
            InstallStateManager.getInstance(context).addCallback(packageName, callback);
        }
        taskInfo.updateRegistration(2);
    }

    private void updatePauseOption(String packageName, DownloadParams option,
            int currentStateCode) {
        PluginInstallParams installParams =
                InstallStateManager.getInstance(context).getHandler(packageName);
        // The pause mode is updated only in state 2, and only to the manual reason.
        switch (currentStateCode) {
            case 2: {
                if (option.pauseMode == PauseReason.MANUAL_PAUSE_PLUGIN) {
                    installParams.pauseMode = option.pauseMode;
                }
                break;
            }
            default:
                break;
        }
    }

    private void applyCancelInstall(InstallController taskInfo, String packageName,
            DownloadParams option, PluginOperationCallback callback) {
        updateCancelOption(packageName, option,
                InstallStateMapper.toStateCode(taskInfo.getCurrentHandler()));
        if (callback != null) {
            InstallStateManager.getInstance(context).addCallback(packageName, callback);
        }
        taskInfo.updateRegistration(3);
    }

    private void updateCancelOption(String packageName, DownloadParams option,
            int currentStateCode) {
        PluginInstallParams installParams = InstallStateManager.getInstance(context).getHandler(packageName);
        // The cancel mode is updated in state 2 or 3, and only to the manual reason.
        switch (currentStateCode) {
            case 2:
            case 3: {
                if (option.cancelMode == CancelReason.MANUAL_CANCEL_PLUGIN) {
                    installParams.cancelMode = option.cancelMode;
                }
                break;
            }
            default:
                break;
        }
    }

    public void startInstall(String packageName, DownloadParams option,
            PluginOperationCallback callback) {
        InstallController taskInfo = prepareInstallState(packageName, option);
        // The controller's lock keeps the state-code read, the option update and
        // updateRegistration together against other callers that take the same lock.
        synchronized (taskInfo.getLock()) {
            applyStartInstall(taskInfo, packageName, option, callback);
        }
    }

    public void pauseInstall(String packageName, DownloadParams option,
            PluginOperationCallback callback) {
        InstallController taskInfo = prepareInstallState(packageName, option);
        synchronized (taskInfo.getLock()) {
            applyPauseInstall(taskInfo, packageName, option, callback);
        }
    }

    public void cancelInstall(String packageName, DownloadParams option,
            PluginOperationCallback callback) {
        InstallController taskInfo = prepareInstallState(packageName, option);
        synchronized (taskInfo.getLock()) {
            applyCancelInstall(taskInfo, packageName, option, callback);
        }
    }
}
