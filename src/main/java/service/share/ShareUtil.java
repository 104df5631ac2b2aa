/*
 * Builds share dialogs and direct share calls that pack a title, summary, link and image URL into
 * a ShareMessage and hand it to the WeChat and QQ senders. The public dialog entry points first
 * read a cached share image from the shared-preferences store and choose a layout with or without
 * an exercise picture; the themed and simple dialogs instead read the night-mode flag to choose a
 * dark or light layout. In the tracked dialogs each button first records an MtjTracker event
 * chosen by the caller's type string, then calls one of the thin static wrappers near the bottom,
 * which delegate to WxShareSender, QqShare, QqEvent or the system clipboard. The clip-picture
 * dialogs add a download button that opens a screen through ARouter according to ShareType.
 */
package service.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import component.mtj.MtjTracker;
import component.toolkit.utils.SPUtils;

import java.io.File;
import java.util.HashMap;

import service.share.model.ImageMessage;
import service.share.model.ShareMessage;
import service.share.base.QqEvent;
import service.share.platform.QqShare;
import service.share.platform.WxShareSender;
import uniform.custom.R;
import uniform.custom.widget.BaseDialog;
import uniform.custom.widget.ShareDialog;

/**
 * 分享工具
 */
public class ShareUtil {

    /**
     * 点击类型
     */
    public enum ClickType{
        WC,//微信
        WC_CIRCLE,
        QQ,
        QZON
    }

    // 显示普通分享窗口，有配置的分享图片时带图片展示
    public static void showShareDialog(final Activity activity, final String title, final String summary, final String linkurl, final String imgurl,final String type) {
        // The cached share image decides which layout is used, and the same lookup is repeated in
        // showShareDialogWithType, so both entry points follow one stored value.
        String shareImg = SPUtils.getInstance("zgxt_sp_share_info").getString("share_img");
        // TextUtils.isEmpty treats null and "" alike, so a missing key and an empty stored string
        // both lead to the plain dialog; any other string is handed on as the picture to show.
        if(TextUtils.isEmpty(shareImg)){
            showPlainShareDialog(activity, title, summary, linkurl, imgurl,type);
        }else{
            showExercisePictureDialog(activity, title, summary, linkurl, imgurl,type,shareImg);
        }


    }

    /**
     * Called only from showShareDialog after shareImg was found non-empty; ivExercisePicture loads
     * that value, and touching outside the dialog is allowed to cancel it.
     */
    private static void showExercisePictureDialog(final Activity activity, final String title, final String summary, final String linkurl, final String imgurl,
                                                  final String type,String shareImg){
        // 构建分享消息model
        final ShareMessage message = new ShareMessage();
        // The message is built once, before the dialog, and is final so that every anonymous
        // listener below captures the same instance; only these four fields are filled.
        message.setSummary(summary);
        message.setTitle(title);
        message.setLinkUrl(linkurl);
        message.setImgUrl(imgurl);

        // 自定义布局
        int layoutId = R.layout.dialog_new_share_with_exercise_picture;
        ((ShareDialog) BaseDialog.createExtra(activity)
                .setLocation(Gravity.BOTTOM))
                .setLayoutId(layoutId)
                .setImageUrl(R.id.ivExercisePicture, shareImg)
                .setCancelOutside(true)
                .setOnClickListener(R.id.layout_wx, new View.OnClickListener() {
                    // The three share listeners differ only in the state value they record and the
                    // sender they call; the type branching is identical in each.
                    @Override
                    public void onClick(View v) {
                        // A new map is made on every tap, so the state put by one button can never
                        // carry over into another button's event.
                        HashMap<String,String> map = new HashMap<>();
                        // State 2 tags the layout_wx button in the tracking payload; the other two
                        // buttons use 1 and 3.
                        map.put("state","2");
                        // The equals call is made on the literal, so a null type skips tracking
                        // instead of throwing; a type outside 1, 2 and 3 likewise records nothing
                        // but still shares.
                        if("1".equals(type)){
                            // Each tracked type has its own event name and label, with the literal
                            // 1 and the state map passed along, for example type "2" records the
                            // audio detail page event.
                            MtjTracker.track(activity,"C0205-福利课详情页","分享",1,map);
                        }else if("2".equals(type)){
                            MtjTracker.track(activity,"D0305-音频详情页","分享",1,map);
                        }else if("3".equals(type)){
                            MtjTracker.track(activity,"B02105-美文摘抄列表分享","美文摘抄列表分享",1,map);
                        }
                        // Sharing happens after tracking, so the event is already recorded by the
                        // time the sender is reached.
                        shareToWechatCircle(activity,message);
                    }
                })
                .setOnClickListener(R.id.layout_wx_circle, new View.OnClickListener() {
                    // This listener records state 1 and then uses the session sender.
                    @Override
                    public void onClick(View v) {
                        HashMap<String,String> map = new HashMap<>();
                        map.put("state","1");
                        if("1".equals(type)){
                            MtjTracker.track(activity,"C0205-福利课详情页","分享",1,map);
                        }else if("2".equals(type)){
                            MtjTracker.track(activity,"D0305-音频详情页","分享",1,map);
                        }else if("3".equals(type)){
                            MtjTracker.track(activity,"B02105-美文摘抄列表分享","美文摘抄列表分享",1,map);
                        }
                        // Sends the same captured message as a WeChat session webpage through
                        // shareToWechat.
                        shareToWechat(activity,message );
                    }
                })
                .setOnClickListener(R.id.layout_qq, new View.OnClickListener() {
                    // The QQ button records state 3 with the same type rules as the other two.
                    @Override
                    public void onClick(View v) {
                        HashMap<String,String> map = new HashMap<>();
                        map.put("state","3");
                        if("1".equals(type)){
                            MtjTracker.track(activity,"C0205-福利课详情页","分享",1,map);
                        }else if("2".equals(type)){
                            MtjTracker.track(activity,"D0305-音频详情页","分享",1,map);
                        }else if("3".equals(type)){
                            MtjTracker.track(activity,"B02105-美文摘抄列表分享","美文摘抄列表分享",1,map);
                        }
                        // shareWithLauncher forwards straight to QqShare.shareToQq, so this is the
                        // QQ path.
                        shareWithLauncher(activity,message);
                    }
                }).setOnClickListener(R.id.ivDialogTop, new View.OnClickListener() {
                    // The top image gets an empty listener, so tapping it starts no share and
                    // records no event.
                    @Override
                    public void onClick(View v) {
                        // 空实现
                    }
                }).setCancelOutside(true).show();

    }

    /**
     * Used when no share image is cached: the same three tracked share buttons as the
     * exercise-picture dialog, but on the dialog_new_share layout with a close icon and without a
     * setCancelOutside call.
     */
    private static void showPlainShareDialog(final Activity activity, final String title, final String summary, final String linkurl, final String imgurl,
                                             final String type) {
        // 构建分享消息model
        final ShareMessage message = new ShareMessage();
        message.setSummary(summary);
        message.setTitle(title);
        message.setLinkUrl(linkurl);
        message.setImgUrl(imgurl);

        // 自定义布局
        int layoutId = R.layout.dialog_new_share;
        ((ShareDialog) BaseDialog.createExtra(activity)
                .setLocation(Gravity.BOTTOM))
                .setLayoutId(layoutId)
                .setOnClickListener(R.id.iv_share_close, new View.OnClickListener() {
                    // The close icon's listener runs no code of its own in this method.
                    @Override
                    public void onClick(View v) {
                        // 空实现
                    }
                }).setOnClickListener(R.id.layout_wx, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same per-tap map and type branching as in the exercise-picture dialog,
                        // so a change to event names has to be made in every copy.
                        HashMap<String,String> map = new HashMap<>();
                        map.put("state","2");
                        if("1".equals(type)){
                            MtjTracker.track(activity,"C0205-福利课详情页","分享",1,map);
                        }else if("2".equals(type)){
                            MtjTracker.track(activity,"D0305-音频详情页","分享",1,map);
                        }else if("3".equals(type)){
                            MtjTracker.track(activity,"B02105-美文摘抄列表分享","美文摘抄列表分享",1,map);
                        }
                        shareToWechatCircle(activity,message);
                    }
                })
                .setOnClickListener(R.id.layout_wx_circle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // State 1 is recorded for the layout_wx_circle button here too, keeping
                        // both layouts' tracking in step.
                        HashMap<String,String> map = new HashMap<>();
                        map.put("state","1");
                        if("1".equals(type)){
                            MtjTracker.track(activity,"C0205-福利课详情页","分享",1,map);
                        }else if("2".equals(type)){
                            MtjTracker.track(activity,"D0305-音频详情页","分享",1,map);
                        }else if("3".equals(type)){
                            MtjTracker.track(activity,"B02105-美文摘抄列表分享","美文摘抄列表分享",1,map);
                        }
                        shareToWechat(activity,message );
                    }
                })
                .setOnClickListener(R.id.layout_qq, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // State 3 again marks the QQ button before shareWithLauncher is called.
                        HashMap<String,String> map = new HashMap<>();
                        map.put("state","3");
                        if("1".equals(type)){
                            MtjTracker.track(activity,"C0205-福利课详情页","分享",1,map);
                        }else if("2".equals(type)){
                            MtjTracker.track(activity,"D0305-音频详情页","分享",1,map);
                        }else if("3".equals(type)){
                            MtjTracker.track(activity,"B02105-美文摘抄列表分享","美文摘抄列表分享",1,map);
                        }
                        shareWithLauncher(activity,message);
                    }
                }).show();
    }

    /**
     * Entry point for dialogs that also offer a clip-picture download; type still selects the
     * tracking event, while type1 and shareId are only read when the download button is tapped.
     */
    public static void showShareDialogWithType(final Activity activity, final String title, final String summary, final String linkurl, final String imgurl,
                                       final String type,final ShareType type1,final String shareId){
        // The same share_img check as showShareDialog: empty or missing picks the plain clip
        // layout, otherwise the picture is shown above the buttons.
        String shareImg = SPUtils.getInstance("zgxt_sp_share_info").getString("share_img");
        if(TextUtils.isEmpty(shareImg)){
            showClipPictureDialog(activity, title, summary, linkurl, imgurl,type,type1,shareId);
        }else{
            showClipPictureWithExercise(activity, title, summary, linkurl, imgurl,type,type1,shareId,shareImg);
        }
    }

    /**
     * The exercise-picture clip dialog: its three share buttons behave as in
     * showExercisePictureDialog, and layout_download opens a picture screen instead of sharing.
     */
    private static void showClipPictureWithExercise(final Activity activity, final String title, final String summary, final String linkurl, final String imgurl,
                                                    final String type, final ShareType type1,final String shareId,String shareImg){
        final ShareMessage message = new ShareMessage();
        message.setSummary(summary);
        message.setTitle(title);
        message.setLinkUrl(linkurl);
        message.setImgUrl(imgurl);

        // This layout needs ivExercisePicture, layout_download and the three share views, since
        // each id below is bound to it.
        int layoutId = R.layout.dialog_new_clip_picture_with_exercise_picture;
        ((ShareDialog) BaseDialog.createExtra(activity)
                .setLocation(Gravity.BOTTOM))
                .setLayoutId(layoutId)
                .setCancelOutside(true)
                .setImageUrl(R.id.ivExercisePicture,shareImg)
                .setOnClickListener(R.id.layout_wx, new View.OnClickListener() {
                    // Records state 2 for the layout_wx button, then calls the timeline sender
                    // with the shared message.
                    @Override
                    public void onClick(View v) {
                        HashMap<String,String> map = new HashMap<>();
                        map.put("state","2");
                        if("1".equals(type)){
                            MtjTracker.track(activity,"C0205-福利课详情页","分享",1,map);
                        }else if("2".equals(type)){
                            MtjTracker.track(activity,"D0305-音频详情页","分享",1,map);
                        }else if("3".equals(type)){
                            MtjTracker.track(activity,"B02105-美文摘抄列表分享","美文摘抄列表分享",1,map);
                        }
                        shareToWechatCircle(activity,message);
                    }
                })
                .setOnClickListener(R.id.layout_wx_circle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String,String> map = new HashMap<>();
                        map.put("state","1");
                        if("1".equals(type)){
                            MtjTracker.track(activity,"C0205-福利课详情页","分享",1,map);
                        }else if("2".equals(type)){
                            MtjTracker.track(activity,"D0305-音频详情页","分享",1,map);
                        }else if("3".equals(type)){
                            MtjTracker.track(activity,"B02105-美文摘抄列表分享","美文摘抄列表分享",1,map);
                        }
                        shareToWechat(activity,message );
                    }
                })
                .setOnClickListener(R.id.layout_qq, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String,String> map = new HashMap<>();
                        map.put("state","3");
                        if("1".equals(type)){
                            MtjTracker.track(activity,"C0205-福利课详情页","分享",1,map);
                        }else if("2".equals(type)){
                            MtjTracker.track(activity,"D0305-音频详情页","分享",1,map);
                        }else if("3".equals(type)){
                            MtjTracker.track(activity,"B02105-美文摘抄列表分享","美文摘抄列表分享",1,map);
                        }
                        shareWithLauncher(activity,message);
                    }
                }).setOnClickListener(R.id.layout_download, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // type1 picks the ARouter path and share_type extra, for example ARTICLE
                        // opens /share/clipActiclePicture with share_type 2 and the caller's
                        // shareId. Java switches on an enum by calling ordinal(), so a null type1
                        // throws NullPointerException here when the button is tapped.
                        switch (type1){
                            case READ:
                                // READ is the only case that sends share_type 1.
                                ARouter.getInstance().build("/share/clipReadPicture").withString("share_type","1").withString("share_id",shareId).navigation();
                                break;
                            case ALOUD:
                                // ALOUD and ARTICLE both send share_type 2 but open different
                                // paths, so the path, not the extra, tells them apart.
                                ARouter.getInstance().build("/share/clipAloudPICTURE").withString("share_type","2").withString("share_id",shareId).navigation();
                                break;
                            case ARTICLE:
                                ARouter.getInstance().build("/share/clipActiclePicture").withString("share_type","2").withString("share_id",shareId).navigation();
                                break;
                            case LIVE:
                                // LIVE sends share_type 3; there is no default branch, so a
                                // constant without a case makes the tap do nothing.
                                ARouter.getInstance().build("/share/clipPicture").withString("share_type","3").withString("share_id",shareId).navigation();
                                break;
                        }
                    }
                }).setOnClickListener(R.id.ivDialogTop, new View.OnClickListener() {
                    // As in the other exercise-picture dialog, the top image is given an empty
                    // handler.
                    @Override
                    public void onClick(View v) {
                        // 空实现
                    }
                }).setCancelOutside(true).show();

    }

    /**
     * Plain clip dialog for when no share image is cached: close icon, three tracked share buttons
     * and the same ShareType routing on layout_download.
     */
    private static void showClipPictureDialog(final Activity activity, final String title, final String summary, final String linkurl, final String imgurl,
                                       final String type,final ShareType type1,final String shareId) {
        // 构建分享消息model
        final ShareMessage message = new ShareMessage();
        message.setSummary(summary);
        message.setTitle(title);
        message.setLinkUrl(linkurl);
        message.setImgUrl(imgurl);

        //分享截图
        int layoutId = R.layout.dialog_new_clip_picture;
        ((ShareDialog) BaseDialog.createExtra(activity)
                .setLocation(Gravity.BOTTOM))
                .setLayoutId(layoutId)
                .setOnClickListener(R.id.iv_share_close, new View.OnClickListener() {
                    // The close icon's handler is empty, matching showPlainShareDialog.
                    @Override
                    public void onClick(View v) {
                        // 空实现
                    }
                }).setOnClickListener(R.id.layout_wx, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String,String> map = new HashMap<>();
                        map.put("state","2");
                        if("1".equals(type)){
                            MtjTracker.track(activity,"C0205-福利课详情页","分享",1,map);
                        }else if("2".equals(type)){
                            MtjTracker.track(activity,"D0305-音频详情页","分享",1,map);
                        }else if("3".equals(type)){
                            MtjTracker.track(activity,"B02105-美文摘抄列表分享","美文摘抄列表分享",1,map);
                        }
                        shareToWechatCircle(activity,message);
                    }
                })
                .setOnClickListener(R.id.layout_wx_circle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String,String> map = new HashMap<>();
                        map.put("state","1");
                        if("1".equals(type)){
                            MtjTracker.track(activity,"C0205-福利课详情页","分享",1,map);
                        }else if("2".equals(type)){
                            MtjTracker.track(activity,"D0305-音频详情页","分享",1,map);
                        }else if("3".equals(type)){
                            MtjTracker.track(activity,"B02105-美文摘抄列表分享","美文摘抄列表分享",1,map);
                        }
                        shareToWechat(activity,message );
                    }
                })
                .setOnClickListener(R.id.layout_qq, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String,String> map = new HashMap<>();
                        map.put("state","3");
                        if("1".equals(type)){
                            MtjTracker.track(activity,"C0205-福利课详情页","分享",1,map);
                        }else if("2".equals(type)){
                            MtjTracker.track(activity,"D0305-音频详情页","分享",1,map);
                        }else if("3".equals(type)){
                            MtjTracker.track(activity,"B02105-美文摘抄列表分享","美文摘抄列表分享",1,map);
                        }
                        shareWithLauncher(activity,message);
                    }
                }).setOnClickListener(R.id.layout_download, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The routing table here must be kept identical to the one in
                        // showClipPictureWithExercise, since both dialogs offer the same download
                        // for a given type1.
                        switch (type1){
                            case READ:
                                ARouter.getInstance().build("/share/clipReadPicture").withString("share_type","1").withString("share_id",shareId).navigation();
                                break;
                            case ALOUD:
                                ARouter.getInstance().build("/share/clipAloudPICTURE").withString("share_type","2").withString("share_id",shareId).navigation();
                                break;
                            case ARTICLE:
                                ARouter.getInstance().build("/share/clipActiclePicture").withString("share_type","2").withString("share_id",shareId).navigation();
                                break;
                            case LIVE:
                                ARouter.getInstance().build("/share/clipPicture").withString("share_type","3").withString("share_id",shareId).navigation();
                                break;
                        }
                    }
                }).show();
    }

    /**
     * 带主题的分享
     * @param activity
     * @param title
     * @param summary
     * @param linkurl
     * @param imgurl
     * @param titleTv 主题标题
     * @param contentTv 主题内容
     * @param type
     */
    public static void showThemedShareDialog(final Activity activity, final String title, final String summary, final String linkurl, final String imgurl,
                                        final String titleTv, final String contentTv,final String type) {
        // 构建分享消息model
        final ShareMessage message = new ShareMessage();
        message.setSummary(summary);
        message.setTitle(title);
        message.setLinkUrl(linkurl);
        message.setImgUrl(imgurl);
        // A null or empty titleTv or contentTv falls back to fixed Chinese invite texts, so with
        // titleTv "" the header reads the default invite title instead of staying blank.
        String titleShow = TextUtils.isEmpty(titleTv) ? "请小伙伴一起领取" : titleTv;
        String contentShow = TextUtils.isEmpty(contentTv) ? "亲爱的同学，分享给好友，请好友一起享受权益吧" : contentTv;

        // The flag defaults to false when it was never stored, so the light layout is used unless
        // night mode was saved as true.
        boolean isNightMode = SPUtils.getInstance("zgxt_sp_common_config").getBoolean("is_night_mode", false);

        // Both layouts are expected to contain share_title_tv, share_content_tv, wechat_circle,
        // wechat_iv and qq_iv, because each id is bound below.
        int layoutId = isNightMode ? R.layout.dialog_share_night : R.layout.dialog_share_light;

        ((ShareDialog) BaseDialog.createExtra(activity)
                .setLocation(Gravity.BOTTOM))
                .setLayoutId(layoutId)
                .setText(R.id.share_title_tv,titleShow)
                .setText(R.id.share_content_tv,contentShow)
                .setOnClickListener(R.id.wechat_circle, new View.OnClickListener() {
                    // In these layouts wechat_circle records state 1 and uses the session sender,
                    // while wechat_iv records state 2 and uses the timeline sender.
                    @Override
                    public void onClick(View v) {
                        HashMap<String,String> map = new HashMap<>();
                        map.put("state","1");
                        if("1".equals(type)){
                            MtjTracker.track(activity,"C0205-福利课详情页","分享",1,map);
                        }else if("2".equals(type)){
                            MtjTracker.track(activity,"D0305-音频详情页","分享",1,map);
                        }else if("3".equals(type)){
                            MtjTracker.track(activity,"B02105-美文摘抄列表分享","美文摘抄列表分享",1,map);
                        }
                        shareToWechat(activity,message );
                    }
                })
                .setOnClickListener(R.id.wechat_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String,String> map = new HashMap<>();
                        map.put("state","2");
                        if("1".equals(type)){
                            MtjTracker.track(activity,"C0205-福利课详情页","分享",1,map);
                        }else if("2".equals(type)){
                            MtjTracker.track(activity,"D0305-音频详情页","分享",1,map);
                        }else if("3".equals(type)){
                            MtjTracker.track(activity,"B02105-美文摘抄列表分享","美文摘抄列表分享",1,map);
                        }
                        shareToWechatCircle(activity,message);
                    }
                })
                .setOnClickListener(R.id.qq_iv, new View.OnClickListener() {
                    // The QQ view records state 3 and goes through shareWithLauncher, as in the
                    // layout_* dialogs.
                    @Override
                    public void onClick(View v) {
                        HashMap<String,String> map = new HashMap<>();
                        map.put("state","3");
                        if("1".equals(type)){
                            MtjTracker.track(activity,"C0205-福利课详情页","分享",1,map);
                        }else if("2".equals(type)){
                            MtjTracker.track(activity,"D0305-音频详情页","分享",1,map);
                        }else if("3".equals(type)){
                            MtjTracker.track(activity,"B02105-美文摘抄列表分享","美文摘抄列表分享",1,map);
                        }
                        shareWithLauncher(activity,message);
                    }
                }).show();
    }

    // 显示媒体流分享窗口
    public static void showMediaShareDialog(final Activity activity, final String title, final String summary,
                                            final String linkurl, final String imgurl, final String titleTv,
                                            final String contentTv,final String type) {
        // 构建分享消息model
        final ShareMessage message = new ShareMessage();
        // Media variant: same default texts as the themed dialog, but only two WeChat buttons and
        // no night-mode choice.
        message.setSummary(summary);
        message.setTitle(title);
        message.setLinkUrl(linkurl);
        message.setImgUrl(imgurl);

        String titleShow = TextUtils.isEmpty(titleTv) ? "请小伙伴一起领取" : titleTv;
        String contentShow = TextUtils.isEmpty(contentTv) ? "亲爱的同学，分享给好友，请好友一起享受权益吧" : contentTv;

        // dialog_share_media is a single layout and is anchored with Gravity.RIGHT, unlike every
        // other dialog here, which sits at the bottom.
        int layoutId = R.layout.dialog_share_media;
        ((ShareDialog) BaseDialog.createExtra(activity)
                .setLocation(Gravity.RIGHT))
                .setLayoutId(layoutId)
                .setText(R.id.share_title_tv,titleShow)
                .setText(R.id.share_content_tv,contentShow)
                .setOnClickListener(R.id.wechat_circle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String,String> map = new HashMap<>();
                        map.put("state","1");
                        // Only types 1 and 2 are tracked in this dialog; type 3 shares without
                        // recording an event.
                        if("1".equals(type)){
                            MtjTracker.track(activity,"C0205-福利课详情页","分享",1,map);
                        }else if("2".equals(type)){
                            MtjTracker.track(activity,"D0305-音频详情页","分享",1,map);
                        }
                        shareToWechat(activity,message );
                    }
                })
                .setOnClickListener(R.id.wechat_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // State 2 again marks the wechat_iv button before it uses the timeline
                        // sender.
                        HashMap<String,String> map = new HashMap<>();
                        map.put("state","2");
                        if("1".equals(type)){
                            MtjTracker.track(activity,"C0205-福利课详情页","分享",1,map);
                        }else if("2".equals(type)){
                            MtjTracker.track(activity,"D0305-音频详情页","分享",1,map);
                        }
                        shareToWechatCircle(activity,message);
                    }
                }).show();
    }

    // 直接触发分享朋友
    public static void shareLink(Activity activity, String title, String summary, String linkurl, String imgurl, String type){
        // 构建分享消息model
        ShareMessage message = new ShareMessage();
        // No dialog and no tracking event: the message goes straight to a WeChat session through
        // shareToWechat.
        message.setSummary(summary);
        message.setTitle(title);
        message.setLinkUrl(linkurl);
        message.setImgUrl(imgurl);
        shareToWechat(activity,message);
    }

    // 直接触发分享朋友圈
    public static void shareLinkTimeline(Activity activity, String title, String summary, String linkurl, String imgurl, String type){
        // 构建分享消息model
        ShareMessage message = new ShareMessage();
        // Same message building as shareLink, but the message is sent to the WeChat timeline.
        message.setSummary(summary);
        message.setTitle(title);
        message.setLinkUrl(linkurl);
        message.setImgUrl(imgurl);
        shareToWechatCircle(activity,message);
    }

    //图片分享到朋友
    public static void shareImageUrl(Activity activity,String imageUrl){
        // Shares a remote image by URL to a WeChat session with no ShareMessage involved.
        sendImageUrl(activity,imageUrl);
    }

    //图片分享到朋友圈
    public static void shareImageUrlTimeline(Activity activity, String imageUrl){
        // Timeline counterpart of shareImageUrl, passing the URL on unchanged.
        sendImageUrlTimeline(activity,imageUrl);
    }

    /**
     * 监听分享点击类型
     */
    public interface OnShareClickListener{


    }
    /**
     * 分享类型
     */
    public enum ShareType{
        /**
         * Each constant has its own ARouter path in both download handlers; a new constant needs a
         * case in both switches, or tapping download does nothing for it.
         */
        READ,
        LIVE,
        ARTICLE,
        ALOUD
    }


    /**
     * 微信分享
     * @param activity
     * @param shareMessage
     */
    public static void shareToWechat(Activity activity, ShareMessage shareMessage) {
        // The dialog buttons all reach WeChat through this wrapper and shareToWechatCircle, so a
        // change of sender here affects every dialog.
        WxShareSender.shareWebpageToSession(activity,shareMessage);
    }

    /**
     * 微信朋友圈
     * @param activity
     * @param shareMessage
     */
    public static void shareToWechatCircle(Activity activity, ShareMessage shareMessage) {
        // Used by the layout_wx and wechat_iv buttons as well as by shareLinkTimeline.
        WxShareSender.shareWebpageToTimeline(activity,shareMessage);
    }

    /**
     * QQ分享
     * @param activity
     * @param shareMessage
     */
    public static void shareToQq(Activity activity, ShareMessage shareMessage) {
        // Same call that shareWithLauncher makes.
        QqShare.shareToQq(activity,shareMessage);
    }

    /**
     * QQ空间
     * @param activity
     * @param shareMessage
     */
    public static void shareToQzone(Activity activity, ShareMessage shareMessage) {
        // QQ Zone goes through QqEvent rather than QqShare.
        QqEvent.qzonShareWap(activity,shareMessage);
    }

    /**
     * 新浪微博
     * @param activity
     * @param shareMessage
     */
    public static void shareToSinaWeibo(Activity activity, ShareMessage shareMessage) {
        WxShareSender.shareMusicToTimeline(activity,shareMessage);
    }

    /**
     * 复制链接
     * @param activity
     * @param shareMessage
     */
    public static void shareToCopyLink(Activity activity, ShareMessage shareMessage) {
        // The service is cast without a check; the clip's label is the message title and its text
        // the link URL, read from public fields rather than getters.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(shareMessage.title, shareMessage.linkUrl));
    }

    /**
     * 分享文件
     * @param activity
     * @param title         分享的消息内容
     * @param file          文件
     * @param description   消息的描述
     */
    public static void shareFile(Activity activity, String title, File file, String description) {
        // WxShareSender.shareFile takes the file before title and description, so the argument
        // order differs from this method's parameter order.
        WxShareSender.shareFile(activity,file,title,description);
    }

    /**
     * 分享图片到朋友
     * @param activity
     * @param imageUrl
     */
    public static void sendImageUrl(Activity activity,String imageUrl){
        // Alias target of shareImageUrl; both names reach the same WxShareSender call.
        WxShareSender.shareImageUrlToSession(activity,imageUrl);
    }

    public static void shareBitmap(Bitmap bitmap){
        // Takes no Activity, unlike the URL-based image shares.
        WxShareSender.shareBitmapToSession(bitmap);
    }

    /***
     * 分享图片到朋友圈
     * @param activity
     * @param imageUrl
     */
    public static void sendImageUrlTimeline(Activity activity,String imageUrl){
        // Alias target of shareImageUrlTimeline.
        WxShareSender.shareImageUrlToTimeline(activity,imageUrl);
    }

    public static void shareBitmapTimeline(Bitmap bitmap){
        // Timeline counterpart of shareBitmap, also without an Activity.
        WxShareSender.shareBitmapToTimeline(bitmap);
    }

    public static void shareWithLauncher(Activity activity, ShareMessage message){
        // Forwards to QqShare.shareToQq, so it gives the same result as shareToQq for the same
        // message.
        QqShare.shareToQq(activity,message);
    }

    /**
     * 分享图片
     * @param activity
     * @param imageInfo
     */
    public static void shareImage(Activity activity, ImageMessage imageInfo){
        // Image shares to QQ use an ImageMessage instead of a ShareMessage.
        QqShare.shareImageToQq(activity,imageInfo);
    }

    /**
     * 默认类型
     * @param mActivity
     * @param title            分享的消息内容
     * @param file        文件
     * @param imageUrl    消息的描述
     */
    public static void shareFileDefault(Activity mActivity, String title, File file, String imageUrl) {
        // imageUrl is passed on as shareFile's description argument.
        shareFile(mActivity, title, file, imageUrl);
    }


    /**
     * 简单的分享（两项）
     * @param activity
     * @param title
     * @param summary
     * @param linkurl
     * @param imgurl
     * @param titleTv
     * @param contentTv
     */
    public static void showSimpleShareDialog(final Activity activity, final String title, final String summary, final String linkurl, final String imgurl,
                                        final String titleTv, final String contentTv) {
        // 构建分享消息model
        final ShareMessage message = new ShareMessage();
        // Built the same way as in the tracked dialogs, but here the message goes to the video
        // senders.
        message.setSummary(summary);
        message.setTitle(title);
        message.setLinkUrl(linkurl);
        message.setImgUrl(imgurl);
        // Same fallbacks as showThemedShareDialog when the theme texts are null or empty.
        String titleShow = TextUtils.isEmpty(titleTv) ? "请小伙伴一起领取" : titleTv;
        String contentShow = TextUtils.isEmpty(contentTv) ? "亲爱的同学，分享给好友，请好友一起享受权益吧" : contentTv;

        // Read again on each call, so a change to the stored flag shows the next time the dialog
        // opens.
        boolean isNightMode = SPUtils.getInstance("zgxt_sp_common_config").getBoolean("is_night_mode", false);

        // The qq_iv view in these layouts gets no listener here, so only the two WeChat buttons
        // respond.
        int layoutId = isNightMode ? R.layout.dialog_share_night : R.layout.dialog_share_light;

        ((ShareDialog) BaseDialog.createExtra(activity)
                .setLocation(Gravity.BOTTOM))
                .setLayoutId(layoutId)
                .setText(R.id.share_title_tv,titleShow)
                .setText(R.id.share_content_tv,contentShow)
                .setOnClickListener(R.id.wechat_circle, new View.OnClickListener() {
                    // wechat_circle sends the message as a video share to the WeChat timeline.
                    @Override
                    public void onClick(View v) {
                        // This dialog reuses the themed night and light layouts without any
                        // tracking.
                        WxShareSender.shareVideoToTimeline(activity,message);
                    }
                })
                .setOnClickListener(R.id.wechat_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // wechat_iv sends the same captured message as a video share to a WeChat
                        // session.
                        WxShareSender.shareVideoToSession(activity,message);
                    }
                }).show();
    }

    /**
     * 简单的分享（两项）
     * @param activity
     * @param title
     * @param summary
     * @param linkurl
     * @param imgurl
     * @param titleTv
     * @param contentTv
     */
    public static void showSimpleMediaDialog(final Activity activity, final String title, final String summary,
                                        final String linkurl, final String imgurl, final String titleTv,
                                        final String contentTv) {
        // 构建分享消息model
        final ShareMessage message = new ShareMessage();
        // This dialog shares the simple dialog's layouts and defaults, but its buttons go to the
        // music senders.
        message.setSummary(summary);
        message.setTitle(title);
        message.setLinkUrl(linkurl);
        message.setImgUrl(imgurl);

        // Null or empty theme texts fall back to the same defaults as in the other themed dialogs.
        String titleShow = TextUtils.isEmpty(titleTv) ? "请小伙伴一起领取" : titleTv;
        String contentShow = TextUtils.isEmpty(contentTv) ? "亲爱的同学，分享给好友，请好友一起享受权益吧" : contentTv;

        // Same night-mode lookup as the simple dialog, light by default.
        boolean isNightMode = SPUtils.getInstance("zgxt_sp_common_config").getBoolean("is_night_mode", false);

        int layoutId = isNightMode ? R.layout.dialog_share_night : R.layout.dialog_share_light;

        ((ShareDialog) BaseDialog.createExtra(activity)
                .setLocation(Gravity.BOTTOM))
                .setLayoutId(layoutId)
                .setText(R.id.share_title_tv,titleShow)
                .setText(R.id.share_content_tv,contentShow)
                .setOnClickListener(R.id.wechat_circle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The wechat_circle button goes through the shareToSinaWeibo wrapper,
                        // which calls WxShareSender.shareMusicToTimeline.
                        shareToSinaWeibo(activity,message);
                    }
                })
                .setOnClickListener(R.id.wechat_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // wechat_iv sends a music-type share of the message to a WeChat session,
                        // again with no tracking event.
                        WxShareSender.shareMusicToSession(activity,message);
                    }
                }).show();
    }
}
