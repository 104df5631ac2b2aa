package service.push.convert;

import android.os.Bundle;

import service.push.message.PushMessage;

public class BundleMessageConverter {
    /**
     * A null bundle gives null. Missing keys leave title, content and extras null.
     */
    public PushMessage fromBundle(Bundle bundle) {
        if(bundle == null) {
            return null;
        }

        PushMessage msg = new PushMessage();
        // Prefixing "" turns a missing id into the text "null", so msgId is never null on this
        // path.
        msg.setMsgId("" + bundle.getString("cn.jpush.android.MSG_ID"));
        msg.parseExtras(bundle.getString("cn.jpush.android.EXTRA"));
        msg.setTitle(bundle.getString("cn.jpush.android.TITLE"));
        msg.setContent(bundle.getString("cn.jpush.android.MESSAGE"));
        return msg;
    }

}
