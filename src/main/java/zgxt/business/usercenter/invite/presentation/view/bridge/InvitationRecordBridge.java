/*
 * Routes a named action with a JSON payload to a static handler acting on an InviteFormView. It
 * uses the same lookup, lazy reflective resolution and SoftReference cache as the other bridges in
 * this package. Its one action, selectDialog, passes only the callback and event names on.
 */
package zgxt.business.usercenter.invite.presentation.view.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

import zgxt.business.usercenter.invite.presentation.view.contract.InviteFormView;

public class InvitationRecordBridge {

    /**
     * Resolved at class initialisation from handle's exact parameter types. If they stop matching,
     * it is null and a stack trace is printed.
     */
    public static final Method HANDLE_METHOD;

    static {
        Method method;
        try {
            method = InvitationRecordBridge.class.getMethod("handle", String.class, boolean.class, String.class, String.class, JSONObject.class, InviteFormView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            method = null;
        }
        HANDLE_METHOD = method;
    }

    public static String handle(String action, boolean isCallback, String callbackName, String eventName, JSONObject jo,
                              InviteFormView inviteFormView) throws Exception {
        // An action missing from action2Method returns null. Otherwise the cached Method is
        // resolved again whenever its soft reference is empty, then invoked with a null receiver.
        HandlerMethod handlerMethod = action2Method.get(action);
        if(handlerMethod != null) {
            if(handlerMethod.method == null || handlerMethod.method.get() == null) {
                Method method = InvitationRecordBridge.class.getMethod(handlerMethod.name, String.class, boolean.class, String.class, String.class, JSONObject.class, InviteFormView.class);
                handlerMethod.method = new SoftReference<>(method);
            }
            // selectDialog returns void, so the value cast and returned here is null.
            return (String)handlerMethod.method.get().invoke(null, action, isCallback, callbackName, eventName, jo, inviteFormView);
        }
        return null;
    }
    public static void selectDialog(String action, boolean isCallback, String callbackName, String eventName, JSONObject jo,
                            InviteFormView inviteFormView) {
        inviteFormView.showFormResult(callbackName,eventName);
    }

    public static final String HANDLE_NAME = "invitation_record";

    /**
     * The key must equal the handler method's name, since handle resolves the method by that name.
     */
    private static final Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            put("selectDialog", new HandlerMethod("selectDialog", null));
        }
    };
}
