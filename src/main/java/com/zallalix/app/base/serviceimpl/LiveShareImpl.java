/*
 * An ARouter service at "/liveshare/share" that shares live content through
 * ShareUtil.shareToWechat.
 */
package com.zallalix.app.base.serviceimpl;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import service.live.service.LiveShareService;
import service.share.ShareUtil;
import service.share.model.ShareMessage;

@Route(name = "Live分享服务", path = "/liveshare/share")
public class LiveShareImpl implements LiveShareService {



    @Override
    public void shareMsg(Activity activity,String [] message) {
        ShareMessage msg = new ShareMessage();
        // message is positional: summary, link URL, image URL, then title; fewer than four
        // elements throws ArrayIndexOutOfBoundsException.
        msg.summary = message[0];
        msg.linkUrl = message[1];
        msg.imgUrl = message[2];
        msg.title = message[3];
        ShareUtil.shareToWechat(activity, msg);

    }

    @Override
    public void init(Context context) {

    }
}
