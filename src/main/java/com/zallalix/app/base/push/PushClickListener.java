/*
 * Handles a tapped push notification. A url extra is routed through UrlRouter, a notification
 * without one opens the root page, and one with no extras map is ignored.
 */
package com.zallalix.app.base.push;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

import service.push.listener.iNotificationClickListener;
import service.push.message.PushMessage;
import com.zallalix.app.base.route.UrlRouter;

public class PushClickListener implements iNotificationClickListener {


    @Override
    public void onNotificationClick(Context context, PushMessage pushMessage) {
        // H5链接
        Map<String, String> extras = pushMessage.getExtras();
        if (extras == null) {
            return;
        }

        String url = extras.get("url");
        // An empty url string counts as absent.
        if (TextUtils.isEmpty(url)) {
            ARouter.getInstance().build("/root/page").navigation();
        } else {
            UrlRouter.route(context, url);
        }
    }
}
