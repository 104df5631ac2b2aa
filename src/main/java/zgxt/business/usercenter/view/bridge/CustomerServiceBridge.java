/*
 * Routes the H5 customer_service bridge to a CustomerServiceCallback, using the same reflective
 * pattern as the address bridge: handle maps the action name to a static method and invokes it.
 * Only one action, cellPhone, is registered. It reads the phone field from the request and hands
 * it to onPhoneCall.
 */
package zgxt.business.usercenter.view.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

import zgxt.business.usercenter.view.contract.CustomerServiceCallback;

/*
H5调用原生在线客服（customer_service）
 */
public class CustomerServiceBridge {

    public final static String HANDLE_NAME = "customer_service";

    /**
     * Null when reflection cannot find handle; in that case the error is printed rather than
     * thrown.
     */
    public final static Method HANDLE_METHOD;
    static {
        Method m;
        try {
            m  = CustomerServiceBridge.class.getMethod("handle",
                    String.class,
                    boolean.class, String.class,
                    String.class, JSONObject.class, CustomerServiceCallback.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            m = null;
        }
        HANDLE_METHOD = m;
    }

    private static final Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>(){
        {
            put("cellPhone", new HandlerMethod("cellPhone", null));
        }
    };
    public static String handle(String handlerId,
                                boolean authed,
                                String session,
                                String eventId,
                                JSONObject data,
                                CustomerServiceCallback callback) throws Exception {
        // Returns null both for unknown actions and after cellPhone runs, since a void method
        // invoked through reflection yields null. The Method is resolved by name on the first
        // call, or again after its SoftReference has been cleared.
        HandlerMethod method = action2Method.get(handlerId);
        if (null != method) {
            if (null == method.method || null == method.method.get()) {
                Method md = CustomerServiceBridge.class.getMethod(method.name, String.class, boolean.class,
                        String.class, String.class, JSONObject.class, CustomerServiceCallback.class);
                method.method = new SoftReference(md);
            }
            return (String)method.method.get().invoke(null, handlerId, authed, session, eventId, data, callback);
        }
        return null;
    }

    public static void cellPhone(String handlerId,
                                 boolean authed,
                                 String session,
                                 String eventId,
                                 JSONObject data,
                                 CustomerServiceCallback callback) {
        // If the request has no phone key, getString gives null, and that null is passed on to the
        // callback.
        callback.onPhoneCall(data.getString("phone"));
    }
}
