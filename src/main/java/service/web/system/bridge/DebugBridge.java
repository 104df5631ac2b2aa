/*
 * Handles the page's "log" action by writing its parameters as JSON to the debug log under the
 * "Web" tag, and returns "" once logged or null for any other action.
 */
package service.web.system.bridge;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;

import service.web.panel.BasisView;

/**
 * Debug 接口：页面日志
 */
public class DebugBridge {

    public static final String HANDLE_NAME = "Debug";
    public static final Method HANDLE_METHOD = CoreBridge.handleMethod(DebugBridge.class);

    public static String handle(String action, boolean isSync, String cb, String pkg, JSONObject param, BasisView view) {
        if ("log".equals(action)) {
            // A call without parameters still logs, as an empty line.
            Log.d("Web", param == null ? "" : param.toJSONString());
            return "";
        }
        return null;
    }
}
