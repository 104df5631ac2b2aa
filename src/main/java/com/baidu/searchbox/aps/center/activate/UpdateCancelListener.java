/*
 * Cancel handler for the force-update dialog. Only when the args are non-null and openOnConfirm is
 * set does it try to open the package through the command activator. The boolean result is
 * ignored; otherwise the click just closes the dialog.
 */
package com.baidu.searchbox.aps.center.activate;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {

    final Object[] callbackArgs;
    final boolean openOnConfirm;
    final String packageName;

    UpdateCancelListener(Object[] callbackArgs, boolean openOnConfirm,
            String packageName) {
        this.callbackArgs = callbackArgs;
        this.openOnConfirm = openOnConfirm;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callbackArgs == null) {
            return;
        }
        if (openOnConfirm) {
            TargetActivatorProxy.tryCallbackOpen(
                    TargetActivatorProxy.getAppContext(),
                    packageName, callbackArgs);
        }
    }
}
