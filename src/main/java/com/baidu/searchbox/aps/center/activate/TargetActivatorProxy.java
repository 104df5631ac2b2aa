/*
 * Decides whether a plugin package can be opened now. If not, it routes the request to a command
 * callback, a dialog or an install request before handing the load to ExternalLauncher. The launch
 * entry points call activatePackage, which runs checkOpenable and, for any code other than 1,
 * handleLoadFlag; a nonzero result stops the launch. Install requests go through
 * registerInstallCallback, which keeps one InstallResultCallback per package and queues extra
 * listeners until notifyInstallCallbacks drains them. The static sets and maps are guarded by the
 * class lock, which the listener classes also take when they change them.
 */
package com.baidu.searchbox.aps.center.activate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.megapp.installer.MegappInstaller;
import com.baidu.megapp.launcher.ExternalLauncher;
import com.baidu.megapp.launcher.LoadCallback;
import com.baidu.megapp.launcher.LoadListener;
import com.baidu.searchbox.aps.base.ApsEnvironment;
import com.baidu.searchbox.aps.base.db.PluginCache;
import com.baidu.searchbox.aps.base.plugin.PluginGroupQuery;
import com.baidu.searchbox.aps.base.ui.PluginActivityDialog;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.base.utils.PluginUtils;
import com.baidu.searchbox.aps.base.utils.ResourceUtils;
import com.baidu.searchbox.aps.center.callback.CallbackManager;
import com.baidu.searchbox.aps.center.callback.CommandActivator;
import com.baidu.searchbox.aps.center.init.manager.PluginInitManager;
import com.baidu.searchbox.aps.center.init.manager.PluginSilentInstallManager;
import com.baidu.searchbox.aps.center.install.api.PluginInstallManager;
import com.baidu.searchbox.aps.center.install.api.PluginOperationCallback;
import com.baidu.searchbox.aps.center.install.manager.PluginStateStore;
import com.baidu.searchbox.aps.center.data.cache.StringSetCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Activation orchestrator: checks plugin state, handles install/update flows,
 * and dispatches the actual load through ExternalLauncher.
 */
public final class TargetActivatorProxy {

    /**
     * Packages with a restart dialog pending: promptInstall adds a package and
     * InstallDialogDismissListener removes it, so each package has at most one such dialog at a
     * time.
     */
    static Set<String> installingPackages = new HashSet<>();

    /**
     * Packages whose install toast has been shown; this blocks repeat toasts until
     * clearToastRecord runs after the install result.
     */
    private static Set<String> toastShownPackages = new HashSet<>();
    /**
     * One shared result callback per package, created on the first registration and reused by
     * later ones.
     */
    private static Map<String, PluginOperationCallback> installCallbacks =
            new HashMap<>();
    /**
     * Caller-supplied callbacks waiting on a package's install result; notifyInstallCallbacks
     * removes the whole list at once.
     */
    private static Map<String, List<PluginOperationCallback>>
            installListenersByPackage = new HashMap<>();
    /**
     * Filled by OpenConfirmListener when the install tip is cancelled without auto-open;
     * installPlugin reads it to stop showing the tip.
     */
    static Set<String> declinedPackages = new HashSet<>();
    /**
     * showInstallTipDialog skips any package in this set, and TipDialogDismissListener removes the
     * entry.
     */
    static Set<String> tipDialogPackages = new HashSet<>();
    /**
     * Wall-clock millis of the last auto-install check per package, read by isCheckDue and written
     * by recordCheckTime.
     */
    private static Map<String, Long> lastCheckTimes = new HashMap<>();

    /**
     * One hour: 60 * 60 * 1000 = 3,600,000 ms.
     */
    private static long checkInterval = 60L * 60L * 1000L;

    private TargetActivatorProxy() {
    }

    // ---- Public API ----

    public static int launchIntent(Context context, Intent intent, int flag,
            Object[] args) {
        // Uses the asynchronous path, so the launch shows the default loading view.
        return launchIntentWithFlag(context, intent, false, flag, args);
    }

    /**
     * Returns 0 after handing the intent to ExternalLauncher. It returns -1000000 for an intent
     * with no component, or activatePackage's nonzero code, and in both cases nothing is launched.
     */
    public static int launchIntentWithFlag(Context context, Intent intent,
            boolean synchronous, int flag, Object[] args) {
        if (intent == null || intent.getComponent() == null) {
            return -1000000;
        }

        // The plugin is identified by the component's package.
        String packageName = intent.getComponent().getPackageName();
        int result = activatePackage(context, packageName, flag, args);
        if (result != 0) {
            return result;
        }

        // The synchronous case uses ExternalLauncher's boolean overload; the other case supplies a
        // DefaultLoadingViewFactory for the loading view.
        if (synchronous) {
            ExternalLauncher.launch(context, intent, true);
        } else {
            ExternalLauncher.launch(context, intent, new DefaultLoadingViewFactory());
        }
        return 0;
    }

    /**
     * Starts nothing itself: it registers the package's install result callback with
     * PluginInstallManager, toasting if asked, and always returns 20.
     */
    public static int launchPackage(Context context, String packageName,
            boolean showToast) {
        registerInstallCallback(context, packageName, -1L, null, showToast);
        return 20;
    }

    /**
     * Gate run before launches. It returns 0 when the plugin may load now and -1000000 for a null
     * context or empty name. Otherwise it returns whatever code handleLoadFlag gives for the
     * dialog, callback or install path it took.
     */
    public static int activatePackage(Context context, String packageName, int flag,
            Object[] args) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return -1000000;
        }

        int checkResult = checkOpenable(context, packageName, true, flag, args);
        if (DebugUtils.isDebug()) {
            Log.d(TargetActivatorProxy.class.getSimpleName(),
                    "checkAndHandleBeforeLoad: checkOpenCode=" + checkResult);
        }
        // 1 means the plugin can be opened right away
        if (checkResult != 1) {
            // Both 0 (not openable) and 2 (needs forced update) land here; handleLoadFlag tells
            // them apart.
            return handleLoadFlag(context, packageName, checkResult, flag, args);
        }
        return 0;
    }

    /**
     * Returns 11 when the activator handled the command, or -1000000 when there is no activator or
     * it declined.
     */
    public static int checkAndCallback(Context context, String packageName,
            Object[] args) {
        CommandActivator activator = getCallback();
        if (activator != null) {
            if (activator.handleCommand(packageName, args)) {
                return 11;
            }
        }
        return -1000000;
    }

    /**
     * Returns 1 when openable, 2 when PluginCache marks the main version as forced, and 0
     * otherwise. On both paths that return 1, skipVersionCheck adds the package to StringSetCache.
     */
    public static int checkOpenable(Context context, String packageName,
            boolean skipVersionCheck, int flag, Object[] args) {
        if (DebugUtils.isDebug()) {
            Log.d(TargetActivatorProxy.class.getSimpleName(),
                    "checkOpenable: packageName=" + packageName
                            + ", openImmediately=" + skipVersionCheck
                            + ", flag=" + flag);
        }

        // An empty name counts as not openable, not as an error.
        if (TextUtils.isEmpty(packageName)) {
            return 0;
        }

        PluginInitManager initManager = PluginInitManager.getInstance(context);
        // On first use initPlugin runs; a local APK then makes the plugin openable at once,
        // skipping the state, version and installer checks below.
        if (!initManager.isInited(packageName)) {
            if (DebugUtils.isDebug()) {
                Log.d(TargetActivatorProxy.class.getSimpleName(),
                        "checkOpenable: has not inited!");
            }
            initManager.initPlugin(packageName);
            if (initManager.hasLocalApk(packageName)) {
                if (DebugUtils.isDebug()) {
                    Log.d(TargetActivatorProxy.class.getSimpleName(),
                            "checkOpenable: contains local apk!");
                }
                if (skipVersionCheck) {
                    StringSetCache.getInstance(context).add(packageName);
                }
                return 1;
            }
            return 0;
        }

        PluginStateStore stateStore = PluginStateStore.getInstance(context);
        int state = stateStore.getState(packageName, false);
        // States 11 and 21 deny the open while an install is underway, as the debug log says.
        if (state == 11
                || state == 21) {
            if (DebugUtils.isDebug()) {
                Log.d(TargetActivatorProxy.class.getSimpleName(),
                        "checkOpenable: installing, return deny!");
            }
            return 0;
        }

        // A negative main version means there is no usable version to open.
        if (PluginCache.getInstance(packageName).getMainVersion(context) < 0) {
            if (DebugUtils.isDebug()) {
                Log.d(TargetActivatorProxy.class.getSimpleName(),
                        "checkOpenable: install version < 0");
            }
            return 0;
        }

        // This check comes before the installed check, so a forced version returns 2 even when the
        // plugin is installed.
        if (PluginCache.getInstance(packageName).isMainForce(context)) {
            if (DebugUtils.isDebug()) {
                Log.d(TargetActivatorProxy.class.getSimpleName(),
                        "checkOpenable: install broken");
            }
            return 2;
        }

        MegappInstaller installer = MegappInstaller.getInstance(context);
        // Without a local APK on first init, the plugin is openable only once MegappInstaller
        // reports it installed.
        if (installer.isInstalled(packageName)) {
            if (skipVersionCheck) {
                StringSetCache.getInstance(context).add(packageName);
            }
            return 1;
        }

        if (DebugUtils.isDebug()) {
            Log.d(TargetActivatorProxy.class.getSimpleName(),
                    "checkOpenable: megapp not install packageName=" + packageName);
        }
        return 0;
    }

    /**
     * With checkOpenable false, activatePackage is skipped and the launch goes straight to
     * ExternalLauncher.
     */
    public static int loadPluginWithListener(Context context, String packageName,
            LoadListener listener, int flag, Object[] args, boolean checkOpenable) {
        if (checkOpenable) {
            int result = activatePackage(context, packageName, flag, args);
            if (result != 0) {
                return result;
            }
        }
        ExternalLauncher.launch(context, packageName, listener);
        return 0;
    }

    /**
     * Same flow as loadPluginWithListener, but reports through a LoadCallback.
     */
    public static int loadPluginWithCallback(Context context, String packageName,
            LoadCallback callback, int flag, Object[] args, boolean checkOpenable) {
        if (checkOpenable) {
            int result = activatePackage(context, packageName, flag, args);
            if (result != 0) {
                return result;
            }
        }
        ExternalLauncher.launch(context, packageName, callback);
        return 0;
    }

    /**
     * Always returns 30, whether or not an activator exists or handles the command.
     */
    public static int notifyCallback(String packageName, Object[] args) {
        CommandActivator activator = getCallback();
        if (activator != null) {
            activator.handleCommand(packageName, args);
        }
        return 30;
    }

    // ---- Internal helpers ----

    private static int handleLoadFlag(Context context, String packageName,
            int checkOpenCode, int flag, Object[] args) {
        // Reached through activatePackage, so the name has already been checked; this guards the
        // other callers.
        if (TextUtils.isEmpty(packageName)) {
            return -1000000;
        }

        // 2 means the installed plugin is broken and must be updated
        if (checkOpenCode == 2) {
            return showForceUpdateDialog(context, packageName, flag, args, true);
        }

        // The host handled the open; a background install check still runs, and 10 reports the
        // callback open.
        if (tryCallbackOpen(context, packageName, args)) {
            autoInstallIfNeeded(context, packageName, args);
            return 10;
        }

        // allowSilentLoad is false because the callback was just tried and failed, so the later
        // branches do not retry it.
        return activateResolved(context, packageName, flag, args, false);
    }

    /**
     * True only when an activator exists and its handleCommand returns true.
     */
    static boolean tryCallbackOpen(Context context, String packageName,
            Object[] args) {
        CommandActivator activator = getCallback();
        if (activator != null) {
            return activator.handleCommand(packageName, args);
        }
        return false;
    }

    /**
     * Runs only after a successful callback open. It stops when there is no network or the last
     * check is under an hour old. On Wi-Fi it registers the install with no toast unless the user
     * uninstalled the plugin by hand. Off Wi-Fi it shows the install tip when the group has info
     * and some entry allows auto install.
     */
    private static void autoInstallIfNeeded(Context context, String packageName,
            Object[] args) {
        if (!PluginUtils.isNetworkAvailable(getAppContext())) {
            return;
        }

        if (!isCheckDue(packageName)) {
            return;
        }

        if (PluginUtils.isWifiConnected(context)) {
            if (!PluginSilentInstallManager.getInstance(context)
                    .isManualUninstall(packageName)) {
                launchPackage(context, packageName, false);
            }
        } else {
            PluginGroupQuery.PluginGroup group =
                    PluginGroupQuery.queryGroup(getAppContext(), packageName);
            if (hasAnyPluginInfo(group) && isAutoInstallable(group)) {
                installPlugin(context, packageName, args, false);
            }
        }

        // The time is recorded even when neither branch acted, so the next check waits a full
        // interval.
        recordCheckTime(packageName);
    }

    /**
     * Picks the install path when the plugin group has any info or allows auto install; otherwise
     * it falls back to the disabled dialog.
     */
    private static int activateResolved(Context context, String packageName,
            int flag, Object[] args, boolean allowSilentLoad) {
        PluginGroupQuery.PluginGroup group =
                PluginGroupQuery.queryGroup(context, packageName);
        if (hasAnyPluginInfo(group)) {
            return activateWithNetworkCheck(context, packageName, flag, args,
                    allowSilentLoad);
        } else if (isAutoInstallable(group)) {
            return activateWithNetworkCheck(context, packageName, flag, args,
                    allowSilentLoad);
        } else {
            return showDisabledDialog(context, packageName, flag, args,
                    allowSilentLoad);
        }
    }

    /**
     * Returns 10 or -1000000 when the install bit is clear, -1000000 with a toast when offline, 20
     * on Wi-Fi, or 21 from installPlugin on other networks.
     */
    private static int activateWithNetworkCheck(Context context, String packageName,
            int flag, Object[] args, boolean allowSilentLoad) {
        // flag bit that allows installing the plugin
        if ((flag & 0x100000) == 0) {
            if (allowSilentLoad && tryCallbackOpen(context, packageName, args)) {
                return 10;
            }
            // Example: flag 0x100000 passes the check, while 0x1000000 alone fails, since
            // 0x1000000 & 0x100000 = 0.
            return -1000000;
        }

        if (!PluginUtils.isNetworkAvailable(getAppContext())) {
            PluginUtils.showToast(
                    getAppContext().getString(
                            ResourceUtils.getStringId("aps_center_plugin_install_net_error")),
                    Toast.LENGTH_LONG);
            return -1000000;
        }

        // On Wi-Fi the install is registered straight away with a toast; on other networks the
        // user is asked first through the tip dialog.
        if (PluginUtils.isWifiConnected(context)) {
            return launchPackage(context, packageName, true);
        } else {
            return installPlugin(context, packageName, args, allowSilentLoad);
        }
    }

    /**
     * True if any of the three entries is non-null with autoInstall set; the group itself must not
     * be null.
     */
    private static boolean isAutoInstallable(PluginGroupQuery.PluginGroup group) {
        if (group.firstInfo != null && group.firstInfo.autoInstall) {
            return true;
        }
        if (group.secondInfo != null && group.secondInfo.autoInstall) {
            return true;
        }
        return group.thirdInfo != null && group.thirdInfo.autoInstall;
    }

    private static boolean hasAnyPluginInfo(PluginGroupQuery.PluginGroup group) {
        return group.firstInfo != null || group.secondInfo != null
                || group.thirdInfo != null;
    }

    /**
     * Returns 21 whether or not the tip dialog is shown. Confirm goes to InstallConfirmListener
     * and cancel to OpenConfirmListener.
     */
    private static int installPlugin(Context context, String packageName,
            Object[] args, boolean autoOpenAfterInstall) {
        DialogInterface.OnClickListener confirmListener =
                new InstallConfirmListener(packageName);
        DialogInterface.OnClickListener cancelListener =
                new OpenConfirmListener(autoOpenAfterInstall, args, packageName);

        boolean showDialog = true;
        synchronized (TargetActivatorProxy.class) {
            // A declined package gets no further tip unless auto-open is requested.
            if (!autoOpenAfterInstall && declinedPackages.contains(packageName)) {
                showDialog = false;
            }
        }

        if (showDialog) {
            showInstallTipDialog(context, packageName, confirmListener,
                    cancelListener);
        }

        return 21;
    }

    /**
     * Returns 23 after showing the dialog. Without the flag bit it returns 10 if auto-open is set
     * and the callback opens, or -1000000 otherwise.
     */
    private static int showForceUpdateDialog(Context context, String packageName,
            int flag, Object[] args, boolean autoOpenAfterInstall) {
        // flag bit that allows the force-update dialog
        if ((flag & 0x10000000) == 0) {
            if (autoOpenAfterInstall
                    && tryCallbackOpen(context, packageName, args)) {
                return 10;
            }
            return -1000000;
        }

        PluginCache cache = PluginCache.getInstance(packageName);
        String pluginName = cache.getPluginName(context);

        PluginActivityDialog.Builder builder =
                new PluginActivityDialog.Builder();
        builder.setTitle(
                ResourceUtils.getStringId(
                        "aps_center_plugin_force_update_title"));
        String contentFormat = context.getString(
                ResourceUtils.getStringId(
                        "aps_center_plugin_force_update_content_with_name"));
        // An empty plugin name is replaced by "" so the format never prints "null".
        builder.setMessage(
                String.format(contentFormat,
                        TextUtils.isEmpty(pluginName) ? "" : pluginName));
        UpdateConfirmListener updateConfirmListener =
                new UpdateConfirmListener(packageName);
        builder.setPositiveButton(
                ResourceUtils.getStringId(
                        "aps_center_plugin_force_update_confirm"),
                updateConfirmListener);
        UpdateCancelListener updateCancelListener =
                new UpdateCancelListener(args, autoOpenAfterInstall, packageName);
        builder.setNegativeButton(
                ResourceUtils.getStringId(
                        "aps_center_plugin_force_update_cancel"),
                updateCancelListener);
        // Every dialog here is shown with the application context from ApsEnvironment, not the
        // caller's context.
        builder.show(getAppContext());
        return 23;
    }

    /**
     * Returns 22 after showing the dialog, which has only a negative button wired to
     * RetryOpenListener. Without the flag bit it returns 10 or -1000000, as the force-update case
     * does.
     */
    private static int showDisabledDialog(Context context, String packageName,
            int flag, Object[] args, boolean allowSilentLoad) {
        // flag bit that allows the disabled-plugin dialog
        if ((flag & 0x1000000) == 0) {
            if (allowSilentLoad) {
                if (tryCallbackOpen(context, packageName, args)) {
                    return 10;
                }
            }
            return -1000000;
        }

        PluginActivityDialog.Builder builder =
                new PluginActivityDialog.Builder();
        builder.setTitle(
                ResourceUtils.getStringId(
                        "aps_center_plugin_disable_title"));
        builder.setMessage(
                ResourceUtils.getStringId(
                        "aps_center_plugin_disable_default_content"));
        RetryOpenListener retryOpenListener =
                new RetryOpenListener(args, allowSilentLoad, packageName);
        builder.setNegativeButton(
                ResourceUtils.getStringId(
                        "aps_center_plugin_disable_cancel"),
                retryOpenListener);
        builder.show(getAppContext());
        return 22;
    }

    /**
     * Called for install status 3 from InstallResultCallback. An empty name, or a package already
     * holding a restart dialog, shows nothing.
     */
    public static void promptInstall(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        // Check and add happen under one lock, so two concurrent calls cannot both show a dialog
        // for the same package.
        synchronized (TargetActivatorProxy.class) {
            if (installingPackages.contains(packageName)) {
                return;
            }
            installingPackages.add(packageName);
        }

        InstallNotifyListener restartListener =
                new InstallNotifyListener(packageName);
        // The null cancel listener means cancel only closes the dialog, and the dismiss listener
        // then frees the package.
        showRestartDialog(context, packageName, restartListener, null);
    }

    private static void showRestartDialog(Context context, String packageName,
            DialogInterface.OnClickListener restartListener,
            DialogInterface.OnClickListener cancelListener) {
        PluginCache cache = PluginCache.getInstance(packageName);
        String pluginName = cache.getPluginName(context);

        PluginActivityDialog.Builder builder =
                new PluginActivityDialog.Builder();
        builder.setTitle(TextUtils.isEmpty(pluginName) ? "" : pluginName);
        String messageFormat = context.getString(
                ResourceUtils.getStringId(
                        "aps_center_plugin_notification_install_need_restart_title"));
        builder.setMessage(
                String.format(messageFormat,
                        TextUtils.isEmpty(pluginName) ? "" : pluginName));
        builder.setPositiveButton(
                ResourceUtils.getStringId("aps_center_plugin_restart"),
                restartListener);
        builder.setNegativeButton(
                ResourceUtils.getStringId("aps_center_plugin_cancel"),
                cancelListener);
        // Releasing the package on any dismiss, whichever button was pressed, lets promptInstall
        // show the dialog again later.
        builder.setOnDismissListener(
                new InstallDialogDismissListener(packageName));
        builder.show(getAppContext());
    }

    // ---- Install callback management ----

    private static void registerInstallCallback(
            Context context, String packageName, long versionCode,
            PluginOperationCallback callback, boolean sendToast) {
        // Runs before the toast and the registration; for an empty name it yields null.
        PluginOperationCallback resolvedCallback =
                getOrCreateInstallCallback(packageName, callback, sendToast);
        if (sendToast) {
            showInstallToast(context, packageName);
        }
        PluginInstallManager.getInstance(context)
                .registerCallback(packageName, resolvedCallback);
    }

    /**
     * Returns null for an empty name. Otherwise it appends a non-null callback to the package's
     * waiting list and returns the shared InstallResultCallback. The toast flag only takes effect
     * on the call that creates the callback; later calls reuse it with the original setting.
     */
    private static PluginOperationCallback getOrCreateInstallCallback(
            String packageName, PluginOperationCallback callback,
            boolean enableToastNotification) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        PluginOperationCallback result = null;

        synchronized (TargetActivatorProxy.class) {
            if (callback != null) {
                List<PluginOperationCallback> listeners;
                if (installListenersByPackage.containsKey(packageName)) {
                    listeners = installListenersByPackage.get(packageName);
                } else {
                    listeners = new ArrayList<PluginOperationCallback>();
                    installListenersByPackage.put(packageName, listeners);
                }
                listeners.add(callback);
            }

            if (installCallbacks.containsKey(packageName)) {
                result = installCallbacks.get(packageName);
            } else {
                result = new InstallResultCallback(packageName,
                        enableToastNotification);
                installCallbacks.put(packageName, result);
            }
        }

        return result;
    }

    /**
     * The list is taken out under the lock, so each queued listener gets one result at most, and
     * the listeners are called after the lock is released.
     */
    static void notifyInstallCallbacks(String packageName, int status,
            String resultJson) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        List<PluginOperationCallback> listeners = null;

        synchronized (TargetActivatorProxy.class) {
            if (installListenersByPackage.containsKey(packageName)) {
                listeners = installListenersByPackage.remove(packageName);
            }
        }

        if (listeners != null) {
            for (PluginOperationCallback listener : listeners) {
                if (listener != null) {
                    listener.onResult(packageName, status, resultJson);
                }
            }
        }
    }

    // ---- Install tips ----

    private static void recordCheckTime(String packageName) {
        synchronized (TargetActivatorProxy.class) {
            lastCheckTimes.put(packageName,
                    System.currentTimeMillis());
        }
    }

    /**
     * Called after every handled install result, so the next install of the package can toast
     * again.
     */
    static void clearToastRecord(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        synchronized (TargetActivatorProxy.class) {
            if (toastShownPackages.contains(packageName)) {
                toastShownPackages.remove(packageName);
            }
        }
    }

    /**
     * Shows at most one toast per package until clearToastRecord runs; the add happens under the
     * same lock as the check.
     */
    private static void showInstallToast(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        synchronized (TargetActivatorProxy.class) {
            if (toastShownPackages.contains(packageName)) {
                return;
            }
            toastShownPackages.add(packageName);
        }

        String pluginName = PluginCache.getInstance(packageName)
                .getPluginName(getAppContext());
        if (TextUtils.isEmpty(pluginName)) {
            pluginName = "";
        }

        String toast = String.format(
                getAppContext().getString(
                        ResourceUtils.getStringId(
                                "aps_center_plugin_install_toast")),
                pluginName);
        PluginUtils.showToast(toast, Toast.LENGTH_LONG);
    }

    /**
     * The first argument is only the text put into the message; InstallResultCallback passes the
     * plugin name. Status 1 gives the success text, or the already-installed text for 201. Status
     * 2 picks text by error code, for example 101 gives the network-exception title. Any other
     * status returns null, so no toast is shown.
     */
    static String buildNotificationTitle(String packageName, int status,
            int errorCode) {
        if (TextUtils.isEmpty(packageName)) {
            packageName = "";
        }
        String title = null;

        if (status == 1) {
            if (errorCode == 201) {
                title = String.format(
                        getAppContext().getString(ResourceUtils.getStringId(
                                "aps_center_plugin_notification_install_has_installed_title")),
                        packageName);
            } else {
                title = String.format(
                        getAppContext().getString(ResourceUtils.getStringId(
                                "aps_center_plugin_notification_install_success_title")),
                        packageName);
            }
        } else if (status == 2) {
            if (errorCode == 103) {
                title = String.format(
                        getAppContext().getString(ResourceUtils.getStringId(
                                "aps_center_plugin_notification_install_disabled_title")),
                        packageName);
            } else if (errorCode == 101) {
                title = String.format(
                        getAppContext().getString(ResourceUtils.getStringId(
                                "aps_center_plugin_notification_install_net_exception_title")),
                        packageName);
            } else if (errorCode == 102) {
                title = String.format(
                        getAppContext().getString(ResourceUtils.getStringId(
                                "aps_center_plugin_notification_install_no_data_title")),
                        packageName);
            } else if (errorCode == 104) {
                title = String.format(
                        getAppContext().getString(ResourceUtils.getStringId(
                                "aps_center_plugin_notification_install_version_error_title")),
                        packageName);
            } else {
                title = String.format(
                        getAppContext().getString(ResourceUtils.getStringId(
                                "aps_center_plugin_notification_install_failed_title")),
                        packageName);
            }
        }

        return title;
    }

    /**
     * Skips packages in tipDialogPackages. The message is the plugin's source text from
     * PluginCache, or the default tip when that is empty.
     */
    public static void showInstallTipDialog(Context context, String packageName,
            DialogInterface.OnClickListener confirmListener,
            DialogInterface.OnClickListener cancelListener) {
        boolean needShow = false;
        synchronized (TargetActivatorProxy.class) {
            if (!tipDialogPackages.contains(packageName)) {
                needShow = true;
            }
        }

        if (!needShow) {
            return;
        }

        PluginCache pluginCache = PluginCache.getInstance(packageName);
        String tip = pluginCache.getPluginSource(context);

        PluginActivityDialog.Builder builder =
                new PluginActivityDialog.Builder();
        builder.setTitle(
                ResourceUtils.getStringId(
                        "aps_center_plugin_install_tip_title"));
        builder.setMessage(
                TextUtils.isEmpty(tip) ? context.getString(
                        ResourceUtils.getStringId(
                                "aps_center_plugin_install_tip_default_content"))
                        : tip);
        builder.setPositiveButton(
                ResourceUtils.getStringId(
                        "aps_center_plugin_install_tip_confirm"),
                confirmListener);
        builder.setNegativeButton(
                ResourceUtils.getStringId(
                        "aps_center_plugin_install_tip_cancel"),
                cancelListener);
        builder.setOnDismissListener(
                new TipDialogDismissListener(packageName));
        builder.show(getAppContext());
    }

    /**
     * Example: last check at 1,000,000 ms and now 4,700,000 ms gives 3,700,000 > 3,600,000, so the
     * check is due. A package with no record, where lastCheck stays -1, is always due.
     */
    private static boolean isCheckDue(String packageName) {
        long lastCheck = -1;
        synchronized (TargetActivatorProxy.class) {
            if (lastCheckTimes.containsKey(packageName)) {
                Long value = lastCheckTimes.get(packageName);
                if (value != null) {
                    lastCheck = value.longValue();
                }
            }
        }
        return lastCheck < 0
                || System.currentTimeMillis() - lastCheck > checkInterval;
    }

    /**
     * The activator comes from CallbackManager on each call and may be null.
     */
    private static CommandActivator getCallback() {
        return CallbackManager.getInstance(getAppContext()).getActivator();
    }

    /**
     * Same gating as launchIntent, but launches by package name with a PluginLoadingViewFactory
     * for the loading view.
     */
    public static int loadPluginFallback(Context context, String packageName,
            int flag, Object[] args) {
        int result = activatePackage(context, packageName, flag, args);
        if (result != 0) {
            return result;
        }
        ExternalLauncher.launch(context, packageName,
                new PluginLoadingViewFactory());
        return 0;
    }

    /**
     * Dialogs, toasts and network checks in this package use this ApsEnvironment context.
     */
    static Context getAppContext() {
        return ApsEnvironment.getContext();
    }
}
