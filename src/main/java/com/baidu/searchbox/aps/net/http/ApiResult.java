/*
 * Turns a JSON response body into a result holding an error number, status, version and the object
 * entries of its data array. parseJson handles the text and passes the parsed object to
 * parseObject, which reads the fields. Both return null rather than throw when the JSON is
 * malformed or errno is absent. Callers then read errno and the item list.
 */
package com.baidu.searchbox.aps.net.http;

import android.text.TextUtils;

import com.baidu.searchbox.aps.base.utils.DebugUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult {

    /**
     * status and version hold -1 and 0 until parseObject sets them from the JSON.
     */
    private int status = -1;
    private int version = 0;
    private int errno = -1;
    
    private List<JSONObject> items;

    public ApiResult(int errno) {
        this.errno = errno;
    }

    /**
     * Returns null for a null or empty string and for text that is not a JSON object.
     */
    public static ApiResult parseJson(String json) {
        ApiResult info = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jobj = new JSONObject(json);
                info = parseObject(jobj);
            } catch (JSONException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
        return info;
    }

    public static ApiResult parseObject(JSONObject jobj) {
        if (jobj == null) {
            return null;
        }

        ApiResult info = null;

        try {
            // errno is mandatory: getInt throws when it is absent or not numeric, the catch below
            // swallows that, and the method returns null.
            int errno = jobj.getInt("errno");
            JSONArray jary = jobj.optJSONArray("data");
            // Only in debug builds does a missing data array abort, and this exception is not
            // caught here; otherwise items stays null.
            if (jary == null && DebugUtils.isDebug()) {
                throw new IllegalArgumentException("Invalid data field!");
            }
            
            info = new ApiResult(errno);
            info.setStatus(jobj.optInt("status", -1));
            info.setVersion(jobj.optInt("version"));
            
            if (jary != null) {
                List<JSONObject> items = new ArrayList<JSONObject>();
                JSONObject jitem;
                int len = jary.length();
                for (int i = 0; i < len; ++i) {
                    // Entries that are not JSON objects are skipped, so [{"a":1}, 5] yields one
                    // item.
                    jitem = jary.optJSONObject(i);
                    if (jitem != null) {
                        items.add(jitem);
                    }
                }
                info.setItems(items);
            }

        } catch (JSONException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        }

        return info;
    }

	public int getErrno() {
		return errno;
	}

    public void setStatus(int status) {
        this.status = status;
    }

    public void setItems(List<JSONObject> items) {
        this.items = items;
    }

    public List<JSONObject> getItems() {
        return this.items;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
