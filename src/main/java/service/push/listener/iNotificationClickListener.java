package service.push.listener;

import android.content.Context;

import service.push.message.PushMessage;

/**
 *功能描述: 通知点击监听
 **/
public interface iNotificationClickListener {


    /**
     * 点击通知时执行
     */
    void onNotificationClick(Context context, PushMessage message);
}
