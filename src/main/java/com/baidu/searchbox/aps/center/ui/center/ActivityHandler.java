/*
 * Runs on the looper it is given and, for message code 1, which MessageDispatcher.notifyRefresh
 * sends, asks the activity to reload its plugin list asynchronously.
 */
package com.baidu.searchbox.aps.center.ui.center;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ActivityHandler extends Handler {

    final PluginCenterActivity activity;

    ActivityHandler(PluginCenterActivity activity, Looper loop) {
        super(loop);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.refreshPluginListAsync();
        }
    }

}
