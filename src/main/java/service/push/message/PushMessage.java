package service.push.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public class PushMessage {
    private String msgId;
    private Map<String, String> extras;
    private String title;
    private String content;

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    /**
     * 解析极光推送的参数extras，解析成一个map对象
     */
    public void parseExtras(String extrasStr) {
        // Null or empty input returns early and leaves extras as they were, which may still be
        // null.
        if(TextUtils.isEmpty(extrasStr)) {
            return;
        }
        // Only fastjson's JSONException is caught. On malformed text, extras keep their previous
        // value and other exceptions propagate.
        try {
            Map<String, String> extras = JSON.parseObject(extrasStr, new TypeReference<Map<String, String>>() {});
            setExtras(extras);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
