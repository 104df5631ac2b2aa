/*
 * Holds the options for one plugin download as public, mutable fields with fixed defaults: silent
 * install, patch download, automatic pause, resume and cancel, and a timeout of -1 milliseconds.
 * The copy constructor duplicates another instance so that the copy can be changed without
 * touching the source.
 */
package com.baidu.searchbox.aps.center.install.api;

import com.baidu.searchbox.aps.center.install.mode.CancelReason;
import com.baidu.searchbox.aps.center.install.mode.InstallMode;
import com.baidu.searchbox.aps.center.install.mode.PauseReason;
import com.baidu.searchbox.aps.center.install.mode.PluginDownloadType;
import com.baidu.searchbox.aps.center.install.mode.PluginResumeMode;

/**
 * 该类用于定义download的相关参数.
 * <p>
 * 用于定义插件的下载安装方式 ，定义插件的暂停方式、恢复方式、取消方式、超时设置等.
 */
public class DownloadParams {

    public InstallMode installMode = InstallMode.SILENT_INSTALL_PLUGIN;
    public PluginDownloadType downloadMode = PluginDownloadType.PATCH_DOWNLOAD_PLUGIN;
    public PauseReason pauseMode = PauseReason.AUTO_PAUSE_PLUGIN;
    public PluginResumeMode resumeMode = PluginResumeMode.AUTO_RESUME_PLUGIN;
    public CancelReason cancelMode = CancelReason.AUTO_CANCEL_PLUGIN;
    public long timeoutMillis = -1L;

    public DownloadParams() {
    }

    /**
     * Copies all six fields, and the enum values are shared. A null argument throws
     * NullPointerException.
     */
    public DownloadParams(DownloadParams params) {
        this.installMode = params.installMode;
        this.downloadMode = params.downloadMode;
        this.pauseMode = params.pauseMode;
        this.resumeMode = params.resumeMode;
        this.cancelMode = params.cancelMode;
        this.timeoutMillis = params.timeoutMillis;
    }

}
