/*
 * Carries JavaScript requests for install_plugin, get_installed_plugin_version and invoke_plugin
 * into the plugin framework. Each request arrives as a JSON options string, plus an optional
 * string that names JavaScript callback functions. Each public method parses the options and
 * checks the required package name (and the method name for invoke). Early failures go back
 * through onResultInHost or the created InvokeCallback. Otherwise the work is handed to
 * TargetActivatorProxy, PluginInstallManager or PluginInvoker. Subclasses decide how results and
 * progress reach JavaScript, and they can add host objects to an invocation through the two
 * parseInvokePluginOptionsInHost hooks.
 */
package com.baidu.searchbox.aps.invoker;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.aps.base.PluginManager;
import com.baidu.searchbox.aps.base.utils.BaseConfiger;
import com.baidu.searchbox.aps.center.activator.TargetActivatorProxy;
import com.baidu.searchbox.aps.center.install.api.PluginInstallManager;
import com.baidu.searchbox.plugin.api.InvokeCallback;
import com.baidu.searchbox.plugin.api.InvokeListener;
import com.baidu.searchbox.plugin.api.PluginInvoker;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Js标准语义：<br/>
 * <ul>
 * <li>install_plugin({params})</li>
 * <li>get_installed_plugin_version({params}, callback_function_info)</li>
 * <li>invoke_plugin({params}, callback_invoke_info)</li>
 * </ul>
 * 
 */
public abstract class PluginJavascriptInterface {
    private static final String TAG = "PluginJavascriptInterface";

    /**
     * 在宿主进程处理invoke_plugin的结果回调
     * @param params 参数，规范为：params为一个json数组，其中第一个为固定 错误码：status_code, 一般通过status_code判断成功或失败，
     *            第二个参数为data, 可选，为函数调用结果数据的json string encode
     * @param callbackFunctionName 回调此结果到js的回调方法名
     */
    protected abstract void onResultInHost(String params,
            String callbackFunctionName);

    /**
     * 在宿主进程对js回调后进行进度回调
     * @param params 参数，规范为：params为一个json数组，其中第一个为固定 错误码：status_code,
     *            一般通过status_code判断成功或失败，第二个参数为data, 可选，为函数调用结果数据的json string
     *            encode
     * @param callbackFunctionName 回调此结果到js的回调方法名
     */
    protected abstract void onProgressInHost(String params,
            String callbackFunctionName);

    /**
     * Starts the install with a null final argument to doInstall. Nothing from this call is
     * reported back to the JavaScript callback.
     */
    private void installPlugin(String pluginPackageName,
            long pluginVersionCode) {
        TargetActivatorProxy.doInstall(PluginManager.getAppContext(),
                pluginPackageName, pluginVersionCode, null);
    }

    /**
     * Builds the result JSON. For example, (0, "x") gives {"status_code":0,"data":"x"}, while a
     * null data leaves out the data key and gives only {"status_code":0}.
     */
    final String createInvokePluginResult(int status_code, String data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status_code", status_code);
            if (data != null) {
                jsonObject.put("data", data);
            }
        } catch (JSONException e) {
            if (BaseConfiger.isDebug()) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /**
     * An empty function name gives no callback, so the invocation then runs without a result
     * callback.
     */
    private InvokeCallback createInvokeCallback(
            final String callBackFunctionName) {
        if (TextUtils.isEmpty(callBackFunctionName)) {
            return null;
        }
        return new PluginInvokeCallback(this, callBackFunctionName);
    }

    /**
     * Expects a JSON array of function names. Empty entries are dropped and duplicates collapse
     * through the set, so ["a","a",""] yields a single listener. The listener order follows the
     * set's iteration order, not the array order. Returns null when the input is empty or is not a
     * JSON array.
     */
    private InvokeListener[] createInvokeListenerArray(
            final String callBackFunctionNames) {
        if (TextUtils.isEmpty(callBackFunctionNames)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(
                    callBackFunctionNames);
            Set<String> listeners = new HashSet<String>();
            for (int i = 0; i < array.length(); i++) {
                String listener = array.getString(i);
                if (!TextUtils.isEmpty(listener)) {
                    listeners.add(listener);
                }
            }

            // The array is sized after de-duplication, so every slot is filled.
            InvokeListener[] listenerArray = new InvokeListener[listeners
                    .size()];
            int index = 0;
            for (String listener : listeners) {
                listenerArray[index++] = new PluginInvokeListener(this, listener);
            }
            return listenerArray;

        } catch (JSONException e) {
            if (BaseConfiger.isDebug()) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 需要使用者在js接口中声明
     * @param options_invoke_plugin
     */
    protected abstract Object[] parseInvokePluginOptionsInHost(
            final String options_invoke_plugin);

    /**
     * 解析invoke_plugin中一些必须的组件
     * @param options_invoke_plugin
     * @param invokeParams
     */
    protected void parseInvokePluginOptionsInHost(final String options_invoke_plugin, InvokeParams invokeParams) {
    }

    /**
     * 参考规范中的get_installed_plugin_version
     * @param options_get_installed_plugin_version
     * @param callback_get_installed_plugin_version
     */
    public void getInstalledPluginVersion(
            final String options_get_installed_plugin_version,
            final String callback_get_installed_plugin_version) {
        if (BaseConfiger.isDebug()) {
            Log.d(TAG, "getInstalledPluginVersion: options="+ options_get_installed_plugin_version);
            Log.d(TAG, "getInstalledPluginVersion: callback="+ callback_get_installed_plugin_version);
        }
        // Empty options return silently, without calling the callback, unlike the missing-package
        // case below.
        if (TextUtils.isEmpty(options_get_installed_plugin_version)) {
            return;
        }

        String pluginPackageName = null;

        try {
            JSONObject jsonObject = new JSONObject(
                    options_get_installed_plugin_version);
            // getString throws when package_name is absent, which leaves pluginPackageName null
            // and sends control to the failure branch below.
            pluginPackageName = jsonObject.getString("package_name");
        } catch (JSONException e) {
            if (BaseConfiger.isDebug()) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(pluginPackageName)) {
            if (!TextUtils.isEmpty(callback_get_installed_plugin_version)) {
                // "-1" tells JavaScript that no version could be looked up because no package name
                // was given.
                onResultInHost("-1", callback_get_installed_plugin_version);
            }
            return;
        }

        // The version is sent to JavaScript as its decimal string. Without a callback, the lookup
        // still runs but its result is dropped.
        long version = PluginInstallManager.getInstance(
                PluginManager.getAppContext()).getInstalledVersion(
                pluginPackageName);
        if (BaseConfiger.isDebug()) {
            Log.d(TAG, "getInstalledPluginVersion: version="+ version);
        }
        if (!TextUtils.isEmpty(callback_get_installed_plugin_version)) {
            onResultInHost(String.valueOf(version),
                    callback_get_installed_plugin_version);
        }
    }
    
    /**
     * 参考规范中的install_plugin
     * @param options_install_plugin
     */
    public void installPlugin(final String options_install_plugin) {
        // Same as the two-argument form with no callback.
        installPlugin(options_install_plugin, null);
    }

    /**
     * 参考规范中的install_plugin
     * @param options_install_plugin
     * @param callback_install_plugin
     *            可空，安装本次安装结果回调
     */
    public void installPlugin(final String options_install_plugin,
            final String callback_install_plugin) {
        if (TextUtils.isEmpty(options_install_plugin)) {
            return;
        }
        String pluginPackageName = null;
        // Stays -1 when version is absent or not numeric, and also when package_name is missing,
        // because getString throws before optLong is reached.
        long pluginVersionCode = -1;
        try {
            JSONObject jsonObject = new JSONObject(options_install_plugin);
            pluginPackageName = jsonObject.getString("package_name");
            pluginVersionCode = jsonObject.optLong("version", -1);
        } catch (JSONException e) {
            if (BaseConfiger.isDebug()) {
                e.printStackTrace();
            }
        }

        // The callback is used only for this "0" failure report. A valid package name goes to the
        // install without any callback.
        if (TextUtils.isEmpty(pluginPackageName)) {
            if (!TextUtils.isEmpty(callback_install_plugin)) {
                onResultInHost("0", callback_install_plugin);
            }
            return;
        }

        installPlugin(pluginPackageName, pluginVersionCode);
    }

    /**
     * 参考规范中的invoke_plugin
     * @param options_invoke_plugin
     */
    public void invokePlugin(final String options_invoke_plugin) {
        invokePlugin(options_invoke_plugin, null);
    }

    /**
     * 参考规范中的invoke_plugin
     * @param options_invoke_plugin
     * @param callback_invoke_plugin
     *            可空
     */
    public void invokePlugin(final String options_invoke_plugin,
            final String callback_invoke_plugin) {
        // Returns before any callback is created, so empty options never notify JavaScript.
        if (TextUtils.isEmpty(options_invoke_plugin)) {
            return;
        }

        InvokeParams params = null;
        InvokeCallback callback = null;
        InvokeListener[] listeners = null;

        // The callback string is a JSON object such as {"callback":"fn","listeners":["a","b"]}.
        // optString returns "" for an absent key, which makes the matching create method return
        // null. It also returns an array value as its JSON text, so listeners may be given either
        // as an array or as a string that holds one.
        if (!TextUtils.isEmpty(callback_invoke_plugin)) {
            try {
                JSONObject jsonObject = new JSONObject(
                        callback_invoke_plugin);
                String callBackFunction = jsonObject
                        .optString("callback");
                String callBackFunctionForListener = jsonObject
                        .optString("listeners");

                // 创建Callback对象
                callback = createInvokeCallback(callBackFunction);

                // 创建InvokeListener个数组对象
                listeners = createInvokeListenerArray(callBackFunctionForListener);
              
            } catch (JSONException e) {
                if (BaseConfiger.isDebug()) {
                    e.printStackTrace();
                }
            }
        }

        // Created before parsing, so the checks below read null fields instead of failing on a
        // missing object.
        params = new InvokeParams();

        try {
            // package_name and method_name are required, and getString throws if either is
            // missing, which skips the later fields. The optional fields default to "" for params
            // and from and to 0 for flag.
            JSONObject jsonObject = new JSONObject(options_invoke_plugin);
            params.packageName = jsonObject.getString("package_name");
            params.methodName = jsonObject.getString("method_name");
            params.params = jsonObject.optString("params");
            params.from = jsonObject.optString("from");
            params.flag =  jsonObject.optInt("flag",0);
        } catch (JSONException e) {
            if (BaseConfiger.isDebug()) {
                e.printStackTrace();
            }
        }

        // Only the result callback hears about this failure, with code -1 and null data. Listeners
        // are not notified.
        if (TextUtils.isEmpty(params.packageName)
                || TextUtils.isEmpty(params.methodName)) {
            if (callback != null) {
                callback.onResult(-1, null);
            }
            return;
        }

        // The abstract hook supplies the env objects passed through to PluginInvoker. The second
        // hook runs afterwards and may change params before its fields are read in the call below.
        Object[] env = parseInvokePluginOptionsInHost(options_invoke_plugin);
        
        parseInvokePluginOptionsInHost(options_invoke_plugin,params);

        PluginInvoker.invokePlugin(PluginManager.getAppContext(),
                params.packageName, params.methodName, params.from, params.params, null,
                callback, listeners, params.flag, env);
    }

    /**
     * Holds one parsed invoke_plugin request. The fields come from the keys package_name,
     * method_name, from, flag and params, and a subclass hook may change them before the
     * invocation.
     */
    public static class InvokeParams {

        public String packageName;

        public String methodName;
       
        public String from;
        
        /**
         * 0 when the options give no flag.
         */
        public int flag;

        public String params;
    }

}
