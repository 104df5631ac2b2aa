/*
 * Fetches version info for the server config on an IO thread and, when the returned key differs
 * from the stored one, saves the update settings into preferences and publishes a config-update
 * event. The stored key is the shared state that marks which response was last applied. initUrl
 * separately builds a request URL listing the config files together with the MD5s that Md5SaveUtil
 * kept from the last download.
 */
package service.config;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import component.event.Event;
import component.event.EventDispatcher;
import component.net.NetHelper;
import component.net.callback.NetWorkCallback;
import component.thread.FunctionalThread;
import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import service.config.model.ConfigModel;
import service.interfaces.ServiceTransfer;

import uniform.custom.constants.EventConstants;
import uniform.custom.utils.DeviceUtil;

/**
 * Des:配置下载
 */

public class ConfigDownloadManager {
    /**
     * This is the value the response's "code" field must have before its data is parsed.
     */
    private static final int SUCCESS_CODE = 200;
    /** 配置文件目录 */
    static final String FILE_DIR = "config";
    static final String CONFIG_NAME = ".config.txt";
    /** 服务协议压缩文件名字 */
    private static final String FILE_ZIP_NAME = "set.zip";
    /**解压缩之后的文件夹名称**/
    private static final String FILE_UZIP_NAME = "set";
    /**服务协议请求地址**/
    private static final String URL_DOWNLOAD_ZIP = "xpage/config/version";


    public static ConfigDownloadManager getInstance() {
        return ConfigDownloadManager.Holder.instance;
    }

    /**
     * The instance is created when Holder is first loaded. That happens on the first getInstance
     * call, and class initialization makes it thread-safe.
     */
    private static class Holder {
        private static ConfigDownloadManager instance = new ConfigDownloadManager();
    }

    /**
     * The work runs on an IO thread. The stored key is written into params, so the caller's map
     * must be mutable and is changed by this call.
     */
    public void downloadZip(final Context context,Map<String, String> params) {
        FunctionalThread.start()
                .submit(new Runnable() {
                    @Override
                    public void run() {
                        // The check runs on the worker thread, so a wrong context fails there, not
                        // in the caller.
                        if (!(context instanceof Application)) {
                            throw new RuntimeException("必须传入application级别的context");
                        }
                        // The host comes from preferences and falls back to a built-in default.
                        // URL_DOWNLOAD_ZIP is appended directly, so the stored host must end with
                        // a slash.
                        String url = ConfigUtil.getSp(context, "zgxt_sp_common_config").getString("config_host_address", "https://app.example/legoo/") + URL_DOWNLOAD_ZIP;

                        // The key saved from the last applied response is sent only when it is
                        // non-empty, so the first request carries no key.
                        String key = SpConfigUtil.getStringSPAttrs(context, SpConfigUtil.AttrInfo.PROP_ZG_KEY, "");
                        SpConfigUtil.getStringSPAttrs(context, SpConfigUtil.AttrInfo.PROP_ZG_UPDATE_MSG, "");
                        // 如果key为空则不传递
                        if (!TextUtils.isEmpty(key)){
                            params.put("key",key);
                        }
                        NetHelper.getInstance()
                                .doGet()
                                .url(url)
                                .params(params)
                                .buildEvent()
                                .enqueue(new NetWorkCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        super.onSuccess(s);
                                        try {
                                            if (!TextUtils.isEmpty(s)){
                                                JSONObject jsonObject = JSONObject.parseObject(s);
                                                // getInteger returns an Integer. If "code" is
                                                // missing, unboxing null throws, and the catch below
                                                // swallows it.
                                                if (SUCCESS_CODE == jsonObject.getInteger("code")){
                                                    ConfigModel configModel = JSON.parseObject(jsonObject.getString("data"),ConfigModel.class);
                                                    if (configModel != null){
                                                        // Stored values are written only when this key
                                                        // differs from the returned one. A repeated response
                                                        // with the same key changes nothing and fires no
                                                        // event.
                                                        String key = SpConfigUtil.getStringSPAttrs(context, SpConfigUtil.AttrInfo.PROP_ZG_KEY, "");
                                                        if (!key.equals(configModel.getKey())){
                                                            // The new key is stored before the update fields. A
                                                            // later failure in this block still counts this
                                                            // response as applied.
                                                            SpConfigUtil.setStringSPAttrs(context, SpConfigUtil.AttrInfo.PROP_ZG_KEY, configModel.getKey());

                                                            // When the response has no update section, only the
                                                            // key is replaced, yet the event below still fires.
                                                            if (configModel.getConfig() != null && configModel.getConfig().getZgxt_update_config() != null){
                                                                SpConfigUtil.setStringSPAttrs(context, SpConfigUtil.AttrInfo.PROP_ZG_CHANNEL_ID, configModel.getConfig().getZgxt_update_config().getChannel_id());
                                                                SpConfigUtil.setStringSPAttrs(context, SpConfigUtil.AttrInfo.PROP_ZG_APP_URL, configModel.getConfig().getZgxt_update_config().getApp_url());
                                                                SpConfigUtil.setIntSPAttrs(context, SpConfigUtil.AttrInfo.PROP_ZG_IS_ENABLE, configModel.getConfig().getZgxt_update_config().getIs_enable());
                                                                SpConfigUtil.setIntSPAttrs(context, SpConfigUtil.AttrInfo.PROP_ZG_IS_FORCE, configModel.getConfig().getZgxt_update_config().getIs_force());
                                                                SpConfigUtil.setStringSPAttrs(context, SpConfigUtil.AttrInfo.PROP_ZG_UPDATE_MSG, configModel.getConfig().getZgxt_update_config().getUpdate_msg());
                                                                SpConfigUtil.setStringSPAttrs(context, SpConfigUtil.AttrInfo.PROP_ZG_START_TIME, configModel.getConfig().getZgxt_update_config().getStart_time());
                                                                SpConfigUtil.setStringSPAttrs(context, SpConfigUtil.AttrInfo.PROP_ZG_END_TIME, configModel.getConfig().getZgxt_update_config().getEnd_time());
                                                                SpConfigUtil.setStringSPAttrs(context, SpConfigUtil.AttrInfo.PROP_ZG_TIMESTAMP, configModel.getConfig().getZgxt_update_config().getTimestamp());
                                                                SpConfigUtil.setStringSPAttrs(context, SpConfigUtil.AttrInfo.PROP_ZG_VER, configModel.getConfig().getZgxt_update_config().getApp_ver());
                                                                SpConfigUtil.setStringSPAttrs(context, SpConfigUtil.AttrInfo.PROP_ZG_ANDROID_MD5, configModel.getConfig().getZgxt_update_config().getAndroid_md5());
                                                                SpConfigUtil.setStringSPAttrs(context, SpConfigUtil.AttrInfo.PROP_ZG_HOTFIX, configModel.getConfig().getZgxt_update_config().getHotfix());
                                                            }
                                                            // The event is published after all preference
                                                            // writes, so listeners see the new values. It
                                                            // carries no payload.
                                                            EventDispatcher.getInstance().publish(new Event(EventConstants.EVENT_CONFIG_UPDATE, null));
                                                        }
                                                    }
                                                }
                                            }

                                        } catch (Exception e) {
                                            // A parse error is only logged. Any preference writes
                                            // made before the failure stay in place.
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFail(Exception e) {
                                        // A network failure adds nothing beyond the base callback,
                                        // so the stored config is left as it was.
                                        super.onFail(e);
                                    }
                                });
                    }
                })
                .onIO()
                .execute();
    }

    /**
     * 兼容初始化moudle的写法，传入对应服务即可
     */
    private static String initUrl(){
        String url= ServiceTransfer.$().getBaseApi().buildUrl(URL_DOWNLOAD_ZIP);
        StringBuilder stringBuilder = new StringBuilder(url);
        stringBuilder.append("na_uncheck=1");
        stringBuilder.append("&_iszip=1");
        stringBuilder.append("&fr=3");
        List<String> fileNameList = new ArrayList<>();
        fileNameList.add(ConfigConstant.CONFIG_RECOMMEND_SPEECH);
        fileNameList.add(ConfigConstant.CONFIG_COMMON);
        fileNameList.add(ConfigConstant.CONFIG_SPLASH_CONFIG);
        fileNameList.add(ConfigConstant.CONFIG_DEFAULT_CONFIG);
        fileNameList.add(ConfigConstant.SEARCH_PLACE_HOLDER_KEYWORD);
        fileNameList.add(ConfigConstant.XPAGE_UPDATE_CONFIG_FILE);
        // The MD5 file holds a JSON object whose entries each carry "filename" and "md5"; it is
        // empty when nothing is stored.
        String configMsg=Md5SaveUtil.getConfigFileForMd5();
        try {
            int versionCode = DeviceUtil.getPackageInfo(App.getInstance().app).versionCode;
            int configCode = SPUtils.getInstance("zgxt_sp_common_config").getInt(ConfigConstant.CONFIG_CODE,0);
            // For example, versionCode 120 with a stored configCode of 110 drops the cached MD5s,
            // so every file is requested in full. Any exception while reading these values has the
            // same effect.
            if (versionCode>configCode){
                configMsg="";
            }
        } catch (Exception e) {
            configMsg="";
        }
        // With no MD5s the query ends in &_services= followed by the six file names joined by
        // commas; deleteCharAt removes the trailing comma.
        if (TextUtils.isEmpty(configMsg)){
            stringBuilder.append("&_services=");
            for (String fileName : fileNameList) {
                stringBuilder.append(fileName);
                stringBuilder.append(",");
            }
            if (fileNameList.size() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
        }else{
            JSONObject configMsgJson = JSON.parseObject(configMsg);
            Map<String, String> fileNameAndBeanMap=new HashMap<>();
            for (Map.Entry<String, Object> msgEntry : configMsgJson.entrySet()) {
                // Each entry value is cast to JSONObject, so an entry that is not an object throws
                // ClassCastException, which this method does not catch.
                JSONObject bean = (JSONObject) msgEntry.getValue();
                String fileName = bean.getString("filename");
                String md5 = bean.getString("md5");
                fileNameAndBeanMap.put(fileName,md5);
            }
            for (String s : fileNameList) {
                // A requested file with no stored MD5 is sent as "empty". Entries in the MD5 file
                // that are not in fileNameList are still sent.
                if (!fileNameAndBeanMap.containsKey(s)){
                    fileNameAndBeanMap.put(s,"empty");
                }
            }
            StringBuilder nameMsg = new StringBuilder();
            StringBuilder md5Msg = new StringBuilder();
            // HashMap order is unspecified, but each name and its MD5 are appended in the same
            // pass, so positions stay paired. For example, names a,b go with MD5s x,empty.
            for (Map.Entry<String, String> nameEntry : fileNameAndBeanMap.entrySet()) {
                nameMsg.append(nameEntry.getKey());
                nameMsg.append(",");
                md5Msg.append(nameEntry.getValue());
                md5Msg.append(",");
            }
            // Both builders hold the same number of trailing commas, so both are trimmed together.
            if (nameMsg.length() > 0) {
                nameMsg.deleteCharAt(nameMsg.length() - 1);
                md5Msg.deleteCharAt(md5Msg.length() - 1);
            }
            stringBuilder.append("&_services=");
            stringBuilder.append(nameMsg.toString());
            stringBuilder.append("&_md5=");
            stringBuilder.append(md5Msg.toString());
        }
        return stringBuilder.toString();
    }
}
