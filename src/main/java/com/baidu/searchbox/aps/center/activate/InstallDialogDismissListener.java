/*
 * Dismiss handler for the restart dialog from promptInstall. It removes the package from
 * installingPackages under the class lock, so a later promptInstall for the same package can show
 * the dialog again.
 */
package com.baidu.searchbox.aps.center.activate;

import android.content.DialogInterface;

final class InstallDialogDismissListener
        implements DialogInterface.OnDismissListener {

    final String packageName;

    InstallDialogDismissListener(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        synchronized (TargetActivatorProxy.class) {
            if (TargetActivatorProxy.installingPackages.contains(packageName)) {
                TargetActivatorProxy.installingPackages.remove(packageName);
            }
        }
    }
}
