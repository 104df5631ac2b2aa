/*
 * Dispatches web actions by name to public static methods of this same class through reflection.
 * Each method gets the same six arguments, including a QuestionBridgeCallback that carries the
 * result back to the page host. handle looks the action up in action2Method, resolves the matching
 * Method on first use and keeps it behind a SoftReference, then invokes it statically. Each of the
 * four handlers forwards values from params or callbackFunction to exactly one callback method.
 */
package zgxt.business.member.learncenter.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

import zgxt.business.member.learncenter.activity.webcallback.QuestionBridgeCallback;

/**
 * 功能描述：按 action 名称通过反射把网页动作分发给同名的静态方法
 */
public class QuestionThroughingBridge {
    public final static String HANDLE_NAME = "question_throughing";
    /**
     * Resolved once at class load; if the lookup fails, the stack trace is printed and
     * HANDLE_METHOD stays null instead of class initialization failing.
     */
    public final static Method HANDLE_METHOD;
    static {
        Method tmp = null;
        try {
            tmp = QuestionThroughingBridge.class.getMethod("handle"
                    , String.class
                    , boolean.class
                    , String.class
                    , String.class
                    , JSONObject.class
                    ,QuestionBridgeCallback.class
                    );
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        HANDLE_METHOD = tmp;
    }
    /**
     * Keys must equal the handler method names, because the stored name is what handle passes to
     * getMethod. Each HandlerMethod starts with a null method reference that handle fills on first
     * call. Adding an action needs both an entry here and a public static method with the
     * six-parameter signature.
     */
    private static final Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            put("showVipDialog", new HandlerMethod("showVipDialog", null));
            put("chooseGrade", new HandlerMethod("chooseGrade", null));                                             //改变当前的Grade
            put("showVipToast", new HandlerMethod("showVipToast", null));
            put("hideNavigationBar", new HandlerMethod("hideNavigationBar", null));                                 //隐藏导航栏

        }
    };
    //按 action 找到处理方法（缓存为软引用）并反射调用
    public static String handle(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, QuestionBridgeCallback passInCallback) throws Exception {
        // An unmapped action skips reflection entirely and handle returns null.
        HandlerMethod handler = action2Method.get(action);
        if (handler != null) {
            // Re-resolves both on first use and after the garbage collector has cleared the soft
            // reference.
            if (handler.method == null || handler.method.get() == null) {
                // A mapped name with no matching public method of this signature makes getMethod
                // throw NoSuchMethodException, which leaves handle uncaught.
                Method tmp = QuestionThroughingBridge.class.getMethod(
                        handler.name
                        , String.class
                        , boolean.class
                        , String.class
                        , String.class
                        , JSONObject.class
                        ,QuestionBridgeCallback.class
                        );
                handler.method = new SoftReference<>(tmp);
            }
            // The target is null because the handlers are static. All four return void, so invoke
            // yields null and handle returns null for every mapped action. Exceptions thrown
            // inside a handler arrive wrapped in InvocationTargetException.
            return (String) handler.method.get().invoke(null, action, isSync, callbackId, callbackFunction, params, passInCallback);
        }
        return null;
    }

    public static void showVipDialog(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, QuestionBridgeCallback passInCallback) {
        // params must not be null here.
        passInCallback.showToast(params.getString("title"), params.getString("url"));
    }

    public static void showVipToast(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, QuestionBridgeCallback passInCallback) {
        // params must not be null here.
        String title = params.getString("title");
        String content = params.getString("url");
        int surplus = params.getIntValue("surplus");                 //剩余次数
        passInCallback.showToast(title, content);
    }


    public static void chooseGrade(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, QuestionBridgeCallback passInCallback) {
        // The new grade arrives in callbackFunction; params is not read.
        passInCallback.onGradeChosen(callbackFunction);
    }

    public static void hideNavigationBar(String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params, QuestionBridgeCallback passInCallback) {
        // A null params throws NullPointerException here; a missing isHidden key passes null on,
        // since getString returns null for absent keys.
        passInCallback.onNavigationBarHidden(params.getString("isHidden"));
    }


}
