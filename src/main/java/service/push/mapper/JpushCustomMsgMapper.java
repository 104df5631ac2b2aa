/*
 * Turns a JPush custom-message Bundle into a PushMessage by reading the id, extras, title and
 * content stored under JPush keys. A null Bundle gives null.
 */
package service.push.mapper;

import android.os.Bundle;

import service.push.message.PushMessage;

public class JpushCustomMsgMapper implements iPushBeanMapper<Bundle> {

    @Override
    public PushMessage map(Bundle data) {
        if (data == null) {
            return null;
        }
        PushMessage pushMessage = new PushMessage();
        // Appending "" turns a missing id into the text "null" rather than a null field.
        pushMessage.setMsgId(data.getString("cn.jpush.android.MSG_ID") + "");
        pushMessage.parseExtras(data.getString("cn.jpush.android.EXTRA"));
        pushMessage.setTitle(data.getString("cn.jpush.android.TITLE"));
        pushMessage.setContent(data.getString("cn.jpush.android.MESSAGE"));
        return pushMessage;
    }
}
