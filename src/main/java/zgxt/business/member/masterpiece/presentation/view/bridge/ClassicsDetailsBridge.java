/*
 * Dispatches JS bridge actions to static methods of this class by reflection. HANDLE_METHOD points
 * at handle. handle looks up the action name in action2Method, resolves the method of the same
 * name the first time it is needed, keeps it in a SoftReference, and invokes it with the same
 * arguments. Action methods either drive the player or reply through view.onJsCallback.
 */
package zgxt.business.member.masterpiece.presentation.view.bridge;

import business.interfaces.BusinessTransfer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

import zgxt.business.member.masterpiece.data.model.AudioEntity;
import zgxt.business.member.masterpiece.presentation.view.contract.MasterpieceView;

/**
 * 经典详情
 */
public class ClassicsDetailsBridge {
    public static final String HANDLE_NAME = "classics_detail";
    public static final Method HANDLE_METHOD;

    static {
        // If the lookup fails, HANDLE_METHOD stays null, and a caller's invoke on it throws
        // NullPointerException.
        Method method;
        try {
            method = ClassicsDetailsBridge.class.getMethod("handle", String.class, boolean.class, String.class, String.class, JSONObject.class, MasterpieceView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            method = null;
        }
        HANDLE_METHOD = method;
    }

    /**
     * Each key equals the name of the static method it runs, and each entry starts with no
     * resolved Method.
     */
    private static final Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {{
        put("openAuto", new HandlerMethod("openAuto", null));
        put("closeAuto", new HandlerMethod("closeAuto", null));
        put("getPlayerId", new HandlerMethod("getPlayerId", null));
        put("getPlayerStatus", new HandlerMethod("getPlayerStatus", null));
        put("getAuditionEnd", new HandlerMethod("getAuditionEnd", null));
    }};

    /**
     * It returns null for an unknown action. Every mapped method returns void, and Method.invoke
     * returns null for void methods, so handle also returns null for every known action.
     * Exceptions from the lookup or the call propagate to the caller.
     */
    public static String handle(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, MasterpieceView view) throws Exception {
        HandlerMethod handlerMethod = action2Method.get(action);
        if (handlerMethod != null) {
            // The method is resolved again when it was never looked up or when the garbage
            // collector has cleared the soft reference.
            if (handlerMethod.method == null || handlerMethod.method.get() == null) {
                Method method = ClassicsDetailsBridge.class.getMethod(handlerMethod.name, String.class, boolean.class, String.class, String.class, JSONObject.class, MasterpieceView.class);
                handlerMethod.method = new SoftReference<>(method);
            }
            return (String) handlerMethod.method.get().invoke(null, action, isSync, callbackId, callbackFunction, params, view);
        } else {
            return null;
        }
    }

    public static void openAuto(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, MasterpieceView view) {
        // A missing key gives null. A null params object throws here.
        String colId = params.getString("colId");
        String audioId = params.getString("audioId");
        // The column id and audio id from the page go to playColumn, with an empty third argument.
        BusinessTransfer.$().getiPlayer().playColumn(colId, audioId, "");

    }

    public static void closeAuto(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, MasterpieceView view) {
        // params and view are ignored, and the page gets no reply.
        BusinessTransfer.$().getiPlayer().playOrPause();
    }

    public static void getPlayerId(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, MasterpieceView view) {
        String audioId = BusinessTransfer.$().getiPlayer().getPlayingAudioId();
        String currentPlayColId = BusinessTransfer.$().getiPlayer().getPlayingColId();
        AudioEntity audioEntity = new AudioEntity();
        audioEntity.setCid(currentPlayColId);
        audioEntity.setAudioId(audioId);
        // The reply is the AudioEntity serialized by fastjson, holding the playing column id and
        // audio id.
        view.onJsCallback(callbackId, callbackFunction, JSON.toJSONString(audioEntity));
    }

    public static void getPlayerStatus(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, MasterpieceView view) {
        // Concatenating with "" turns the boolean into the text "true" or "false".
        view.onJsCallback(callbackId, callbackFunction, "" + BusinessTransfer.$().getiPlayer().isPlaying());
    }

    public static void getAuditionEnd(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, MasterpieceView view) {
        // The reply is a JSON object with the keys "isAuditionEnd" and "kid", for example an
        // audition that has not ended gives isAuditionEnd false.
        Map object = new HashMap();
        object.put("isAuditionEnd", BusinessTransfer.$().getiPlayer().isCurrentPlayingAuditionEnd());
        object.put("kid", BusinessTransfer.$().getiPlayer().getPlayingKid());
        String value = JSON.toJSONString(object);
        view.onJsCallback(callbackId, callbackFunction, value);
    }
}
