/*
 * Handles the Common bridge namespace, found by CoreBridge.handleMethod through its static handle
 * signature. The query actions answer through CoreBridge.reply; the other actions call into the
 * BasisView and return an empty string. An unknown action returns null.
 */
package service.web.system.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;

import service.interfaces.ServiceTransfer;
import service.web.panel.BasisView;

/**
 * Common 接口：登录、分享、公共参数
 */
public class CommonBridge {

    public static final String HANDLE_NAME = "Common";
    /**
     * Resolved once at class initialization; it is null if the handle signature no longer matches.
     */
    public static final Method HANDLE_METHOD = CoreBridge.handleMethod(CommonBridge.class);

    public static String handle(String action, boolean isSync, String cb, String pkg, JSONObject param, BasisView view) {
        // A null param becomes an empty object, so share reads each missing field as null instead
        // of failing.
        JSONObject p = param == null ? new JSONObject() : param;
        switch (action) {
            case "isLogin":
                // The login flag is sent as the text "true" or "false".
                return CoreBridge.reply(isSync, cb, pkg, String.valueOf(ServiceTransfer.$().getPassport().isLogin()), view);
            case "getCommonParams":
                return CoreBridge.reply(isSync, cb, pkg, new JSONObject((java.util.Map) ServiceTransfer.$().getBaseApi().getCommonParamsMap()).toJSONString(), view);
            case "login":
                view.tryLogin();
                return "";
            case "reLogin":
                view.loginoutAndTryLogin();
                return "";
            case "showLoginDialog":
                view.showLoginDialog();
                return "";
            case "share":
                view.doShare(p.getString("shareConfig"), p.getString("shareType"), p.getString("shareId"), p.getString("shareTitle"),
                        p.getString("shareUrl"), p.getString("shareImage"), p.getString("shareDescription"));
                return "";
            default:
                return null;
        }
    }
}
