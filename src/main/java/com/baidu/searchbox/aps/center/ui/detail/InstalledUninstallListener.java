/*
 * Dialog button listener for the installed state that asks PluginInstallManager to uninstall the
 * bound plugin by package name.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.content.Context;
import android.content.DialogInterface;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.center.install.api.PluginInstallManager;
import com.baidu.searchbox.aps.center.install.api.PluginUninstallCallback;

class InstalledUninstallListener implements DialogInterface.OnClickListener {
    final InstalledState owner;
    final Context context;
    final PluginInfo info;

    InstalledUninstallListener(InstalledState owner, Context context, PluginInfo info) {
        this.owner = owner;
        this.context = context;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This runs for whichever button it is attached to, since which is not checked. It passes
        // a null callback, so the result is not reported back here.
        PluginInstallManager.getInstance(this.context).uninstall(this.info.getPackageName(), (PluginUninstallCallback) null);
    }
}
