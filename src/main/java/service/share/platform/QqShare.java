/*
 * Shares a link card or a local image to QQ through the Tencent instance and listener held by
 * ShareManager. Both share methods first check that a QQ package is installed, then fill a Bundle
 * of SDK keys and call shareToQQ with the shared listener, which also receives validation errors.
 */
package service.share.platform;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.UiError;

import component.toolkit.utils.App;

import java.util.List;

import service.share.ShareManager;
import service.share.model.ImageMessage;
import service.share.model.ShareMessage;

import uniform.custom.utils.ToastHelper;

/**
 * QQ分享
 */

public class QqShare {

    /**
     * 分享信息到QQ
     */
    public static void shareToQq(Activity activity, ShareMessage shareMessage) {
        // warnIfQqMissing returns true when QQ is missing, after showing a toast, so the share
        // stops here.
        if (warnIfQqMissing()) return;


        // A null message throws, while an empty title or link instead reports code -1 to the
        // shared listener and returns without sharing.
        if (shareMessage == null) {
            throw new RuntimeException("model不能为空");
        }

        if (TextUtils.isEmpty(shareMessage.title) || TextUtils.isEmpty(shareMessage.linkUrl)) {
            ShareManager.getInstance().getQqListener().onError(new UiError(-1, "", "标题跟内容链接是必填选项"));
            return;
        }

        Bundle params = new Bundle();
        // Request type 1 carries title, target URL, summary and image; summary and imgUrl are not
        // validated and may be empty.
        params.putInt("req_type", 1);
        //分享的标题
        params.putString("title", shareMessage.title);
        //这条分享消息被好友点击后的跳转URL
        params.putString("targetUrl", shareMessage.linkUrl);
        //分享的消息摘要
        params.putString("summary", shareMessage.summary);
        //分享图片的URL或者本地路径
        params.putString("imageUrl", shareMessage.imgUrl);
        ShareManager.getInstance().getTencent().shareToQQ(activity, params, ShareManager.getInstance().getQqListener());
    }

    /**
     * 分享图片到QQ
     */
    public static void shareImageToQq(Activity activity, ImageMessage model) {
        if (warnIfQqMissing()) return;

        Bundle params = new Bundle();
        // Request type 5 sends only the local image path taken from the model.
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", model.imgUrl);
        ShareManager.getInstance().getTencent().shareToQQ(activity, params, ShareManager.getInstance().getQqListener());
    }

    /**
     * 判断是否有QQ
     *
     * @return false表示已经安装QQ，true表示没有安装QQ
     */
    private static boolean warnIfQqMissing() {
        // True means QQ is not installed and the user has already been told.
        if (!isQqInstalled()) {
            ToastHelper.show("分享失败，安装QQ即可分享~", false);
            return true;
        }
        return false;
    }

    private static boolean isQqInstalled() {
        // Scans every installed package for either QQ package name, ignoring case; a null list
        // counts as not installed.
        List<PackageInfo> pList = App.getInstance().app.getPackageManager().getInstalledPackages(0);
        if (pList != null) {
            for (int i = 0; i < pList.size(); ++i) {
                String pn = pList.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.mqq") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

}
