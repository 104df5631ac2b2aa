/*
 * Keeps remote-config values in one SharedPreferences file, keyed by the name of each AttrInfo
 * constant; the *SPAttrs methods and the plain getters read and write the same keys.
 */
package service.config;

import android.content.Context;

/**
 * 远程配置（升级、热修复）在 SharedPreferences 中的读写
 */
public class SpConfigUtil {

    private static final String SP_NAME = "zgxt_sp_remote_config";

    /**
     * Keys come from name(), so renaming a constant loses any value stored under the old name.
     */
    public enum AttrInfo {
        PROP_ZG_KEY, PROP_ZG_CHANNEL_ID, PROP_ZG_APP_URL, PROP_ZG_IS_ENABLE, PROP_ZG_IS_FORCE, PROP_ZG_UPDATE_MSG,
        PROP_ZG_START_TIME, PROP_ZG_END_TIME, PROP_ZG_TIMESTAMP, PROP_ZG_VER, PROP_ZG_ANDROID_MD5, PROP_ZG_HOTFIX
    }

    public static String getString(Context context, AttrInfo attr, String defValue) {
        return ConfigUtil.getSp(context, SP_NAME).getString(attr.name(), defValue);
    }

    public static String getStringSPAttrs(Context context, AttrInfo attr, String defValue) {
        return getString(context, attr, defValue);
    }

    public static void setStringSPAttrs(Context context, AttrInfo attr, String value) {
        // apply() updates memory at once and writes to disk asynchronously.
        ConfigUtil.getSp(context, SP_NAME).edit().putString(attr.name(), value).apply();
    }

    /**
     * Reading as an int a key that was stored as a String makes SharedPreferences throw
     * ClassCastException.
     */
    public static int getInt(Context context, AttrInfo attr, int defValue) {
        return ConfigUtil.getSp(context, SP_NAME).getInt(attr.name(), defValue);
    }

    public static void setIntSPAttrs(Context context, AttrInfo attr, int value) {
        ConfigUtil.getSp(context, SP_NAME).edit().putInt(attr.name(), value).apply();
    }
}
