/*
 * Holds the mutable per-package install settings and progress that PluginInstallAction reads and
 * writes. These are the required version, the pause, resume and cancel reasons, the download type,
 * a numeric state and a restart flag. Fields start at the values reset restores, so a reset object
 * matches a newly built one and keeps its package name. A negative needVersion skips the version
 * check on a fetched plugin and makes executeInit check the network.
 */
package com.baidu.searchbox.aps.center.install.action;

import com.baidu.searchbox.aps.center.install.policy.CancelReason;
import com.baidu.searchbox.aps.center.install.policy.PauseReason;
import com.baidu.searchbox.aps.center.install.policy.PluginDownloadType;
import com.baidu.searchbox.aps.center.install.policy.PluginResumeMode;

public class PluginInstallParams {
    private String packageName = null;
    private boolean paused = false;
    public long needVersion = -1L;
    public CancelReason cancelMode = CancelReason.AUTO_CANCEL_PLUGIN;
    public PluginResumeMode resumeMode = PluginResumeMode.AUTO_RESUME_PLUGIN;
    public PauseReason pauseMode = PauseReason.AUTO_PAUSE_PLUGIN;
    public PluginDownloadType downloadType = PluginDownloadType.PATCH_DOWNLOAD_PLUGIN;
    public int state = 1;
    public boolean needRestart = false;

    public PluginInstallParams(String packageName) {
        this.packageName = packageName;
    }

    public boolean isPaused() {
        return this.paused;
    }

    /**
     * The paused flag only turns true here, and only reset clears it.
     */
    public void markPaused() {
        this.paused = true;
    }

    public void reset() {
        this.needVersion = -1L;
        this.cancelMode = CancelReason.AUTO_CANCEL_PLUGIN;
        this.resumeMode = PluginResumeMode.AUTO_RESUME_PLUGIN;
        this.pauseMode = PauseReason.AUTO_PAUSE_PLUGIN;
        this.downloadType = PluginDownloadType.PATCH_DOWNLOAD_PLUGIN;
        this.state = 1;
        this.needRestart = false;
        this.paused = false;
    }
}
