/*
 * Dispatches address actions requested from an H5 page to an AddressCallback. HANDLE_NAME and
 * HANDLE_METHOD expose the bridge name and the reflective entry point handle. handle looks the
 * action up in action2Method and invokes the matching static method with the same six parameters.
 * Two actions exist: refreshPage calls onAgreed, and getAddressInfo passes the request data as a
 * JSON string to onAddressInfo.
 */
package zgxt.business.usercenter.view.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

import zgxt.business.usercenter.view.contract.AddressCallback;

/*
H5调用原生的收货地址相关接口（address）
两个接口
1、通知原生刷新页面（refreshPage）
2、选择收货地址（getAddressInfo）
*/
public class AddressBridge {

    public final static String HANDLE_NAME = "address";

    /**
     * Resolved once at class load. It stays null if the handle signature cannot be found, after
     * the stack trace is printed.
     */
    public final static Method HANDLE_METHOD;
    static {
        Method m;
        try {
            m  = AddressBridge.class.getMethod("handle",
                    String.class,
                    boolean.class, String.class,
                    String.class, JSONObject.class, AddressCallback.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            m = null;
        }
        HANDLE_METHOD = m;
    }

    /**
     * Keys are action names, and each value starts with no resolved Method. The stored name must
     * match a public static method below with the six-parameter signature.
     */
    private static final Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>(){
        {
            put("refreshPage", new HandlerMethod("refreshPage", null));
            put("getAddressInfo", new HandlerMethod("getAddressInfo", null));
        }
    };
    public static String handle(String handlerId,
                                boolean authed,
                                String session,
                                String eventId,
                                JSONObject data,
                                AddressCallback callback) throws Exception {
        // An unknown handlerId falls through and returns null. For a known one, the Method is
        // looked up on first use and kept in a SoftReference, so it is looked up again if the
        // garbage collector clears it. The actions return void, so invoke yields null and handle
        // returns null for them as well. Exceptions thrown inside an action arrive wrapped in
        // InvocationTargetException.
        HandlerMethod method = action2Method.get(handlerId);
        if (null != method) {
            if (null == method.method || null == method.method.get()) {
                Method md = AddressBridge.class.getMethod(method.name, String.class, boolean.class,
                        String.class, String.class, JSONObject.class, AddressCallback.class);
                method.method = new SoftReference(md);
            }
            return (String)method.method.get().invoke(null, handlerId, authed, session, eventId, data, callback);
        }
        return null;
    }

    public static void refreshPage(String handlerId,
                              boolean authed,
                              String session,
                              String eventId,
                              JSONObject data,
                              AddressCallback callback) {
        callback.onAgreed();
    }

    public static void getAddressInfo(String handlerId,
                              boolean authed,
                              String session,
                              String eventId,
                              JSONObject data,
                              AddressCallback callback) {
        // data must not be null, and the whole object is serialized rather than a single field.
        callback.onAddressInfo(data.toJSONString());
    }
}
