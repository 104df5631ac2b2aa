/* Stand-in for the live-class SDK's AuthInfoUtils (not served): the signed auth-info URL of a room for a user. */
package com.lanberio.analysis;

import android.net.Uri;

import com.lanberio.util.Constants;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class AuthInfoUtils {
    public static String generateUrl(String appkey, String partnerId, String roomId, String uid, String nickname, String roleType) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("partner", partnerId);
        params.put("roomId", roomId);
        params.put("userId", uid);
        params.put("nickname", nickname);
        params.put("userRole", roleType);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        StringBuilder signed = new StringBuilder();
        Uri.Builder b = Uri.parse(Constants.AUTHINFOBASEURL_V4).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            signed.append(e.getKey()).append('=').append(e.getValue());
            b.appendQueryParameter(e.getKey(), e.getValue());
        }
        return b.appendQueryParameter("sign", md5(signed + String.valueOf(appkey))).build().toString();
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
