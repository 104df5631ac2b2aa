/*
 * Dispatches web bridge calls for the "TeacherDetail" handler to static methods chosen by action
 * name. Callers invoke HANDLE_METHOD, a reflective handle to handle. handle looks the action up in
 * action2Method, resolves the named static method by reflection when no live reference is held,
 * and invokes it with the same six arguments. The one registered action, getTeacherName, pushes
 * the "teachername" parameter into the view.
 */
package zgxt.business.member.teacherdetail.presentation.view.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

import zgxt.business.member.teacherdetail.presentation.view.contract.TeacherDetailView;

public class TeacherDetailBridge {
    public static final String HANDLE_NAME = "TeacherDetail";
    /**
     * Resolved once when the class loads, so callers can invoke handle without looking it up each
     * time.
     */
    public static final Method HANDLE_METHOD;

    static {
        Method handleMethod = null;
        try {
            handleMethod = TeacherDetailBridge.class.getMethod("handle", String.class, boolean.class, String.class, String.class, JSONObject.class, TeacherDetailView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        HANDLE_METHOD = handleMethod;
    }

    /**
     * Registered actions keyed by name; any action not in this map makes handle return null.
     */
    private static final Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            put("getTeacherName", new HandlerMethod("getTeacherName", null));
        }
    };


    public static String handle(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, TeacherDetailView view) throws Exception {
        HandlerMethod hm = action2Method.get(action);
        if (hm != null) {
            // A SoftReference may be cleared by the garbage collector, so the method is looked up
            // again whenever the reference is missing or emptied.
            if (hm.method == null || hm.method.get() == null) {
                Method method = TeacherDetailBridge.class.getMethod(hm.name, String.class, boolean.class, String.class, String.class, JSONObject.class, TeacherDetailView.class);
                hm.method = new SoftReference<>(method);
            }
            // Targets are static, hence the null receiver; a void target such as getTeacherName
            // makes invoke return null, so this returns null for it.
            return (String) hm.method.get().invoke(null, action, isSync, callbackId, callbackFunction, params, view);
        }
        return null;
    }


    public static void getTeacherName(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, TeacherDetailView view) {
        try {
            // Any exception here, including one from a null view or null params, is only logged.
            view.setTeacherName(params.getString("teachername"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
