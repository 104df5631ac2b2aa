/*
 * Static helpers that build Tencent SDK Bundles to share a web page, music or an image with QQ
 * friends, and a web page or an image to Qzone. Each helper first checks through noticeIfNeed that
 * QQ is installed; if it is not, a toast is shown and nothing is sent. Requests go through
 * ShareWrapper's Tencent with its shared listener, so ShareWrapper.init must have run. A null
 * model throws RuntimeException, while a missing title or link is reported to the listener's
 * onError.
 */
package service.share.base;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.UiError;

import component.toolkit.utils.App;

import java.util.ArrayList;
import java.util.List;

import service.share.ShareWrapper;
import service.share.model.ImageMessage;
import service.share.model.MusicMessage;
import service.share.model.ShareMessage;

import uniform.custom.utils.KKToastUtils;

public class QqEvent {


    /**
     * 跳转QQ好友分享
     */
    public static void qqShareWap(Activity activity, ShareMessage model) {
        // The install check comes before the null check, so a null model only shows the toast when
        // QQ is absent.
        if (noticeIfNeed()) return;
        if (model == null) {
            throw new RuntimeException("model不能为空");
        }
        // A missing title or link goes to the shared listener as error code -1, and the method
        // returns before any SDK call.
        if (TextUtils.isEmpty(model.title) || TextUtils.isEmpty(model.linkUrl)) {
            ShareWrapper.getInstance().getQqShareListener().onError(new UiError(-1, "", "标题跟内容链接是必填选项"));
            return;
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", model.title);
        params.putString("targetUrl", model.linkUrl);
        params.putString("summary", model.summary);
        params.putString("imageUrl", model.imgUrl);
        ShareWrapper.getInstance().getTencent().shareToQQ(activity, params, ShareWrapper.getInstance().getQqShareListener());
    }

    /**
     * 跳转QQ好友分享
     */
    public static void qqShareMusic(Activity activity, MusicMessage musicMessage) {
        if (noticeIfNeed()) return;
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 2);//分享的类型
        bundle.putString("title", musicMessage.title);//跳转标题
        bundle.putString("summary", musicMessage.summary);//跳转内容
        bundle.putString("imageUrl", musicMessage.imgUrl);// 跳转缩略图
        bundle.putString("targetUrl", musicMessage.linkUrl);//跳转url
        // When musicUrl is empty, the audio_url key is left out rather than set to an empty
        // string.
        if (!TextUtils.isEmpty(musicMessage.musicUrl)) {
            bundle.putString("audio_url", musicMessage.musicUrl);//音乐文件的url
        }
        ShareWrapper.getInstance().getTencent().shareToQQ(activity, bundle, ShareWrapper.getInstance().getQqShareListener());
    }

    /**
     * 跳转QQ好友分享
     */
    public static void qqShareImage(Activity activity, ImageMessage imageMessage) {
        if (noticeIfNeed()) return;
        //分享纯图片
        final Bundle params = new Bundle();
        params.putInt("req_type", 5);//跳转类型
        // imgUrl is sent under the local-image key, so here it has to name a file on the device.
        params.putString("imageLocalUrl", imageMessage.imgUrl);//跳转本地地址
        ShareWrapper.getInstance().getTencent().shareToQQ(activity, params, ShareWrapper.getInstance().getQqShareListener());
    }

    /**
     * QQ空间跳转规则
     */
    public static void qzonShareWap(Activity activity, ShareMessage model) {
        if (noticeIfNeed()) return;
        final Bundle params = new Bundle();
        if (model == null) {
            throw new RuntimeException("model不能为空");
        }
        if (TextUtils.isEmpty(model.title) || TextUtils.isEmpty(model.linkUrl)) {
            ShareWrapper.getInstance().getQqShareListener().onError(new UiError(-1, "", "标题跟内容链接是必填选项"));
            return;
        }
        params.putInt("req_type", 1);
        params.putString("title", model.title);
        params.putString("summary", model.summary);
        params.putString("targetUrl", model.linkUrl);

        // The list holds at most one entry; an empty imgUrl still puts an empty list into the
        // Bundle.
        ArrayList<String> imageUrl = new ArrayList<>();
        if (!TextUtils.isEmpty(model.imgUrl)) {//目前只支持单图分享
            imageUrl.add(model.imgUrl);
        }
        params.putStringArrayList("imageUrl", imageUrl);
        ShareWrapper.getInstance().getTencent().shareToQzone(activity, params, ShareWrapper.getInstance().getQqShareListener());
    }


    /**
     * 发布图片到QQ空间
     */
    public static void qzonShareImage(Activity activity, ImageMessage imageMessage) {
        if (noticeIfNeed()) return;
        final Bundle params = new Bundle();
        if (imageMessage == null) {
            throw new RuntimeException("imageMessage不能为空");
        }
        params.putInt("req_type", 3);
        // Same one-image list as qzonShareWap, but it is sent with publishToQzone and a different
        // req_type.
        ArrayList<String> imageUrl = new ArrayList<>();
        if (!TextUtils.isEmpty(imageMessage.imgUrl)) {
            imageUrl.add(imageMessage.imgUrl);
        }
        params.putStringArrayList("imageUrl", imageUrl);
        ShareWrapper.getInstance().getTencent().publishToQzone(activity, params, ShareWrapper.getInstance().getQqShareListener());

    }

    /**
     * Returns true when the caller should stop, after telling the user that QQ is needed.
     */
    private static boolean noticeIfNeed() {
        if (!isQQinstall()) {
            KKToastUtils.t("分享失败，安装QQ即可分享~", false);
            return true;
        }
        return false;
    }

    private static boolean isQQinstall() {
        // Reads every installed package, then compares package names.
        List<PackageInfo> packageInfos = App.getInstance().app.getPackageManager().getInstalledPackages(0);
        // A null list counts as QQ not installed.
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                // Compares against two package-name strings, ignoring case; the first match
                // returns true.
                if (pn.equalsIgnoreCase(" com.tencent.mqq") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }


}
