/*
 * Runs on the looper it is given and turns MessageDispatcher's per-package messages into activity
 * calls. Code 2 goes to updateProgress and 3 to setItemDownloading, both with the completed and
 * total bytes from arg1 and arg2. Code 4 goes to setItemNetState and 5 to setItemInstalling. A
 * null or empty package name in obj, or any other code, is ignored.
 */
package com.baidu.searchbox.aps.center.ui.center;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

class ProgressMessageHandler extends Handler {

    final PluginCenterActivity activity;

    ProgressMessageHandler(PluginCenterActivity activity, Looper loop) {
        super(loop);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            // obj carries the package name as a String, as MessageDispatcher puts it there.
            String packageName = (String) msg.obj;
            if (!TextUtils.isEmpty(packageName)) {
                int completedBytes = msg.arg1;
                int totalBytes = msg.arg2;
                activity.updateProgress(packageName, completedBytes, totalBytes);
            }

        } else if (msg.what == 3) {
            String packageName = (String) msg.obj;
            if (!TextUtils.isEmpty(packageName)) {
                int completedBytes = msg.arg1;
                int totalBytes = msg.arg2;
                activity.setItemDownloading(packageName, completedBytes, totalBytes);
            }

        } else if (msg.what == 4) {
            String packageName = (String) msg.obj;
            if (!TextUtils.isEmpty(packageName)) {
                activity.setItemNetState(packageName);
            }

        } else if (msg.what == 5) {
            String packageName = (String) msg.obj;
            if (!TextUtils.isEmpty(packageName)) {
                activity.setItemInstalling(packageName);
            }
        }
    }
}
