/*
 * Defines the callback that reports the outcome of a plugin operation, plus a small result type
 * stored as JSON under the single key status_code. StatusResult.toString and fromJson mirror each
 * other, so the statusResult string passed to onResult can be turned back into a StatusResult.
 */
package com.baidu.searchbox.aps.center.install.api;

import android.text.TextUtils;

import com.baidu.searchbox.aps.base.utils.DebugUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件操作通过回调方式返回结果.
 */
public interface PluginOperationCallback {

    /**
     * 插件操作结果的回调，statusResult 为 {@link StatusResult} 的 JSON 形式
     */
    void onResult(String pkgName, int statusCode, String statusResult);


    public class StatusResult {

        public int statusCode = -1;

        /**
         * Returns null when the string is null or empty, is not a JSON object, or lacks an integer
         * status_code. For example, {"status_code":0} yields statusCode 0.
         */
        public static StatusResult fromJson(String jsonString) {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                int statusCode = jsonObject.getInt("status_code");
                StatusResult result = new StatusResult();
                result.statusCode = statusCode;
                return result;
            } catch (JSONException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public String toString() {
            // A default instance serializes as {"status_code":-1}.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status_code", statusCode);
            } catch (JSONException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            }
            return jsonObject.toString();
        }
    }
}
