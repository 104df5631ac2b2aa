/*
 * Shares a Bitmap with a WeChat friend. When both the WeChat API level and the Android version
 * pass their checks, the bitmap is saved as a JPEG on an IO-thread step. The next step turns the
 * file into a FileProvider content URI, grants WeChat read access and sends an image request
 * through the IWXAPI taken from ShareWrapper. Otherwise it hands the bitmap to
 * ShareUtil.shareBitmap.
 */
package service.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import component.thread.FunctionalThread;
import component.thread.base.ParamRunnable;
import component.thread.worker.ThreadPlanner;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 分享到微信好友工具类
 */
public class WechatUtils {

    /**
     * Taken from ShareWrapper once, in the constructor.
     */
    private IWXAPI api;
    private Context context;

    /**
     * Holds the single instance; the first Context passed to getInstance is kept, and later ones
     * are ignored.
     */
    private static WechatUtils wechatUtils;

    public static WechatUtils getInstance(Context context) {
        if (wechatUtils == null) {
            wechatUtils = new WechatUtils(context);
        }
        return wechatUtils;
    }

    public WechatUtils(Context mContext) {
        context = mContext;
        // ShareWrapper.init must already have run, or api stays null; a later init is not seen by
        // this instance.
        api = ShareWrapper.getInstance().getIwxapi();
    }

    /**
     * 微信直接分享本地图片至好友
     * 微信版本与系统版本都满足时走 FileProvider 方式，否则走普通图片分享
     */
    public void sendImageToWeiXin(Bitmap bitmap) {
        if (bitmap == null) return;

        // Both checks must pass for the file-path route; if either fails, the plain bitmap share
        // is used.
        if (checkVersionValid() && checkAndroidNotBelowN()) {
            sendImageToWeiXinOs11(bitmap);
        } else {
            ShareUtil.shareBitmap(bitmap);
        }
    }

    /**
     * 微信直接分享本地图片至好友
     * Android 11开始的通用方法
     */
    public void sendImageToWeiXinOs11(Bitmap bitmap) {
        if (bitmap == null) return;

        // The File returned by the save step is passed to the next step, which is set to run on
        // the main thread.
        bitmapSaveFile(context, bitmap).next(new ParamRunnable<File, Object>() {
            @Override
            public Object run(File file) {
                // When saving failed, file is null and getFileUri returns null.
                String contentPath = getFileUri(context, file);
                WXImageObject imageObject = new WXImageObject();
                imageObject.setImagePath(contentPath);
                WXMediaMessage msg = new WXMediaMessage(imageObject);
                // The 70x100 thumbnail must be made before recycle, because recycle frees the
                // pixels of the original bitmap.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 70, 100, true);
                // After this call the caller's bitmap can no longer be drawn or reused.
                bitmap.recycle();
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "supplier";
                req.message = msg;
                // Targets a friend chat session, not the Moments timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
                return null;
            }
        }).onMainThread().execute();
    }

    /**
     * Returns a ThreadPlanner whose first step, set to run on IO, writes the bitmap as a JPEG at
     * quality 90 into the app's external files directory under "shareData". The caller chains
     * later steps and calls execute. The step yields the File, or null on IOException.
     */
    public static ThreadPlanner bitmapSaveFile(@NonNull Context context, @NonNull Bitmap bitmap) {
        return FunctionalThread.start().submit(new ParamRunnable<Object, File>() {
                    @Override
                    public File run(Object o) {
                        File screenshotFile = null;
                        OutputStream outputStream = null;
                        try {
                            // The name comes from the current time in milliseconds, for example
                            // img_1700000000000.jpg.
                            String fileName = "img_" + System.currentTimeMillis() + ".jpg";
                            File screenshotsDir = new File(context.getExternalFilesDir(null), "shareData");
                            if (!screenshotsDir.exists()) {
                                screenshotsDir.mkdirs();
                            } else {
                                // Deletes the plain files left in the folder by earlier shares, so
                                // it holds only the newest image.
                                for (File file : screenshotsDir.listFiles()) {
                                    if (file.isFile()) {
                                        file.delete();
                                    }
                                }
                            }
                            screenshotFile = new File(screenshotsDir, fileName);
                            outputStream = new BufferedOutputStream(new FileOutputStream(screenshotFile));
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                            outputStream.flush();
                        } catch (IOException e) {
                            // A null result tells the next step that no file was written.
                            screenshotFile = null;
                        } finally {
                            // The stream is closed whether or not compress succeeded; errors on
                            // close are ignored.
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                        return screenshotFile;
                    }
                })
                .onIO();

    }

    /**
     * 适配Android N 共享图片
     */
    public String getFileUri(Context context, File imagePath) {
        if (imagePath != null && imagePath.exists()) {
            // The authority is the package name plus ".wechatShare", and it has to match a
            // FileProvider the app declares, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".wechatShare", imagePath);
            // Lets WeChat read this content URI without any storage permission of its own.
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri.toString();
        }
        return null;
    }

    /**
     * 检查微信支持的 API 版本是否不低于 0x27000D00
     */
    public boolean checkVersionValid() {
        return api.getWXAppSupportAPI() >= 0x27000D00;
    }

    /**
     * 检查系统版本是否不低于 Android 11
     */
    public boolean checkAndroidNotBelowN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
