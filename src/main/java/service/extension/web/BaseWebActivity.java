/*
 * Hosts an H5 page in a WebView inside a pull-to-refresh container. A padding view covers it with
 * loading and error states, and a header bar can be added on top. Subclasses supply the URL,
 * title, header colour and the share and refresh switches. initContent builds the views and the
 * AgentWebView, then setupPage adds the header and loads the URL. The page calls back through the
 * ZgxtView and load-flow methods below to drive the UI, sharing, saving pictures and login. Native
 * lifecycle, pull and membership events go back to the page through eventDispatch, using the
 * JavaScript function name stored in args under "eventDispatchFunction".
 */
package service.extension.web;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import component.event.EventCommonConstants;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.event.EventMessage;
import component.mtj.MtjTracker;
import component.thread.TaskRunner;
import component.toolkit.utils.CommonFunctionUtils;
import component.toolkit.utils.IntentUtils;
import component.toolkit.utils.NetworkUtils;
import component.toolkit.utils.ToastUtils;
import component.toolkit.utils.permission.PermissionUtils;

import java.util.HashMap;
import java.util.Map;

import service.QQShareCallBackActivity;
import service.extension.web.bridge.UserInfoBridge;
import service.extension.web.bridge.ZgxtBridge;
import service.extension.web.cache.CacheWebViewClient;
import service.extension.web.view.ZgxtView;
import service.interfaces.ServiceTransfer;
import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.web.system.AgentWebChromeClient;
import service.web.system.AgentWebView;

import uniform.custom.constants.EventConstants;
import uniform.custom.constants.PassportConstants;
import uniform.custom.utils.ScreenshotUtils;
import uniform.custom.utils.StatusBarUtil;
import uniform.custom.utils.ToastHelper;
import uniform.custom.utils.permission.PermissionHandler;
import uniform.custom.utils.permission.PermissionListener;
import uniform.custom.utils.permission.StoragePermissionHandler;
import uniform.custom.widget.CommonPaddingView;
import uniform.custom.widget.CustomHeaderView;
import uniform.custom.widget.LoadingDialog;
import uniform.custom.widget.swiperefresh.OnRefreshListener;
import uniform.custom.widget.swiperefresh.SwipeRefreshContainer;

public abstract class BaseWebActivity extends QQShareCallBackActivity implements View.OnClickListener,EventListener, ZgxtView, PermissionListener, CommonPaddingView.PaddingViewListener, OnRefreshListener {
    private LoadingDialog loadingDialog;
    /**
     * Set by savePicture and read by onGranted when the permission handler reports back. It stays
     * null until a picture is first saved.
     */
    private String shareImageUrl;

    /**
     * 返回按钮点击回调
     */
    public void onBackClicked() {

    }

    /**
     * 分享按钮点击回调
     */
    public void onShareClicked() {

    }

    /**
     * 关闭按钮点击回调
     */
    public void onCloseClicked() {

    }

    /**
     * 左按钮隐藏
     */
    public boolean isLeftButtonHidden() {
        // When true, setupPage hides leftButton. That button is only looked up when the built-in
        // header is added.
        return false;
    }

    /**
     * 是否有自定义标题栏
     */
    protected boolean hasHeader() {
        // A true result makes setupPage skip the built-in header. It forwards to isHeaderHidden,
        // which defaults to false, so the header is added unless a subclass overrides either
        // method.
        return isHeaderHidden();
    }

    /**
     * The same hook under the name screens of the other web stack override.
     */
    protected boolean isHeaderHidden() {
        return false;
    }

    /**
     * 是否有分享按钮
     */
    protected abstract boolean hasShareButton();

    /**
     * 是否支持整个页面向下刷新
     */
    protected abstract boolean isRefreshAllowed();

    /**
     * 加载的webview url
     */
    protected String getUrl2() {
        // The chain getUrl2, getPageUrl, getLoadUrl ends in null, and setupPage finishes the
        // activity on a null URL. A subclass must override one of the three. The retry handlers
        // call getUrl2 again, so it should return the same value each time.
        return getPageUrl();
    }

    /**
     * The same hook under the names screens of the other web stack override.
     */
    protected String getPageUrl() {
        return getLoadUrl();
    }

    protected String getLoadUrl() {
        return null;
    }

    /**
     * 加载标题
     */
    protected abstract String getTitleText();

    /**
     * Hex colour without the leading '#'. refreshHeadColor prefixes it, so "FF6600" becomes
     * "#FF6600". An empty or null value leaves the colours unchanged.
     */
    protected abstract String getHeadColor();

    /**
     * Root RelativeLayout. addHeaderView inserts the header into it, and allowSlide toggles touch
     * interception on it.
     */
    protected RelativeLayout containerLayout;
    /**
     * Null until setupPage adds the header. setTitle and setHeadBackground drop their change while
     * it is null.
     */
    protected CustomHeaderView headerView;
    private ImageView shareButton;
    private ImageView leftButton;
    /**
     * Holds the WebView as its target view. Refresh stays off until setupPage or enableRefresh
     * turns it on.
     */
    protected SwipeRefreshContainer swipeContainer;

    //处理WebView的类
    protected AgentWebView agentWebView;

    //承接WebView
    protected WebView webView;

    //等待页面
    protected CommonPaddingView paddingView;

    /**
     * Written only by enableRefresh and disableRefresh, and read only by setupPage.
     */
    private boolean refreshEnabled;
    /**
     * Key-value store the bridge side reads and writes through getArg, putArg and removeArg. Its
     * "eventDispatchFunction" entry names the JavaScript function that eventDispatch calls. It is
     * cleared in onDestroy.
     */
    protected Map<String, Object> args = new HashMap<>();


    @Override
    protected Object getLayoutRes() {
        return R.layout.activity_web;
    }

    /**
     * Order matters here. The views must be bound before the AgentWebView is built and setupPage
     * runs, because both read swipeContainer, paddingView and containerLayout.
     */
    @Override
    protected void initContent(Intent savedInstanceState) {
        //初始化状态栏
        setupStatusBar();

        //注册监听
        EventDispatcher.getInstance().subscribe(EventCommonConstants.EVENT_LOGOUT, this);
        EventDispatcher.getInstance().subscribe(EventConstants.EVENT_REFRESH_VIP_STATE, this);
        EventDispatcher.getInstance().subscribe(EventConstants.EVENT_BUY_MEMBER_SUCCESS, this);

        super.initContent(savedInstanceState);

        // Sends permission results to onGranted and onDenied in this activity; savePicture depends
        // on this wiring.
        getPermissionHandler().setListener((PermissionListener) this);

        //绑定界面
        containerLayout = findViewById(R.id.container);
        swipeContainer = findViewById(R.id.swipe_container);
        paddingView = findViewById(R.id.common_padding_view);
        // The padding view's retry buttons land in onDisableNetViewClicked and
        // onNewStyleBtnClicked, which reload getUrl2.
        paddingView.setPaddingViewListener(this);

        //agent web view
        agentWebView = new AgentWebView(createWebView(), new CacheWebViewClient(), createWebChromeClient());
        if (agentWebView != null) {
            agentWebView.setBridge2View(this);
            agentWebView.setWebFlow(this);
            // createWebView may return null, so all web view setup is skipped then.
            // setupPage below still runs.
            if (agentWebView.getWebView() != null) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                agentWebView.getWebView().setLayoutParams(layoutParams);
                // Making the WebView the container's target lets the pull gesture act on the
                // page's scroll position.
                swipeContainer.setTargetView(agentWebView.getWebView());
                // Refresh starts off; setupPage turns it on when allowed.
                swipeContainer.setRefreshEnabled(false);
                swipeContainer.setLoadMoreEnabled(false);
                swipeContainer.setOnRefreshListener(this);
                MtjTracker.bindWebView(this, agentWebView.getWebView(), agentWebView.getWebChromeClient());

            }

            // Runs after the WebView wiring, so the URL load happens on a fully configured view.
            setupPage();
        }

    }

    /* 创建webview；处理webview加载错误 */
    protected WebView createWebView() {
        // Also stores the view in the webView field. Any exception returns null. The stack trace
        // is printed only when it matches one of the three missing-WebView patterns; any other
        // failure passes silently.
        try {
            webView = new WebView(this);
            return webView;
        } catch (Exception e) {
            String stackTraceString = Log.getStackTraceString(e);
            if (stackTraceString.contains(PackageManager.NameNotFoundException.class.getName()) || stackTraceString.contains("java.lang.RuntimeException: Cannot load WebView") || stackTraceString.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Subclass hook for a custom chrome client; the default is a plain AgentWebChromeClient.
     */
    protected AgentWebChromeClient createWebChromeClient() {
        return new AgentWebChromeClient();
    }

    /**
     * Gives the header the id layout_head, then anchors swipeContainer and paddingView BELOW that
     * id so page content starts under the bar. The header must be added before those rules refer
     * to its id. A tap on leftIcon reaches onClick and then onBackClicked.
     */
    private void addHeaderView() {
        headerView = new CustomHeaderView(this);
        headerView.setId(R.id.layout_head);
        headerView.leftIcon.setOnClickListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLayout.addView(headerView, params);
        ((RelativeLayout.LayoutParams) swipeContainer.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.layout_head);
        ((RelativeLayout.LayoutParams) paddingView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.layout_head);
    }

    private void setupPage() {
        // Refresh turns on if the subclass allows it, or if enableRefresh was already called
        // before setupPage ran.
        if (isRefreshAllowed() || refreshEnabled) {
            swipeContainer.setRefreshEnabled(true);
        }

        //初始化标题栏
        if (!hasHeader()) {
            // The share and left buttons live inside the header, so they are found only after it
            // is added. When there is no header, both stay null.
            addHeaderView();
            shareButton = findViewById(R.id.iv_share);
            leftButton = findViewById(R.id.iv_left);
        }

        if (isLeftButtonHidden()) {
            leftButton.setVisibility(View.GONE);
        }

        // The share button is shown only when the subclass asks for it and the header provided
        // one.
        if (hasShareButton() && shareButton != null) {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(this);
        }

        //标题栏文案
        if (!TextUtils.isEmpty(getTitleText())) {
            // The header is already in place at this point, so the title sticks. An empty title
            // falls back to the fixed default below.
            setTitle(getTitleText());
        } else {
            setTitle("示例课堂");
        }

        //加载h5 url
        if (getUrl2() != null) {
            agentWebView.loadUrl(getUrl2());
        } else {
            // A null URL closes the activity right after the header is set up.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Drops the second tap of a quick double tap, so a callback does not run twice.
        if (CommonFunctionUtils.isFastDoubleClick()) {
            return;
        }

        // The left icon is matched by identity. Share is matched by the view id, because
        // shareButton comes from findViewById.
        if (headerView != null && v == headerView.leftIcon) {
            onBackClicked();
        } else if (v.getId() == R.id.iv_share) {
            onShareClicked();
        } else if (v == headerView.rightTitle) {
            onCloseClicked();
        }
    }

    @Override
    public void onProgressChanged(int newProgress, String url) {

    }

    @Override
    public void onLoadStart(String url) {
        // Covers the page and disables share until showLoading(false) re-enables it.
        paddingView.setViewState(CommonPaddingView.STATE_LOADING);
        if (shareButton != null) {
            shareButton.setEnabled(false);
        }

    }

    @Override
    public void onLoadFinish(boolean isSuccess, String url) {
        // Both no network and a failed load set the same padding state. A successful load only
        // cancels the timeout and leaves the padding view as it is.
        if (!NetworkUtils.isNetworkAvailable()) {
            // 没有网络的情况
            paddingView.setViewState(CommonPaddingView.STATE_NET_ERROR);
        } else if (isSuccess) {
            //移除超时回调
            agentWebView.removeTimeoutHandler();
        } else {
            // Shows the error state. The retry buttons on the padding view reload getUrl2.
            paddingView.setViewState(CommonPaddingView.STATE_NET_ERROR);
        }
    }

    @Override
    public void onTimeOut() {
        // Uses the same error state as a failed load, with the same retry path.
        paddingView.setViewState(CommonPaddingView.STATE_NET_ERROR);
    }

    @Override
    public WebView getWebView() {
        // May return null when createWebView failed.
        return agentWebView.getWebView();
    }

    @Override
    public String onExtraBridge(String handler, String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params) {
        try {
            if ("zgxt".equals(handler)) {
                // Bridge handlers are static methods reached by reflection, so the receiver is
                // null. Any failure, including a non-String result, is logged and turns into a
                // null reply. So does an unknown handler name.
                return (String) ZgxtBridge.HANDLE_METHOD.invoke(null, action, isSync, callbackId, callbackFunction, params, this);
            } else if ("UserInfo".equals(handler)) {
                // Takes the same argument order as the zgxt handler, with this activity passed
                // last as the view.
                return (String) UserInfoBridge.HANDLE_METHOD.invoke(null, action, isSync, callbackId, callbackFunction, params, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onJsCallback(final String callbackId, final String callbackFunction, final String data) {
        // Hops to the main thread, because WebView methods must run on the UI thread. This lets
        // the method be called from any thread.
        TaskRunner.create().submit(new Runnable() {
            @Override
            public void run() {
                if (agentWebView != null) {
                    agentWebView.evaluateJavascript(callbackId, callbackFunction, data, null);
                }
            }
        }).onMainThread().execute();
    }

    @Override
    public <T> T getArg(String key, T defaultValue) {
        Object value = args.get(key);
        // The cast is unchecked, so a value of the wrong type surfaces as a ClassCastException at
        // the caller's assignment. The default is returned for a missing key or a null value; for
        // example, getArg("eventDispatchFunction", "") gives "" until a name is stored.
        return value == null ? defaultValue : (T) value;
    }

    @Override
    public <T> void putArg(String key, T value) {
        // A null value is stored as-is; getArg then treats it like a missing key and returns its
        // default.
        args.put(key, value);
    }

    @Override
    public void removeArg(String key) {
        args.remove(key);
    }

    //下拉刷新结束
    @Override
    public void onRefreshFinish() {
        // Stops the spinner started by a pull; onRefresh itself only forwards the pull to the
        // page.
        swipeContainer.setRefreshing(false);
    }

    //开启下拉刷新
    @Override
    public void enableRefresh() {
        swipeContainer.setRefreshEnabled(true);
        // Remembered so that setupPage keeps refresh on even when isRefreshAllowed() is
        // false.
        refreshEnabled = true;
    }

    //关闭下拉刷新
    @Override
    public void disableRefresh() {
        swipeContainer.setRefreshEnabled(false);
        // Clearing the flag means a later setupPage turns refresh on only if isRefreshAllowed() is
        // true.
        refreshEnabled = false;
    }

    @Override
    public void setTitle(String title) {
        //设置标题
        if (headerView != null) {
            // Without a header the title is dropped, not queued.
            headerView.centerTitle.setText(title);
        }
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void exeRoute(String routeUrl, String data, String secret) {
        // Only routeUrl reaches the router; data and secret are not passed on.
        ServiceTransfer.$().getRouter().route(this, routeUrl);
    }

    @Override
    public void showLoginDialog() {

    }

    @Override
    public void tryLogin() {
        // Opens the login page with NO_NEXT as the follow-up.
        ServiceTransfer.$().getPassport().gotoLoginPage(true, PassportConstants.NO_NEXT);
    }

    @Override
    public void loginoutAndTryLogin() {
        // Publishes a force-logout event. This activity does not subscribe to that type itself.
        EventDispatcher.getInstance().publish(new EventMessage(EventConstants.EVENT_FORCE_LOGOUT, null));
    }

    @Override
    public void showLoading(boolean needAnimate) {
        //加载loading
        if (needAnimate) {
            // true shows the loading state. false marks the page as ready: it cancels the load
            // timeout, removes the padding view, and re-enables the share button that onLoadStart
            // disabled.
            paddingView.setViewState(CommonPaddingView.STATE_LOADING);
        } else {
            agentWebView.removeTimeoutHandler();
            paddingView.dismiss();
            if (shareButton != null) {
                shareButton.setEnabled(true);
            }
        }
    }

    @Override
    public void showLoadFail(boolean show) {
        // false leaves any current state in place; it does not clear an error.
        if (show && paddingView != null) {
            paddingView.setViewState(CommonPaddingView.STATE_NET_ERROR);
        }
    }

    @Override
    public void doShare(String shareConfig, String shareType, String shareId, String shareTitle, String shareUrl, String shareImage, String shareDescription) {
        // Only a logged-in user gets the share dialog; otherwise the login page opens.
        if (ServiceTransfer.$().getPassport().isLogin()) {
            //分享
            ZgxtServiceTransfer.$().getiShare().showShareNewWapDialog(
                    this,
                    shareConfig,
                    shareType,
                    shareTitle,
                    shareId,
                    shareDescription);
        } else {
            ServiceTransfer.$().getPassport().gotoLoginPage(true, PassportConstants.NO_NEXT);
        }
    }

    @Override
    public void onRefresh() {
        // Forwards the pull to the page as the "trigerPullRefresh" event, spelled as the page
        // expects. Nothing is sent while no function name is stored.
        eventDispatch(getArg("eventDispatchFunction", ""), "trigerPullRefresh", null);
    }

    @Override
    public void onDisableNetViewClicked(View v) {
        // Retry after an error reloads the same URL from scratch.
        agentWebView.loadUrl(getUrl2());
    }

    @Override
    public void onNewStyleBtnClicked(View v) {
        agentWebView.loadUrl(getUrl2());
    }

    protected void setupStatusBar() {
        // From API 21 the layout runs under a transparent status bar. API 19 and 20 use the
        // translucent-status flag. Older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // Dark status-bar text is requested on every version.
        StatusBarUtil.setStatusBarTextDark(this, true);

    }

    @Override
    protected void onDestroy() {
        if (agentWebView != null) {
            // Tears down the WebView before args is cleared and the listeners are removed.
            agentWebView.destroy();
        }
        args.clear();

        //取消监听
        EventDispatcher.getInstance().unsubscribe(EventCommonConstants.EVENT_LOGOUT, this);
        // These unsubscribe calls must stay matched with the three subscribe calls in initContent.
        EventDispatcher.getInstance().unsubscribe(EventConstants.EVENT_REFRESH_VIP_STATE, this);
        EventDispatcher.getInstance().unsubscribe(EventConstants.EVENT_BUY_MEMBER_SUCCESS, this);
        super.onDestroy();
    }

    /**
     * 滑动返回设置
     */
    @Override
    public void allowSlide(JSONObject params) {
        if (params != null) {
            try {
                // fastjson returns a Boolean here. A missing key gives null, and unboxing it
                // throws; the catch then leaves touch handling unchanged.
                boolean allowSlide = params.getBoolean("allowSlide");
                if (allowSlide) {
                    if (containerLayout != null) {
                        // false lets parent views intercept touches again, and true stops them.
                        // ViewGroup clears this flag at the next touch down, so it only holds for
                        // the current gesture.
                        containerLayout.requestDisallowInterceptTouchEvent(false);//true，不允许滑动
                    }
                } else {
                    if (containerLayout != null) {
                        containerLayout.requestDisallowInterceptTouchEvent(true);//true，不允许滑动
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the page it is visible as "webviewAppear"; onPause sends the matching
        // "webviewDisappear".
        eventDispatch(getArg("eventDispatchFunction", ""), "webviewAppear", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        eventDispatch(getArg("eventDispatchFunction", ""), "webviewDisappear", null);
    }

    @Override
    public void setHeadBackground(String headColor) {
        // Expects a full colour string with '#', such as "#FF6600". A colour that cannot be
        // parsed is ignored.
        int color;
        try {
            color = Color.parseColor(headColor);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (headerView != null) {
            headerView.setBackgroundColor(color);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // The status bar colour can only be set from API 21; on older versions only the header
            // changes.
            getWindow().setStatusBarColor(color);
        }
    }

    @Override
    public void setCourseLiveNavigationVisible(boolean show) {

    }

    @Override
    public void onPhoneCall(String phoneNumber) {
        startActivity(IntentUtils.getCallIntent(phoneNumber));
    }

    @Override
    public String getStatusBarHeight() {
        return null;
    }

    @Override
    public void showLoading2(String msg) {
        // A single dialog is created on first use and reused; each call updates the message and
        // shows the dialog again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        } else {
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading2 was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showTitleRightButtons(String text, String textColor, JSONObject icons) {

    }

    @Override
    public void refreshHeadColor() {
        super.refreshHeadColor();
        if (!TextUtils.isEmpty(getHeadColor())) {
            // The stored colour has no '#', so one is prepended: "FF6600" is parsed as "#FF6600".
            // The status bar gets the same colour from API 21.
            headerView.setBackgroundColor(Color.parseColor("#" + getHeadColor()));
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(Color.parseColor("#" + getHeadColor()));
            }
        }
    }

    @Override
    public Object getTarget() {
        // Returns the activity itself as the event target.
        return this;
    }

    @Override
    public void onEvent(EventMessage msg) {
        // Each handled event is forwarded to the page under its own name. Other types,
        // EVENT_LOGOUT among them, fall through with no effect.
        switch (msg.getType()) {
            case EventConstants.EVENT_REFRESH_VIP_STATE:
                eventDispatch(getArg("eventDispatchFunction", ""), "userLoginStatusChange", null);
                break;
            case EventConstants.EVENT_BUY_MEMBER_SUCCESS:
                eventDispatch(getArg("eventDispatchFunction", ""), "userMemberState", null);
                break;
            default:
                break;
        }
    }

    @Override
    public void share(int type, String url) {
        // Types 1 and 2 pass the URL straight to the WeChat share calls. Type 3 first saves the
        // image locally for QQ. Any other type does nothing.
        switch (type) {
            case 1:
                //微信分享
                ZgxtServiceTransfer.$().getiShare().showShareBitmapWechat(this, url);
                hideLoading();
                break;
            case 2:
                //微信朋友圈分享
                ZgxtServiceTransfer.$().getiShare().showShareBitmapWechatCircle(this, url);
                hideLoading();
                break;

            case 3:
                //QQ分享
                if (!PermissionUtils.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    hideLoading();
                    ToastHelper.show("请打开存储权限");
                    break;
                }

                if (!TextUtils.isEmpty(url)) {
                    // Glide decodes the image as a Bitmap. It is then written to disk on an IO
                    // thread before the QQ share starts.
                    Glide.with(this)
                            .asBitmap()
                            .load(url)
                            .into(new SimpleTarget() {

                                @Override
                                public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                                    saveImage((Bitmap) resource, transition);
                                }

                                public void saveImage(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    TaskRunner.create()
                                            .submit(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The file is named after the current millisecond
                                                    // time plus ".jpg", so two saves rarely collide.
                                                    String name = System.currentTimeMillis() + ".jpg";
                                                    String path = ScreenshotUtils.saveBitmap(getApplicationContext(), resource, name);
                                                    // An empty path means the save failed, so a toast
                                                    // appears in place of the share.
                                                    if (!TextUtils.isEmpty(path)) {
                                                        ZgxtServiceTransfer.$().getiShare().showShareBitmapQQ(BaseWebActivity.this, path);
                                                    } else {
                                                        ToastHelper.show("分享失败");
                                                    }

                                                }
                                            })
                                            .onIO()
                                            .submit(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Queued after the IO task, so the loading dialog
                                                    // stays until the save and share hand-off are done.
                                                    hideLoading();
                                                }
                                            })
                                            .onMainThread().execute();

                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void openPicture(String url, int type, int width, int height, int flag) {
    }

    @Override
    public PermissionHandler createShareHelper() {
        // Storage is the permission that guards saving pictures.
        return new StoragePermissionHandler(this);
    }

    @Override
    public void onGranted() {
        // Runs with the URL stored by savePicture. When it is empty, nothing is loaded.
        if (!TextUtils.isEmpty(shareImageUrl)) {
            Glide.with(this)
                    .asBitmap()
                    .load(shareImageUrl)
                    .into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            saveImage((Bitmap) resource, transition);
                        }

                        public void saveImage(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            TaskRunner.create()
                                    .submit(new Runnable() {
                                        @Override
                                        public void run() {
                                            String name = System.currentTimeMillis() + ".jpg";
                                            String path = ScreenshotUtils.saveBitmap(getApplicationContext(), resource, name);
                                            if (!TextUtils.isEmpty(path)) {
                                                ToastHelper.show("保存成功");
                                            } else {
                                                ToastHelper.show("保存失败");
                                            }

                                        }
                                    })
                                    .onIO()
                                    .execute();
                            // Runs as soon as the save task is handed to the IO thread, not after
                            // the file is written.
                            hideLoading();
                        }
                    });
        }
    }

    @Override
    public void onDenied() {
        // The user sees a save-failed toast when the permission is refused.
        ToastUtils.t("图片保存失败");
    }

    @Override
    public void savePicture(String url) {
        shareImageUrl = url;
        // Stores the URL first, because onGranted reads it once the permission handler reports
        // back to this activity.
        getPermissionHandler().onGranted();
    }

    @Override
    public void eventDispatch(final String function, final String event, final ValueCallback callback) {
        //发送event事件到前端
        if (!TextUtils.isEmpty(function) && agentWebView != null) {
            // With function "onNativeEvent" and event "webviewAppear", this builds
            // "javascript:onNativeEvent('webviewAppear');". An empty function name sends nothing.
            final String evaluate = "javascript:" + function + "('" + event + "');";

            TaskRunner.create().submit(new Runnable() {
                @Override
                public void run() {
                    if (agentWebView != null && agentWebView.getWebView() != null) {
                        try {
                            // If evaluateJavascript throws, the same javascript: URL is loaded
                            // instead, and the callback is not used.
                            agentWebView.getWebView().evaluateJavascript(evaluate, callback);
                        } catch (Exception e) {
                            agentWebView.loadUrl(evaluate);
                        }
                    }
                }
            }).onMainThread().execute();
        }


    }

}
