/*
 * Defines the result codes and the callback a plugin install uses to report its outcome, along
 * with ExtraInfo, which moves one integer status code to and from a JSON string. parse and
 * toString both use the single key status_code, so toString's output parses back to the same
 * value.
 */
package com.baidu.searchbox.aps.center.install.api;

import android.text.TextUtils;

import com.baidu.searchbox.aps.base.utils.BaseConfiger;

import org.json.JSONException;
import org.json.JSONObject;

public interface PluginInstallCallback {

    public static final int RESULT_CODE_SUCCESS = 1;

    public static final int RESULT_CODE_FAIL = 2;

    public static final int RESULT_CODE_NEED_RESTART = 3;
    
    public static final int RESULT_CODE_CANCEL = 4;

    public void onResult(String packageName, int resultCode, String extraInfo);

    public static class ExtraInfo {
        private static final String JSON_KEY_STATUS_CODE = "status_code";

        /**
         * Stays -1 until parse fills it in or a caller sets it.
         */
        public int statusCode = -1;

        /**
         * Returns null for null or empty text and for text that is not a JSON object with an
         * integer status_code. For example, {"status_code":5} yields statusCode 5.
         */
        public static ExtraInfo parse(String extraInfo){
            if(TextUtils.isEmpty(extraInfo)){
                return null;
            }
            try {
                JSONObject jsonObject = new JSONObject(extraInfo);
                int statusCode = jsonObject.getInt(JSON_KEY_STATUS_CODE);
                ExtraInfo e = new ExtraInfo();
                e.statusCode = statusCode;
                return e;
            } catch (JSONException e) {
                if(BaseConfiger.isDebug()){
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public String toString() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(JSON_KEY_STATUS_CODE, statusCode);
            } catch (JSONException e) {
                if(BaseConfiger.isDebug()){
                    e.printStackTrace();
                }
            }
            return jsonObject.toString();
        }
    }
}
