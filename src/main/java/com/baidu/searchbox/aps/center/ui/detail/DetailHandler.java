/*
 * Reloads the detail activity's plugin when a message with what 1 names the package that activity
 * shows. PluginUpdateChecker posts exactly such messages to the handler given to its setHandler.
 * Messages with any other code are ignored.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class DetailHandler extends Handler {
    final PluginDetailActivity activity;

    DetailHandler(PluginDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Reload only when the message is for the plugin shown in this activity
                if (TextUtils.equals((String) msg.obj, this.activity.packageName)) {
                    this.activity.loadPlugin();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
