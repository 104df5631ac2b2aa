/*
 * Dispatches web bridge actions by name to static handlers in this class, and each handler
 * forwards to a VipPageListener. handle looks the action up in action2Method, resolves the
 * handler's Method by name on first use, caches it behind a SoftReference and invokes it
 * statically with the same six arguments. HANDLE_METHOD holds handle itself and is resolved once
 * when the class loads.
 */
package zgxt.business.member.sevenvip.presentation.view.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

import zgxt.business.member.sevenvip.presentation.view.listener.VipPageListener;

public class SevenVipBusinessBridge {
    public static final String HANDLE_NAME = "sevenvip_business";
    public static final Method HANDLE_METHOD;

    static {
        Method temp;
        try {
            // The types must match handle's signature exactly, boolean.class included, or
            // HANDLE_METHOD stays null.
            temp = SevenVipBusinessBridge.class.getMethod("handle", String.class, boolean.class, String.class, String.class, JSONObject.class, VipPageListener.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            temp = null;
        }
        HANDLE_METHOD = temp;
    }

    public static String handle(
            String action,
            boolean isSync,
            String callbackId,
            String callbackFunction,
            JSONObject params,
            VipPageListener listener
    ) throws Exception {
        // An action that is not in the map returns null rather than throwing.
        HandlerMethod hm = action2Method.get(action);

        if (hm != null){
            // Re-resolves when nothing is cached or the SoftReference was cleared. A name with no
            // matching public method makes getMethod throw out of handle.
            if (hm.method == null || hm.method.get() == null) {
                Method method;
                method = SevenVipBusinessBridge.class.getMethod(
                        hm.name,
                        String.class,
                        boolean.class,
                        String.class,
                        String.class,
                        JSONObject.class,
                        VipPageListener.class
                );
                hm.method = new SoftReference<>(method);
            }
            // The receiver is null because the handlers are static. All three handlers are void,
            // so the result here is null as well.
            return (String) hm.method.get().invoke(null, action, isSync, callbackId, callbackFunction, params, listener);
        }

        return null;
    }

    public static void sevenvipfinish(
            String action,
            boolean isSync,
            String callbackId,
            String callbackFunction,
            JSONObject params,
            VipPageListener listener
    ) {
        // fastjson's getString yields null when the type key is missing.
        listener.finishPage(params.getString("type"));
    }

    public static void showChooseGradeToast(
            String action,
            boolean isSync,
            String callbackId,
            String callbackFunction,
            JSONObject params,
            VipPageListener listener
    ) {
        listener.showChooseGrade();
    }

    public static void showDuplicateDialog(
            String action,
            boolean isSync,
            String callbackId,
            String callbackFunction,
            JSONObject params,
            VipPageListener listener
    ) {
        listener.showDuplicateDialog();
    }

    /**
     * Each key's HandlerMethod carries the same string, which must name a public static method
     * here that takes handle's six parameters.
     */
    private final static Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>(){
        {
            put("sevenvipfinish", new HandlerMethod("sevenvipfinish", null));
            put("showChooseGradeToast", new HandlerMethod("showChooseGradeToast", null));
            put("showDuplicateDialog",new HandlerMethod("showDuplicateDialog", null));
        }
    };
}
