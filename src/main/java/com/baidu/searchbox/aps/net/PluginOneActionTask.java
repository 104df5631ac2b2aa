/*
 * Asks the server for the record of one plugin package and turns the reply into a PluginList.
 * getParamList builds the query from the channel, API level, package, device id, the local file's
 * MD5 when the file exists, host version and CPU info. The base class sends it and passes the
 * decoded ApiResult back through parse, because this task is its own ResultParser. parseData
 * converts each returned item with PluginActionTaskHelper.parsePlugin and skips rejected or
 * duplicate entries.
 */
package com.baidu.searchbox.aps.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.base.utils.PluginUtils;
import com.baidu.searchbox.aps.net.http.ApiResult;
import com.baidu.searchbox.aps.net.http.HttpClientUtils;
import com.baidu.searchbox.aps.net.http.HttpParam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginOneActionTask extends ActionBaseTask<PluginList> implements ResultParser {

    /**
     * Fixed to ONE, so the base class resolves the single-plugin URL path.
     */
    private static final RequestType taskType2 = RequestType.ONE;
    private String packageName;

    public PluginOneActionTask(Context context, String packageName) {
        super(context, taskType2);
        this.packageName = packageName;
    }

    @Override
    public Object parse(ApiResult result) {
        return parseData(result);
    }

    @Override
    protected List<HttpParam<?>> getParamList() {
        // The capacity of 1 only sizes the first allocation; the list grows as parameters are
        // added.
        List<HttpParam<?>> paramList = new ArrayList<HttpParam<?>>(1);
        try {
            paramList.add(new HttpParam<String>("channel_id", getChannel()));
            paramList.add(new HttpParam<Integer>("api_level", Build.VERSION.SDK_INT));
            paramList.add(new HttpParam<String>("pkg", this.packageName));
            paramList.add(new HttpParam<String>("cuid", HttpClientUtils.getCuid(this.context)));
            String filePath = HttpClientUtils.getPluginFilePath(this.context, this.packageName);
            // md5 is sent only when a plugin file path is known and that file exists.
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    String md5 = PluginUtils.computeMd5(file, false);
                    if (DebugUtils.isDebug()) {
                        Log.d("PluginOneActionTask", "getParamList: packageName = " + this.packageName + ", md5 = " + md5);
                    }
                    paramList.add(new HttpParam<String>("md5", md5));
                }
            }
            int version = PluginUtils.getVersionCode(this.context);
            // A negative version code is not sent.
            if (version >= 0) {
                paramList.add(new HttpParam<String>("host_version", String.valueOf(version)));
            }
            // CPU architecture and features travel together as one JSON string in the query
            // parameter.
            JSONObject jsonQuery = new JSONObject();
            jsonQuery.put("cpu_arch", HttpClientUtils.CpuInfo.getArch());
            jsonQuery.put("cpu_feature", HttpClientUtils.CpuInfo.getFeatures());
            paramList.add(new HttpParam<String>("query", jsonQuery.toString()));
            if (DebugUtils.isDebug()) {
                Log.d("PluginOneActionTask", "getParamList: channelId = " + getChannel());
                Log.d("PluginOneActionTask", "getParamList: api_level = " + Build.VERSION.SDK_INT);
                Log.d("PluginOneActionTask", "getParamList: packageName = " + this.packageName);
                Log.d("PluginOneActionTask", "getParamList: cuid = " + HttpClientUtils.getCuid(this.context));
                Log.d("PluginOneActionTask", "getParamList: hostVersionCode = " + version);
                Log.d("PluginOneActionTask", "getParamList: query = " + jsonQuery);
            }
        } catch (JSONException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        }
        return paramList;
    }

    public PluginList parseData(ApiResult actionData) {
        if (actionData == null) {
            return null;
        }
        if (DebugUtils.isDebug()) {
            Log.d("PluginOneActionTask", "parseData actionData: " + actionData.toString());
        }
        PluginList pluginList = null;
        List<JSONObject> plugins = actionData.getItems();
        // No items gives null rather than an empty PluginList. If every item fails, the result is
        // a PluginList with an empty list.
        if (plugins != null && plugins.size() > 0) {
            pluginList = new PluginList();
            List<com.baidu.searchbox.aps.base.PluginInfo> infoList =
                    new ArrayList<com.baidu.searchbox.aps.base.PluginInfo>();
            for (int count = 0; count < plugins.size(); count++) {
                JSONObject jsonObject = plugins.get(count);
                // Passing infoList lets parsePlugin drop a package already accepted earlier in
                // this response.
                com.baidu.searchbox.aps.base.PluginInfo info = PluginActionTaskHelper.parsePlugin(infoList, jsonObject);
                if (info != null) {
                    infoList.add(info); // add to list
                } else {
                    if (DebugUtils.isDebug()) {
                        Log.e("PluginOneActionTask",
                                "PluginOneActionTask parseData jsonObject:" + jsonObject + " exception.");
                    }
                }
            }
            pluginList.setPlugins(infoList);
        }
        return pluginList;
    }

    /**
     * The task parses its own results through parse, which forwards to parseData.
     */
    @Override
    protected ResultParser<PluginList> getResponseParser() {
        return this;
    }
}
