/*
 * Runs on a background thread to turn a downloaded patch into an installable package and hand it
 * to the installer. It checks the patch file's signature against the group's second-level info,
 * merges the patch through PatchUtils, points the download record at the merged file, and checks
 * that the merged archive declares the expected package name. Only then does it start the install
 * through the shared PluginInstallProcessManager. A failure at any step ends the attempt through
 * finishInstall instead.
 */
package com.baidu.searchbox.aps.center.install.control;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.aps.base.plugin.PluginGroupQuery;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.center.install.download.PluginDownloadManager.PluginDownloadInfo;
import com.baidu.searchbox.aps.center.install.patch.PatchUtils;
import com.baidu.searchbox.aps.center.install.action.PluginInstallParams;

import java.io.File;

class DownloadPatchInstallTask implements Runnable {
    final String packageName;

    final PluginDownloadInfo pluginInfo;

    final PluginGroupQuery.PluginGroup downloadInfo;

    final PluginInstallParams option;

    final PluginInstallProcessManager processManager;

    DownloadPatchInstallTask(PluginInstallProcessManager processManager,
            PluginGroupQuery.PluginGroup downloadInfo,
            PluginDownloadInfo pluginInfo,
            String packageName, PluginInstallParams option) {
        this.processManager = processManager;
        this.downloadInfo = downloadInfo;
        this.pluginInfo = pluginInfo;
        this.packageName = packageName;
        this.option = option;
    }

    @Override
    public void run() {
        // The signature and the file path must both be non-empty before verification runs; an
        // empty value goes straight to the failure path.
        if (TextUtils.isEmpty(downloadInfo.secondInfo.signature) || TextUtils.isEmpty(pluginInfo.filePath)
                || !processManager.verifyFileSignature(new File(pluginInfo.filePath),
                        downloadInfo.secondInfo.signature)) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginInstallProcessManager",
                        "handleDownloadPluginInstall: patch file error!");
            }
            // option.needRestart selects finishInstall's branch: false hands code 12 to the
            // controller, while true reports a failure event and completion.
            processManager.finishInstall(packageName, pluginInfo, option.needRestart);
            return;
        }

        // combine patch
        File patchFile = PatchUtils.combinePatch(processManager.context, downloadInfo.secondInfo, pluginInfo);
        if (patchFile == null) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginInstallProcessManager", "handleDownloadPluginInstall: patch file == null");
            }
            processManager.finishInstall(packageName, pluginInfo, option.needRestart);
            return;
        }
        // The record is rewritten before the package check, so checkPackageMatches, finishInstall
        // and the installer all see the merged file, not the patch.
        pluginInfo.filePath = patchFile.getAbsolutePath();

        if (!processManager.checkPackageMatches(packageName, patchFile)) {
            processManager.finishInstall(packageName, pluginInfo, option.needRestart);
            return;
        }

        processManager.startDownloadInstall(packageName, pluginInfo);
    }
}
