/*
 * Hosts a WebView inside a pull-to-refresh container, with a loading and error padding view and an
 * optional header, and answers the callbacks that the page bridge and the load flow make back into
 * the host. initArguments does setup in order: it registers for three dispatcher events, finds the
 * views, wraps a new WebView in AgentWebView, hooks this fragment in as its bridge view and web
 * flow, then applies the arguments Bundle and loads its url. Options are set beforehand through
 * setArgument and are copied into the saved state, so onViewStateRestored can apply them again.
 * Page visibility and account events go to a script function whose name is stored under
 * "eventDispatchFunction" in the args map through putArg.
 */
package service.extension.web;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;

import component.event.EventCommonConstants;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.event.EventMessage;
import component.mtj.MtjTracker;
import component.thread.ThreadManager;
import component.toolkit.utils.NetworkUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import service.extension.web.bridge.UserInfoBridge;
import service.extension.web.bridge.ZgxtBridge;
import service.extension.web.view.ZgxtView;
import service.interfaces.ServiceTransfer;
import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.web.panel.WebFlow;
import service.web.system.AgentWebView;

import uniform.custom.activity.BaseFragment;
import uniform.custom.constants.EventConstants;
import uniform.custom.constants.PassportConstants;
import uniform.custom.widget.CommonPaddingView;
import uniform.custom.widget.CustomHeaderView;
import uniform.custom.widget.LoadingDialog;
import uniform.custom.widget.swiperefresh.OnRefreshListener;
import uniform.custom.widget.swiperefresh.SwipeRefreshContainer;

public class BaseWebFragment extends BaseFragment
        implements View.OnClickListener, EventListener,
            ZgxtView,
            WebFlow,
            CommonPaddingView.PaddingViewListener,
            OnRefreshListener
{
    /**
     * Options Bundle built by setArgument before setup; the keys read are url, title, refresh,
     * share, login and hideheader.
     */
    protected Bundle arguments;
    private LoadingDialog loadingDialog;
    /**
     * Backing store for getArg, putArg and removeArg; its "eventDispatchFunction" entry names the
     * page function that receives visibility and account messages.
     */
    protected Map<String,Object> args = new HashMap<>();

    protected CustomHeaderView headerView;
    protected SwipeRefreshContainer refreshContainer;
    protected CommonPaddingView paddingView;
    protected AgentWebView agentWebView;
    protected String url;
    protected WebView webView;
    /**
     * Follows the last enableRefresh or disableRefresh call; the "refresh" argument turns the
     * container on without setting this flag.
     */
    private boolean refreshEnabled;

    @Override
    protected void initArguments(Bundle savedInstanceState)
    {
        super.initArguments(savedInstanceState);

        // Each registration here is paired with an unregister call in onDestroy, and onEvent turns
        // these event types into script messages.
        EventDispatcher.getInstance().register(EventCommonConstants.EVENT_LOGOUT, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_REFRESH_VIP_STATE, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_BUY_MEMBER_SUCCESS, this);

        refreshContainer = rootView.findViewById(R.id.swipe_container);
        paddingView = rootView.findViewById(R.id.common_padding_view);
        paddingView.setPaddingViewListener(this);

        // lazyLoad returns null when the WebView constructor throws, and that value is passed to
        // AgentWebView as it is.
        agentWebView = new AgentWebView(lazyLoad());
        if (agentWebView != null){
            agentWebView.setBridge2View(this);
            agentWebView.setWebFlow(this);
            if (agentWebView.getWebView() != null){
                // Sizes the WebView to match its parent in both directions.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                agentWebView.getWebView().setLayoutParams(params);
            }
        }
        // The web view is the swipe target; pull-to-refresh and load-more start off, and refresh
        // is turned on later only by the "refresh" argument or enableRefresh.
        refreshContainer.setTargetView(agentWebView.getWebView());
        refreshContainer.setRefreshEnabled(false);
        refreshContainer.setLoadMoreEnabled(false);
        refreshContainer.setOnRefreshListener(this);

        if (getActivity() != null){
            MtjTracker.trackWebView(getActivity(),agentWebView.getWebView(),agentWebView.getWebChromeClient());
        }
        // Runs last because it may add the header, which repositions refreshContainer and
        // paddingView found above, and it loads the url into the web view built above.
        loadArguments(arguments);
    }

    /**
     * Creates the WebView with the activity as context and keeps it in webView; on any exception
     * it returns null and leaves webView unchanged.
     */
    protected WebView lazyLoad(){
        try {
            webView = new WebView(getActivity());
        }catch (Exception ex){
            // only failures caused by a missing or broken WebView provider are printed
            String errInfo = Log.getStackTraceString(ex);
            if (errInfo.contains("android.content.pm.PackageManager$NameNotFoundException")
                    || errInfo.contains("java.lang.RuntimeException: Cannot load WebView")
                    || errInfo.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")){
                ex.printStackTrace();
            }
            return null;
        }
        return webView;
    }

    /**
     * Runs "fn('type');" in the page on the main thread through ThreadManager, e.g.
     * eventDispatch("onNative", "webviewAppear", null) builds
     * "javascript:onNative('webviewAppear');". An empty function name or a null agentWebView sends
     * nothing, and messageType is placed between the single quotes exactly as given.
     */
    @Override
    public void eventDispatch(final String eventDispatch, final String messageType, final ValueCallback resultCallback){
        if (!TextUtils.isEmpty(eventDispatch) && agentWebView != null){
            final String script = "javascript:"+ eventDispatch+"('"+ messageType+"');";
            ThreadManager.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    // agentWebView is checked again because the task runs later, on the main
                    // thread.
                    if (agentWebView != null) {
                        if (agentWebView.getWebView() != null){
                            // If evaluateJavascript throws, the same javascript: URL is loaded
                            // instead, which also runs the script.
                            try {
                                agentWebView.getWebView().evaluateJavascript(script, resultCallback);
                            } catch (Exception e) {
                                agentWebView.loadUrl(script);
                            }
                        }
                    }
                }
            }).onMainThread().execute();
        }
    }

    /**
     * Applies one options Bundle: it takes the url, title and refresh flag, adds the header unless
     * "hideheader" is false, sets the title and loads a non-empty url. With a null Bundle the
     * header is still added, the title is null and url keeps its earlier value.
     */
    private void loadArguments(Bundle arguments){
        String title = null;
        boolean refreshing = false;
        boolean addHeader = true;
        if (arguments != null) {
            url = arguments.getString("url", "");
            title = arguments.getString("title", "");
            refreshing = arguments.getBoolean("refresh", false);
            arguments.getBoolean("share", false);
            arguments.getBoolean("login", false);
            // The "hideheader" value becomes addHeader directly: a missing key or true adds the
            // header, and false skips it.
            addHeader = arguments.getBoolean("hideheader", true);
        }

        // This only turns refresh on; a false value leaves the container as it was.
        if (refreshing){
            refreshContainer.setRefreshEnabled(true);
        }

        if (addHeader) {
            addHeaderView();
        }
        setTitle(title);

        // No load happens for a null or empty url, e.g. when arguments is null and url was never
        // set.
        if (!TextUtils.isEmpty(url)){
            agentWebView.loadUrl(url);
        }
    }

    /**
     * Copies the option keys from arguments into outState with the same defaults, and writes
     * nothing when arguments is null. "hideheader" is always saved as false, so applying the saved
     * state in onViewStateRestored skips addHeaderView.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null){
            if (arguments != null){
                outState.putString("url", arguments.getString("url", ""));
                outState.putString("title", arguments.getString("title", ""));
                outState.putBoolean("refresh", arguments.getBoolean("refresh", false));
                outState.putBoolean("share", arguments.getBoolean("share", false));
                outState.putBoolean("login", arguments.getBoolean("login", false));
                outState.putBoolean("hideheader", false);
            }
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restoring runs loadArguments again, so the saved url is loaded again and the title is
        // set from the saved value.
        if (savedInstanceState != null){
            loadArguments(savedInstanceState);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    /**
     * Builds the header and adds it to rootView, which the cast requires to be a RelativeLayout,
     * then places the refresh container and the padding view below it through the layout_head id.
     * Clicks on the back icon go to onClick.
     */
    private void addHeaderView(){
        headerView = new CustomHeaderView(getActivity());
        headerView.setId(R.id.layout_head);
        headerView.leftIcon.setOnClickListener(this);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((RelativeLayout)rootView).addView(headerView, headerParams);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) refreshContainer.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.layout_head);
        RelativeLayout.LayoutParams paddingViewLayoutParams = (RelativeLayout.LayoutParams) paddingView.getLayoutParams();
        paddingViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.layout_head);
    }

    /**
     * Retry from the no-network view reloads the url last taken from the options.
     */
    @Override
    public void onDisableNetViewClicked(View view) {
        agentWebView.loadUrl(url);
    }

    /**
     * Stores v under k in arguments, choosing the put method by runtime type, and returns this for
     * chaining, e.g. setArgument("url", u).setArgument("refresh", true). The boxed and String
     * types are tested before Serializable, which they also implement, so they keep their typed
     * entries. A null value or one of any other type is not stored.
     */
    public final BaseWebFragment setArgument(String k, Object v){
        if (arguments == null){
            arguments = new Bundle();
        }

        if (v instanceof String) {
            arguments.putString(k, (String) v);
        }
        else if (v instanceof Integer) {
            arguments.putInt(k, (Integer) v);
        }
        else if (v instanceof Boolean) {
            arguments.putBoolean(k, (Boolean) v);
        }
        else if (v instanceof Float) {
            arguments.putFloat(k, (Float) v);
        }
        else if (v instanceof Double) {
            arguments.putDouble(k, (Double) v);
        }
        else if (v instanceof Long) {
            arguments.putLong(k, (Long) v);
        }
        else if (v instanceof Serializable) {
            arguments.putSerializable(k, (Serializable) v);
        }
        else if (v instanceof Parcelable) {
            arguments.putParcelable(k, (Parcelable) v);
        }
        return this;
    }

    @Override
    public void onLoadStart(String url) {
        // Shows the loading state at the start of each load; showLoading(false) or an error state
        // replaces it.
        paddingView.setViewState(CommonPaddingView.STATE_LOADING);
    }

    @Override
    public void onLoadFinish(boolean success, String url) {
        // With no network, or on a failure, the state is set to 1. On success, only the timeout
        // handler is removed, and the state set in onLoadStart stays.
        if (!NetworkUtils.isNetworkAvailable()){
            paddingView.setViewState(CommonPaddingView.STATE_NET_ERROR);
        }else {
            if (success) {
                agentWebView.removeTimeoutHandler();
            } else {
                paddingView.setViewState(CommonPaddingView.STATE_NET_ERROR);
            }
        }
    }

    @Override
    public void onTimeOut() {
        paddingView.setViewState(CommonPaddingView.STATE_NET_ERROR);
    }

    @Override
    public Object getTarget() {
        return this;
    }


    @Override
    public WebView getWebView() {
        return this.agentWebView.getWebView();
    }

    @Override
    public void onProgressChanged(int newProgress, String url) {

    }

    /**
     * Handler names are compared case-sensitively: only "zgxt" and "UserInfo" are routed, and any
     * other handler returns null.
     */
    @Override
    public String onExtraBridge(String handler, String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params) {
        try {
            if ("zgxt".equals(handler)) {
                // HANDLE_METHOD is invoked with a null receiver, so it is called as a static
                // method, with this fragment as its last argument. Any exception is printed and
                // gives null, as an unknown handler does.
                return (String) ZgxtBridge.HANDLE_METHOD.invoke(null, action, isSync, callbackId, callbackFunction, params, this);
            }
            else if ("UserInfo".equals(handler)) {
                return (String) UserInfoBridge.HANDLE_METHOD.invoke(null, action, isSync, callbackId, callbackFunction, params, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends data back to the page callback on the UI thread; nothing is sent when the fragment has
     * no activity.
     */
    @Override
    public void onJsCallback(final String callbackId, final String callbackFunction, final String data) {
        FragmentActivity context = getActivity();
        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (agentWebView != null) {
                        agentWebView.evaluateJavascript(callbackId, callbackFunction, data, null);
                    }
                }
            });
        }
    }

    /**
     * Returns defaultValue for a missing key or a null value, and otherwise casts without a check,
     * e.g. getArg("eventDispatchFunction", "") gives "" while no name is stored, and eventDispatch
     * then sends nothing.
     */
    @Override
    public <T> T getArg(String key, T defaultValue) {
        Object obj =  args.get(key);
        if (obj == null){
            return defaultValue;
        }else {
            return (T)obj;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the page it became visible; the matching "webviewDisappear" message is sent from
        // onPause.
        eventDispatch(getArg("eventDispatchFunction", ""), "webviewAppear",null);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventDispatch(getArg("eventDispatchFunction", ""), "webviewDisappear",null);
    }


    @Override
    public <T> void putArg(String key, T obj) {
        args.put(key,obj);
    }

    @Override
    public void removeArg(String k) {
        args.remove(k);
    }

    @Override
    public void setHeadBackground(String colorHex) {

    }

    /**
     * Stops the pull spinner at once; no reload happens here.
     */
    @Override
    public void onRefresh() {
        refreshContainer.setRefreshing(false);
    }


    @Override
    public void onRefreshFinish() {
        refreshContainer.setRefreshing(false);
    }

    @Override
    public void enableRefresh(){
        // The container and refreshEnabled are updated together so they stay in step.
        refreshContainer.setRefreshEnabled(true);
        refreshEnabled = true;
    }

    @Override
    public void disableRefresh(){
        refreshContainer.setRefreshEnabled(false);
        refreshEnabled = false;
    }


    @Override
    public void savePicture(String url) {

    }

    @Override
    public void setTitle(String title) {
        // With no header, e.g. after a restore where "hideheader" was saved as false, the title is
        // dropped.
        if (headerView != null)
            headerView.centerTitle.setText(title);
    }

    @Override
    public void closeView() {

    }


    @Override
    public void openPicture(String url, int type, int width, int height, int flag) {

    }

    @Override
    public void setCourseLiveNavigationVisible(boolean visible) {

    }

    @Override
    public void allowSlide(JSONObject params) {

    }

    @Override
    public void onPhoneCall(String phoneNum) {

    }

    @Override
    public void share(int type, String img) {

    }

    @Override
    public void exeRoute(String routeUrl, String data, String secret) {
       // Hands routeUrl to the shared router together with the host activity.
       ServiceTransfer.$().getRouter().route(activity, routeUrl);
    }

    @Override
    public void doShare(String shareTitle, String imgUrl, String shareContent, String url, String shareMessageId, String shareType, String content) {
        // Shares only for a logged-in user; otherwise it opens the login page with NO_NEXT and no
        // share follows. Note that url comes before shareContent in the dialog call.
        if (ServiceTransfer.$().getPassport().isLogin()){
            ZgxtServiceTransfer.$().getiShare().showShareNewWapDialog(getActivity(), shareTitle, imgUrl, url, shareContent,content);
        }else {
            ServiceTransfer.$().getPassport().gotoLoginPage(true, PassportConstants.NO_NEXT);
        }
    }

    @Override
    public void tryLogin() {
        ServiceTransfer.$().getPassport().gotoLoginPage(true, PassportConstants.NO_NEXT);
    }

    @Override
    public void loginoutAndTryLogin() {
        // Publishes a forced-logout event for other listeners to handle.
        EventDispatcher.getInstance().publish(new EventMessage(EventConstants.EVENT_FORCE_LOGOUT, null));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Hiding cancels the load timeout before the content is shown, the same step onLoadFinish
     * takes on success.
     */
    @Override
    public void showLoading(boolean show) {
        if (show){
            paddingView.setViewState(CommonPaddingView.STATE_LOADING);
        }else {
            agentWebView.removeTimeoutHandler();
            paddingView.setViewState(CommonPaddingView.STATE_CONTENT);
        }

    }

    @Override
    public void showLoadFail(boolean show) {
        // Only true changes the view; false leaves the current state.
        if (show) {
            if (paddingView != null)
                paddingView.setViewState(CommonPaddingView.STATE_NET_ERROR);
        }
    }

    @Override
    public void onNewStyleBtnClicked(View v) {
        agentWebView.loadUrl(url);
    }

    @Override
    public void showTitleRightButtons(String text, String textColor, JSONObject icons) {

    }

    /**
     * Creates one dialog on first use and reuses it, updating its message and showing it on each
     * call; hideLoading dismisses it but keeps the instance.
     */
    @Override
    public void showLoading2(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setMessage(message);
            loadingDialog.show();
        } else {
            loadingDialog.setMessage(message);
            loadingDialog.show();
        }
    }


    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoginDialog() {

    }

    @Override
    public String getStatusBarHeight() {
        return "";
    }

    @Override
    public void onDestroy() {
        // Removes the three registrations made in initArguments before super.onDestroy.
        EventDispatcher.getInstance().unregister(EventCommonConstants.EVENT_LOGOUT, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_REFRESH_VIP_STATE, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_BUY_MEMBER_SUCCESS, this);
        super.onDestroy();
    }

    @Override
    public void onEvent(EventMessage message) {

        // A VIP refresh and a logout both send "userLoginStatusChange", a member purchase sends
        // "userMemberState", and other types are ignored.
        switch (message.getType()){
            case EventConstants.EVENT_REFRESH_VIP_STATE:
            case EventCommonConstants.EVENT_LOGOUT:
                eventDispatch(getArg("eventDispatchFunction", ""), "userLoginStatusChange",null);
                break;
            case EventConstants.EVENT_BUY_MEMBER_SUCCESS:
                eventDispatch(getArg("eventDispatchFunction", ""), "userMemberState",null);
                break;
            default:
                break;
        }
    }

}
