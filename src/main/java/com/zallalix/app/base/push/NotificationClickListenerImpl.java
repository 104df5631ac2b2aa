/*
 * Routes a tapped push notification: a message with a url extra opens that url through
 * RouteCenter, and one without it opens the root page via ARouter.
 */
package com.zallalix.app.base.push;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zallalix.app.base.route.RouteCenter;

import java.util.Map;

import service.push.message.PushMessage;
import service.push.listener.iNotificationClickListener;

/**
 * 点击推送的通知后的跳转通路
 *
 */
public class NotificationClickListenerImpl implements iNotificationClickListener {

    @Override
    public void onNotificationClick(Context context, PushMessage message) {
        Map<String,String> extras = message.getExtras();
        // No extras map means no navigation at all, not even the root-page fallback.
        if (extras == null){
            return;
        }
        String url = extras.get("url");
        // A missing key and an empty string both fall back to the root page.
        if (TextUtils.isEmpty(url)) {
            ARouter.getInstance().build("/root/page").navigation();
            return;
        }
        RouteCenter.route(context,url);
    }

}
