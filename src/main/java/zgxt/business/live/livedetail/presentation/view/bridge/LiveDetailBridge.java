/*
 * Dispatches live_detail page calls by action name to static handler methods through reflection.
 * The fragment invokes HANDLE_METHOD, which points at handle. handle looks up the action in
 * action2Method, then calls the matching method with the same six arguments. The only registered
 * action, jumpDb, passes the page arguments on to a DbJumpCallback.
 */
package zgxt.business.live.livedetail.presentation.view.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

import zgxt.business.live.livedetail.presentation.view.listener.DbJumpCallback;

public class LiveDetailBridge {
    public static final String HANDLE_NAME = "live_detail";
    /**
     * Resolved once in the static block and stays null only if that lookup fails. Invoking it then
     * throws, which the fragment's catch absorbs.
     */
    public static final Method HANDLE_METHOD;
    /**
     * Action name to HandlerMethod. jumpDb is registered with null as its second argument, and
     * handle fills in the Method lazily.
     */
    private static final Map<String, HandlerMethod> action2Method;

    static {
        Method method;
        try {
            method = LiveDetailBridge.class.getMethod("handle", String.class, boolean.class, String.class,
                    String.class, JSONObject.class, DbJumpCallback.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            method = null;
        }
        HANDLE_METHOD = method;
        action2Method = new HashMap<String, HandlerMethod>() {
            {
                put("jumpDb", new HandlerMethod("jumpDb", null));
            }
        };
    }

    /**
     * Unknown actions return null. For a known action it looks up a public static method of the
     * same name with this six-parameter signature, caches it, and invokes it statically, casting
     * the result to String. jumpDb is void, so the invoke yields null.
     */
    public static String handle(String action, boolean icName, String callbackId, String callbackObjName,
                                JSONObject args, DbJumpCallback callback)
            throws Exception {
        HandlerMethod m = action2Method.get(action);
        if (m != null) {
            // Re-resolves the method when it was never cached or when the soft reference has been
            // cleared by the GC.
            if (m.method == null || m.method.get() == null) {
                Method method = LiveDetailBridge.class
                        .getMethod(m.name, String.class, boolean.class, String.class, String.class,
                                JSONObject.class, DbJumpCallback.class);
                m.method = new SoftReference<Method>(method);
            }
            return (String) m.method.get().invoke(null, action, icName, callbackId, callbackObjName, args, callback);
        }
        return null;
    }

    public static void jumpDb(String action, boolean icName, String callbackId, String callbackObjName,
                              JSONObject args, DbJumpCallback callback) {
        // If args has no status, getInteger returns null and unboxing it to int throws
        // NullPointerException. The exception reaches the caller wrapped by the reflective invoke.
        callback.onDbJump(args.getInteger("status"), args.getString("videoInfo"), args.getString("kid"), args.getString("subKid"));
    }
}
