/*
 * Routes a named action with a JSON payload to a static handler that passes fields of that payload
 * to an InviteView. handle looks the action up in action2Method and resolves the matching method
 * by reflection on first use. It keeps that method behind a SoftReference and invokes it
 * statically.
 */
package zgxt.business.usercenter.invite.presentation.view.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

import zgxt.business.usercenter.invite.presentation.view.contract.InviteView;

public class CustomPosterBridge {
    /**
     * Set once at class initialisation from handle's exact parameter types. If those types stop
     * matching, it is left null after a stack trace is printed.
     */
    public static final Method HANDLE_METHOD;

    static {
        Method method;
        try {
            method = CustomPosterBridge.class.getMethod("handle", String.class, boolean.class, String.class, String.class, JSONObject.class, InviteView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            method = null;
        }
        HANDLE_METHOD = method;
    }

    public static String handle(String action, boolean isCallback, String callbackName, String eventName, JSONObject jo,
                              InviteView inviteView) throws Exception {
        // Unknown actions return null. The Method is resolved again when it was never set or the
        // garbage collector cleared the soft reference. A name without a matching public static
        // six-parameter method makes getMethod throw out of handle.
        HandlerMethod handlerMethod = action2Method.get(action);
        if(handlerMethod != null) {
            if(handlerMethod.method == null || handlerMethod.method.get() == null) {
                Method method = CustomPosterBridge.class.getMethod(handlerMethod.name, String.class, boolean.class, String.class, String.class, JSONObject.class, InviteView.class);
                handlerMethod.method = new SoftReference<>(method);
            }
            // Every handler here returns void, so invoke yields null and known actions also return
            // null.
            return (String)handlerMethod.method.get().invoke(null, action, isCallback, callbackName, eventName, jo, inviteView);
        }
        return null;
    }


    public static void selectPicture(String action, boolean isCallback, String callbackName, String eventName, JSONObject jo,
                                InviteView inviteView) {
        inviteView.showInviteStatus(jo.getInteger("width"), jo.getInteger("height"),callbackName,eventName);
    }

    public static void share(String action, boolean isCallback, String callbackName, String eventName, JSONObject jo,
                         InviteView inviteView) {
        inviteView.showError(jo.getInteger("type"),jo.getString("imgUrl"));
    }


    public static void savePicture(String action, boolean isCallback, String callbackName, String eventName, JSONObject jo,
                             InviteView inviteView) {
        inviteView.showMessage(jo.getString("imgUrl"));
    }

    public static final String HANDLE_NAME = "custom_poster";

    /**
     * Entries start with a null Method that handle fills lazily. Each key must equal its handler's
     * method name.
     */
    private static final Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            put("selectPicture", new HandlerMethod("selectPicture", null));
            put("share", new HandlerMethod("share", null));
            put("savePicture", new HandlerMethod("savePicture", null));
        }
    };
}
