/*
 * Restart-button handler for the dialog that promptInstall shows. It passes the package to
 * RestartScheduler.scheduleRestart and does nothing else with the dialog.
 */
package com.baidu.searchbox.aps.center.activate;

import android.content.DialogInterface;

import com.baidu.searchbox.aps.center.restart.RestartScheduler;

final class InstallNotifyListener implements DialogInterface.OnClickListener {

    final String packageName;

    InstallNotifyListener(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RestartScheduler.scheduleRestart(packageName);
    }
}
