/*
 * Callback that receives only the context when a notification arrives.
 */
package service.push.listener;

import android.content.Context;

/**
 * 收到通知
 */
public interface INotificationReviceListener {
    void onRecive(Context context);
}
