/*
 * Install result listener for a detail controller. Results with an empty package, or for a
 * controller with no plugin id, are ignored; resultCode 3 prompts installation through
 * TargetActivatorProxy using the controller's app context.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.text.TextUtils;

import com.baidu.searchbox.aps.center.activate.TargetActivatorProxy;
import com.baidu.searchbox.aps.center.install.api.PluginOperationCallback;

class PluginInstallCallback implements PluginOperationCallback {
    final PluginStateController controller;

    PluginInstallCallback(PluginStateController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(String packageName, int resultCode, String resultData) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        if (TextUtils.isEmpty(controller.getPluginId())) {
            return;
        }

        if (resultCode == 3) {
            TargetActivatorProxy.promptInstall(controller.appContext, packageName);
        }
    }
}
