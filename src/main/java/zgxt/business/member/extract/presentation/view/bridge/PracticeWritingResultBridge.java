/*
 * Forwards "practice_writing_result" bridge actions to a PracticeResultCallback: savePicture
 * passes an image URL, and share passes a share type with an image URL. handle maps the action
 * name through action2Method to a method of the same name here. It caches the looked-up Method
 * softly and invokes it with a null receiver.
 */
package zgxt.business.member.extract.presentation.view.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

import zgxt.business.member.extract.presentation.view.callback2.PracticeResultCallback;

public class PracticeWritingResultBridge {

    public static final String HANDLE_NAME = "practice_writing_result";

    /**
     * Hosts invoke this with the six bridge arguments; it is null if the static lookup failed.
     */
    public static final Method HANDLE_METHOD;
    /**
     * Only savePicture and share are registered. Any other action name makes handle return null
     * without calling the callback.
     */
    private static final Map<String, HandlerMethod> action2Method;

    static {
        Method tmp = null;
        try {
            tmp = PracticeWritingResultBridge.class.getMethod("handle", new Class[]{String.class, boolean.class, String.class, String.class, JSONObject.class, PracticeResultCallback.class});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        HANDLE_METHOD = tmp;

        action2Method = new HashMap<String, HandlerMethod>() {{
            put("savePicture", new HandlerMethod("savePicture", null));
            put("share", new HandlerMethod("share", null));
        }};
    }

    public static String handle(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, PracticeResultCallback callback) throws Exception {
        HandlerMethod handlerMethod = action2Method.get(action);
        if (handlerMethod != null) {
            // Resolve the handler by name once and cache it softly
            if (handlerMethod.method == null || handlerMethod.method.get() == null) {
                Method foundMethod = PracticeWritingResultBridge.class.getMethod(handlerMethod.name, new Class[]{String.class, boolean.class, String.class, String.class, JSONObject.class, PracticeResultCallback.class});
                handlerMethod.method = new SoftReference<Method>(foundMethod);
            }
            // These targets are void, so invoke yields null and known actions also return null.
            // Handler exceptions come back wrapped by invoke.
            return (String) (handlerMethod.method.get().invoke(null, action, isSync, callbackId, callbackFunction, params, callback));
        }
        return null;
    }

    public static void savePicture(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, PracticeResultCallback callback) {
        // A missing imgUrl is passed on as null.
        String imgUrl = params.getString("imgUrl");
        callback.savePicture(imgUrl);
    }

    public static void share(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, PracticeResultCallback callback) {
        // The JSON key is "type" while the callback calls it shareType. A missing key fails when
        // the Integer is unboxed to int.
        int shareType = params.getInteger("type");
        String imgUrl = params.getString("imgUrl");

        callback.share(shareType, imgUrl);
    }
}
