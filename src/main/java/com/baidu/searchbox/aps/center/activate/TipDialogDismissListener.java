/*
 * Dismiss handler for the install tip dialog. It removes the package from tipDialogPackages under
 * the class lock, so showInstallTipDialog can show a tip for that package again.
 */
package com.baidu.searchbox.aps.center.activate;

import android.content.DialogInterface;

final class TipDialogDismissListener
        implements DialogInterface.OnDismissListener {

    final String packageName;

    TipDialogDismissListener(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        synchronized (TargetActivatorProxy.class) {
            if (TargetActivatorProxy.tipDialogPackages.contains(packageName)) {
                TargetActivatorProxy.tipDialogPackages.remove(packageName);
            }
        }
    }
}
