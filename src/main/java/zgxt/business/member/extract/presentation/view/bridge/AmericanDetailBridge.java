/*
 * Dispatches bridge calls for the "american_detail" handler. handle is reached reflectively
 * through HANDLE_METHOD. It looks the action up in action2Method, resolves the method of the same
 * name on this class and invokes it. Each target method reads fields from the JSON params and
 * forwards them to the LikeCallback passed in. Every target must keep the exact six-parameter
 * signature used in the lookups, or getMethod fails.
 */
package zgxt.business.member.extract.presentation.view.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

import zgxt.business.member.extract.presentation.view.callback2.LikeCallback;

public class AmericanDetailBridge {

    public static final String HANDLE_NAME = "american_detail";

    /**
     * Reflective entry point for hosts; it stays null only if the lookup in the static block
     * throws.
     */
    public static final Method HANDLE_METHOD;
    /**
     * Maps each action name to a HandlerMethod whose Method reference starts null and is filled on
     * first use. Actions missing here make handle return null.
     */
    private static final Map<String, HandlerMethod> action2Method;

    static {
        Method tmp = null;
        try {
            tmp = AmericanDetailBridge.class.getMethod("handle", new Class[]{String.class, boolean.class, String.class, String.class, JSONObject.class, LikeCallback.class});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        HANDLE_METHOD = tmp;

        action2Method = new HashMap<String, HandlerMethod>() {{
            put("americanLike", new HandlerMethod("americanLike", null));
            put("like", new HandlerMethod("like", null));
        }};
    }

    public static String handle(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, LikeCallback callback) throws Exception {
        HandlerMethod handlerMethod = action2Method.get(action);
        if (handlerMethod != null) {
            // Resolve the handler by name once and cache it softly
            if (handlerMethod.method == null || handlerMethod.method.get() == null) {
                Method foundMethod = AmericanDetailBridge.class.getMethod(handlerMethod.name, new Class[]{String.class, boolean.class, String.class, String.class, JSONObject.class, LikeCallback.class});
                handlerMethod.method = new SoftReference<Method>(foundMethod);
            }
            // The targets are static void methods, so invoke gets a null receiver and returns
            // null, and handle returns null for known actions too. Exceptions thrown inside a
            // target arrive wrapped in InvocationTargetException.
            return (String) (handlerMethod.method.get().invoke(null, action, isSync, callbackId, callbackFunction, params, callback));
        }
        return null;
    }

    public static void americanLike(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, LikeCallback callback) {
        // getInteger yields an Integer, so a missing likeStatus fails with NullPointerException on
        // unboxing, and the same holds for type in like. Missing string keys come through as null.
        int likeStatus = params.getInteger("likeStatus");
        String likeNum = params.getString("likeNum");
        String articleId = params.getString("articleId");

        callback.onAmericanLike(likeStatus, likeNum, articleId);
    }

    public static void like(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, LikeCallback callback) {
        int likeStatus = params.getInteger("likeStatus");
        int type = params.getInteger("type");
        String likeNum = params.getString("likeNum");
        String articleId = params.getString("articleId");

        callback.onLike(likeStatus, likeNum, articleId, type);
    }
}
