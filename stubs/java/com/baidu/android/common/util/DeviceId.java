package com.baidu.android.common.util;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * Stand-in for the analytics SDK's device id helper (not served): ids are the MD5 of the device's ANDROID_ID.
 */
public class DeviceId {

    public static String getDeviceID(Context context) {
        return md5("device" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
    }

    public static String getCUID(Context context) {
        return getDeviceID(context) + "|0";
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
