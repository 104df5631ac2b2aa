/*
 * Handles the GiftModule bridge from H5. handle looks the action up in action2Method, resolves the
 * named static method through reflection and invokes it with a GiftCallback. The single action,
 * fmGiftReceiveFinishAlert, reads type, num and phone from the request JSON and reports them
 * through onGiftReceived.
 */
package zgxt.business.usercenter.view.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

import zgxt.business.usercenter.view.contract.GiftCallback;

public class GetFmGiftBridge {

    public final static String HANDLE_NAME = "GiftModule";

    /**
     * Set to null, with the stack trace printed, if handle cannot be found by its parameter types.
     */
    public final static Method HANDLE_METHOD;
    static {
        Method m;
        try {
            m = GetFmGiftBridge.class.getMethod("handle",
                    String.class, boolean.class, String.class, String.class, JSONObject.class, GiftCallback.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            m = null;
        }
        HANDLE_METHOD = m;
    }

    private static final Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>(){
        {
            put("fmGiftReceiveFinishAlert", new HandlerMethod("fmGiftReceiveFinishAlert", null));
        }
    };
    public static String handle(String handlerId,
                                boolean authed,
                                String session,
                                String eventId,
                                JSONObject data,
                                GiftCallback callback) throws Exception {
        // Unknown actions return null without touching the callback. Known ones resolve the Method
        // lazily into a SoftReference and resolve it again if that reference was cleared. Because
        // the action is void, invoke returns null.
        HandlerMethod method = action2Method.get(handlerId);
        if (null != method) {
            if (null == method.method || null == method.method.get()) {
                Method md = GetFmGiftBridge.class.getMethod(method.name, String.class, boolean.class,
                        String.class, String.class, JSONObject.class, GiftCallback.class);
                method.method = new SoftReference(md);
            }
            return (String)method.method.get().invoke(null, handlerId, authed, session, eventId, data, callback);
        }
        return null;
    }

    /**
     * h5领取礼包完成的通知
     */
    public static void fmGiftReceiveFinishAlert(String handlerId,
                                                boolean authed,
                                                String session,
                                                String eventId,
                                                JSONObject data,
                                                GiftCallback callback) {
        // getIntValue returns 0 when a key is missing, so a request without num reports an amount
        // of 0. The callback receives type first, then num as the amount, then phone.
        int gift = data.getIntValue("num");
        String phone = data.getString("phone");
        callback.onGiftReceived(data.getIntValue("type"), gift, phone);
    }
}
