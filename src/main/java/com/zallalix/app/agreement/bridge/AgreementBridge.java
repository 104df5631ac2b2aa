/*
 * Dispatches agreement actions from page script to static methods by name, using reflection.
 * HANDLE_METHOD is resolved once when the class loads, so callers can invoke handle without a
 * compile-time reference. handle maps the action to a HandlerMethod and looks up the method of
 * that name with the same six-parameter signature. It caches that method in a soft reference and
 * invokes it statically.
 */
package com.zallalix.app.agreement.bridge;

import com.alibaba.fastjson.JSONObject;
import com.zallalix.app.agreement.contract.AgreementView;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

public class AgreementBridge {
    public final static String HANDLE_NAME = "agreePro";
    public static final Method HANDLE_METHOD;

    @SuppressWarnings("unchecked")
    private static final Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            put("agree", new HandlerMethod("agree", null));
        }
    };

    static {
        Method handleMethod = null;
        try {
            handleMethod = AgreementBridge.class.getMethod("handle",
                    String.class, boolean.class, String.class, String.class, JSONObject.class, AgreementView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        HANDLE_METHOD = handleMethod;
    }

    public static String handle(String action, boolean isSync, String cb, String pkg, JSONObject param, AgreementView view)
            throws Exception {

        HandlerMethod handlerMethod = action2Method.get(action);
        if (handlerMethod != null) {
            // A soft reference can be cleared under memory pressure, so the method is looked up
            // again when it is empty.
            if (handlerMethod.method == null || handlerMethod.method.get() == null) {
                Method method = AgreementBridge.class.getMethod(handlerMethod.name,
                        String.class, boolean.class, String.class, String.class, JSONObject.class, AgreementView.class);
                handlerMethod.method = new SoftReference<>(method);
            }
            //noinspection ConstantConditions
            return (String) handlerMethod.method.get().invoke(null, action, isSync, cb, pkg, param, view);
        }

        // Actions not in the map return null.
        return null;
    }

    public static void agree(String action, boolean isSync, String cb, String pkg, JSONObject param, AgreementView view) {
        // agree returns void, so the reflective invoke yields null and handle returns null for it.
        view.onAgreed();
    }
}
