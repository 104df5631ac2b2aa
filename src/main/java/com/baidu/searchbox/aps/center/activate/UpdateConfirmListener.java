/*
 * Confirm handler for the force-update dialog. Without network it shows the install network-error
 * toast and stops. Otherwise it calls launchPackage with the toast on, registering the install
 * callback for the package with PluginInstallManager.
 */
package com.baidu.searchbox.aps.center.activate;

import android.content.DialogInterface;
import android.widget.Toast;

import com.baidu.searchbox.aps.base.utils.PluginUtils;
import com.baidu.searchbox.aps.base.utils.ResourceUtils;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final String packageName;

    UpdateConfirmListener(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!PluginUtils.isNetworkAvailable(
                TargetActivatorProxy.getAppContext())) {
            PluginUtils.showToast(
                    TargetActivatorProxy.getAppContext().getString(
                            ResourceUtils.getStringId(
                                    "aps_center_plugin_install_net_error")),
                    Toast.LENGTH_LONG);
            return;
        }
        // The application context is used because the dialog's own context is not kept by this
        // listener.
        TargetActivatorProxy.launchPackage(
                TargetActivatorProxy.getAppContext(),
                packageName, true);
    }
}
