/*
 * Tracks one page load at a time. A start arms a timeout, error callbacks mark the load as failed,
 * and the finish cancels the timeout and reports success or failure to the WebFlow. conformFailed
 * is the shared state: it is reset at each start and read at each finish. javascript: URLs are
 * skipped, so script calls neither restart nor end the tracking.
 */
package service.web.system;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public class AgentWebViewClient extends WebViewClient {
    /**
     * Timeout in milliseconds, 15000 by default; subclasses may change it before a load starts.
     */
    protected long loadTimeOut = 15 * 1000;

    /**
     * Created without a Looper argument, so it posts to the thread that constructs this client,
     * and that thread must have a Looper.
     */
    protected Handler mHandler = new Handler();
    protected WebFlow mWebFlow;
    protected BasisView mbaseView;

    private boolean conformFailed;
    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWebFlow != null) {
                mWebFlow.onTimeOut();
            }
        }
    };

    public void setWorkFlow(WebFlow webFlow) {
        mWebFlow = webFlow;
    }


    public void setBaseView(BasisView baseView) {
        this.mbaseView = baseView;
    }

    public void removeTimeoutHandler() {
        mHandler.removeCallbacks(mTimeOutRunnable);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        conformFailed = false;
        if (!url.startsWith("javascript")) {  //javascript方式设置页面不重加
            // Removing first keeps at most one timeout pending when a redirect or a new navigation
            // starts another load.
            mHandler.removeCallbacks(mTimeOutRunnable);
            mHandler.postDelayed(mTimeOutRunnable, loadTimeOut);
            if (mWebFlow != null) {
                mWebFlow.onLoadStart(url);
            }
        }
    }

    @TargetApi(23)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only main-frame failures count, so a broken subresource does not fail the page.
        if (request.isForMainFrame()) {
            conformFailed = true;
        }
        super.onReceivedError(view, request, error);
    }

    /**
     * On API 23 and above, the request-based overload decides instead, which keeps subresource
     * errors out.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        // API23以下才这样处理
        if ( Build.VERSION.SDK_INT < 23)
            conformFailed = true;

        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if ( Build.VERSION.SDK_INT >= 21) {
            // Because && binds tighter than ||, any path ending in .jpg, .png or .gif is ignored
            // even for the main frame, while favicon.ico is ignored only for subresources. Every
            // other HTTP error fails the load.
            if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")
                    || request.getUrl().getPath().endsWith(".jpg")
                    || request.getUrl().getPath().endsWith(".png")
                    || request.getUrl().getPath().endsWith(".gif")) {
                //处理favicon.ico 404
            } else {
                conformFailed = true;
            }
        } else {
            conformFailed = true;
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!url.startsWith("javascript")) {
            mHandler.removeCallbacks(mTimeOutRunnable);
            if (mWebFlow != null) {
                // Success is reported only if no error arrived since the last onPageStarted.
                mWebFlow.onLoadFinish(!conformFailed, url);
            }
        }
        super.onPageFinished(view, url);
    }

    /**
     * Asks the page through the BasisView "onCheckPageAlive" event. Any non-empty reply other than
     * "null" marks the load alive; otherwise the load is marked failed.
     */
    private void checkPageAlive() {
        if (mbaseView == null) {
            return;
        }
        mbaseView.eventDispatch("onCheckPageAlive", "", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                    conformFailed = false;
                } else {
                    conformFailed = true;
                }
            }
        });
    }

}
