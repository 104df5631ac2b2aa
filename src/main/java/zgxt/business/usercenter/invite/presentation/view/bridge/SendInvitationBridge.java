/*
 * Routes a named action with a JSON payload to a static handler that passes the payload's imgUrl,
 * and for share its type, to an InviteErrorView. handle finds the action in action2Method and
 * resolves the handler reflectively on first use or after its SoftReference is cleared. It then
 * invokes the handler statically.
 */
package zgxt.business.usercenter.invite.presentation.view.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

import zgxt.business.usercenter.invite.presentation.view.contract.InviteErrorView;

public class SendInvitationBridge {

    /**
     * Looked up once at class initialisation. Changing handle's parameter types without this
     * lookup leaves it null after a printed stack trace.
     */
    public static final Method HANDLE_METHOD;

    static {
        Method method;
        try {
            method = SendInvitationBridge.class.getMethod("handle", String.class, boolean.class, String.class, String.class, JSONObject.class, InviteErrorView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            method = null;
        }
        HANDLE_METHOD = method;
    }

    public static String handle(String action, boolean isCallback, String callbackName, String eventName, JSONObject jo,
                              InviteErrorView inviteErrorView) throws Exception {
        // Actions not in action2Method return null without touching the view.
        HandlerMethod handlerMethod = action2Method.get(action);
        if(handlerMethod != null) {
            if(handlerMethod.method == null || handlerMethod.method.get() == null) {
                // Handlers must be public static with exactly these six parameter types, or
                // getMethod throws NoSuchMethodException out of handle.
                Method method = SendInvitationBridge.class.getMethod(handlerMethod.name, String.class, boolean.class, String.class, String.class, JSONObject.class, InviteErrorView.class);
                handlerMethod.method = new SoftReference<>(method);
            }
            // Both handlers return void, so invoke yields null here as well.
            return (String)handlerMethod.method.get().invoke(null, action, isCallback, callbackName, eventName, jo, inviteErrorView);
        }
        return null;
    }


    public static void savePicture(String action, boolean isCallback, String callbackName, String eventName, JSONObject jo,
                             InviteErrorView inviteErrorView) {
        inviteErrorView.showToast(jo.getString("imgUrl"));
    }

    public static void share(String action, boolean isCallback, String callbackName, String eventName, JSONObject jo,
                             InviteErrorView inviteErrorView) {
        inviteErrorView.showErrorCode(jo.getInteger("type"),jo.getString("imgUrl"));
    }

    public static final String HANDLE_NAME = "send_invitation";

    /**
     * Each entry starts with a null Method that handle fills in on first use.
     */
    private static final Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            put("savePicture", new HandlerMethod("savePicture", null));
            put("share", new HandlerMethod("share", null));
        }
    };
}
