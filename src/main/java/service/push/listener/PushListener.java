/*
 * Callback interface that receives an incoming PushMessage through onPush.
 */
package service.push.listener;

import service.push.message.PushMessage;

/**
 * 消息到来监听器
 *
 */
public interface PushListener {

    void onPush(PushMessage message);

}
