/*
 * Drives one plugin from a finished download to the installer. install rejects packages already in
 * StringSetCache, then doInstall looks up the download record and group info and returns a
 * negative code when either is missing. Patch downloads (type 2) go to DownloadPatchInstallTask on
 * a new thread, while full packages are checked for signature and package name here before
 * startDownloadInstall passes them to MegappInstaller. Results come back through
 * MegappInstallCallback into reportInstallState or reportInstallComplete, which move the package's
 * InstallController.
 */
package com.baidu.searchbox.aps.center.install.control;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.megapp.installer.MegappInstaller;
import com.baidu.searchbox.aps.base.plugin.PluginGroupQuery;
import com.baidu.searchbox.aps.base.plugin.PluginStatsReporter;
import com.baidu.searchbox.aps.base.utils.PluginUtils;
import com.baidu.searchbox.aps.center.data.cache.StringSetCache;
import com.baidu.searchbox.aps.center.install.download.PluginDownloadManager;
import com.baidu.searchbox.aps.center.install.download.PluginDownloadManager.PluginDownloadInfo;
import com.baidu.searchbox.aps.center.install.patch.PatchUtils;
import com.baidu.searchbox.aps.center.install.action.InstallController;
import com.baidu.searchbox.aps.center.install.action.InstallStateManager;
import com.baidu.searchbox.aps.center.install.action.PluginInstallParams;

import java.io.File;

public final class PluginInstallProcessManager {

  private static PluginInstallProcessManager instance;

  /**
   * Application context, read directly by DownloadPatchInstallTask and MegappInstallCallback.
   */
  Context context;

  private PluginInstallProcessManager(Context context) {
    this.context = context.getApplicationContext();
  }

  /**
   * Returns 1 as soon as the install is handed over; the real outcome arrives later in
   * MegappInstallCallback.
   */
  int startDownloadInstall(String packageName, PluginDownloadInfo downloadInfo) {
    MegappInstallCallback callback = new MegappInstallCallback(this, downloadInfo);
    MegappInstaller.getInstance(context)
        .install(packageName, downloadInfo.filePath, callback);
    return 1;
  }

  public static synchronized PluginInstallProcessManager getInstance(Context context) {
    if (instance == null) {
      instance = new PluginInstallProcessManager(context);
    }
    return instance;
  }

  /**
   * Failure exit for an install attempt: drops the download record when there is one, then either
   * hands code 12 to the controller or, when needCallback is true, reports event 2 and completion
   * (code 43).
   */
  final void finishInstall(String packageName, PluginDownloadInfo downloadInfo,
      boolean needCallback) {
    if (downloadInfo != null) {
      PluginDownloadManager.getInstance(context).remove(downloadInfo);
    }
    if (!needCallback) {
      InstallController updater =
          InstallStateManager.getInstance(context).getController(packageName);
      updater.handle(12, new int[] {});
    } else {
      PluginStatsReporter.getInstance(context)
          .reportNamedEvent(2, packageName, "");
      reportInstallComplete(packageName, downloadInfo);
    }
  }

  boolean verifyFileSignature(File file, String signature) {
    // A null file, an empty signature or a missing file each count as a failed check rather than
    // throwing.
    if (file == null || TextUtils.isEmpty(signature)) {
      return false;
    }

    if (!file.exists()) {
      return false;
    }

    return PatchUtils.verifyFile(file, signature);
  }

  private boolean isPluginInstalled(String packageName) {
    StringSetCache cache = StringSetCache.getInstance(context);
    return cache.contains(packageName);
  }

  boolean checkPackageMatches(String packageName, File apkFile) {
    if (TextUtils.isEmpty(packageName) || apkFile == null || !apkFile.exists()) {
      return false;
    }

    PackageManager packageManager = context.getPackageManager();
    // Flags of 0 read only the archive's basic package info; a null result means the file could
    // not be parsed as a package and is reported with value -1.
    PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
    if (packageInfo == null) {
      PluginStatsReporter.getInstance(context).reportEventWithValue(
          1, packageName, "", -1L);
      return false;
    }

    if (TextUtils.equals(packageName, packageInfo.packageName)) {
      return true;
    }

    // A different package name is reported together with the name and version code actually found
    // in the archive.
    PluginStatsReporter.getInstance(context).reportEventWithValue(
        2, packageName, packageInfo.packageName,
        packageInfo.versionCode);

    return false;
  }

  /**
   * Returns 1 once work has started, -3 with no download record, -4 with no group second info, and
   * -5 when the file fails the signature or package check.
   */
  private int doInstall(String packageName, PluginInstallParams option) {
    // query download file
    PluginDownloadInfo downloadInfo =
        PluginDownloadManager.getInstance(context).getDownloadInfo(packageName);
    if (downloadInfo == null) {
      return -3;
    }

    PluginGroupQuery.PluginGroup filterInfo =
        PluginGroupQuery.queryGroup(context, packageName);
    if (filterInfo.secondInfo == null) {
      return -4;
    }

    // type 2 is a patch download, merged on a background thread before installing
    if (downloadInfo.type == 2) {
      Runnable downloadInstallTask =
          new DownloadPatchInstallTask(this, filterInfo, downloadInfo, packageName, option);
      Thread downloadThread = PluginUtils.newNamedThread(downloadInstallTask,
          "patchInstallDownloadPlugin");
      // Returns 1 before the merge finishes, so patch failures surface only through finishInstall
      // on the worker thread.
      downloadThread.start();
      return 1;
    }

    if (TextUtils.isEmpty(downloadInfo.filePath)
        || !verifyFileSignature(new File(downloadInfo.filePath),
            filterInfo.secondInfo.signature)) {
      return -5;
    }

    if (!checkPackageMatches(packageName, new File(downloadInfo.filePath))) {
      return -5;
    }

    return startDownloadInstall(packageName, downloadInfo);
  }

  void reportInstallState(final String packageName,
      final PluginDownloadInfo downloadInfo) {
    InstallStateManager manager = InstallStateManager.getInstance(context);
    InstallController task = manager.getController(packageName);
    task.handle(1, new int[] {});
  }

  final void reportInstallComplete(final String packageName,
      final PluginDownloadInfo downloadInfo) {
    InstallStateManager manager = InstallStateManager.getInstance(context);
    InstallController task = manager.getController(packageName);
    task.handle(43, new int[] {});
  }

  public int install(String packageName, PluginInstallParams option) {
    // -1 means the package is already listed in StringSetCache; no other check is made before
    // doInstall.
    if (isPluginInstalled(packageName)) {
      return -1;
    }
    return doInstall(packageName, option);
  }
}
