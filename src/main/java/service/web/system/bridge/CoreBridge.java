/*
 * Handles the Core bridge namespace and holds the helpers the other bridges share. handle maps
 * page actions onto the BasisView's argument store, title, closing, routing and loading states.
 * reply returns data directly for a synchronous call or pushes it to the page through
 * onJsCallback, and handleMethod looks up each bridge's static handle by reflection.
 */
package service.web.system.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;

import service.web.panel.BasisView;

/**
 * Core 接口：页面参数、标题、关闭、路由、加载状态
 */
public class CoreBridge {

    public static final String HANDLE_NAME = "Core";
    public static final Method HANDLE_METHOD = handleMethod(CoreBridge.class);

    public static String handle(String action, boolean isSync, String cb, String pkg, JSONObject param, BasisView view) {
        JSONObject p = param == null ? new JSONObject() : param;
        switch (action) {
            case "setArg":
                // Stores the value as parsed from JSON, which may be a string, a number, a boolean
                // or a nested object.
                view.putArg(p.getString("key"), p.get("value"));
                return "";
            case "getArg":
                Object value = view.getArg(p.getString("key"), null);
                // A missing key or null value answers an empty string, and any other value goes
                // through String.valueOf, so a stored 3 answers "3".
                return reply(isSync, cb, pkg, value == null ? "" : String.valueOf(value), view);
            case "removeArg":
                view.removeArg(p.getString("key"));
                return "";
            case "setTitle":
                view.setTitle(p.getString("title"));
                return "";
            case "closeView":
                view.closeView();
                return "";
            case "exeRoute":
                view.exeRoute(p.getString("url"), p.getString("data"), p.getString("secret"));
                return "";
            case "showLoading":
                view.showLoading(p.getBooleanValue("show"));
                return "";
            case "showLoadFail":
                view.showLoadFail(p.getBooleanValue("show"));
                return "";
            default:
                return null;
        }
    }

    /**
     * 同步调用直接返回结果；异步调用回调页面 pkg(cb, data)
     */
    static String reply(boolean isSync, String cb, String pkg, String data, BasisView view) {
        if (isSync) {
            return data;
        }
        // Asynchronous path: the page function named by pkg receives cb and the data, and the
        // bridge call itself returns an empty string.
        view.onJsCallback(cb, pkg, data);
        return "";
    }

    static Method handleMethod(Class<?> bridge) {
        try {
            // Needs a public static handle with exactly these six parameter types, because
            // getMethod finds only public methods.
            return bridge.getMethod("handle", String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }
    }
}
