/*
 * Answers JavaScript requests for the signed-in user's data. A web bridge calls handle with an
 * action name. handle looks that name up in action2Method, resolves the same-named public static
 * method by reflection on first use, and invokes it. Each handler reads from the passport service
 * or from SPUtils preference stores and delivers the string through view.onJsCallback with the
 * caller's cb and pkg, so handle itself returns null for them. getUserInformation merges into one
 * object the four values the other handlers return separately.
 */
package service.extension.web.bridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import component.toolkit.utils.SPUtils;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.extension.web.data.model.StudentListEntity;
import zgxt.business.member.learncenter.data.model.UserInfoEntity;
import service.extension.web.data.model.VipInfoEntity;
import service.interfaces.ServiceTransfer;
import service.web.panel.BasisView;
import service.web.system.bridge.HandlerMethod;

public class UserInfoBridge {
    public static final String HANDLE_NAME = "UserInfo";
    public static final Method HANDLE_METHOD;

    static {
        // Resolved once at class load so callers can register handle by reference; a missing
        // method leaves HANDLE_METHOD null instead of failing class initialisation.
        Method handleMethod;
        try {
            handleMethod = UserInfoBridge.class.getMethod("handle"
                    , String.class
                    , boolean.class
                    , String.class
                    , String.class
                    , JSONObject.class
                    , BasisView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            handleMethod = null;
        }
        HANDLE_METHOD = handleMethod;
    }


    /**
     * Unknown actions return null without touching the view. Every handler must keep the
     * six-parameter signature used here, or getMethod throws NoSuchMethodException out to the
     * caller.
     */
    public static String handle(String action, boolean isSync, String cb, String pkg
            , JSONObject param, BasisView view) throws Exception {

        HandlerMethod handlerMethod = action2Method.get(action);

        if (handlerMethod != null) {
            // The Method sits behind a SoftReference, so it is looked up on the first call and
            // looked up again after the garbage collector has cleared it.
            if (handlerMethod.method == null || handlerMethod.method.get() == null) {
                Method method = UserInfoBridge.class.getMethod(handlerMethod.name
                        , String.class
                        , boolean.class
                        , String.class
                        , String.class
                        , JSONObject.class
                        , BasisView.class);
                handlerMethod.method = new SoftReference<>(method);
            }

            // Handlers are static, so they are invoked with a null receiver; handlers declared
            // void make invoke return null, which the String cast passes through.
            return (String) handlerMethod.method.get().invoke(null, action, isSync, cb, pkg, param, view);
        }
        return null;
    }

    /**
     * Keys are the action names JavaScript sends, and each value's name must match a public static
     * method in this class. Adding an action therefore needs both an entry here and a method with
     * the handler signature.
     */
    private static final Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            put("getUserInfo", new HandlerMethod("getUserInfo", null));
            put("getStudentInfo", new HandlerMethod("getStudentInfo", null));
            put("getVIPInfo", new HandlerMethod("getVIPInfo", null));
            put("getUserToken", new HandlerMethod("getUserToken", null));
            put("getUserInformation", new HandlerMethod("getUserInformation", null));
        }
    };


    public static void getUserInfo(String action, boolean isSync, String cb, String pkg
            , JSONObject param, BasisView view) {
        String userInfo = ServiceTransfer.$().getPassport().getUserJsonToString();
        view.onJsCallback(cb, pkg, userInfo);
    }

    public static void getVIPInfo(String action, boolean isSync, String cb, String pkg
            , JSONObject param, BasisView view) {

        SPUtils sp = SPUtils.getInstance("answers_sp_user_info");
        // An unset value yields an empty string, which the callback receives unchanged;
        // getUserInformation reads the same store and key.
        String vipInfo = sp.getString("user_vip_json", "");
        view.onJsCallback(cb, pkg, vipInfo);

    }

    public static void getStudentInfo(String action, boolean isSync, String cb, String pkg
            , JSONObject param, BasisView view) {

        SPUtils sp = SPUtils.getInstance("answers_sp_student_info");
        String studentInfo = sp.getString("student_info_json", "");
        view.onJsCallback(cb, pkg, studentInfo);

    }

    public static void getUserToken(String action, boolean isSync, String cb, String pkg
            , JSONObject param, BasisView view) {
        String token = ServiceTransfer.$().getPassport().getToken();
        view.onJsCallback(cb, pkg, token);
    }

    /**
     * Reads the same four sources as the single-value handlers and answers with one JSON object
     * holding the keys userinfo, studentinfo, vipinfo and usertoken.
     */
    public static void getUserInformation(String action, boolean isSync, String cb, String pkg
            , JSONObject param, BasisView view) {

        String userJsonString = ServiceTransfer.$().getPassport().getUserJsonToString();
        SPUtils userSP = SPUtils.getInstance("answers_sp_user_info");
        String vipJsonString = userSP.getString("user_vip_json", "");
        String token = ServiceTransfer.$().getPassport().getToken();
        SPUtils studentSP = SPUtils.getInstance("answers_sp_student_info");
        String studentInfo = studentSP.getString("student_info_json", "");

        // Empty stored JSON falls back to a default-constructed entity, so all three object keys
        // appear in the result even when nothing was saved.
        UserInfoEntity userInfoEntity = TextUtils.isEmpty(userJsonString) ?
                new UserInfoEntity() : JSON.parseObject(userJsonString, UserInfoEntity.class);
        StudentListEntity studentInfoEntity = TextUtils.isEmpty(studentInfo) ?
                new StudentListEntity() : JSON.parseObject(studentInfo, StudentListEntity.class);
        VipInfoEntity vipInfoEntity = TextUtils.isEmpty(vipJsonString) ?
                new VipInfoEntity() : JSON.parseObject(vipJsonString, VipInfoEntity.class);

        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("userinfo", userInfoEntity);
        resultMap.put("studentinfo", studentInfoEntity);
        resultMap.put("vipinfo", vipInfoEntity);
        resultMap.put("usertoken", token);
        view.onJsCallback(cb, pkg, JSON.toJSONString(resultMap));

    }


}
