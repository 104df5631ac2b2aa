/*
 * Web fragment that builds its NestedScrollWebView when lazyLoad is called and sends
 * "classics_detail" bridge calls to ClassicsDetailsBridge, with itself as the view. A share
 * request from the base class does not share anything; it sends "onStart" to the page's dispatch
 * function together with the audio id that is playing.
 */
package zgxt.business.member.masterpiece.presentation.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import business.interfaces.BusinessTransfer;

import com.alibaba.fastjson.JSONObject;

import service.extension.web.BaseWebFragment;

import uniform.custom.widget.NestedScrollWebView;

import zgxt.business.member.masterpiece.presentation.view.bridge.ClassicsDetailsBridge;
import zgxt.business.member.masterpiece.presentation.view.contract.MasterpieceView;

/**
 * 会员经典
 */
public class MemberMasterpieceFragment extends BaseWebFragment implements MasterpieceView {

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        super.initArguments(savedInstanceState);
    }

    @Override
    public void doShare(String shareTitle, String shareContent, String shareUrl, String shareImage, String shareType, String shareExtra, String shareCallback) {
        // All the share arguments are ignored; only the dispatch function name from the arguments
        // and the player's current audio id are used.
        String func = getArg("eventDispatchFunction", "");
        onJsCallback("onStart", func, BusinessTransfer.$().getiPlayer().getPlayingAudioId());
    }

    @Override
    protected WebView lazyLoad() {
        // Any failure to build the WebView returns null. The stack trace is printed only when its
        // text matches one of the three WebView-unavailable messages, so other failures are
        // silent.
        try {
            // The new view is also kept in the inherited webView field.
            webView = new NestedScrollWebView(getActivity());
            return webView;
        } catch (Exception e) {
            String errStr = Log.getStackTraceString(e);
            if (errStr.contains("android.content.pm.PackageManager$NameNotFoundException")
                    || errStr.contains("java.lang.RuntimeException: Cannot load WebView")
                    || errStr.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public String onExtraBridge(String handler, String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params) {
        // This is the same routing as the activity. A matched handler's result, null included, is
        // returned without reaching super, while an exception is printed and falls through to
        // super.
        try {
            if (ClassicsDetailsBridge.HANDLE_NAME.equals(handler)) {
                return (String) ClassicsDetailsBridge.HANDLE_METHOD.invoke(null, action, isSync, callbackId, callbackFunction, params, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onExtraBridge(handler, action, isSync, callbackId, callbackFunction, params);
    }
}
