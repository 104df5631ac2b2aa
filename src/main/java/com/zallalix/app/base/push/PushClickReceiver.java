/*
 * Routes two broadcast actions to the shared PushEventDispatcher, converting the extras with a
 * different mapper for each; any other action is ignored. equals is called on the constant, so a
 * null action does not throw.
 */
package com.zallalix.app.base.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import service.push.convert.BundleMessageConverter;
import service.push.dispatch.PushEventDispatcher;
import service.push.mapper.JpushCustomMsgMapper;

/**
 * The push SDK broadcasts a tapped notification (its id, title, text and extras in the bundle); the click goes to the
 * app's notification click listeners. A custom (passthrough) message goes to the app's push message listeners.
 */
public class PushClickReceiver extends BroadcastReceiver {

    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // Only the click dispatch receives the context; a new converter is made for every
            // broadcast.
            PushEventDispatcher.getInstance().dispatchNotificationClick(context, new BundleMessageConverter().fromBundle(intent.getExtras()));
        } else if (ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            PushEventDispatcher.getInstance().dispatchPushMessage(new JpushCustomMsgMapper().map(intent.getExtras()));
        }
    }
}
