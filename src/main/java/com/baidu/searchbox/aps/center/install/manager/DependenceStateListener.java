/*
 * Receives the final result of each install step started for one main package and decides whether
 * the chain continues. When a dependency finishes, it is removed from the pending list, the
 * current marker is cleared, and the manager is asked to start the next step. Any other outcome
 * ends the run: the computed plugin state is restored, the result goes to the registered
 * callbacks, and all per-package bookkeeping is dropped.
 */
package com.baidu.searchbox.aps.center.install.manager;

import android.text.TextUtils;

import com.baidu.searchbox.aps.base.db.PluginCache;
import com.baidu.searchbox.aps.center.install.api.DownloadParams;
import com.baidu.searchbox.aps.center.install.control.PluginInstallCallback;
import com.baidu.searchbox.aps.center.install.action.InstallStateManager;

import java.util.List;

/**
 * 依次安装插件的各个依赖，全部完成后再安装插件本身
 */
class DependenceStateListener extends PluginInstallDependenceManager.BaseInstallListener {

    final PluginInstallDependenceManager manager;
    final String packageName;

    DependenceStateListener(PluginInstallDependenceManager manager, DownloadParams option, String packageName) {
        super(option);
        this.manager = manager;
        this.packageName = packageName;
    }

    @Override
    public void onResult(String toPackageName, int errorCode, String errorMessage) {
        // The status listener was added under the package being installed, so it is removed under
        // toPackageName using the same cached adapter instance.
        PluginInstallCallback callback = manager.getDependenceCallback(packageName);
        InstallStateManager.getInstance(manager.context).removeStatusListener(toPackageName, callback);

        if (!TextUtils.equals(packageName, toPackageName)
                && errorCode == 1) {
            synchronized (this) {
                List<PluginCache.PluginInfo> infos = manager.pendingInfos.get(packageName);
                int position = -1;
                for (int i = 0; i < infos.size(); i++) {
                    PluginCache.PluginInfo info = infos.get(i);
                    if (info != null && TextUtils.equals(info.packageName, toPackageName)) {
                        position = i;
                        break;
                    }
                }
                if (position >= 0) {
                    infos.remove(position);
                }
                // Clearing the current entry makes startDependenceInstall pick the new head of the
                // list, or install the main package once the list is empty.
                manager.currentInfos.remove(packageName);
            }
            manager.startDependenceInstall(packageName, getOption());
        } else {
            manager.resetPluginState(packageName);

            manager.notifyListeners(packageName, toPackageName, errorCode, errorMessage);

            synchronized (this) {
                manager.removeInstallState(packageName);
                manager.pendingInfos.remove(packageName);
                manager.currentInfos.remove(packageName);
                manager.installTasks.remove(packageName);
            }
        }
    }

}
