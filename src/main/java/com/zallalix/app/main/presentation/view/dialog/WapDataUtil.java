/*
 * Handles query-style strings such as "a=1&b=2" and a JSON-mapped holder, ApkData, that writes its
 * fields back out in that same form. getValueFromWapData re-parses the whole string on every call,
 * so reading n keys parses it n times. parseData builds ApkData from JSON text and returns null
 * instead of throwing.
 */
package com.zallalix.app.main.presentation.view.dialog;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;

public class WapDataUtil {
    /**
     * Key that ApkData.toString writes first, ahead of the fixed key order.
     */
    public static final String TYPE_KEY = "opentype";
    public static final String TYPE_WAP_ACTIVITY = "wapActivity";
    public static final String TYPE_PLAYER = "playerPage";
    public static final String TYPE_COLLECTION = "detailPage";
    public static final String TYPE_SEND_BOOK = "sendBook";
    public static final String TYPE_THEME = "themePage";

    /**
     * Returns null when the key is absent and "" when it is present without a value; for example,
     * key b in "a=1&b" gives "".
     */
    public static String getValueFromWapData(String data, String key) {
        return makeMap(data).get(key);
    }

    /**
     * In each "&" segment the text before the first "=" is the key. For example "a=1&b&a=2" gives
     * a -> "2" and b -> "", because later duplicates overwrite earlier ones. "a=" also yields "",
     * since the text after the first "=" is empty. Empty input gives an empty map.
     */
    private static HashMap<String, String> makeMap(String data) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(data)) {
            return map;
        }
        // An empty segment, as in "a=1&&b=2", stores "" under the key "". Values are not
        // URL-decoded.
        String[] array = data.split("&");
        for (String str : array) {
            // Limit 2 keeps any later "=" inside the value; for example, "link=x?y=1" gives link
            // -> "x?y=1".
            String[] arr = str.split("=", 2);
            if (arr.length > 1) {
                map.put(arr[0], arr[1]);
            } else if (arr.length == 1) {
                map.put(arr[0], "");
            }
        }
        return map;
    }

    /**
     * The text is parsed to a JSONObject, re-serialized, and parsed again into ApkData. Any
     * exception in these steps is printed and results in null.
     */
    public static ApkData parseData(String data) {
        ApkData apkData = null;
        try {
            JSONObject jsonObject = JSONObject.parseObject(data);
            apkData = JSON.parseObject(jsonObject.toString(), ApkData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apkData;
    }

    /**
     * Fields map to the same keys that getValueFromWapData reads. playtime is not read by the
     * presenter, and join_entry, which the presenter does read, has no field here.
     */
    public static class ApkData {
        @JSONField(name = "opentype")
        public String openType;
        @JSONField(name = "albumid")
        public String albumId;
        @JSONField(name = "audioid")
        public String audioId;
        @JSONField(name = "playtime")
        public String playTime;
        @JSONField(name = "themeid")
        public String themeId;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "cover_url")
        public String coverUrl;
        @JSONField(name = "link")
        public String link;
        @JSONField(name = "zdl_channel")
        public String zdlChannel;
        @JSONField(name = "zdl_collection_id")
        public String zdlCollectionId;
        @JSONField(name = "user_token")
        public String token;
        @JSONField(name = "join")
        public String join;

        /**
         * Writes every field as key=value joined by "&" in a fixed order, with null or empty
         * fields written as an empty value. Example: openType "x" with the rest unset gives
         * "opentype=x&albumid=&audioid=&...&join=". Values are appended raw, so a value containing
         * "&" is split into extra segments when read back through makeMap.
         */
        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            result.append(WapDataUtil.TYPE_KEY);
            result.append("=");
            if (!TextUtils.isEmpty(openType)) {
                result.append(openType);
            } else {
                result.append("");
            }
            result.append("&");
            result.append("albumid");
            result.append("=");
            if (!TextUtils.isEmpty(albumId)) {
                result.append(albumId);
            } else {
                result.append("");
            }
            result.append("&");
            result.append("audioid");
            result.append("=");
            if (!TextUtils.isEmpty(audioId)) {
                result.append(audioId);
            } else {
                result.append("");
            }
            result.append("&");
            result.append("playtime");
            result.append("=");
            if (!TextUtils.isEmpty(playTime)) {
                result.append(playTime);
            } else {
                result.append("");
            }
            result.append("&");
            result.append("themeid");
            result.append("=");
            if (!TextUtils.isEmpty(themeId)) {
                result.append(themeId);
            } else {
                result.append("");
            }
            result.append("&");
            result.append("title");
            result.append("=");
            if (!TextUtils.isEmpty(title)) {
                result.append(title);
            } else {
                result.append("");
            }
            result.append("&");
            result.append("cover_url");
            result.append("=");
            if (!TextUtils.isEmpty(coverUrl)) {
                result.append(coverUrl);
            } else {
                result.append("");
            }
            result.append("&");
            result.append("link");
            result.append("=");
            if (!TextUtils.isEmpty(link)) {
                result.append(link);
            } else {
                result.append("");
            }
            result.append("&");
            result.append("zdl_channel");
            result.append("=");
            if (!TextUtils.isEmpty(zdlChannel)) {
                result.append(zdlChannel);
            } else {
                result.append("");
            }
            result.append("&");
            result.append("zdl_collection_id");
            result.append("=");
            if (!TextUtils.isEmpty(zdlCollectionId)) {
                result.append(zdlCollectionId);
            } else {
                result.append("");
            }
            result.append("&");
            result.append("user_token");
            result.append("=");
            if (!TextUtils.isEmpty(token)) {
                result.append(token);
            } else {
                result.append("");
            }
            result.append("&");
            result.append("join");
            result.append("=");
            if (!TextUtils.isEmpty(join)) {
                result.append(join);
            } else {
                result.append("");
            }
            return result.toString();
        }
    }
}
