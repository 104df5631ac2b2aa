/*
 * Opens live course screens. H5 detail and pre-class pages open through router paths with a built
 * URL. Live and playback rooms open through LiveManager with a string array whose first element is
 * the platform type. The host field is overwritten by each URL-building call.
 */
package com.zallalix.app.base.businessimpl;

import android.text.TextUtils;

import business.interfaces.ILiveBusiness;

import com.alibaba.android.arouter.launcher.ARouter;

import org.apache.commons.lang3.text.StrBuilder;

import service.interfaces.ServiceTransfer;
import service.live.LiveManager;

public class LiveBusinessImpl implements ILiveBusiness {
    String host;
    @Override
    public void goLiveDetailPage(String kid, String active) {
        host = ServiceTransfer.$().getBaseApi().buildH5Url("courses");
        StrBuilder builder = new StrBuilder();
        // Example: for host H, kid 12 and active 1 the URL is H?kid=12&active=1. A null or empty
        // active leaves out the second parameter.
        builder.append(host).append("?kid=").append(kid);
        if (!TextUtils.isEmpty(active)) {
            builder.append("&active=").append(active);
        }
        ARouter.getInstance().build("/livebusiness/livedetail")
                .withString("url", builder.toString())
                .navigation();
    }

    @Override
    public void goBeforePreviewLivePage(String kid, String classId) {
        // The query start is part of the path given to buildH5Url, then kid and class_id are
        // appended unencoded. A null classId becomes the text null.
        host = ServiceTransfer.$().getBaseApi().buildH5Url("beforeClass?kid=");
        ARouter.getInstance().build("/livebusiness/before")
                .withString("url", host + kid + "&class_id=" + classId)
                .navigation();
    }

    @Override
    public void goDuobeiLiveRoomPage(String endPoint, String appId, String token, String openId, String channel) {
        String[] params = getOldDuobeiParams("old_duobei", endPoint,appId,token,openId,channel);
        // Array order is platType, endPoint, appId, token, openId, channel.
        LiveManager.getInstance().openLive(0,params);
    }

    @Override
    public void goDuobeiLivePlaybackRoomPage(String endPoint, String appId, String token, String openId, String channel) {
        String[] params = getOldDuobeiParams("old_duobei", endPoint,appId,token,openId,channel);
        LiveManager.getInstance().openPlayback(0,params);
    }

    @Override
    public void goDuobeiBigScreenLiveRoomPage(String pushUrl,String streamID) {
        // With a null push URL or stream ID nothing opens and nothing is reported.
        if (pushUrl != null && streamID != null) {
            String[] params = getBigScreenParams("big_screen_duobei", pushUrl,streamID);
            LiveManager.getInstance().openLive(0,params);
        }
    }

    @Override
    public void goDuobeiBigScreenPlaybackRoomPage(String pushUrl, String streamID) {
        if (pushUrl != null && streamID != null) {
            String[] params = getBigScreenParams("big_screen_duobei", pushUrl, streamID);
            LiveManager.getInstance().openPlayback(0, params);
        }
    }

    private String[] getOldDuobeiParams(String platType, String endPoint, String appId, String token, String openId, String channel) {
        return new String[]{platType, endPoint,appId,token,openId,channel};
    }

    private String[] getBigScreenParams(String platType, String pushUrl) {
        return new String[]{platType, pushUrl};
    }

    private String[] getBigScreenParams(String platType, String pushUrl, String streamID) {
        return new String[]{platType, pushUrl,streamID};
    }

    @Override
    public void goDuobeiH5PlayBackPage(String url) {
        // The URL is forwarded unchanged as the url extra.
        ARouter.getInstance().build("/duobei/h5playback")
                .withString("url", url).navigation();
    }
}
