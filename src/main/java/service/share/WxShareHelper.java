/*
 * Shares a bitmap to a WeChat chat, choosing between a file-based route and ShareUtil. On Android
 * 11+ with a new enough WeChat, the bitmap is written as a JPEG into a shareData folder under the
 * app's external files on a ThreadManager task, turned into a FileProvider content URI that WeChat
 * may read, and sent with a small thumbnail. Otherwise ShareUtil.shareBitmap takes it. The IWXAPI
 * is read from ShareManager in the constructor, so ShareManager.init must run first.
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

import component.thread.ThreadManager;
import component.thread.callback.ResultCallback;
import component.thread.chain.TaskChain;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class WxShareHelper {


    private Context context;

    private static WxShareHelper instance;

    /**
     * Keeps the Context from the first call; later calls return that instance and ignore their
     * argument.
     */
    public static WxShareHelper getInstance(Context context){
       if (instance==null){
           instance =new WxShareHelper(context);
       }
       return  instance;
    }

    public  WxShareHelper(Context context) {
        this.context=context;
        this.api =ShareManager.getInstance().getWxApi();

    }

    public void share(Bitmap bitmap){

        if (bitmap==null){
            return;
        }

        // Both checks must pass for the content-URI route; on Android 10, for example, ShareUtil
        // is always used.
        if (isApiSupported() && isAndroid11OrLater()){
            shareImage(bitmap);
        }else{
            ShareUtil.shareBitmap(bitmap);
        }

    }

    private IWXAPI api;

    public void shareImage(final Bitmap bitmap) {

        if (bitmap==null){
            return;
        }

       // The save runs as a ThreadManager task and this callback gets the saved File, or null if
       // writing failed, in which case getShareUri returns null and the image path is null.
       saveBitmapAsync(context,bitmap).then(new ResultCallback<File,Void>() {
           @Override
           public Void run(File imageFile) {
               String imagePath = getShareUri(context, imageFile);
               WXImageObject imageObject = new WXImageObject();
               imageObject.setImagePath(imagePath);

               WXMediaMessage message = new WXMediaMessage(imageObject);

               // The thumbnail is 70x100 whatever the source shape; the source is recycled right
               // after, so callers must not reuse the bitmap they passed in.
               Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 70, 100, true);
               bitmap.recycle();
               message.thumbData = BitmapUtil.toPngBytes(thumbBitmap,true);

               SendMessageToWX.Req req = new SendMessageToWX.Req();
               req.transaction = "supplier";
               req.message = message;
               req.scene = SendMessageToWX.Req.WXSceneSession;
               api.sendReq(req);
               return null;
           }
       }).schedule().execute();
    }



    /**
     * The file name carries the current millisecond time, and each save first deletes every plain
     * file already in shareData, so only the newest shared image remains there.
     */
    public static TaskChain saveBitmapAsync(@NonNull final Context context, @NonNull final Bitmap bitmap) {
        return ThreadManager.getInstance().submit(new ResultCallback<Object,File>() {
            @Override
            public File run(Object o) {
                String fileName = "img_" + System.currentTimeMillis() + ".jpg";
                File saveDir = new File(context.getExternalFilesDir(null), "shareData");
                if (!saveDir.exists()) {
                    saveDir.mkdirs();
                } else {
                    // 清除之前的分享缓存
                    for (File f : saveDir.listFiles()) {
                        if (f.isFile()) {
                            f.delete();
                        }
                    }
                }
                File file = new File(saveDir, fileName);
                OutputStream os = null;
                try {
                    os = new BufferedOutputStream(new FileOutputStream(file));
                    // JPEG at quality 90; the stream is closed in finally whether or not writing
                    // succeeded.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                    os.flush();
                    return file;
                } catch (IOException e) {
                    return null;
                } finally {
                    try {
                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        }).toChain();
    }

    public static String getShareUri(Context context, File file) {
        // For package name x.y the authority is x.y.wechatShare, which must match a FileProvider
        // the app declares, and the file must lie in a path that provider exposes.
        String authority = context.getPackageName() + ".wechatShare";
        if (file != null && file.exists()) {
            Uri uri = FileProvider.getUriForFile(context, authority, file);
            // Read access is granted to the WeChat package so it can open the URI.
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri.toString();
        } else {
            return null;
        }
    }

    public boolean isApiSupported(){
        // Compares the support level reported by the installed WeChat with the fixed threshold
        // 0x27000D00.
        return api.getWXAppSupportAPI() >= 0x27000D00;
    }

    public boolean isAndroid11OrLater(){
        return Build.VERSION.SDK_INT >= 30;
    }

}
