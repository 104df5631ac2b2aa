/* Stand-in for the live-class SDK's GetAuthInfoHelper (not served): fetches a room's auth info by URL or invitation code. */
package com.lanberio.util;

import android.net.Uri;

import com.lanberio.analysis.AuthInfoUtils;
import com.lanberio.bean.AuthInfoBean;
import com.lanberio.callback.authinfo.AuthInfoCallback;
import com.lanberio.player.RoomInfoBean;

public class GetAuthInfoHelper {
    public static String generateUrl(RoomInfoBean bean) {
        return AuthInfoUtils.generateUrl(bean.getAppkey(), bean.getPartnerId(), bean.getRoomId(), bean.getUid(),
                bean.getNickname(), String.valueOf(bean.getRoleType()));
    }

    public static void getAuthInfoByCode(String code, String nickname, AuthInfoCallback callback) {
        getAuthInfoByURl(Uri.parse(Constants.AUTHINFOBASEURL).buildUpon().appendQueryParameter("code", code)
                .appendQueryParameter("nickname", nickname).build().toString(), callback);
    }

    public static void getAuthInfoByURl(String url, final AuthInfoCallback callback) {
        OkhttpUtils.getInstance().get(url, new OkhttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                AuthInfoBean bean = JsonUtils.GsonToBean(response, AuthInfoBean.class);
                if (bean == null || bean.getAuthInfo() == null) {
                    callback.getAuthInfoFailed(new Exception("no auth info: " + response));
                } else {
                    callback.getAuthInfoSuccess(bean, response);
                }
            }

            @Override
            public void onFail(Exception e) {
                callback.getAuthInfoFailed(e);
            }
        });
    }
}
