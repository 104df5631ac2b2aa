/*
 * Builds a PushMessage from a JPush NotificationMessage. It copies the id, title and content, and
 * hands the extras string to parseExtras. Null input returns null.
 */
package service.push.mapper;

import cn.jpush.android.api.NotificationMessage;

import service.push.message.PushMessage;

public class JpushNotificationMsgMapper implements iPushBeanMapper<NotificationMessage> {

    @Override
    public PushMessage map(NotificationMessage data) {
        if (data == null) {
            return null;
        }
        PushMessage pushMessage = new PushMessage();
        // The id is copied as it is, so a null msgId stays null here, unlike the custom-message
        // mapper.
        pushMessage.setMsgId(data.msgId);
        pushMessage.parseExtras(data.notificationExtras);
        pushMessage.setTitle(data.notificationTitle);
        pushMessage.setContent(data.notificationContent);
        return pushMessage;
    }
}
