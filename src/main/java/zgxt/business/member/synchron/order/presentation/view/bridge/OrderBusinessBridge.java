/*
 * Maps JS bridge actions to static handler methods found by reflection, and forwards their JSON
 * arguments to an OrderView. OrderActivity invokes handle through HANDLE_METHOD. handle looks up
 * the action, resolves the method of the same name with the fixed six-parameter signature, and
 * invokes it with the view. The handlers read source, type, order_price, product_name and
 * order_num from the JSON object and call startPay or zeroPay.
 */
package zgxt.business.member.synchron.order.presentation.view.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

import zgxt.business.member.synchron.order.presentation.view.contract.OrderView;

/**
 * JsBridge 和 Android 交互 分发下去的方法
 * FileName:OrderBusinessBridge
 */
public class OrderBusinessBridge{
    /**
     * bridge handler 名称
     */
    public static final String HANDLE_NAME = "order_business";
    /**
     * bridge 入口
     */
    public static final Method HANDLE_METHOD;


    static {
        Method handlerMethod;
        try {
            // This parameter list must match handle exactly. If the lookup fails, the exception is
            // printed and HANDLE_METHOD is left null.
            handlerMethod = OrderBusinessBridge.class.getMethod("handle", String.class, boolean.class, String.class, String.class, JSONObject.class, OrderView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            handlerMethod = null;
        }
        HANDLE_METHOD = handlerMethod;
    }

    /**
     * 添加 js 於 本地分发方法的映射
     */
    private static final Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>(){
        {
            // For each entry, the map key, the entry's name and a public static method in this
            // class must all match. The method slot starts null and is filled on first use.
            put("startToPay", new HandlerMethod("startToPay", null));
            put("zeroElementPayResult", new HandlerMethod("zeroElementPayResult", null));
        }
    };

    /**
     * bridge 入口 反射统一调用
     * @param action js 触发时 分发的动作
     * @param isCallbakName 是否需要回调
     * @param callbackName 回调的方法
     * @param extraArgAsStr 额外的参数 string
     * @param extraArgAsObj 额外的参数 obj
     * @param view 业务对象
     * @throws Exception
     */
    public static String handle(String action, boolean isCallbakName, String callbackName, String extraArgAsStr, JSONObject extraArgAsObj, OrderView view) throws Exception{
        HandlerMethod handlerMethod = action2Method.get(action);
        if (handlerMethod != null){
            // The method is resolved lazily and kept behind a SoftReference, so a cleared
            // reference is looked up again on the next call. A name with no matching method throws
            // NoSuchMethodException to the caller.
            if (handlerMethod.method == null || handlerMethod.method.get() == null){
                handlerMethod.method = new SoftReference<>(OrderBusinessBridge.class.getMethod(handlerMethod.name,
                        String.class, boolean.class, String.class, String.class, JSONObject.class, OrderView.class));
            }

            // Both handlers return void, so invoke returns null and handle returns null for them,
            // as it does for an unknown action.
            return (String) handlerMethod.method.get().invoke(null, action, isCallbakName, callbackName, extraArgAsStr, extraArgAsObj, view);
        }

        return null;
    }

    /**
     * 开始支付
     */
    public static void startToPay(String action, boolean isCallbakName, String callbackName, String extraArgAsStr, JSONObject extraArgAsObj, OrderView view){
        // getInteger returns an Integer that is unboxed into an int, so a missing source or type
        // key throws a NullPointerException. The same holds in zeroElementPayResult.
        view.startPay(extraArgAsObj.getInteger("source"), extraArgAsObj.getInteger("type"),  extraArgAsObj.getString("order_price"), extraArgAsObj.getString("product_name"), extraArgAsObj.getString("order_num"), callbackName, extraArgAsStr);
    }

    /**
     * 零元支付
     */
    public static void zeroElementPayResult(String action, boolean isCallbakName, String callbackName, String extraArgAsStr,JSONObject extraArgAsObj, OrderView view){
        int source = extraArgAsObj.getInteger("source");
        String orderSn = extraArgAsObj.getString("order_num");
        view.zeroPay(source, extraArgAsObj.getInteger("type"), extraArgAsObj.getString("order_price"), extraArgAsObj.getString("product_name"), orderSn);
    }
}
