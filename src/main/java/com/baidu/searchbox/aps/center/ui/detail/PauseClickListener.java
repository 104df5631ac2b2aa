/*
 * Click handler for the pause/start button of a downloading row. It forwards the plugin and
 * install callback to the updater, whose paused flag decides whether the click pauses or resumes.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.view.View;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.center.install.api.PluginOperationCallback;

class PauseClickListener implements View.OnClickListener {

    final DownloadingStateUpdater owner;
    final PluginInfo pluginInfo;
    /**
     * Kept so that a resume reports through the same callback as the first install.
     */
    final PluginOperationCallback installInfo;

    PauseClickListener(DownloadingStateUpdater owner, PluginInfo pluginInfo, PluginOperationCallback installInfo) {
        this.owner = owner;
        this.pluginInfo = pluginInfo;
        this.installInfo = installInfo;
    }

    // 点击暂停下载按钮调用的onClick方法。
    // 实现暂停或者继续下载功能。
    @Override
    public void onClick(View v) {
        // 调用DownloadingStateUpdater类的togglePause方法。
        this.owner.togglePause(this.pluginInfo, this.installInfo);
    }
}
