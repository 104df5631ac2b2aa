/*
 * Routes a named action from a web bridge to one of this class's static handlers, each of which
 * acts on a DoExerciseView. HANDLE_METHOD exposes the dispatcher handle through reflection so that
 * callers can invoke it. handle looks the action up in action2Method, resolves the handler by name
 * on first use and caches it behind a SoftReference, then invokes it statically with the same six
 * arguments. Every handler must be public static and share handle's exact parameter list, or
 * getMethod cannot find it.
 */
package zgxt.business.member.synchron.doexercise.presentation.view.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

import zgxt.business.member.synchron.doexercise.presentation.view.contract.DoExerciseView;

public class DoExerciseBusinessBridge {
    public static final String HANDLE_NAME = "do_exercise";
    /**
     * Reflective reference to handle; it stays null if the lookup in the static block fails, after
     * the stack trace is printed.
     */
    public static final Method HANDLE_METHOD;
    /**
     * Keys are the action names that handle accepts, and each entry's name must match a public
     * static method here with the six-parameter signature, because it is resolved by getMethod at
     * dispatch time.
     */
    private static final Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>(){
        {
            put("openPhotoAlbum", new HandlerMethod("openPhotoAlbum", null));
            put("saveOrSubmitExerciseFinished", new HandlerMethod("saveOrSubmitExerciseFinished", null));
        }
    };
    static{
        Method method = null;
        try {
            method = DoExerciseBusinessBridge.class.getMethod("handle",
                    new Class[]{String.class, boolean.class, String.class, String.class, JSONObject.class, DoExerciseView.class});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        HANDLE_METHOD = method;
    }

    public static String handle(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, DoExerciseView view) throws Exception{
        HandlerMethod method = action2Method.get(action);
        if(method != null){
            // Resolve the handler lazily and cache it softly
            if(method.method == null || method.method.get() == null){
                // Throws NoSuchMethodException out of handle when the name has no matching public
                // method; if the garbage collector has cleared the SoftReference, this lookup
                // simply runs again.
                Method m = DoExerciseBusinessBridge.class.getMethod(method.name,
                        new Class[]{String.class, boolean.class, String.class, String.class, JSONObject.class, DoExerciseView.class});
                method.method = new SoftReference<Method>(m);
            }
            // The receiver is null, so the target must be static, and an exception thrown inside
            // the handler arrives wrapped in InvocationTargetException. Both registered handlers
            // are void, so invoke yields null and handle returns null for them as well.
            return (String)method.method.get().invoke(null, action, isSync, callbackId, callbackFunction, params, view);
        }
        // An action with no map entry is ignored and yields null.
        return null;
    }

    public static void openPhotoAlbum(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, DoExerciseView view){
        // fastjson's getIntValue returns 0 when page_size is absent, so in that case the view
        // receives a maximum picture count of 0.
        int maxPicNumber = params.getIntValue("page_size");
        view.setUploadParams(maxPicNumber, callbackId, callbackFunction);
    }

    public static void saveOrSubmitExerciseFinished(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, DoExerciseView view){
        // The action, params and callback details are not used; only the view is notified.
        view.onAgreed();
    }
}
