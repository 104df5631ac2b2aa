/*
 * Implements IShareService as a thin layer over ShareUtil. Most methods forward their arguments
 * unchanged to a single ShareUtil call, while the two QQ methods first build a message object.
 * Method names do not always match the ShareUtil call they make, so check the call itself before
 * changing behaviour.
 */
package com.zallalix.app.base.serviceimpl;

import android.app.Activity;

import java.io.File;

import service.interfaces.zgxt.IShareService;
import service.share.ShareUtil;
import service.share.model.ImageMessage;
import service.share.model.ShareMessage;

/**
 * 分享
 */
public class ShareImpl implements IShareService {
    @Override
    public void showShareWapDialog(Activity activity, String title, String summary, String linkUrl, String imageUrl, String docType, String openFrom, String type) {
        // All seven values go in the same order to the themed dialog.
        ShareUtil.showThemedShareDialog(activity, title, summary,linkUrl,
                imageUrl,docType,openFrom,type);
    }

    @Override
    public void showShareNewWapDialog(Activity activity, String title, String summary, String linkUrl, String imageUrl, String type) {
        ShareUtil.showShareDialog(activity, title, summary, linkUrl, imageUrl,type);
    }

    @Override
    public void showShareMediaWholeWapDialog(Activity activity, String articleTitle, String albumTitle,
                                             String summary, String linkUrl, String imageUrl, String docType, String type) {
        ShareUtil.showMediaShareDialog(activity, articleTitle, albumTitle,summary
                ,linkUrl,imageUrl,docType,type);
    }

    @Override
    public void showShareVedioDialog(Activity activity, String type, String title, String linkUrl,
                                     String imageUrl, String videoUrl, String coverUrl) {
        // Unlike the link dialogs, type comes first here and is passed first to
        // showSimpleShareDialog.
        ShareUtil.showSimpleShareDialog(activity, type, title, linkUrl, imageUrl,videoUrl,coverUrl);
    }

    @Override
    public void showShareMusicDialog(Activity activity,String title, String desc, String playUrl,
                                     String musicUrl, String Lyric, String gifUrl) {
        ShareUtil.showSimpleMediaDialog(activity,title, desc, playUrl, musicUrl, Lyric, gifUrl);
    }

    @Override
    public void showShareFileDialog(Activity activity,String type, File file, String openFrom) {
        // The File is handed over as given; no existence check is made here.
        ShareUtil.shareFileDefault(activity,type, file, openFrom);
    }

    @Override
    public void showShareWapWechat(Activity activity, String title, String summary, String linkUrl, String imageUrl, String type) {
        ShareUtil.shareLink(activity, title, summary,linkUrl,imageUrl,type);
    }

    @Override
    public void showShareWapWechatCircle(Activity activity, String title, String summary, String linkUrl, String imageUrl, String type) {
        // It takes the same arguments as showShareWapWechat but calls shareLinkTimeline instead.
        ShareUtil.shareLinkTimeline(activity, title, summary, linkUrl, imageUrl,type);
    }

    @Override
    public void showShareBitmapWechat(Activity activity,String imagePath) {
        // The path string goes straight to shareImageUrl without any check.
        ShareUtil.shareImageUrl(activity,imagePath);
    }

    @Override
    public void showShareBitmapWechatCircle(Activity activity,String imagePath) {
        ShareUtil.shareImageUrlTimeline(activity,imagePath);
    }

    @Override
    public void showShareBitmapQQ(Activity activity,String imageurl) {
        // The URL is wrapped in an ImageMessage with only imgUrl set before shareImage is called.
        ImageMessage msg = new ImageMessage();
        msg.setImgUrl(imageurl);
        ShareUtil.shareImage(activity, msg);
    }

    @Override
    public void showShareWapQQ(Activity activity, String title, String summary, String linkUrl, String imageUrl) {
        // Builds a ShareMessage through its setters and sends it with shareWithLauncher; no type
        // value is passed.
        ShareMessage shareMessage = new ShareMessage();
        shareMessage.setSummary(summary);
        shareMessage.setTitle(title);
        shareMessage.setLinkUrl(linkUrl);
        shareMessage.setImgUrl(imageUrl);
        ShareUtil.shareWithLauncher(activity,shareMessage);
    }
}
