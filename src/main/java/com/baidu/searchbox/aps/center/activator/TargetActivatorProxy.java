/*
 * Gates every plugin load or run request behind an openability check and turns a refused open into
 * a recovery path. The recovery can be a host callback, an immediate install, an install
 * confirmation dialog, a disabled-plugin dialog or a force-update dialog. Each load entry point
 * calls checkAndHandleBeforeLoad first and only reaches TargetActivator when it gets 0. Otherwise
 * the entry point returns an int outcome: -1000000 for failure, 10 for host handling, 20 or 21 for
 * install, 22 for disable, 23 for force-update. Per-package sets and maps hold static state such
 * as dialog suppression, toast suppression, pending install callbacks and rate-limit timestamps,
 * and this class reads and writes them only while holding the TargetActivatorProxy.class lock.
 */
package com.baidu.searchbox.aps.center.activator;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.megapp.api.INewGetClassLoaderCallback;
import com.baidu.megapp.api.INewGetContextCallBack;
import com.baidu.megapp.api.INewTargetLoadedCallBack;
import com.baidu.megapp.api.TargetActivator;
import com.baidu.megapp.pm.MAPackageManager;
import com.baidu.searchbox.aps.base.PluginManager;
import com.baidu.searchbox.aps.base.db.PluginCache;
import com.baidu.searchbox.aps.base.manager.PluginGroupManager;
import com.baidu.searchbox.aps.base.manager.PluginGroupManager.PluginGroup;
import com.baidu.searchbox.aps.base.ui.PluginActivityDialog;
import com.baidu.searchbox.aps.base.utils.BaseConfiger;
import com.baidu.searchbox.aps.base.utils.CommonUtils;
import com.baidu.searchbox.aps.base.utils.ResourceUtils;
import com.baidu.searchbox.aps.center.callback.CenterCallbackController;
import com.baidu.searchbox.aps.center.callback.TargetActivatorCallback;
import com.baidu.searchbox.aps.center.init.manager.PluginInitManager;
import com.baidu.searchbox.aps.center.init.manager.PluginSilentInstallManager;
import com.baidu.searchbox.aps.center.install.state.InstallStateManager;
import com.baidu.searchbox.aps.center.install.api.PluginInstallCallback;
import com.baidu.searchbox.aps.center.install.api.PluginInstallManager;
import com.baidu.searchbox.aps.center.invoke.manager.PluginInvokeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TargetActivatorProxy {
    /**
     * Caller hook used only by the className overload of loadAndGetClassLoader, which hands it to
     * a ClassLoaderInvokeCallback together with the class name, parameter types and arguments.
     */
    public interface InvokeCallback2 {
        void invoke(Object obj, Class<?>[] paramTypes, Object[] args);
    }
    private static final String TAG = "TargetActivatorProxy";
    /**
     * Packages whose restart dialog is already up; doRestart checks and adds in one locked step,
     * so each package gets at most one dialog until it is removed from this set.
     */
    static Set<String> sHasRestartDialogSet = new HashSet<String>();
    /**
     * Packages that have already shown the install toast; showInstallToast adds to it and
     * clearInstallToast removes from it, so the toast appears once per package between clears.
     */
    private static Set<String> sHasInstallToastSet = new HashSet<String>();
    /**
     * One shared InstallCallback per package, created by the first getInstallCallback call and
     * reused for every later install start of that package.
     */
    private static Map<String, PluginInstallCallback> sInstallCallbackMap = new HashMap<String, PluginInstallCallback>();
    /**
     * Caller callbacks waiting for a package's install result; notifyCallbackResult removes the
     * whole list and delivers the result to each entry once.
     */
    private static Map<String, List<PluginInstallCallback>> sInstallCallbackCache
            = new HashMap<String, List<PluginInstallCallback>>();
    /**
     * When a package is in this set, handleOpenFailedInstallDialog suppresses the install dialog,
     * but only on the path where handleInHost is false.
     */
    static Set<String> sHasCancelDialogSet = new HashSet<String>();
    /**
     * doInstallDialog returns without showing anything while the package is in this set; this
     * class only reads the set.
     */
    static Set<String> sHasShowDialogSet = new HashSet<String>();
    /**
     * Last time a background install was triggered after the host handled a failed open, keyed by
     * package; read by checkInstallAfterHostExecuteSuccessTime.
     */
    private static Map<String, Long> sHasInstallAfterHostExecuteSuccessTimeMap
            = new HashMap<String, Long>();
    /**
     * Rate-limit window in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    private static long INSTALL_AFTER_HOST_EXECUTE_SUCCESS_DURING = 60 * 60 * 1000;  // 1h

    /**
     * Static-only utility class; the private constructor prevents instances.
     */
    private TargetActivatorProxy() {
    }

    // Returns 0 when the plugin may be loaded, otherwise the result of the failure handling.
    public static int checkAndHandleBeforeLoad(Context context,
            String packageName, int openCode, Object[] params) {
        // Guards against a null context or an empty package before any manager is looked up;
        // -1000000 is the common failure code.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return -1000000;
        }

        // Passing true makes a successful check also record the open with PluginInvokeManager.
        int checkOpenCode = checkOpenable(context, packageName, true, openCode, params);
        if (BaseConfiger.isDebug()) {
            Log.d(TAG, "checkAndHandleBeforeLoad: checkOpenCode=" + checkOpenCode);
        }
        // Both refusal codes are routed here: 0 (deny) and 2 (install broken); handleOpenFailed
        // tells them apart.
        if (checkOpenCode != 1) {
            return handleOpenFailed(context, packageName, checkOpenCode, openCode, params);
        } else {
            return 0;
        }
    }

    /**
     * Returns true when this package has never been recorded or its last record is more than an
     * hour old. For example, a record at time T checked at T+30 min gives false, and checked at
     * T+61 min gives true.
     */
    private static boolean checkInstallAfterHostExecuteSuccessTime(String packageName) {
        long time = -1;
        // Only the lookup runs under the lock; the clock comparison is done after the lock is
        // released.
        synchronized (TargetActivatorProxy.class) {
            if (sHasInstallAfterHostExecuteSuccessTimeMap.containsKey(packageName)) {
                Long t = sHasInstallAfterHostExecuteSuccessTimeMap.get(packageName);
                if (t != null) {
                    time = t;
                }
            }
        }

        // A time of -1 means no usable record, so the call is allowed.
        return time < 0 || System.currentTimeMillis() - time > INSTALL_AFTER_HOST_EXECUTE_SUCCESS_DURING;
    }

    // Returns 0 (deny), 1 (allow) or 2 (install broken).
    public static int checkOpenable(final Context context,
            final String packageName, boolean alwaysAllowNoInited, int openCode, Object[] params) {
        if (BaseConfiger.isDebug()) {
            Log.d(TAG, "checkOpenable: packageName=" + packageName + ", openImmediately=" + alwaysAllowNoInited + ", flag=" + openCode);
        }
        if (TextUtils.isEmpty(packageName)) {
            return 0;
        }

        PluginInitManager pluginInitManager = PluginInitManager.getInstance(context);

        // On a package that has not been initialised, the check triggers init and decides only
        // from the presence of a local apk, skipping the install-state, version, broken and
        // installed checks below.
        if (!pluginInitManager.hasInited(packageName)) {
            if (BaseConfiger.isDebug()) {
                Log.d(TAG, "checkOpenable: has not inited!");
            }
            pluginInitManager.doInit(packageName);
            boolean hasLocalApk = pluginInitManager.containsLocalApk(packageName);
            if (hasLocalApk) {
                if (BaseConfiger.isDebug()) {
                    Log.d(TAG, "checkOpenable: contains local apk!");
                }
                if (alwaysAllowNoInited) {
                    // The open is recorded only when the caller asked for it, mirroring the
                    // recording on the normal success path further down.
                    PluginInvokeManager.getInstance(context).recordOpen(packageName);
                }
                return 1;
            } else {
                return 0;
            }
        }

        int installState = InstallStateManager.getInstance(context).getInstallState(packageName, false);
        // States 11 and 21 are treated as an install in progress, so opening is denied until that
        // finishes.
        if (installState == 11 || installState == 21) {
            if (BaseConfiger.isDebug()) {
                Log.d(TAG, "checkOpenable: installing, return deny!");
            }
            return 0;
        }

        // A negative install version is taken as "no usable install" and denies the open.
        if (PluginCache.getInstance(packageName).getInstallVersion(context) < 0) {
            if (BaseConfiger.isDebug()) {
                Log.d(TAG, "checkOpenable: install version < 0");
            }
            return 0;
        }

        // Broken is checked only after a valid install version, and it is the only case that
        // returns 2, which leads to the force-update path.
        if (PluginCache.getInstance(packageName).isInstallBroken(context)) {
            if (BaseConfiger.isDebug()) {
                Log.d(TAG, "checkOpenable: install broken");
            }
            return 2;
        }

        // The final gate is whether the megapp package manager reports the package installed; only
        // then does the method return 1.
        if (!MAPackageManager.getInstance(context).isPackageInstalled(packageName)) {
            if (BaseConfiger.isDebug()) {
                Log.d(TAG, "checkOpenable: megapp not install packageName=" + packageName);
            }
            return 0;
        } else if (alwaysAllowNoInited) {
            PluginInvokeManager.getInstance(context).recordOpen(packageName);
        }

        return 1;
    }

    /**
     * Removes the package from the toast set so the next showInstallToast for it shows again.
     */
    static void clearInstallToast(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        synchronized (TargetActivatorProxy.class) {
            if (sHasInstallToastSet.contains(packageName)) {
                sHasInstallToastSet.remove(packageName);
            }
        }
    }

    /**
     * On Wi-Fi the install starts at once with a toast; on any other connection the user must
     * first confirm in the install dialog.
     */
    public static void doInstall(Context context,
            String packageName, long length, PluginInstallCallback callback) {
        if (CommonUtils.isWifiNetworkConnected(context)) {
            doInstallImmediatly(context, packageName, length, callback, true);
        } else {
            doInstallDialog(context, packageName, new InstallClickListener(packageName, length, callback), null);
        }
    }

    /**
     * Shows a confirm/cancel install dialog, using the cached install tip as the message or a
     * default string when the tip is empty. The dialog is shown with the application context, and
     * an InstallDismissListener is attached for the package.
     */
    public static void doInstallDialog(Context context,
            String packageName, DialogInterface.OnClickListener confirmListener,
            DialogInterface.OnClickListener cancelListener) {
        // Only the membership test is locked; this method never adds the package to
        // sHasShowDialogSet.
        synchronized (TargetActivatorProxy.class) {
            if (sHasShowDialogSet.contains(packageName)) {
                return;
            }
        }

        String installTip = PluginCache.getInstance(packageName).getInstallTip(context);
        PluginActivityDialog.Builder builder = new PluginActivityDialog.Builder();
        builder.setTitle(ResourceUtils
                        .getHostStringId("aps_center_plugin_install_tip_title"));
        builder.setMessage(TextUtils.isEmpty(installTip) ?
                        context.getString(ResourceUtils
                                .getHostStringId("aps_center_plugin_install_tip_default_content")) :
                        installTip);
        builder.setPositiveButton(ResourceUtils
                        .getHostStringId("aps_center_plugin_install_tip_confirm"),
                confirmListener);
        builder.setNegativeButton(ResourceUtils
                        .getHostStringId("aps_center_plugin_install_tip_cancel"),
                cancelListener);
        builder.setOnDismissListener(new InstallDismissListener(packageName));

        builder.show(getAppContext());
    }

    /**
     * Registers the caller's callback and obtains the shared per-package InstallCallback before
     * starting the install, so the caller is queued before any result can arrive.
     */
    static void doInstallImmediatly(Context context, String packageName,
            long length, PluginInstallCallback callback, boolean showToast) {
        PluginInstallCallback installCallback = getInstallCallback(
                packageName, callback, showToast);

        if (showToast) {
            showInstallToast(context, packageName);
        }
        // If getInstallCallback returned null for an empty package, null is passed through as the
        // install callback.
        PluginInstallManager.getInstance(context).startInstall(packageName,
                installCallback);
    }

    /**
     * Shows a restart confirmation for the package at most once while it stays in
     * sHasRestartDialogSet; an empty package name is ignored.
     */
    public static void doRestart(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        // Check and add happen under one lock so that two concurrent callers cannot both pass and
        // show two dialogs.
        synchronized (TargetActivatorProxy.class) {
            if (sHasRestartDialogSet.contains(packageName)) {
                return;
            }
            sHasRestartDialogSet.add(packageName);
        }

        RestartClickListener confirmListener = new RestartClickListener(packageName);

        doRestartDialog(context, packageName, confirmListener, null);
    }

    private static void doRestartDialog(Context context, String packageName,
            DialogInterface.OnClickListener confirmListener,
            DialogInterface.OnClickListener cancelListener) {

        // An empty or missing plugin name is replaced by "" both in the title and in the formatted
        // message.
        String name = PluginCache.getInstance(packageName).getName(context);

        PluginActivityDialog.Builder builder = new PluginActivityDialog.Builder();
        builder.setTitle(TextUtils.isEmpty(name) ? "" : name);
        builder.setMessage(String.format(
                context.getString(ResourceUtils
                        .getHostStringId("aps_center_plugin_notification_install_need_restart_title")),
                TextUtils.isEmpty(name) ? "" : name));
        builder.setPositiveButton(ResourceUtils
                        .getHostStringId("aps_center_plugin_restart"),
                confirmListener);
        builder.setNegativeButton(ResourceUtils
                        .getHostStringId("aps_center_plugin_cancel"),
                cancelListener);
        builder.setOnDismissListener(new RestartDismissListener(packageName));

        builder.show(getAppContext());
    }

    /**
     * Application context from PluginManager; it is used for the dialogs, toasts and string
     * lookups in this class.
     */
    static Context getAppContext() {
        return PluginManager.getAppContext();
    }

    // status 1 is a successful install, status 2 a failed one; other statuses give null.
    static String getFormatTextForInstallCallback(String name, int status, int code) {
        // Picks a message template from the status and code and fills in the plugin name. For
        // example, status 2 with code 101 gives the network-exception text, status 1 with code 201
        // gives the already-installed text, and status 2 with code 105 falls through to the
        // generic failed text.
        String formatText = null;
        if (TextUtils.isEmpty(name)) {
            name = "";
        }

        if (status == 1) {
            if (code == 201) {
                formatText = String.format(
                        getAppContext().getString(ResourceUtils
                                .getHostStringId("aps_center_plugin_notification_install_has_installed_title")),
                        name);
            } else {
                formatText = String.format(
                        getAppContext().getString(ResourceUtils
                                .getHostStringId("aps_center_plugin_notification_install_success_title")),
                        name);
            }
        } else if (status == 2) {
            if (code == 103) {
                formatText = String.format(
                        getAppContext().getString(ResourceUtils
                                .getHostStringId("aps_center_plugin_notification_install_disabled_title")),
                        name);
            } else if (code == 101) {
                formatText = String.format(
                        getAppContext().getString(ResourceUtils
                                .getHostStringId("aps_center_plugin_notification_install_net_exception_title")),
                        name);
            } else if (code == 102) {
                formatText = String.format(
                        getAppContext().getString(ResourceUtils
                                .getHostStringId("aps_center_plugin_notification_install_no_data_title")),
                        name);
            } else if (code == 104) {
                formatText = String.format(
                        getAppContext().getString(ResourceUtils
                                .getHostStringId("aps_center_plugin_notification_install_version_error_title")),
                        name);
            } else {
                formatText = String.format(
                        getAppContext().getString(ResourceUtils
                                .getHostStringId("aps_center_plugin_notification_install_failed_title")),
                        name);
            }
        }
        return formatText;
    }

    /**
     * Appends a non-null caller callback to the package's pending list and returns the single
     * shared InstallCallback for the package, creating it on first use. showToast only affects
     * that first creation; a later call with a different value still gets the existing instance.
     */
    private static PluginInstallCallback getInstallCallback(
            String packageName, PluginInstallCallback callback, boolean showToast) {
        // An empty package name returns null without touching either map.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        PluginInstallCallback installCallback = null;
        synchronized (TargetActivatorProxy.class) {
            if (callback != null) {
                List<PluginInstallCallback> list = null;
                if (sInstallCallbackCache.containsKey(packageName)) {
                    list = sInstallCallbackCache.get(packageName);
                } else {
                    list = new ArrayList<PluginInstallCallback>();
                    sInstallCallbackCache.put(packageName, list);
                }
                list.add(callback);
            }

            // Reusing one InstallCallback per package means repeated install starts share a single
            // result handler, which then fans out to the pending list.
            if (sInstallCallbackMap.containsKey(packageName)) {
                installCallback = sInstallCallbackMap.get(packageName);
            } else {
                installCallback = new InstallCallback(packageName, showToast);
                sInstallCallbackMap.put(packageName, installCallback);
            }
        }
        return installCallback;
    }

    private static TargetActivatorCallback getTargetActivatorCallback() {
        return CenterCallbackController.getInstance(getAppContext()).getActivatorCallback();
    }

    /**
     * After the host has handled a failed open, this also starts an install in the background or
     * offers one. It does so only with a network connection and at most once per hour per package.
     */
    private static void handleInstallAfterHostExecuteSuccess(Context context,
            String packageName, Object[] params) {
        if (!CommonUtils.isNetworkConnected(getAppContext())) {
            return;
        }

        if (!checkInstallAfterHostExecuteSuccessTime(packageName)) {
            return;
        }

        // On Wi-Fi the install starts silently without a toast, unless the silent-install manager
        // has a cached manual uninstall for the package. On other networks a dialog is offered
        // only when the group has a record and at least one enabled entry.
        if (CommonUtils.isWifiNetworkConnected(context)) {
            if (!PluginSilentInstallManager.getInstance(context).hasCacheManualUninstall(packageName)) {
                handleOpenFailedInstallImmediatly(context, packageName, false);
            }
        } else {
            PluginGroup group = PluginGroupManager.getPluginGroup(getAppContext(), packageName);
            if (isPluginGroupExistRecord(group) && isPluginGroupEnable(group)) {
                handleOpenFailedInstallDialog(context, packageName, params, false);
            }
        }

        // The timestamp is stored even when neither the install nor the dialog happened, so the
        // one-hour wait starts whenever the network and time checks pass.
        recordInstallAfterHostExecuteSuccessTime(packageName);
    }

    /**
     * Returns 11 only when a host callback exists and reports that it handled the failure; in
     * every other case it returns -1000000.
     */
    public static int handleLoadError(Context context, String packageName, Object[] params) {
        TargetActivatorCallback callback = getTargetActivatorCallback();
        if (callback != null) {
            if (callback.onHandleOpenFailed(packageName, params)) {
                return 11;
            }
        }
        return -1000000;
    }

    private static int handleOpenFailed(Context context,
            String packageName, int checkOpenCode, int openCode, Object[] params) {
        if (TextUtils.isEmpty(packageName)) {
            return -1000000;
        }

        // install broken
        if (checkOpenCode == 2) {
            return handleOpenFailedForce(context, packageName, openCode, params, true);
        }

        // When the host handles the failure, the result is 10, but a background install may still
        // be started for next time.
        if (handleOpenFailedInHost(context, packageName, params)) {
            handleInstallAfterHostExecuteSuccess(context, packageName, params);
            return 10;
        }

        // Reached only after the host declined, so handleInHost is false here and the downstream
        // paths will not ask the host again.
        return handleOpenFailedOutHost(context, packageName, openCode, params, false);
    }

    /**
     * Bit 0x1000000 of openCode requests the disabled dialog. Without it, the method returns 10 if
     * the host handles the failure (when allowed) and -1000000 otherwise. With it, a dialog with
     * only a cancel button is shown and 22 is returned.
     */
    private static int handleOpenFailedDisable(Context context,
            String packageName, int openCode, Object[] params, boolean handleInHost) {
        boolean showDialog = (openCode & 0x1000000) != 0;
        if (!showDialog) {
            if (handleInHost && handleOpenFailedInHost(context, packageName, params)) {
                return 10;
            }
            return -1000000;
        }

        PluginActivityDialog.Builder builder = new PluginActivityDialog.Builder();
        builder.setTitle(ResourceUtils
                .getHostStringId("aps_center_plugin_disable_title"));
        builder.setMessage(ResourceUtils
                .getHostStringId("aps_center_plugin_disable_default_content"));

        // The cancel listener receives params, handleInHost and the package.
        DisableCancelListener cancelListener = new DisableCancelListener(params, handleInHost, packageName);
        builder.setNegativeButton(ResourceUtils
                .getHostStringId("aps_center_plugin_disable_cancel"), cancelListener);
        builder.show(getAppContext());

        return 22;
    }

    /**
     * Bit 0x10000000 of openCode requests the force-update dialog. For example, with openCode
     * 0x10000000 the dialog is shown and 23 is returned, while with openCode 0 the method returns
     * 10 if the host handles it and -1000000 otherwise.
     */
    private static int handleOpenFailedForce(Context context,
            String packageName, int openCode, Object[] params, boolean handleInHost) {
        boolean showDialog = (openCode & 0x10000000) != 0;

        if (!showDialog) {
            if (handleInHost && handleOpenFailedInHost(context, packageName, params)) {
                return 10;
            }
            return -1000000;
        }

        String name = PluginCache.getInstance(packageName).getName(context);

        PluginActivityDialog.Builder builder = new PluginActivityDialog.Builder();
        builder.setTitle(ResourceUtils
                .getHostStringId("aps_center_plugin_force_update_title"));
        builder.setMessage(String.format(
                context.getString(ResourceUtils
                        .getHostStringId("aps_center_plugin_force_update_content_with_name")),
                TextUtils.isEmpty(name) ? "" : name));
        ForceUpdateConfirmListener confirmListener = new ForceUpdateConfirmListener(packageName);
        builder.setPositiveButton(ResourceUtils
                .getHostStringId("aps_center_plugin_force_update_confirm"), confirmListener);
        ForceUpdateCancelListener cancelListener = new ForceUpdateCancelListener(params, handleInHost, packageName);
        builder.setNegativeButton(ResourceUtils
                .getHostStringId("aps_center_plugin_force_update_cancel"), cancelListener);
        builder.show(getAppContext());

        return 23;
    }

    /**
     * True only when a host callback is registered and it returns true; a missing callback counts
     * as not handled.
     */
    static boolean handleOpenFailedInHost(Context context,
            String packageName, Object[] params) {
        TargetActivatorCallback callback = getTargetActivatorCallback();
        return callback != null && callback.onHandleOpenFailed(packageName, params);
    }

    /**
     * Forwards the failure to the host callback when one exists and ignores its answer; the result
     * is always 30.
     */
    public static int handleOpenFailedInPlugin(String packageName, Object[] params) {
        TargetActivatorCallback callback = getTargetActivatorCallback();
        if (callback != null) {
            callback.onHandleOpenFailed(packageName, params);
        }

        return 30;
    }

    /**
     * Bit 0x100000 of openCode requests install handling. With no network, it shows a toast and
     * returns -1000000. On Wi-Fi, it installs at once with a toast and returns 20. On any other
     * network, it falls back to the confirmation dialog and returns 21.
     */
    private static int handleOpenFailedInstall(Context context,
            String packageName, int openCode, Object[] params, boolean handleInHost) {
        boolean showDialog = (openCode & 0x100000) != 0;

        if (!showDialog) {
            if (handleInHost && handleOpenFailedInHost(context, packageName, params)) {
                return 10;
            }
            return -1000000;
        }

        if (!CommonUtils.isNetworkConnected(getAppContext())) {
            CommonUtils.showToast(getAppContext().getString(ResourceUtils
                    .getHostStringId("aps_center_plugin_install_net_error")), 1);
            return -1000000;
        }

        if (CommonUtils.isWifiNetworkConnected(context)) {
            return handleOpenFailedInstallImmediatly(context, packageName, true);
        }

        return handleOpenFailedInstallDialog(context, packageName, params, handleInHost);
    }

    /**
     * Returns 21 whether or not the dialog is actually shown. For example, with handleInHost false
     * and the package in sHasCancelDialogSet, no dialog appears but 21 is still returned.
     */
    private static int handleOpenFailedInstallDialog(Context context, String packageName, Object[] params, boolean handleInHost) {
        InstallConfirmListener confirmListener = new InstallConfirmListener(packageName);
        InstallCancelListener cancelListener = new InstallCancelListener(handleInHost, params, packageName);

        boolean showDialog;
        synchronized (TargetActivatorProxy.class) {
            // A previous cancel only suppresses the dialog when handleInHost is false; with
            // handleInHost true the dialog is always offered.
            showDialog = !handleInHost && sHasCancelDialogSet.contains(packageName) ? false : true;
        }
        if (showDialog) {
            doInstallDialog(context, packageName, confirmListener, cancelListener);
        }
        return 21;
    }

    /**
     * Starts the install with no caller callback and a length of -1, and always returns 20.
     */
    public static int handleOpenFailedInstallImmediatly(Context context,
            String packageName, boolean showToast) {
        doInstallImmediatly(context, packageName, -1, null, showToast);

        return 20;
    }

    /**
     * The group must be non-null. With no record every field is null, so a package without a group
     * record goes to the install path.
     */
    private static int handleOpenFailedOutHost(Context context, String packageName, int openCode, Object[] params, boolean handleInHost) {
        // The group record decides between the install and disable paths, as described in the
        // method comment.
        PluginGroup group = PluginGroupManager.getPluginGroup(context, packageName);

        // A package without a group record goes to install.
        if (!isPluginGroupExistRecord(group)) {
            return handleOpenFailedInstall(context, packageName, openCode, params, handleInHost);
        }

        // Like a missing record, an enabled group is sent to install; only a group whose recorded
        // entries are all disabled reaches the disable dialog.
        if (isPluginGroupEnable(group)) {
            return handleOpenFailedInstall(context, packageName, openCode, params, handleInHost);
        }

        return handleOpenFailedDisable(context, packageName, openCode, params, handleInHost);
    }

    /**
     * True if any of the install, download or update entries exists and has enable set; null
     * entries are skipped. The group itself must be non-null.
     */
    private static boolean isPluginGroupEnable(PluginGroup group) {
        if (group.installPlugin != null && group.installPlugin.enable) {
            return true;
        }
        if (group.downloadPlugin != null && group.downloadPlugin.enable) {
            return true;
        }
        if (group.updatePlugin != null && group.updatePlugin.enable) {
            return true;
        }
        return false;
    }

    /**
     * True when at least one of the three entries is non-null; a group with all three null counts
     * as having no record.
     */
    private static boolean isPluginGroupExistRecord(PluginGroup group) {
        return group.installPlugin != null || group.downloadPlugin != null || group.updatePlugin != null;
    }

    /**
     * Convenience overload that always runs the openability check before loading.
     */
    public static int loadAndGetApplicationContext(Context context,
            String packageName, INewGetContextCallBack callback,
            int openCode, Object[] params) {
        return loadAndGetApplicationContext(context, packageName, callback, openCode, params, true);
    }

    public static int loadAndGetApplicationContext(Context context,
            String packageName, INewGetContextCallBack callback,
            int openCode, Object[] params, boolean checkOpenable) {
        // When checkOpenable is false, the check and any failure handling are skipped and the
        // plugin is loaded directly.
        if (checkOpenable) {
            int checkCode = checkAndHandleBeforeLoad(context, packageName, openCode, params);
            // Any nonzero check result is returned as is, and TargetActivator is not called.
            if (checkCode != 0) {
                return checkCode;
            }
        }

        TargetActivator.loadAndApplicationContext(context, packageName, callback);
        return 0;
    }

    public static int loadAndGetClassLoader(Context context, String packageName,
                                            INewGetClassLoaderCallback callback, int openCode, Object[] params) {
        return loadAndGetClassLoader(context, packageName, callback, openCode, params, true);
    }

    public static int loadAndGetClassLoader(Context context, String packageName,
            INewGetClassLoaderCallback callback, int openCode, Object[] params, boolean checkOpenable) {
        if (checkOpenable) {
            int checkCode = checkAndHandleBeforeLoad(context, packageName, openCode, params);
            if (checkCode != 0) {
                return checkCode;
            }
        }

        TargetActivator.loadAndGetClassLoader(context, packageName, callback);
        return 0;
    }

    /**
     * An empty class name fails with -1000000 before the openability check. Otherwise the caller's
     * hook is wrapped in a ClassLoaderInvokeCallback and the checked overload is used.
     */
    public static int loadAndGetClassLoader(Context context, String packageName, String className, InvokeCallback2 callback2,
                                            Class<?>[] parameterTypes, Object[] args, int openCode, Object[] params) {
        if (TextUtils.isEmpty(className)) {
            return -1000000;
        }

        return loadAndGetClassLoader(context, packageName, new ClassLoaderInvokeCallback(className, parameterTypes, args, callback2),
                openCode, params);
    }

    /**
     * Unlike the context and class-loader variants, this always runs the openability check.
     */
    public static int loadTarget(Context context, String packageName,
            INewTargetLoadedCallBack callback, int openCode, Object[] params) {
        int checkCode = checkAndHandleBeforeLoad(context, packageName, openCode, params);
        if (checkCode != 0) {
            return checkCode;
        }

        TargetActivator.loadTarget(context, packageName, callback);
        return 0;
    }

    /**
     * Defaults runDirectly to false, so the run goes through an IntentRunCallback.
     */
    public static int loadTargetAndRun(Context context, Intent intent, int openCode, Object[] params) {
        return loadTargetAndRun(context, intent, false, openCode, params);
    }

    public static int loadTargetAndRun(Context context, Intent intent,
            boolean runDirectly, int openCode, Object[] params) {

        // The package to check is taken from the intent's component, so an intent with no
        // component fails with -1000000 before any check.
        if (intent == null || intent.getComponent() == null) {
            return -1000000;
        }

        int checkCode = checkAndHandleBeforeLoad(context, intent.getComponent().getPackageName(), openCode, params);
        if (checkCode != 0) {
            return checkCode;
        }

        // With runDirectly true, TargetActivator gets the boolean overload instead of a callback.
        if (runDirectly) {
            TargetActivator.loadTargetAndRun(context, intent, true);
        } else {
            TargetActivator.loadTargetAndRun(context, intent, new IntentRunCallback());
        }
        return 0;
    }

    public static int loadTargetAndRun(Context context, String packageName, int openCode, Object[] params) {
        int checkCode = checkAndHandleBeforeLoad(context, packageName, openCode, params);
        if (checkCode != 0) {
            return checkCode;
        }

        // Uses a LoadTargetRunCallback for the package-name form of load-and-run.
        TargetActivator.loadTargetAndRun(context, packageName, new LoadTargetRunCallback());
        return 0;
    }

    /**
     * Delivers an install result to every caller callback queued for the package, then forgets
     * them; an empty package name does nothing.
     */
    static void notifyCallbackResult(String packageName, int resultStatus, String message) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        List<PluginInstallCallback> list = null;
        // The list is taken out of the map under the lock and the callbacks are run outside it.
        // Each queued callback therefore gets one result, and a callback registered during
        // delivery starts a new list.
        synchronized (TargetActivatorProxy.class) {
            if (sInstallCallbackCache.containsKey(packageName)) {
                list = sInstallCallbackCache.remove(packageName);
            }
        }
        if (list != null) {
            for (PluginInstallCallback callback : list) {
                // Null entries are skipped; getInstallCallback only ever adds non-null ones.
                if (callback == null) {
                    continue;
                }
                callback.onResult(packageName, resultStatus, message);
            }
        }
    }

    /**
     * Stores the current time as the start of the one-hour window used by
     * checkInstallAfterHostExecuteSuccessTime.
     */
    private static void recordInstallAfterHostExecuteSuccessTime(String packageName) {
        synchronized (TargetActivatorProxy.class) {
            sHasInstallAfterHostExecuteSuccessTimeMap.put(packageName, System.currentTimeMillis());
        }
    }

    /**
     * Shows the "installing" toast at most once per package until clearInstallToast removes it
     * from the set; the check and add are made under one lock.
     */
    private static void showInstallToast(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        synchronized (TargetActivatorProxy.class) {
            if (sHasInstallToastSet.contains(packageName)) {
                return;
            }
            sHasInstallToastSet.add(packageName);
        }

        // The name and string are read through the application context, and an empty name is
        // replaced by "" in the formatted toast.
        String name = PluginCache.getInstance(packageName).getName(getAppContext());

        String toastStr = String.format(getAppContext().getString(ResourceUtils
                        .getHostStringId("aps_center_plugin_install_toast")),
                TextUtils.isEmpty(name) ? "" : name);
        CommonUtils.showToast(toastStr, 1);
    }
}
