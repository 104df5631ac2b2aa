/*
 * Handles the CommonUI bridge namespace. Each action maps its JSON parameters onto one BasisView
 * UI call, or shows a toast, and returns an empty string. An unknown action returns null, unlike
 * the empty string a handled action returns.
 */
package service.web.system.bridge;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;

import service.web.panel.BasisView;

/**
 * CommonUI 接口：标题栏、下拉刷新、图片、提示
 */
public class CommonUIBridge {

    public static final String HANDLE_NAME = "CommonUI";
    public static final Method HANDLE_METHOD = CoreBridge.handleMethod(CommonUIBridge.class);

    public static String handle(String action, boolean isSync, String cb, String pkg, JSONObject param, BasisView view) {
        JSONObject p = param == null ? new JSONObject() : param;
        switch (action) {
            case "setHeadBackground":
                view.setHeadBackground(p.getString("color"));
                return "";
            case "showTitleRightButtons":
                // icons is passed on as a nested JSON object, which is null when absent.
                view.showTitleRightButtons(p.getString("text"), p.getString("textColor"), p.getJSONObject("icons"));
                return "";
            case "enableRefresh":
                view.enableRefresh();
                return "";
            case "disableRefresh":
                view.disableRefresh();
                return "";
            case "refreshFinish":
                view.onRefreshFinish();
                return "";
            case "openPicture":
                // getIntValue turns any absent number into 0.
                view.openPicture(p.getString("url"), p.getIntValue("type"), p.getIntValue("width"), p.getIntValue("height"), p.getIntValue("flag"));
                return "";
            case "toast":
                // The toast uses the WebView's context and must be shown from a thread that has a
                // looper.
                Toast.makeText(view.getWebView().getContext(), p.getString("msg"), Toast.LENGTH_SHORT).show();
                return "";
            default:
                return null;
        }
    }
}
