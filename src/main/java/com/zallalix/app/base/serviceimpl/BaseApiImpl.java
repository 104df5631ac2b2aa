/*
 * Builds API and web page URLs from configured hosts and assembles the common parameters sent with
 * requests. buildCommonMapParams gathers device id, MAC, screen size, model, app and OS versions,
 * channel and network type into a fresh map, passing most values through EncodeUtils.encode with
 * the signNeeded flag. getCommonParamsString, getCommonParamsJsonString and getCommonParamsMap
 * each rebuild that map on every call and differ only in output format.
 */
package com.zallalix.app.base.serviceimpl;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import component.mtj.MtjTracker;
import component.net.host.IHostConfig;
import component.toolkit.helper.MarketChannelHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import service.interfaces.IBaseApi;

import uniform.custom.config.ServerConfig;
import uniform.custom.utils.DeviceUtils;
import uniform.custom.utils.EncodeUtils;
import uniform.custom.utils.StringUtils;

public class BaseApiImpl implements IBaseApi {
    @Override
    public String buildUrl(String path) {
        // The path is appended as given, so any separator between base and path must already be in
        // one of them.
        return ServerConfig.HostUrls.apiBaseUrl + path;
    }

    @Override
    public String buildUrlWithHost(IHostConfig hostConfig, String path) {
        // Debug configs use the offline host and others the online host; buildH5UrlWithHost
        // follows the same rule.
        if (hostConfig.isDebug()){
            return hostConfig.getServerOfflineHost() + path;
        }else {
            return hostConfig.getServerOnlineHost() + path;
        }
    }

    @Override
    public String buildH5Url(String path) {
        return ServerConfig.HostUrls.feBaseUrl + path;

    }

    @Override
    public String buildH5UrlWithHost(IHostConfig hostConfig, String path) {
        if (hostConfig.isDebug()){
            return hostConfig.getFEOfflineHost() + path;
        }else {
            return hostConfig.getFEOnlineHost() + path;
        }
    }

    @Override
    public String buildH5UrlWithParams(String path, Map<String, String> params) {
        return null;
    }

    @Override
    public String getCommonParamsString(boolean signNeeded) {
        Map<String,String> params = buildCommonMapParams(signNeeded);
        // Entries are joined as key=value pairs separated by '&', e.g. {a=1, b=2} gives "a=1&b=2"
        // in HashMap iteration order, which is unspecified; an empty map gives "". No escaping is
        // added here.
        int index = 0;
        String content = "";
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (index++ == 0) {
                content = entry.getKey() + "=" + entry.getValue() ;
            } else {
                content += "&" + entry.getKey() + "=" + entry.getValue();
            }
        }
        return content;
    }

    @Override
    public String getCommonParamsJsonString(boolean signNeeded) {
        Map<String,String> params = buildCommonMapParams(signNeeded);
        // The fastjson object holds the same pairs, and key order in the output is not fixed.
        JSONObject paramsJson = new JSONObject();
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            paramsJson.put(entry.getKey(), entry.getValue());
        }
        return paramsJson.toJSONString();
    }

    @Override
    public String getSignCuidJsonString() {
        return null;
    }

    @Override
    public String getAppFullParamsJsonString() {
        return null;
    }

    @Override
    public String getDeviceParamsJsonString() {
        return null;
    }

    @Override
    public String getLoginStatusJsonString() {
        return null;
    }

    @Override
    public Map<String, String> getCommonParamsMap() {
        // The no-argument form always passes signNeeded as false.
        return getCommonParamsMap(false);
    }

    public Map<String, String> getCommonParamsMap(boolean signNeeded) {
        return buildCommonMapParams(signNeeded);
    }

    @Override
    public String parseRequestParams(Map<String, String> headers) {
        return null;
    }

    @Override
    public void setSignature(String key, Map map) {

    }

    /**
     * 检验设备参数并生成公共参数集合
     */
    public static HashMap<String, String> buildCommonMapParams(boolean signNeeded) {
        // Each call reads device data again and returns a new HashMap, so callers may change it.
        final String prodLine = "20001";

        final String frId = "3";

        HashMap<String, String> mapParams = new HashMap<>();
        String cuid = DeviceUtils.getDeviceId(App.getInstance().app);
        String macAddress = DeviceUtils.getMacAddress(App.getInstance().app);//mac address.
        int width = DeviceUtils.getScreenWidth(App.getInstance().app);
        int hight = DeviceUtils.getScreenHeight(App.getInstance().app);
        String appVersion = DeviceUtils.getAppVersion(App.getInstance().app);
        String pkgName = DeviceUtils.getPackageName(App.getInstance().app);

        /**
         * 校验mac地址合法性
         */
        if (macAddress != null) {
            // find() accepts any string containing six colon-separated hex pairs; a value that
            // fails is treated as null.
            Pattern macCheck = Pattern.compile("[0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5}");
            if (!macCheck.matcher(macAddress).find()) {
                macAddress = null;
            }
        }

        // The uid is built as "zgxt_<encoded cuid>_add_<mac>", and a run of zeros is put in place
        // of cuid or MAC when either is null.
        String uidTag = "zgxt" + "_" +
                (cuid != null ? StringUtils.encodeId(cuid) : "000000000000000") + "_add_" +
                (macAddress != null ? macAddress : "000000000000");
        mapParams.put("uid", EncodeUtils.encode(uidTag, signNeeded));

        String userData = "3_" + MarketChannelHelper.getInstance(App.getInstance().app).getChannelID();
        mapParams.put("from", EncodeUtils.encode(userData, signNeeded));

        ArrayList<String> deviceInfo = new ArrayList<String>();
        deviceInfo.add("zgxt");

        String phoneModel = Build.MODEL;
        // Spaces and '&' are removed from the model, e.g. "AB 12&C" becomes "AB12C".
        if (!TextUtils.isEmpty(phoneModel)) {
            //some machine's may contain " "(space char),replace to null char.
            phoneModel = phoneModel.replace(" ", "");
            phoneModel = phoneModel.replace("&", "");
            deviceInfo.add(phoneModel);
        }

        if (!TextUtils.isEmpty(appVersion)) {
            deviceInfo.add(appVersion);
        }

        //添加最后一个字段，系统版本
        String osVersion = Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(osVersion)) {
            deviceInfo.add(osVersion);
        }

        // Empty parts are left out, so dev is "zgxt" followed by model, app version and OS version
        // where present, joined with '_'.
        String dev = StringUtils.join(deviceInfo.toArray(new String[0]), "_");

        mapParams.put("dev", EncodeUtils.encode(dev, signNeeded));
        // Height comes first, e.g. 1920 high and 1080 wide gives "1920_1080".
        String screen = hight + "_" + width;
        mapParams.put("screen", EncodeUtils.encode(screen, signNeeded));

        String netEnv = NetworkUtils.getNetworkTypeStr();
        mapParams.put("net_env", EncodeUtils.encode(netEnv, signNeeded));

        mapParams.put("app_v", EncodeUtils.encode(appVersion, signNeeded));
        mapParams.put("sys_v", EncodeUtils.encode(osVersion, signNeeded));

        // pid, product_line and cuid are stored without EncodeUtils.encode, unlike the other
        // entries.
        mapParams.put("pid", prodLine);
        mapParams.put("product_line", prodLine);

        mapParams.put("fr", EncodeUtils.encode(frId, signNeeded));

        mapParams.put("cuid", MtjTracker.getCuid(App.getInstance().app));

        mapParams.put("package_name", EncodeUtils.encode(pkgName, signNeeded));

        return mapParams;
    }

}
