package service.push.convert;

import cn.jpush.android.api.NotificationMessage;
import service.push.message.PushMessage;

public class NotificationMessageConverter {

    /**
     * Null input gives null. Values are copied as they are, so msgId may be null here, and extras
     * stay null when notificationExtras is empty.
     */
    public PushMessage fromNotificationMessage(NotificationMessage notificationMessage) {
        if(notificationMessage == null) {
            return null;
        }

        PushMessage msg = new PushMessage();
        msg.setMsgId(notificationMessage.msgId);
        msg.parseExtras(notificationMessage.notificationExtras);
        msg.setTitle(notificationMessage.notificationTitle);
        msg.setContent(notificationMessage.notificationContent);
        return msg;
    }
}
