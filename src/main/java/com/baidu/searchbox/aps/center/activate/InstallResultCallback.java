/*
 * Per-package install result handler, created once by getOrCreateInstallCallback and shared by
 * later registrations. It reads the status code from the result JSON and builds a notification
 * text from the plugin name, status and code. It shows that text as a toast when enabled and asks
 * for a restart on status 3. It then forwards the result to queued listeners and clears the toast
 * record, so a later install can toast again.
 */
package com.baidu.searchbox.aps.center.activate;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.searchbox.aps.base.db.PluginCache;
import com.baidu.searchbox.aps.base.utils.PluginUtils;
import com.baidu.searchbox.aps.center.install.api.PluginOperationCallback;

final class InstallResultCallback implements PluginOperationCallback {

    final String packageName;
    final boolean showToast;

    InstallResultCallback(String packageName, boolean showToast) {
        this.packageName = packageName;
        this.showToast = showToast;
    }

    @Override
    public void onResult(String packageName, int status, String resultJson) {
        // A status-1 result that names another package is ignored; results with other statuses are
        // handled whatever package they name.
        if (status == 1
                && !TextUtils.equals(this.packageName, packageName)) {
            return;
        }

        // The plugin name comes from the package this callback was made for, not from the package
        // passed in the result.
        String pluginName = PluginCache.getInstance(this.packageName)
                .getPluginName(TargetActivatorProxy.getAppContext());
        if (TextUtils.isEmpty(pluginName)) {
            pluginName = "";
        }

        StatusResult result = StatusResult.fromJson(resultJson);
        // An unparsable JSON gives -1, which matches no specific case, so status 1 gets the
        // success text and status 2 gets the generic failure text.
        int errorCode = result != null ? result.statusCode : -1;
        String notification = TargetActivatorProxy.buildNotificationTitle(
                pluginName, status, errorCode);

        if (!TextUtils.isEmpty(notification) && showToast) {
            PluginUtils.showToast(notification, Toast.LENGTH_LONG);
        }

        // Status 3 leads to the restart dialog; promptInstall keeps only one such dialog per
        // package at a time.
        if (status == 3) {
            TargetActivatorProxy.promptInstall(
                    TargetActivatorProxy.getAppContext(),
                    this.packageName);
        }

        TargetActivatorProxy.notifyInstallCallbacks(
                this.packageName, status, resultJson);
        TargetActivatorProxy.clearToastRecord(
                TargetActivatorProxy.getAppContext(),
                this.packageName);
    }
}
