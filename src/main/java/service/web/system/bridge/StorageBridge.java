/*
 * Gives web pages a small key-value store in the app-private SharedPreferences file "web_storage",
 * which every page shares. setItem and removeItem write without waiting and return "". getItem
 * answers through CoreBridge.reply, and unknown actions return null.
 */
package service.web.system.bridge;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;

import service.web.panel.BasisView;

/**
 * Storage 接口：页面的本地存储（SharedPreferences "web_storage"）
 */
public class StorageBridge {

    public static final String HANDLE_NAME = "Storage";
    public static final Method HANDLE_METHOD = CoreBridge.handleMethod(StorageBridge.class);

    public static String handle(String action, boolean isSync, String cb, String pkg, JSONObject param, BasisView view) {
        // A missing parameter object becomes an empty one, so getString returns null keys instead
        // of throwing here.
        JSONObject p = param == null ? new JSONObject() : param;
        SharedPreferences sp = view.getWebView().getContext().getSharedPreferences("web_storage", Context.MODE_PRIVATE);
        switch (action) {
            case "setItem":
                // apply() writes to disk in the background; a read made straight afterwards still
                // sees the new value in memory.
                sp.edit().putString(p.getString("key"), p.getString("value")).apply();
                return "";
            case "getItem":
                // A key that was never set reads as "", so the page cannot tell a missing key from
                // an empty value.
                return CoreBridge.reply(isSync, cb, pkg, sp.getString(p.getString("key"), ""), view);
            case "removeItem":
                sp.edit().remove(p.getString("key")).apply();
                return "";
            default:
                return null;
        }
    }
}
