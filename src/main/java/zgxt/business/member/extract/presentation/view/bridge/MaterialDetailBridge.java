/*
 * Dispatches bridge calls for the "material_detail" handler to doExercises and
 * materialTaskFinished, which forward to a MaterialCallback. On first use, handle finds the action
 * in action2Method and resolves the same-named public method with the six-parameter signature. It
 * keeps that method behind a SoftReference and invokes it statically. An unregistered action
 * returns null.
 */
package zgxt.business.member.extract.presentation.view.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

import zgxt.business.member.extract.presentation.view.callback2.MaterialCallback;

public class MaterialDetailBridge {

    public static final String HANDLE_NAME = "material_detail";

    /**
     * Obtained once at class load. It is null only if that getMethod call throws, which is printed
     * rather than rethrown.
     */
    public static final Method HANDLE_METHOD;
    private static final Map<String, HandlerMethod> action2Method;

    static {
        Method tmp = null;
        try {
            tmp = MaterialDetailBridge.class.getMethod("handle", new Class[]{String.class, boolean.class, String.class, String.class, JSONObject.class, MaterialCallback.class});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        HANDLE_METHOD = tmp;

        action2Method = new HashMap<String, HandlerMethod>() {{
            put("doExercises", new HandlerMethod("doExercises", null));
            put("materialTaskFinished", new HandlerMethod("materialTaskFinished", null));
        }};
    }

    public static String handle(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, MaterialCallback callback) throws Exception {
        HandlerMethod handlerMethod = action2Method.get(action);
        if (handlerMethod != null) {
            // Resolve the handler by name once and cache it softly
            if (handlerMethod.method == null || handlerMethod.method.get() == null) {
                // Runs on first use and again whenever the garbage collector has cleared the soft
                // reference. A registered name without a matching public method throws
                // NoSuchMethodException out of handle.
                Method foundMethod = MaterialDetailBridge.class.getMethod(handlerMethod.name, new Class[]{String.class, boolean.class, String.class, String.class, JSONObject.class, MaterialCallback.class});
                handlerMethod.method = new SoftReference<Method>(foundMethod);
            }
            // invoke returns null for these void targets, so the String cast passes and the result
            // is null.
            return (String) (handlerMethod.method.get().invoke(null, action, isSync, callbackId, callbackFunction, params, callback));
        }
        return null;
    }

    public static void doExercises(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, MaterialCallback callback) {
        // All four ids use getString, so absent keys reach onExercise as null instead of failing
        // here.
        String extension_id = params.getString("extension_id");
        String grade_id = params.getString("grade_id");
        String term_id = params.getString("term_id");
        String unit_id = params.getString("unit_id");

        callback.onExercise(extension_id, grade_id, term_id, unit_id);
    }

    public static void materialTaskFinished(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, MaterialCallback callback) {
        // params is not read; the action alone triggers onAgreed.
        callback.onAgreed();
    }
}
