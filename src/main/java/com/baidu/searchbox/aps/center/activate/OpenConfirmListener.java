/*
 * Cancel handler for the install tip dialog. With showOnConfirm set, it tries to open the package
 * through the command activator using the saved args, and skips this when the args are null.
 * Otherwise it adds the package to declinedPackages, so installPlugin stops showing the tip for it
 * unless auto-open is requested.
 */
package com.baidu.searchbox.aps.center.activate;

import android.content.DialogInterface;

final class OpenConfirmListener implements DialogInterface.OnClickListener {

    final boolean showOnConfirm;
    final Object[] callbackArgs;
    final String packageName;

    OpenConfirmListener(boolean showOnConfirm, Object[] callbackArgs,
            String packageName) {
        this.showOnConfirm = showOnConfirm;
        this.callbackArgs = callbackArgs;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (showOnConfirm) {
            if (callbackArgs == null) {
                return;
            }
            TargetActivatorProxy.tryCallbackOpen(
                    TargetActivatorProxy.getAppContext(),
                    packageName, callbackArgs);
        } else {
            synchronized (TargetActivatorProxy.class) {
                TargetActivatorProxy.declinedPackages.add(packageName);
            }
        }
    }
}
