/*
 * Routes actions sent from the H5 page to static handler methods. The fragment invokes handle
 * through the reflected HANDLE_METHOD. handle looks the action up in a name table, resolves the
 * named static method by reflection and calls it with the same arguments. The only registered
 * action, playVideo, reads video fields from the JSON parameter and passes them to the view.
 */
package zgxt.business.live.beforeclass.presentation.view.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

import zgxt.business.live.beforeclass.presentation.view.callback.BeforeClassView;

/**
 * H5调用客户端的方法回调
 *
 */
public class BeforeClassBridge {
    /**
     * Bridge handler name that the fragment compares against before routing a call here.
     */
    public static final String HANDLE_NAME = "MediaHandler";
    /**
     * Reflected handle method. It stays null if the lookup at class load throws.
     */
    public static final java.lang.reflect.Method HANDLE_METHOD;
    /**
     * Maps an action name to the handler whose same-named static method, with handle's signature,
     * gets invoked.
     */
    private static final Map<String, HandlerMethod> action2Method;

    static {
        java.lang.reflect.Method handleMethod = null;
        try {
            handleMethod = BeforeClassBridge.class.getMethod("handle", String.class, Boolean.TYPE, String.class, String.class, JSONObject.class, BeforeClassView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        HANDLE_METHOD = handleMethod;

        action2Method = new HashMap<String, HandlerMethod>() {{
            put("playVideo", new HandlerMethod("playVideo", null));
        }};
    }

    public static String handle(String action, boolean isFromCache, String methodName, String param, JSONObject param2, BeforeClassView view) throws Exception {
        // An unknown action returns null without invoking anything.
        HandlerMethod handlerMethod = action2Method.get(action);
        if (handlerMethod != null) {
            // The Method is resolved on first use, and again whenever the garbage collector has
            // cleared the soft reference.
            if (handlerMethod.method == null || handlerMethod.method.get() == null) {
                java.lang.reflect.Method method = BeforeClassBridge.class.getMethod(handlerMethod.name, String.class, Boolean.TYPE, String.class, String.class, JSONObject.class, BeforeClassView.class);
                handlerMethod.method = new SoftReference<>(method);
            }
            // The call is static, so the receiver is null. playVideo returns void, so invoke
            // returns null and handle returns null; failures inside the handler propagate as
            // exceptions.
            return (String) handlerMethod.method.get().invoke(null, action, isFromCache, methodName, param, param2, view);
        }
        return null;
    }
    public static void playVideo(String action, boolean isFromCache, String methodName, String param, JSONObject param2, BeforeClassView view) {
        int duration = 0;
        String videoId = "",videoUrl = "",cover = "",videoTitle = "",videoSize="",uuid="",isFree="0",cid="";
        // If param2 is null or a read throws, the defaults stay (empty strings, duration 0, isFree
        // "0"), and the view is still called below.
        try {
            videoId = param2.getString("video_id");
            videoUrl = param2.getString("video_type");
            cover = param2.getString("video_pic");
            videoTitle = param2.getString("video_title");
            videoSize = param2.getString("video_size");
            uuid = param2.getString("kid");
            isFree= param2.getString("is_audition");
            cid= param2.getString("cid");
            videoSize= param2.getString("video_size");
            duration = param2.getIntValue("flag");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // isFree is true only when is_audition is exactly "1"; null or "0" give false.
        view.playVideo(videoId,uuid, cid,videoSize,videoUrl, cover,duration,"1".equals(isFree));

    }
}
