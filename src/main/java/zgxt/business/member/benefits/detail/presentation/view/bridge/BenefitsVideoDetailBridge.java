/*
 * Routes web bridge calls for the "MediaHandler" handler to static methods of this class by action
 * name. HANDLE_METHOD exposes handle reflectively so a caller can invoke it with invoke(null,
 * ...). handle looks the action up in action2Method, resolves the method of that name through
 * reflection, and invokes it with the same six arguments. playVideo reads video fields from the
 * JSON params and passes them to the view.
 */
package zgxt.business.member.benefits.detail.presentation.view.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

import zgxt.business.member.benefits.detail.presentation.view.contract.BenefitsDetailView;

public class BenefitsVideoDetailBridge {
    public final static String HANDLE_NAME = "MediaHandler";

    public final static java.lang.reflect.Method HANDLE_METHOD;

    static {
        // If the lookup throws, the stack trace is printed and HANDLE_METHOD stays null.
        java.lang.reflect.Method method = null;
        try {
            method = BenefitsVideoDetailBridge.class.getMethod("handle",
                    String.class, boolean.class, String.class,
                    String.class, JSONObject.class, BenefitsDetailView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        HANDLE_METHOD = method;
    }

    // Dispatches an action to the static method of the same name, caching the looked-up method
    public static String handle(String action, boolean isSync,
                                String callbackId, String callbackFunction, JSONObject params,
                                BenefitsDetailView view) throws Exception {

        // Actions not in the map return null without calling anything.
        HandlerMethod handlerMethod = action2Method.get(action);

        if (handlerMethod != null) {

            // The cached method is held through a SoftReference, which the garbage collector may
            // clear. A cleared or never-set entry is looked up again and re-cached before the
            // call.
            if (handlerMethod.method == null || handlerMethod.method.get() == null) {
                Method method = BenefitsVideoDetailBridge.class.getMethod(handlerMethod.name,
                        String.class, boolean.class, String.class,
                        String.class, JSONObject.class, BenefitsDetailView.class);
                SoftReference<Method> softMethod = new SoftReference<>(method);
                handlerMethod.method = softMethod;
            }

            // Each target needs the exact six-parameter signature and a static modifier, because
            // it is invoked with a null receiver. Its return value is cast to String, and a void
            // method yields null.
            return (String) handlerMethod.method.get().invoke(null,
                    action, isSync, callbackId, callbackFunction, params, view);

        }

        return null;
    }

    /**
     * Each entry maps an action to a HandlerMethod naming the static method to call, with the
     * Method reference left null until first use.
     */
    private final static Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>(){
        {
            put("playVideo", new HandlerMethod("playVideo", null));
        }
    };


    public static void playVideo(String action, boolean isSync,
                                        String callbackId, String callbackFunction, JSONObject params,
                                        BenefitsDetailView view){
        String videoId = "";
        String videoType = "";
        String coverImg = "";
        String videoTitle = "";
        String resourceId = "";
        // "0" is the default audition flag, so missing data is passed on as not free.
        String free = "0";
        String videoSize = "";

        // If params is null or a read throws, values already read are kept and the rest keep their
        // defaults.
        try {
            videoId = params.getString("video_id");
            videoType = params.getString("video_type");
            coverImg = params.getString("video_pic");
            videoTitle = params.getString("video_title");
            videoSize = params.getString("video_size");
            resourceId = params.getString("kid");
            params.getString("cid");
            free = params.getString("is_audition");
            videoSize = params.getString("video_size");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // view must not be null. It is called even when parsing failed.
        view.playVideo(resourceId, "1".equals(free), videoId, videoSize,
                videoType, coverImg, videoTitle);
    }
}
