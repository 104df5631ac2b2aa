/*
 * Runs on the looper it is given and, for message code 1 with a non-empty package name in obj,
 * asks the activity to refresh that one item's info. Other codes are ignored.
 */
package com.baidu.searchbox.aps.center.ui.center;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

class TextMessageHandler extends Handler {

    final PluginCenterActivity activity;

    TextMessageHandler(PluginCenterActivity activity, Looper loop) {
        super(loop);
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            String packageName = (String) msg.obj;
            if (!TextUtils.isEmpty(packageName)) {
                activity.refreshItemInfo(packageName);
            }

        }
    }
}
