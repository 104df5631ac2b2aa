/*
 * Copies server settings from an unzipped config folder into private SharedPreferences files, one
 * per setting group. saveContentToSP is the only entry point. It stops at once if the folder is
 * missing, and otherwise calls each saver in turn. Each saver reads one named file and skips it
 * when the file is missing, empty, or holds only a placeholder marker. Otherwise it runs the text
 * through FileUtil.unicodeToString, parses it with fastjson when needed, and writes the chosen
 * values through a single editor ended by apply(). The savers share only the context and write to
 * separate preference files, so their results don't depend on each other. An exception in one
 * saver still stops every saver after it.
 */
package service.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;

import uniform.custom.utils.FileUtil;

class SpSaveUtil {

    /**
     * 解析文件，生成config，保存到sp
     * @param unzipSavePath 保存解压zip文件到本地路径
     */
    public static void saveContentToSP(Context context, String unzipSavePath) {
        File contentFolderFile = new File(unzipSavePath);
        // With no folder, no saver runs and every preference file keeps its earlier values.
        if (!contentFolderFile.exists())
            return;
        /**语音转文本热词*/
        saveHotWords(unzipSavePath, context);
        /**解析并保存通用配置到sp,包括评论审核、讨论、众筹等信息*/
        saveCommonConfig(unzipSavePath, context);
        /**校验默认栏目配置文件*/
        saveDefaultConfig(unzipSavePath, context);
        /**闪屏接口配置保存*/
        saveSplashConfig(unzipSavePath, context);
        /**搜索热词配置项*/
        saveSearchQuery(unzipSavePath, context);

        // Runs last and, unlike the savers above it, stores the file text without parsing it.
        saveXPageUpdate(unzipSavePath, context);


    }

    /**
     * Stores the whole update-settings text as a single string under "xpage_update_config" in the
     * "androidNormalUpdateSet" preferences. Because nothing is parsed, any text that gets past the
     * marker checks is stored, whether or not it is JSON.
     */
    private static void saveXPageUpdate(String unzipSavePath, Context context) {

        File file = new File(unzipSavePath, "androidNormalUpdateSet");
        if (!file.exists()) {
            return;
        }

        String contentStr = FileUtil.getFileContent(file);
        // The checks below treat these contents as "no data": an empty file, not_exist, the bare
        // words not exist, and an empty JSON array []. For example, a file holding exactly []
        // returns here and leaves the stored value as it was.
        if (TextUtils.isEmpty(contentStr))
            return;
        if ("not_exist".equals(contentStr))
            return;
        if ("not exist".equals(contentStr))
            return;
        if ("[]".equals(contentStr))
            return;
        // The conversion runs only after the marker checks, so the markers are compared against
        // the raw file text.
        contentStr = FileUtil.unicodeToString(contentStr);

        SharedPreferences sp = context.getSharedPreferences("androidNormalUpdateSet", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("xpage_update_config", contentStr);
        editor.apply();

    }


    /**
     * Keeps only the "placeholders" array from the search settings and stores it as JSON text.
     */
    private static void saveSearchQuery(String unzipSavePath, Context context) {
        File file = new File(unzipSavePath, "aitingSearchHitConfig");
        if (!file.exists()) {
            return;
        }

        String contentStr = FileUtil.getFileContent(file);

        if (TextUtils.isEmpty(contentStr))
            return;
        if ("not_exist".equals(contentStr))
            return;
        if ("not exist".equals(contentStr))
            return;
        if ("[]".equals(contentStr))
            return;
        contentStr = FileUtil.unicodeToString(contentStr);

        // fastjson throws on malformed text. That exception leaves this method before apply() and
        // also stops the savers called after this one.
        JSONObject jsonObject = JSON.parseObject(contentStr);

        SharedPreferences sp = context.getSharedPreferences("aitingSearchHitConfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        JSONArray placeholders = jsonObject.getJSONArray("placeholders");
        // If the array is missing, nothing is written and the previously stored "placeholders"
        // stay in place, because apply() then commits an empty edit.
        if (placeholders != null)
            editor.putString("placeholders", placeholders.toJSONString());
        editor.apply();
    }

    /**语音识别热词配置*/
    private static void saveHotWords(String unzipSavePath, Context context) {
        // Stores the "config" and "hot_config" arrays, each re-serialized to JSON text. A missing
        // array leaves its old stored value unchanged.
        File speechFile = new File(unzipSavePath, "speechConfig");
        if(!speechFile.exists()){
            return;
        }
        String speechFileContentStr = FileUtil.getFileContent(speechFile);

        if(TextUtils.isEmpty(speechFileContentStr))
            return;
        if ("not_exist".equals(speechFileContentStr))
            return;
        if ("not exist".equals(speechFileContentStr))
            return;
        if ("[]".equals(speechFileContentStr))
            return;

        speechFileContentStr = FileUtil.unicodeToString(speechFileContentStr);

        JSONObject jsonObject = JSON.parseObject(speechFileContentStr);

        SharedPreferences sp = context.getSharedPreferences("speechConfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        JSONArray config = jsonObject.getJSONArray("config");
        if (config != null)
            editor.putString("config", config.toJSONString());
        JSONArray hotConfig = jsonObject.getJSONArray("hot_config");
        if (hotConfig != null)
            editor.putString("hot_config", hotConfig.toJSONString());
        editor.apply();

    }

    /**
     * 解析并保存通用配置到sp
     */
    private static void saveCommonConfig(String unzipSavePath, Context context) {

        File commonFile = new File(unzipSavePath, "aitingCommonConfig");
        if (!commonFile.exists())
            return;
        String commonContentStr = FileUtil.getFileContent(commonFile);

        if (TextUtils.isEmpty(commonContentStr))
            return;
        if ("not_exist".equals(commonContentStr))
            return;
        // Here and in the default and splash savers, the not exist marker is matched only with its
        // surrounding quote marks, as a JSON string. The unquoted form is not caught and goes on
        // to parsing.
        if ("\"not exist\"".equals(commonContentStr))
            return;
        if ("[]".equals(commonContentStr))
            return;
        commonContentStr = FileUtil.unicodeToString(commonContentStr);

        JSONObject jsonObject = JSON.parseObject(commonContentStr);

        SharedPreferences sp = context.getSharedPreferences("aitingCommonConfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // getBooleanValue and getIntValue give false and 0 for absent keys. So a key missing from
        // the file overwrites any stored value with false or 0 instead of keeping it.
        boolean is_open_comment_check = jsonObject.getBooleanValue("is_open_comment_check");
        editor.putBoolean("is_open_comment_check", is_open_comment_check);

        boolean is_open_discuss = jsonObject.getBooleanValue("is_open_discuss");
        editor.putBoolean("is_open_discuss", is_open_discuss);

        int discuss_max_time_interval = jsonObject.getIntValue("discuss_max_time_interval");
        editor.putInt("discuss_max_time_interval", discuss_max_time_interval);

        int audio_max_upload_time = jsonObject.getIntValue("audio_max_upload_time");
        editor.putInt("audio_max_upload_time", audio_max_upload_time);

        int audio_playing_min_save_time = jsonObject.getIntValue("audio_playing_min_save_time");
        editor.putInt("audio_playing_min_save_time", audio_playing_min_save_time);

        String advertisement_url = jsonObject.getString("advertisement_url");
        // A missing key makes getString return null. Passing null to putString removes the key
        // from the preferences, so an absent URL clears the stored one.
        editor.putString("advertisement_url", advertisement_url);

        String advertisement_linked_url = jsonObject.getString("advertisement_linked_url");
        editor.putString("advertisement_linked_url", advertisement_linked_url);

        /**众筹控制数据*/
        String crowd_funding_url = jsonObject.getString("crowd_funding_url");
        editor.putString("crowd_funding_url", crowd_funding_url);

        int crowd_funding_max_page_time = jsonObject.getIntValue("crowd_funding_max_page_time");
        editor.putInt("crowd_funding_max_page_time", crowd_funding_max_page_time);

        String crowd_funding_keyword = jsonObject.getString("crowd_funding_keyword");
        editor.putString("crowd_funding_keyword", crowd_funding_keyword);

        int crowd_funding_max_page_num = jsonObject.getIntValue("crowd_funding_max_page_num");
        editor.putInt("crowd_funding_max_page_num", crowd_funding_max_page_num);

        int crowd_funding_retry_num = jsonObject.getIntValue("crowd_funding_retry_num");
        editor.putInt("crowd_funding_retry_num", crowd_funding_retry_num);

        int crowd_funding_stay_time = jsonObject.getIntValue("crowd_funding_stay_time");
        editor.putInt("crowd_funding_stay_time", crowd_funding_stay_time);

        int crowd_funding_gift_type = jsonObject.getIntValue("crowd_funding_gift_type");
        editor.putInt("crowd_funding_gift_type", crowd_funding_gift_type);

        editor.apply();
    }


    /**
     * 校验默认栏目配置文件，当前不保存任何数据
     */
    private static void saveDefaultConfig(String unzipSavePath, Context context) {
        // Reads and checks the file in the same way as the other savers but writes nothing and
        // never opens a preferences file.
        File defConfigFile = new File(unzipSavePath, "aitingDefaultConfig");
        if (!defConfigFile.exists())
            return;
        String defConfigContentStr = FileUtil.getFileContent(defConfigFile);

        /*服务器数据为空时*/
        if (TextUtils.isEmpty(defConfigContentStr))
            return;
        if ("not_exist".equals(defConfigContentStr))
            return;
        if ("\"not exist\"".equals(defConfigContentStr))
            return;
        if ("[]".equals(defConfigContentStr))
            return;
    }


    /**
     * 解析并保存闪屏接口配置到sp
     */
    private static void saveSplashConfig(String unzipSavePath, Context context) {
        File splashConfigFile = new File(unzipSavePath, "aitingSplashConfig");
        if (!splashConfigFile.exists())
            return;
        String splashConfigStr = FileUtil.getFileContent(splashConfigFile);

        if (TextUtils.isEmpty(splashConfigStr))
            return;

        if ("not_exist".equals(splashConfigStr))
            return;

        if ("\"not exist\"".equals(splashConfigStr))
            return;

        if ("[]".equals(splashConfigStr))
            return;

        splashConfigStr = FileUtil.unicodeToString(splashConfigStr);

        JSONObject jsonObject = JSON.parseObject(splashConfigStr);
        // Guards against parseObject returning null. This is the only saver in this class that
        // checks for that.
        if (jsonObject == null) return;

        // The splash fields are nested in their own object. When that object is absent, the eight
        // splash keys below are left untouched, while the sibling sections are still processed.
        JSONObject jsonObjectSplash = jsonObject.getJSONObject("aitingSplashConfig");

        SharedPreferences sp = context.getSharedPreferences("aitingSplashConfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        /**闪屏配置*/
        if (jsonObjectSplash != null) {
            int waitTime = jsonObjectSplash.getIntValue("waitTime");
            editor.putInt("waitTime", waitTime);

            int versioncode_min = jsonObjectSplash.getIntValue("versioncode_min");
            editor.putInt("versioncode_min", versioncode_min);

            int versioncode_max = jsonObjectSplash.getIntValue("versioncode_max");
            editor.putInt("versioncode_max", versioncode_max);

            String targetImageUrl = jsonObjectSplash.getString("targetImageUrl");
            editor.putString("targetImageUrl", targetImageUrl);

            String targetUrl = jsonObjectSplash.getString("targetUrl");
            editor.putString("targetUrl", targetUrl);

            boolean isWorkNow = jsonObjectSplash.getBooleanValue("isWorkNow");
            editor.putBoolean("isWorkNow", isWorkNow);

            String start_time = jsonObjectSplash.getString("start_time");
            editor.putString("start_time", start_time);

            String expire_time = jsonObjectSplash.getString("expire_time");
            editor.putString("expire_time", expire_time);
        }

        /**txt链接点击jump配置*/
        JSONArray txtLinkJSONArray = jsonObject.getJSONArray("aitingTxtLinkConfig");
        if (txtLinkJSONArray != null)
            editor.putString("aitingTxtLinkConfig", txtLinkJSONArray.toJSONString());

        /**链接位置配置*/
        JSONObject fixJSONObj = jsonObject.getJSONObject("aitingLinkConfigPosition");
        if (fixJSONObj != null) {
            // Unlike the primitive getters above, getBoolean returns null for a missing key. Each
            // link flag is therefore written only when present, and an absent flag keeps its
            // stored value.
            Boolean fixDis = fixJSONObj.getBoolean("link_discovery");
            Boolean fixModu = fixJSONObj.getBoolean("link_mylisten");
            if (fixDis != null)
                editor.putBoolean("link_discovery", fixDis);
            if (fixModu != null)
                editor.putBoolean("link_mylisten", fixModu);
        }

        // All three sections go out in one apply(), so the splash, link and position values become
        // visible together.
        editor.apply();


    }
}
