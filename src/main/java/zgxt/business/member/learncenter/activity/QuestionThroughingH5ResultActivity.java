/*
 * Shows a practice result H5 page on the shared web activity, with its own transparent header
 * carrying back and share icons, and handles the page's bridge requests to share or save report
 * images. On start it records itself in the static current field, registers as the presenter's
 * listener, injects ARouter extras and finishes any open question screen. Share requests go to the
 * share service; type 3 is downloaded with Glide, saved on a background thread and then shared.
 * Save requests go through the presenter and end in onGranted or onDenied. Both back paths
 * navigate to /root/page instead of finishing.
 */
package zgxt.business.member.learncenter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import business.interfaces.BusinessTransfer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import component.event.EventListener;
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
import uniform.custom.widget.CustomHeaderView;

import zgxt.business.member.R;
import zgxt.business.member.extract.presentation.view.callback2.PracticeResultCallback;
import zgxt.business.member.extract.presentation.view.bridge.PracticeWritingResultBridge;
import zgxt.business.member.learncenter.activity.webcallback.QuestionBridgeCallback;
import zgxt.business.member.learncenter.bridge.QuestionThroughingBridge;

@Route(path = "/question/result")
public class QuestionThroughingH5ResultActivity extends BaseWebActivity implements EventListener, PermissionListener, PracticeResultCallback, QuestionBridgeCallback {
    /**
     * The question activity reads this field to finish this screen when it starts.
     */
    public static QuestionThroughingH5ResultActivity current;

    @Autowired(name = "title")
    protected String title;
    @Autowired(name = "url")
    protected String url;
    @Autowired(name = "refresh")
    protected boolean refresh;
    @Autowired(name = "login")
    protected boolean login;
    @Autowired(name = "share")
    protected boolean share;
    @Autowired(name = "hideheader")
    protected boolean hideHeader;
    @Autowired(name = "head_color")
    protected String headColor;

    @Override
    protected void initContent(Intent savedInstanceState) {
        current = this;
        // The presenter gets this activity as its listener before the base setup runs, which is
        // how onGranted and onDenied are reached.
        getPresenter().setListener(this);
        ARouter.getInstance().inject(this);
        super.initContent(savedInstanceState);
        // The custom header is added after super.initContent, which uses the injected fields
        // through the getters. Any open question screen is finished afterwards.
        initHeader();
        if (QuestionThroughingH5Activity.current != null) {
            QuestionThroughingH5Activity.current.finish();
        }
    }

    @Override
    public PermissionHandler createShareHelper() {
        return new StoragePermissionHandler(this);
    }

    private void initHeader(){
        // A new header replaces the inherited headerView reference: white title, white back and
        // share icons, a transparent background, and full width inside containerLayout.
        headerView = new CustomHeaderView(this);
        headerView.centerTitle.setTextColor(getResources().getColor(R.color.white));
        headerView.leftIcon.setImageResource(R.drawable.icon_back_white);
        headerView.rootLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        headerView.rightIcon.setImageResource(R.drawable.icon_share_white);
        headerView.setId(service.extension.web.R.id.layout_head);
        // The setOnClickListener call further down on the same icon replaces this one, so a tap on
        // the back icon navigates to /root/page.
        headerView.leftIcon.setOnClickListener(this);

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLayout.addView(headerView, layoutParams);

        // Sharing first hides the header, because "1" is not "0", and then asks the page for the
        // report through the shareReport event.
        headerView.rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationBarHidden("1");
                eventDispatch("shareReport","",null);
            }
        });

        headerView.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/root/page").navigation();
            }
        });

    }

    /**
     * Two handler names are routed, each to its bridge's reflective HANDLE_METHOD with this
     * activity as the callback. Any other name, or an exception from either call, falls through to
     * the base class.
     */
    @Override
    public String onExtraBridge(String handler, String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params) {
        try {
            if ("question_throughing".equals(handler)) {
                return (String) QuestionThroughingBridge.HANDLE_METHOD.invoke(null, action, isSync,
                        callbackId, callbackFunction, params, this);
            }

            if("practice_writing_result".equals(handler)){
                return (String) PracticeWritingResultBridge.HANDLE_METHOD.invoke(null,action,isSync,
                        callbackId, callbackFunction, params, this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onExtraBridge(handler, action, isSync, callbackId, callbackFunction, params);
    }


    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected boolean hasShareButton() {
        return share;
    }

    @Override
    protected boolean hasHeader() {
        return hideHeader;
    }

    @Override
    protected boolean isRefreshAllowed() {
        return refresh;
    }

    @Override
    protected String getPageUrl() {
        return url;
    }


    @Override
    protected String getHeadColor() {
        return headColor;
    }

    @Override
    public void onGradeChosen(String callbackCode) {

    }

    /**
     * The toast content is ignored. A task posted to the web view calls the user center's
     * newMemberJump with "2" and the page's jump type.
     */
    @Override
    public void showToast(String jumpType, String toastContent) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                BusinessTransfer.$().getUserCenter().newMemberJump("2",jumpType,QuestionThroughingH5ResultActivity.this);
            }
        });
    }

    /**
     * Only "0" shows the header, and any other value hides it. The change is posted to the header
     * view, and nothing happens while there is no header.
     */
    @Override
    public void onNavigationBarHidden(final String state) {
        if (headerView == null) {
            return;
        }
        headerView.post(new Runnable() {
            @Override
            public void run() {
                if (state.equals("0")){
                    headerView.setVisibility(View.VISIBLE);
                } else {
                    headerView.setVisibility(View.GONE);
                }
            }
        });
    }

    //返回键跳转到主界面
    @Override
    public void onBackPressed() {
        // Back neither calls super nor finishes this activity; it navigates to /root/page, the
        // same as the header back icon.
        ARouter.getInstance().build("/root/page").navigation();
    }

    /**
     * Set by savePicture and read in onGranted. It is kept after a save or a denial, so a later
     * grant loads the same URL again.
     */
    private String pendingImageUrl;

    @Override
    public void savePicture(String url) {
        // The URL is stored before the presenter is asked, so that onGranted can read it.
        this.pendingImageUrl = url;
        getPresenter().onGranted();
    }

    /**
     * Types 1 and 2 pass the URL directly to the two share-service calls and then clear loading.
     * Type 3 needs storage permission and shares a locally saved copy of the image. Any other type
     * does nothing.
     */
    @Override
    public void share(int shareType, final String url) {
        switch (shareType){
            case 1:
                ZgxtServiceTransfer.$().getiShare().showShareBitmapWechat(QuestionThroughingH5ResultActivity.this,url);
                hideLoading();
                break;
            case 2:
                ZgxtServiceTransfer.$().getiShare().showShareBitmapWechatCircle(QuestionThroughingH5ResultActivity.this,url);
                hideLoading();
                break;
            case 3:
                // Without the write permission, loading is cleared and a toast asks the user to
                // enable storage; nothing is downloaded.
                if(!PermissionUtils.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE")){
                    hideLoading();
                    ToastHelper.show("请打开存储权限");
                    return;
                }
                if(!TextUtils.isEmpty(url)){
                    Glide.with(this).asBitmap().load(url)
                            .into(new SimpleTarget() {

                                @Override
                                public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                                    shareBitmap((Bitmap) resource, transition);
                                }
                                // The bitmap is saved under a name made of the current time in
                                // milliseconds plus .jpg. The first task runs in the background,
                                // and the second task, on the main thread, clears loading.
                                public void shareBitmap(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    ThreadManager.getInstance().addTask(new Runnable() {
                                        @Override
                                        public void run() {
                                            String sharePath = System.currentTimeMillis()+".jpg";
                                            String path = ScreenshotUtils.saveBitmap(QuestionThroughingH5ResultActivity.this, resource,
                                                    sharePath);
                                            // An empty path from saveBitmap counts as a failure,
                                            // so a toast is shown instead of sharing.
                                            if(!TextUtils.isEmpty(path)){
                                                ZgxtServiceTransfer.$().getiShare().showShareBitmapQQ(QuestionThroughingH5ResultActivity.this,path);
                                            }else {
                                                ToastHelper.show("分享失败");
                                            }
                                        }
                                    }).onBackground().addTask(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideLoading();
                                        }
                                    }).onMainThread().execute();
                                }
                            });
                }
                break;
        }
    }

    @Override
    public void onGranted() {
        // Nothing happens while no URL is stored, for example when no savePicture has come before
        // the grant.
        if (!TextUtils.isEmpty(pendingImageUrl)) {
            Glide.with(this).asBitmap().load(pendingImageUrl)
                    .into(new SimpleTarget() {

                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            saveBitmap((Bitmap) resource, transition);
                        }

                        // Unlike the share path, hideLoading runs as soon as the background save
                        // is queued, not after it finishes. The background task reports success or
                        // failure by toast.
                        public void saveBitmap(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ThreadManager.getInstance().addTask(new Runnable() {
                                @Override
                                public void run() {
                                    String picName = System.currentTimeMillis() + ".jpg";
                                    String savePath = CommonFunctionUtils.saveBitmap(QuestionThroughingH5ResultActivity.this, resource, picName);
                                    if (!TextUtils.isEmpty(savePath)) {
                                        ToastHelper.show("保存成功");
                                    } else {
                                        ToastHelper.show("保存失败");
                                    }
                                }
                            }).onBackground().execute();
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * A denial only shows a toast; pendingImageUrl is left as it is.
     */
    @Override
    public void onDenied() {
        ToastUtils.t("图片保存失败");
    }
}
