/*
 * Receives download events for one plugin package when no other listener is registered for it, and
 * forwards them to InstallStateManager and PluginStatsReporter. Progress and pause events pass
 * byte counts and speed to the state manager. Success and failure each send a statistics event,
 * then notify the package's controller with a state code. A success only counts when a saved
 * download record exists and the finished URL matches the plugin's current patch or full URL;
 * otherwise state 41 is sent instead.
 */
package com.baidu.searchbox.aps.center.install.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.aps.base.plugin.PluginGroupQuery;
import com.baidu.searchbox.aps.base.plugin.PluginStatsReporter;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.center.install.action.InstallStateManager;
import com.baidu.searchbox.aps.download.DownloadListener;

import java.io.File;

/**
 * 后台下载模式下的下载回调，下载完成和失败时上报统计并通知安装状态.
 * <p>
 * 暂停、下载中的回调仅仅在InstallStateManager中进行进度的记录，开始和取消的回调只打日志.
 */
public class BackgroundDownloadListener implements DownloadListener {

    private Context context;
    private String packageName;

    public BackgroundDownloadListener(Context context, String packageName) {
        // Stores the application context, so a short-lived context passed in is not retained.
        this.context = context.getApplicationContext();
        this.packageName = packageName;
    }

    /**
     * Sends state 41 with an empty argument array, and is used by each success callback that fails
     * a validity check.
     */
    private void notifyState41() {
        InstallStateManager.getInstance(context).getController(packageName)
                .notify(41, new int[]{});
    }

    /**
     * Reports event 1 with an empty extra, then notifies the package's controller of state 30.
     */
    private void reportSuccess() {
        PluginStatsReporter reporter = PluginStatsReporter.getInstance(context);
        reporter.reportEventWithExtra(1, packageName, "");
        InstallStateManager.getInstance(context).getController(packageName)
                .notify(30, new int[]{});
    }

    /**
     * Reports event 2 with the given string as extra, then notifies state 40.
     */
    private void reportFailure(String url) {
        PluginStatsReporter reporter = PluginStatsReporter.getInstance(context);
        reporter.reportEventWithExtra(2, packageName, url);
        InstallStateManager.getInstance(context).getController(packageName)
                .notify(40, new int[]{});
    }

    @Override
    public void onDownloadStart(String url) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginDownloadBackgroundListener", "onDownloadStart: url=" + url);
        }
    }

    @Override
    public void onDownloadUpdate(String url, int totalBytesRead, int total, int downSpeed) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginDownloadBackgroundListener", "onDownloadUpdate: url=" + url
                    + ", currentBytes=" + totalBytesRead + ", totalBytes=" + total
                    + ", speed=" + downSpeed);
        }
        // Live progress goes to notifyProgress, while onPause sends the same arguments through
        // notifyProgressDetail.
        InstallStateManager stateManager = InstallStateManager.getInstance(context);
        stateManager.notifyProgress(packageName, totalBytesRead, total, downSpeed);
    }

    @Override
    public void onDownloadSuccess(String url, File localPath, int totalBytesRead, int total,
                                  int downSpeed) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginDownloadBackgroundListener", "onDownloadSuccess: url=" + url);
        }
        // The saved record is only checked for existence. If the record was cleared in the
        // meantime, the download ends in state 41 rather than success.
        PluginDownloadManager.PluginDownloadInfo info = PluginDownloadManager
                .getInstance(context).getDownloadInfo(packageName);
        if (info == null) {
            notifyState41();
            return;
        }
        PluginGroupQuery.PluginGroup pluginGroup = PluginGroupQuery
                .queryGroup(context, packageName);
        if (pluginGroup.secondInfo == null) {
            notifyState41();
            return;
        }
        // A URL matching either the patch or the full address counts. For example, with patchUrl P
        // and downloadUrl F, a finished download of some older URL Q gives state 41.
        boolean isPatch = TextUtils.equals(url, pluginGroup.secondInfo.patchUrl);
        boolean isFull = TextUtils.equals(url, pluginGroup.secondInfo.downloadUrl);
        if (!isPatch && !isFull) {
            notifyState41();
            return;
        }
        reportSuccess();
    }

    @Override
    public void onDownloadFailed(String url, String reason) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginDownloadBackgroundListener", "onDownloadFailed: url=" + url);
        }
        // The failure reason, not the URL, becomes the extra of event 2.
        reportFailure(reason);
    }

    @Override
    public void onCancel(String url) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginDownloadBackgroundListener", "onCancel: " + url);
        }
    }

    @Override
    public void onPause(String url, int currentBytes, int totalBytes, int speed) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginDownloadBackgroundListener", "onPause: url=" + url
                    + ", currentBytes=" + currentBytes + ", totalBytes=" + totalBytes
                    + ", speed=" + speed);
        }
        InstallStateManager stateManager = InstallStateManager.getInstance(context);
        stateManager.notifyProgressDetail(packageName, currentBytes, totalBytes, speed);
    }

}
