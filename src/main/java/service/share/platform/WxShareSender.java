/*
 * Sends webpages, videos, music, files and images to WeChat through the IWXAPI held by
 * ShareManager, in either the timeline or the chat-session scene. Most share methods first check
 * that WeChat is installed, then load an image with Glide and build the message only once it
 * arrives. The webpage, video, music and file shares attach a 150x150 PNG thumbnail; the image
 * shares send the bitmap itself. Every request is tagged by buildTransaction, and
 * ShareManager.init must have run so the shared API exists.
 */
package service.share.platform;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import component.toolkit.utils.App;

import java.io.File;
import java.util.List;

import service.share.BitmapUtil;
import service.share.ShareManager;
import service.share.WxShareHelper;
import service.share.model.ShareMessage;

import uniform.custom.utils.ToastHelper;

/**
 * 微信分享发送
 */

public class WxShareSender {


    /**
     * Loads shareMessage.imgUrl with Glide and, when it arrives, sends a webpage card with
     * linkUrl, title, summary and thumbnail to the timeline scene.
     */
    public static void shareWebpageToTimeline(final Activity activity, final ShareMessage shareMessage) {

        if (warnIfWeChatMissing()) return;

        // Loading is asynchronous and tied by Glide to the activity's lifecycle; no load-failure
        // handler is overridden, so if the image cannot be loaded nothing is sent.
        Glide.with(activity).asBitmap().load(shareMessage.imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                onBitmapLoaded(resource, transition);
            }

            // Helper called from onResourceReady, so the fields of shareMessage are read only
            // after loading finishes.
            public void onBitmapLoaded(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareMessage.linkUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = shareMessage.title;
                msg.description = shareMessage.summary;

                // The thumbnail is forced to 150x150, so a 600x300 cover is squeezed by 4
                // horizontally and by 2 vertically.
                Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                if (bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                // Passing true recycles the thumbnail once its PNG bytes are taken.
                msg.thumbData = BitmapUtil.toPngBytes(thumbBitmap,true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // With the clock at 12345 ms this yields webpage12345, so transactions differ from
                // one millisecond to the next.
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // Timeline scene; shareWebpageToSession is identical apart from using the session
                // scene.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                ShareManager.getInstance().getWxApi().sendReq(req);
            }
        });
    }

    /**
     * Same flow as shareWebpageToTimeline, but the request goes to a chat session.
     */
    public static void shareWebpageToSession(final Activity activity, final ShareMessage shareMessage) {

        if (warnIfWeChatMissing()) return;

        Glide.with(activity).asBitmap().load(shareMessage.imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                onBitmapLoaded(resource, transition);
            }

            public void onBitmapLoaded(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareMessage.linkUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = shareMessage.title;
                msg.description = shareMessage.summary;

                Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                if (bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                msg.thumbData = BitmapUtil.toPngBytes(thumbBitmap,true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                ShareManager.getInstance().getWxApi().sendReq(req);
            }
        });
    }

    /**
     * Same flow with a WXVideoObject: linkUrl becomes the video URL and the transaction prefix is
     * video.
     */
    public static void shareVideoToTimeline(final Activity activity, final ShareMessage shareMessage) {

        if (warnIfWeChatMissing()) return;

        Glide.with(activity).asBitmap().load(shareMessage.imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                onBitmapLoaded(resource, transition);
            }

            public void onBitmapLoaded(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = shareMessage.linkUrl;

                WXMediaMessage msg = new WXMediaMessage(video);
                msg.title = shareMessage.title;
                msg.description = shareMessage.summary;

                Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                if (bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                msg.thumbData = BitmapUtil.toPngBytes(thumbBitmap,true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("video");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                ShareManager.getInstance().getWxApi().sendReq(req);
            }
        });

    }

    /**
     * Video share to a chat session instead of the timeline.
     */
    public static void shareVideoToSession(final Activity activity, final ShareMessage shareMessage) {

        if (warnIfWeChatMissing()) return;

        Glide.with(activity).asBitmap().load(shareMessage.imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                onBitmapLoaded(resource, transition);
            }

            public void onBitmapLoaded(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = shareMessage.linkUrl;

                WXMediaMessage msg = new WXMediaMessage(video);
                msg.title = shareMessage.title;
                msg.description = shareMessage.summary;

                Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                if (bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                msg.thumbData = BitmapUtil.toPngBytes(thumbBitmap,true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("video");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                ShareManager.getInstance().getWxApi().sendReq(req);
            }
        });

    }

    /**
     * Same flow with a WXMusicObject built from linkUrl and the music transaction prefix, sent to
     * the timeline.
     */
    public static void shareMusicToTimeline(final Activity activity, final ShareMessage shareMessage) {

        if (warnIfWeChatMissing()) return;

        Glide.with(activity).asBitmap().load(shareMessage.imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                onBitmapLoaded(resource, transition);
            }

            public void onBitmapLoaded(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                WXMusicObject music = new WXMusicObject();
                music.musicUrl = shareMessage.linkUrl;

                WXMediaMessage msg = new WXMediaMessage(music);
                msg.title = shareMessage.title;
                msg.description = shareMessage.summary;

                Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                if (bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                msg.thumbData = BitmapUtil.toPngBytes(thumbBitmap,true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("music");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                ShareManager.getInstance().getWxApi().sendReq(req);
            }
        });

    }

    /**
     * Music share to a chat session instead of the timeline.
     */
    public static void shareMusicToSession(final Activity activity, final ShareMessage shareMessage) {

        if (warnIfWeChatMissing()) return;

        Glide.with(activity).asBitmap().load(shareMessage.imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                onBitmapLoaded(resource, transition);
            }

            public void onBitmapLoaded(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                WXMusicObject music = new WXMusicObject();
                music.musicUrl = shareMessage.linkUrl;

                WXMediaMessage msg = new WXMediaMessage(music);
                msg.title = shareMessage.title;
                msg.description = shareMessage.summary;

                Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                if (bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                msg.thumbData = BitmapUtil.toPngBytes(thumbBitmap,true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("music");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                ShareManager.getInstance().getWxApi().sendReq(req);
            }
        });

    }

    /**
     * Shares a file to a chat session, titled with title and with a thumbnail loaded from
     * imageUrl; the file path is fixed before the image starts loading.
     */
    public static void shareFile(final Activity activity, File file, final String title, String imageUrl) {
        if (warnIfWeChatMissing()) return;

        final String filePath;
        // On Android 11+ with a supported WeChat, the file goes as a FileProvider content URI
        // string with read access granted to WeChat; otherwise its absolute path is sent.
        if (isApiSupported() && isAndroid11OrLater()) {
            filePath = WxShareHelper.getShareUri(activity, file);
        } else {
            filePath = file.getAbsolutePath();
        }


        // imageUrl serves only for the thumbnail, not for the file content.
        Glide.with(activity).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                onBitmapLoaded(resource, transition);
            }

            public void onBitmapLoaded(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                WXFileObject fileObject = new WXFileObject();
                // Null when the content-URI route was taken and the file does not exist, since
                // getShareUri returns null then.
                fileObject.filePath = filePath;

                WXMediaMessage message = new WXMediaMessage(fileObject);
                // Only a title is set; unlike the link shares, no description is added.
                message.title = title;

                Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                if (bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                message.thumbData = BitmapUtil.toPngBytes(thumbBitmap,true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("file");
                req.message = message;
                // Files go only to a chat session; no timeline variant of this method exists.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                ShareManager.getInstance().getWxApi().sendReq(req);
            }
        });
    }

    /**
     * Loads imageUrl and sends the full decoded bitmap as the image itself, with no separate
     * thumbnail, to the timeline.
     */
    public static void shareImageUrlToTimeline(Activity context, String imageUrl) {
        if (warnIfWeChatMissing()) return;

        Glide.with(context).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                onBitmapLoaded(resource, transition);
            }

            public void onBitmapLoaded(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // The WXImageObject is built from the bitmap, so the image data travels in the
                // request; the bitmap is not recycled here.
                WXImageObject imageObject = new WXImageObject(bitmap);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObject;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                ShareManager.getInstance().getWxApi().sendReq(req);
            }
        });
    }

    /**
     * Sends an already decoded bitmap to the timeline at once, without the installation check or a
     * thumbnail.
     */
    public static void shareBitmapToTimeline(Bitmap bitmap) {

        WXImageObject imageObject = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        ShareManager.getInstance().getWxApi().sendReq(req);


    }


    //*************分享到会话*****************


    public static void shareImageUrlToSession(Activity context, String imageUrl) {
        // Session counterpart of shareImageUrlToTimeline, with the same installation check and
        // Glide load.
        if (warnIfWeChatMissing()) return;

        Glide.with(context).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                onBitmapLoaded(resource, transition);
            }

            public void onBitmapLoaded(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                WXImageObject imageObject = new WXImageObject(bitmap);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObject;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                ShareManager.getInstance().getWxApi().sendReq(req);
            }
        });
    }

    /**
     * Session counterpart of shareBitmapToTimeline, likewise without the installation check.
     */
    public static void shareBitmapToSession(Bitmap bitmap) {

        WXImageObject imageObject = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        ShareManager.getInstance().getWxApi().sendReq(req);
    }

    /**
     * True means WeChat is missing and a toast has been shown, so callers return at once.
     */
    private static boolean warnIfWeChatMissing() {
        if (!isWeChatInstalled()) {
            ToastHelper.show("分享失败，安装微信即可分享~", false);
            return true;
        }
        return false;
    }

    private static boolean isWeChatInstalled() {
        // The SDK's own check comes first; the package list is scanned only when it reports WeChat
        // missing.
        if (ShareManager.getInstance().getWxApi().isWXAppInstalled()) {
            return true;
        }
        // Looks for the WeChat package name regardless of case; a null package list counts as not
        // installed.
        List<PackageInfo> pList = App.getInstance().app.getPackageManager().getInstalledPackages(0);
        if (pList != null) {
            for (int i = 0; i < pList.size(); ++i) {
                String pn = pList.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String buildTransaction(final String type) {
        // A null type gives just the millisecond time; otherwise the time is appended, so type img
        // at 12345 ms gives img12345.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static boolean isApiSupported(){
        // Same threshold test as WxShareHelper.isApiSupported, against the IWXAPI held by
        // ShareManager.
        return ShareManager.getInstance().getWxApi().getWXAppSupportAPI() >= 0x27000D00;
    }

    public static boolean isAndroid11OrLater() {
        // API level 30 is Android 11.
        return Build.VERSION.SDK_INT >= 30;
    }

}
