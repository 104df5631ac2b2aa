/*
 * Shows a writing-practice result page in the base web container, set up from launch extras, and
 * handles requests to save or share a result image. Requests from the page for the
 * "practice_writing_result" handler go through onExtraBridge to a reflective bridge method that
 * receives this activity as its callback. savePicture and share are the callback entry points. A
 * save stores the image URL and signals the permission handler, whose listener is this activity;
 * onGranted then loads the image with Glide and writes it on an IO task. Sharing picks a channel
 * by type, and one channel also needs storage permission.
 */
package zgxt.business.member.extract.presentation.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import component.thread.ThreadManager;
import component.toolkit.utils.CommonFunctionUtils;
import component.toolkit.utils.ToastUtils;
import component.toolkit.utils.permission.PermissionUtils;

import service.extension.web.BaseWebActivity;
import service.interfaces.zgxt.ZgxtServiceTransfer;

import uniform.custom.utils.ScreenshotUtils;
import uniform.custom.utils.ToastHelper;
import uniform.custom.utils.permission.PermissionHandler;
import uniform.custom.utils.permission.PermissionListener;
import uniform.custom.utils.permission.StoragePermissionHandler;

import zgxt.business.member.extract.presentation.view.callback2.PracticeResultCallback;
import zgxt.business.member.extract.presentation.view.bridge.PracticeWritingResultBridge;

/**
 * @ClassName: PracticeWritingResultActivity
 * @PackageName: zgxt.business.member.extract.presentation.view.activity
 * @Description: 习作结果
 */
@Route(path = "/article/practice_result")
public class PracticeWritingResultActivity extends BaseWebActivity implements PermissionListener, PracticeResultCallback {

    /**
     * Filled from the "id" launch extra by ARouter injection; stays null when the extra is absent.
     */
    @Autowired(name = "id")
    public String resultId;

    @Override
    protected void initContent(Intent intent) {
        // The listener is registered before anything else, so the permission handler's onGranted
        // and onDenied callbacks reach this class.
        getPermissionHandler().setListener(this);
        // Injection fills the routed fields before super.initContent runs, so any getter it calls
        // sees intent values rather than defaults.
        ARouter.getInstance().inject(this);
        super.initContent(intent);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected String getTitleText() {
        return pageTitle;
    }

    @Override
    protected boolean hasShareButton() {
        return needShare;
    }

    @Override
    protected boolean hasHeader() {
        return hideHeader;
    }

    @Override
    protected boolean isRefreshAllowed() {
        return needRefresh;
    }

    @Override
    protected String getUrl2() {
        return webUrl;
    }

    @Override
    protected String getHeadColor() {
        return headColor;
    }

    @Override
    public String onExtraBridge(String handler, String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params) {
        // Only the "practice_writing_result" handler goes to the bridge. HANDLE_METHOD is invoked
        // as a static method, with this activity as the last argument, and its return value is
        // cast to String.
        try {
            if ("practice_writing_result".equals(handler)) {
                return (String) PracticeWritingResultBridge.HANDLE_METHOD.invoke(null, action, isSync, callbackId, callbackFunction, params, this);
            }
        } catch (Exception e) {
            // Any failure in the reflective call, including a non-String return, is printed and
            // then falls through to the base handler.
            e.printStackTrace();
        }
        return super.onExtraBridge(handler, action, isSync, callbackId, callbackFunction, params);
    }

    @Override
    public void onBackClicked() {
        finish();
    }

    @Override
    public PermissionHandler createShareHelper() {
        return new StoragePermissionHandler(this);
    }

    /**
     * Image URL from the latest savePicture call; each call overwrites the previous value.
     */
    private String imageUrl;

    @Override
    public void savePicture(String picture) {
        // The URL is stored before the handler is signalled, because onGranted reads this field
        // and takes no URL parameter.
        imageUrl = picture;
        getPermissionHandler().onGranted();
    }

    @Override
    public void share(int type, String bitmapUrl) {
        // Types 1 and 2 pass the URL straight to the share service. Type 3 first saves the image
        // to a local file and shares the file's path. Any other type does nothing.
        switch (type) {
            case 1:
                // 微信
                ZgxtServiceTransfer.$().getiShare().showShareBitmapWechat(this, bitmapUrl);
                hideLoading();
                break;
            case 2:
                // 微信朋友圈
                ZgxtServiceTransfer.$().getiShare().showShareBitmapWechatCircle(this, bitmapUrl);
                hideLoading();
                break;
            case 3:
                // QQ
                if (PermissionUtils.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (!TextUtils.isEmpty(bitmapUrl)) {
                        Glide.with(this)
                                .asBitmap()
                                .load(bitmapUrl)
                                .into(new SimpleTarget<Bitmap>() {

                                    @Override
                                    public void onResourceReady(@NonNull final Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                        ThreadManager.getInstance().addTask(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Naming the file by millisecond timestamp gives
                                                // each save its own file; for example, a time of
                                                // 1234567 ms gives "1234567.jpg".
                                                String fileName = System.currentTimeMillis() + ".jpg";
                                                String path = ScreenshotUtils.saveBitmap(PracticeWritingResultActivity.this, bitmap, fileName);
                                                // An empty path from saveBitmap means the write
                                                // failed, so a failure toast replaces the share.
                                                if (!TextUtils.isEmpty(path)) {
                                                    ZgxtServiceTransfer.$().getiShare().showShareBitmapQQ(PracticeWritingResultActivity.this, path);
                                                } else {
                                                    ToastHelper.showToast("分享失败");
                                                }
                                            }
                                        }).onIO().addTask(new Runnable() {
                                            // Hiding the loading indicator is queued as a second
                                            // task in the same chain, bound to the main thread,
                                            // after the save task bound to IO.
                                            @Override
                                            public void run() {
                                                hideLoading();
                                            }
                                        }).onMainThread().execute();
                                    }

                                });
                    }
                } else {
                    hideLoading();
                    ToastHelper.showToast("请打开存储权限");
                }
                break;
        }

    }

    @Override
    public void onGranted() {
        // Nothing happens if no image URL is stored, for example when onGranted runs before any
        // savePicture call.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull final Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            ThreadManager.getInstance().addTask(new Runnable() {
                                @Override
                                public void run() {
                                    String fileName = System.currentTimeMillis() + ".jpg";
                                    String path = CommonFunctionUtils.saveBitmap(PracticeWritingResultActivity.this, bitmap, fileName);
                                    if (!TextUtils.isEmpty(path)) {
                                        ToastHelper.showToast("保存成功");
                                    } else {
                                        ToastHelper.showToast("保存失败");
                                    }
                                }
                            }).onIO().execute();
                            // The loading indicator is cleared as soon as the IO task is queued,
                            // without waiting for the file write or its toast.
                            hideLoading();
                        }

                    });

        }
    }

    @Override
    public void onDenied() {
        ToastUtils.t("图片保存失败");
    }

    /**
     * These routed fields are filled from same-named intent extras during injection in
     * initContent, and the overridden getters above return them to the base web page.
     */
    @Autowired(name = "title")
    protected String pageTitle;
    @Autowired(name = "url")
    protected String webUrl;
    @Autowired(name = "refresh")
    protected boolean needRefresh;
    @Autowired(name = "login")
    protected boolean needLogin;
    @Autowired(name = "share")
    protected boolean needShare;
    @Autowired(name = "hideheader")
    protected boolean hideHeader = false;
    @Autowired(name = "head_color")
    protected String headColor;
}
