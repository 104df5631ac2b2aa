/*
 * Handles icon cache failure messages for the detail page. A message with what 1 carries a package
 * name in obj, and only a match with the shown package refreshes the plugin icon; other messages
 * are ignored.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class ReloadMessageHandler extends Handler {
    final PluginDetailActivity activity;

    ReloadMessageHandler(PluginDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // obj must be a String, or this cast throws ClassCastException.
                String packageName = (String) msg.obj;
                if (!TextUtils.equals(packageName, activity.packageName)) {
                    return;
                }

                activity.refreshPlugin();
                break;

            default:
                break;
        }
    }
}
