/*
 * Implements IBaseApi for the payment module; PayManager registers it under the key pay_baseApi.
 * It builds request and H5 URLs by prefixing a path with a host. That host comes from a saved
 * setting, an environment flag or a supplied IHostConfig. It also produces a fixed set of common
 * device and app parameters as a map, a query string or JSON. buildCommonMapParams gathers these
 * from the application context set in PayManager.init, so that call must have run first.
 */
package com.alvobex.payment.base.serviceimpl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import pass.uniform.custom.constants.AppOptions;
import com.alvobex.payment.utils.DeviceUtil;
import com.alvobex.payment.utils.NetworkUtil;
import com.alvobex.payment.utils.StringUtil;

import component.net.host.IHostConfig;
import component.toolkit.helper.MarketChannelHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.NetworkUtils;
import component.toolkit.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import service.interfaces.IBaseApi;

public class BaseApiImpl implements IBaseApi {
    //<<<<<<<<<<<<<<<<<<<< 域名
    @Override
    public String buildUrl(String originalUrl) {
        String url = "";
        // The online flag chooses between two fixed hosts. originalUrl is appended as-is after the
        // host's trailing slash.
        // The app's server host setting, when present, takes the place of both fixed hosts.
        String host = SPUtils.getInstance("zgxt_sp_common_config").getString("server_host_address");
        if (!TextUtils.isEmpty(host)) {
            url = host + originalUrl;
        } else if (AppOptions.EnvironmentConfig.IS_SERVER_ONLINE) {
            url = "https://app.edu-service.example/naapi/" + originalUrl;
        } else {
            url = "https://test.edu-service.example/app/" + originalUrl;
        }
        return url;
    }

    @Override
    public String buildUrlWithHost(IHostConfig iHostUrl, String originalUrl) {
        String url = "";
        // isDebug selects the offline host, otherwise the online one; originalUrl is appended
        // without adding a separator.
        if (iHostUrl.isDebug()) {
            url = iHostUrl.getServerOfflineHost() + originalUrl;
        } else {
            url = iHostUrl.getServerOnlineHost() + originalUrl;
        }
        return url;
    }

    @Override
    public String buildH5Url(String originalUrl) {
        String url = "";
        // This follows the same pattern as buildUrl but uses the front-end flag and has no
        // saved-host override.
        if (AppOptions.EnvironmentConfig.IS_FE_ONLINE) {
            url = "https://app.edu-service.example/h5/" + originalUrl;
        } else {
            url = "http://h5.test.edu-h5.example/" + originalUrl;
        }
        return url;
    }

    @Override
    public String buildH5UrlWithHost(IHostConfig iHostUrl, String originalUrl) {
        String url = "";
        if (iHostUrl.isDebug()) {
            url = iHostUrl.getFEOfflineHost() + originalUrl;
        } else {
            url = iHostUrl.getFEOnlineHost() + originalUrl;
        }
        return url;
    }

    //<<<<<<<<<<<<<<<<<<<<<<<<< 获取通用参数key/value
    @Override
    public String getCommonParamsString(boolean isEncode) {
        // Joins every entry as key=value with & between them. For example, {pid=1, fr=3} becomes
        // pid=1&fr=3 or fr=3&pid=1, since HashMap order is not defined. An empty map gives an
        // empty string.
        String param = "", key, value;
        Map<String, String> map = buildCommonMapParams(isEncode);
        int i = 0;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            key = entry.getKey();
            value = entry.getValue();
            if (i == 0) {
                param = key + "=" + value;
            } else {
                param += "&" + key + "=" + value;
            }
            i++;
        }
        return param;
    }

    @Override
    public String getCommonParamsJsonString(boolean isEncode) {
        String key, value;
        Map<String, String> map = buildCommonMapParams(isEncode);
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            key = entry.getKey();
            value = entry.getValue();
            jsonObject.put(key, value);
        }
        return jsonObject.toJSONString();
    }

    @Override
    public Map<String, String> getCommonParamsMap() {
        // This overload always returns unencoded values; the public overload below lets callers
        // ask for encoded ones.
        return buildCommonMapParams(false);
    }

    /**
     * 获取通用参数
     */
    public Map<String, String> getCommonParamsMap(boolean isEncode) {
        return buildCommonMapParams(isEncode);
    }

    @Override
    public String getSignCuidJsonString() {
        return null;
    }

    @Override
    public String getLoginStatusJsonString() {
        return null;
    }

    public static HashMap<String, String> buildCommonMapParams(boolean isEncode) {
        HashMap<String, String> buildInParams = new HashMap<>(); //公共参数
        // Reads the context set by PayManager.init; every device lookup below uses it.
        Context context = App.getInstance().app;
        String deviceId = DeviceUtil.getDeviceId(context);
        String mac = DeviceUtil.getWifiMacAddress(context);
        String screenX = "" + DeviceUtil.getScreenWidthPx(context);
        String screenY = "" + DeviceUtil.getScreenHeightPx(context);
        String appV = DeviceUtil.getAppVersionName(context);
        String packageName = DeviceUtil.getPackageName(context);

        String system = "edux";
        String model = android.os.Build.MODEL;
        String cuid = "";

        // 仅保留格式合法的 mac 地址
        String ipAdd = null;
        if (mac != null) {
            String macRegex = "[0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5}";
            Pattern p = Pattern.compile(macRegex);
            Matcher m = p.matcher(mac);
            // find accepts a match anywhere in the string, so a value with extra characters around
            // a valid address is still kept whole.
            if (m.find()) {
                ipAdd = mac;
            }
        }
        // uid is built as edux_, then deviceId passed through StringUtil.revertStr (fifteen zeros
        // when deviceId is null), then _add_. It ends with the checked MAC, or twelve zeros when
        // the MAC is missing or malformed.
        buildInParams.put("uid", NetworkUtil.getUrlEncodeString("edux_" + (deviceId != null ? StringUtil.revertStr(deviceId) : "000000000000000") +
                "_add_" + (mac != null && ipAdd != null ? ipAdd : "000000000000"), isEncode));

        buildInParams.put("from", NetworkUtil.getUrlEncodeString("3_" + MarketChannelHelper.getInstance(App.getInstance().app).getChannelID(), isEncode));

        List<String> devs = new ArrayList<>();
        devs.add(system);
        if (!TextUtils.isEmpty(model))
            devs.add(model.replace(" ", "").replace("&", ""));
        if (!TextUtils.isEmpty(appV))
            devs.add(appV);
        String sysV = android.os.Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(sysV))
            devs.add(sysV);
        String dev = StringUtil.joinStr(devs, "_");

        buildInParams.put("dev", NetworkUtil.getUrlEncodeString(dev, isEncode));

        // Height comes first: a 1080 by 1920 portrait screen gives 1920_1080.
        buildInParams.put("screen", NetworkUtil.getUrlEncodeString(screenY + "_" + screenX, isEncode));

        buildInParams.put("net_env", NetworkUtil.getUrlEncodeString(NetworkUtils.getNetworkTypeStr(), isEncode));

        buildInParams.put("app_v", NetworkUtil.getUrlEncodeString(appV, isEncode));

        buildInParams.put("sys_v", NetworkUtil.getUrlEncodeString(sysV, isEncode));

        // pid and cuid bypass the encoder; cuid is always the empty string here.
        buildInParams.put("pid", "1");

        buildInParams.put("fr", NetworkUtil.getUrlEncodeString("3", isEncode));
        buildInParams.put("cuid", cuid);
        buildInParams.put("package_name", NetworkUtil.getUrlEncodeString(packageName, isEncode));
        return buildInParams;
    }

    @Override
    public String buildH5UrlWithParams(String url,  Map<String, String> params) {
        return null;
    }

    /**
     * 数据签名，此处不做处理
     */
    @Override
    public void setSignature(String postBody, Map map ) {

    }

    @Override
    public String getDeviceParamsJsonString() {
        return null;
    }

    @Override
    public String getAppFullParamsJsonString() {
        return null;
    }

    @Override
    public String parseRequestParams(Map<String, String> map) {
        return null;
    }
}
