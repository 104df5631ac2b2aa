/*
 * Carries the installer's asynchronous uninstall result for one package back to InstallManager. A
 * result for a different package notifies the caller with status 2 and stops. Otherwise
 * performUninstall runs with true for result code 1 and with false for any other code.
 */
package com.baidu.searchbox.aps.center.install.control;

import android.text.TextUtils;

import com.baidu.megapp.installer.InstallCallback;
import com.baidu.searchbox.aps.center.install.api.PluginStateCallback;
import com.baidu.searchbox.aps.center.install.api.UninstallParams;

class UninstallResultListener implements InstallCallback {
    final String packageName;

    final PluginStateCallback callback;

    final UninstallParams option;

    final InstallManager installManager;

    UninstallResultListener(InstallManager installManager, String packageName,
            PluginStateCallback callback, UninstallParams option) {
        this.installManager = installManager;
        this.packageName = packageName;
        this.callback = callback;
        this.option = option;
    }

    @Override
    public void onInstallFinished(String innerPackageName, int resultCode) {
        // TextUtils.equals treats two nulls as equal, and packageName is already non-empty here,
        // so a null innerPackageName always counts as a mismatch.
        if (!TextUtils.equals(innerPackageName, packageName)) {
            installManager.notifyCallback(packageName, 2,
                                          callback);
            return;
        }

        if (resultCode != 1) {
            installManager.performUninstall(packageName, false, option,
                                            callback);
        } else {
            installManager.performUninstall(packageName, true, option,
                                            callback);
        }
    }
}
