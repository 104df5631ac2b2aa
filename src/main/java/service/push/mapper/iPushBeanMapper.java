/*
 * Converts one SDK-specific message of type T into the shared PushMessage.
 */
package service.push.mapper;

import service.push.message.PushMessage;

/**
 * 推送 SDK 消息到 PushMessage 的转换
 */
public interface iPushBeanMapper<T> {
    PushMessage map(T data);
}
