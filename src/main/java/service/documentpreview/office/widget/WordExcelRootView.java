/*
 * Shows a converted HTML document in a CustomWebView with a draggable scroll thumb, a tab bar of
 * sheets, and a second, hidden WebView for followed links. setContentView, called from the
 * RootView constructor, builds all child views, and setHeightAndSize later links the thumb once
 * page sizes are known. selectPage and showPage load the HTML for index 0 only once, tracked by
 * loaded. A link tapped in the document opens in the link view, and the back key walks that view's
 * history before returning to the document.
 */
package service.documentpreview.office.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import service.documentpreview.R;
import service.documentpreview.office.util.OfficeScreenUtils;
import service.documentpreview.office.util.OfficeUtil;

public class WordExcelRootView extends RootView {
    private CustomWebView contentWebView;
    private WebView linkView;
    private ExcelTab tabBar;
    private HorizontalScrollView tabScroll;
    private AlertDialog progressDialog;
    private boolean loaded;
    private int lastScrollY;
    // Polls the content scroll position every 100 ms until it stops changing
    Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (lastScrollY != contentWebView.getScrollY()) {
                lastScrollY = contentWebView.getScrollY();
                scrollHandler.sendEmptyMessageDelayed(0, 100);
            }
        }
    };

    /**
     * super(context) has already run setContentView, so progressDialog is still null while the
     * views are built and is assigned only here.
     */
    public WordExcelRootView(Context context, AlertDialog progressDialog) {
        super(context);
        this.progressDialog = progressDialog;
    }

    @Override
    public void setContentView(Context context) {
        contentWebView = new CustomWebView(context);
        contentWebView.setId(R.id.webview);
        // Sends link navigation from the document into linkView instead of loading it in place.
        contentWebView.setWebViewClient(new LinkWebViewClient());
        LinearLayout main = (LinearLayout) findViewById(R.id.documentContent);
        main.addView(contentWebView);
        linkView = new WebView(context);
        linkView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links followed inside linkView stay in linkView.
                view.loadUrl(url);
                return true;
            }
        });
        linkView.clearCache(false);
        WebSettings settings = linkView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        linkView.setVisibility(GONE);
        main.addView(linkView);
        tabBar = new ExcelTab(context);
        tabScroll = (HorizontalScrollView) findViewById(R.id.tabScroll);
        tabScroll.addView(tabBar);
        failView = (LinearLayout) findViewById(R.id.analysis_fail);

        // Adds the thumb; this is this class's private initViews, separate from RootView's private
        // one.
        initViews(context);
    }

    private void initViews(Context context) {
        CustomImageView imageView = new CustomImageView(context);
        // Hidden until a touch or scroll shows it, and right-aligned in the RelativeLayout with id
        // content.
        imageView.setVisibility(GONE);
        imageView.setId(R.id.img);
        imageView.setBackgroundResource(R.drawable.scrollbar_selector);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView.setLayoutParams(lp);
        ((ViewGroup)findViewById(R.id.content)).addView(imageView);
    }

    @Override
    public void setProgressStatus(int visibility) throws Exception {
        // 0 and 8 are View.VISIBLE and View.GONE; any other value is ignored.
        if (visibility == 0) {
            OfficeUtil.showDialog(progressDialog);
        } else if (visibility == 8) {
            OfficeUtil.dismissDialog(progressDialog);
        }
    }

    @Override
    public void loadContent(Object url) throws Exception {
        contentWebView.loadUrl((String) url);
    }

    @Override
    public void loadHtml(String url) throws Exception {
        contentWebView.loadDataWithBaseURL("file://", url, "text/html", "utf-8", null);
        OfficeUtil.dismissDialog(progressDialog);
    }

    @Override
    public void setTab(List<String> sheetList, ITabClickListener listener) {
        // Tabs are filled only for a non-null list whose size is not one; null or a single sheet
        // hides the tab strip, while an empty list still goes to setTabs.
        if (sheetList != null && sheetList.size() != 1) {
            tabBar.setTabs(sheetList, listener);
        } else {
            setTabVisible(false);
        }
    }

    public void setTabVisible(boolean visible) {
        tabScroll.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setTabSelected(int position, boolean selected) {
        tabBar.selectTab(position, selected);
    }

    /**
     * ppt引入图片
     *
     * @param pageNum
     */
    @Override
    public void addPptImage(Object pageNum, String biz) {
        // Only biz "ppt" appends an image; a null or any other biz returns at once.
        if (biz == null || !biz.equals("ppt")) {
            return;
        }
        // pageNum is joined by string concatenation, so a null pageNum gives "ppt_img_null.jpg".
        String imgUrl = OfficeUtil.getReaderCacheDir(biz) + "/ppt_img_" + pageNum + ".jpg";

        StringBuilder builder = new StringBuilder();
        builder.append("var pptNode = document.getElementById('body');");
        builder.append("var imageNode = document.createElement('img');");
        builder.append("imageNode.setAttribute('src','");
        builder.append(imgUrl);
        builder.append("');");
        builder.append("pptNode.appendChild(imageNode);");

        // Runs the script in the page, appending an img to the element with id body.
        contentWebView.loadUrl("javascript:" + builder.toString());
        // After 500 ms the thumb and page label are recomputed, since the appended image changes
        // the content height.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                contentWebView.refresh();
            }
        }, 500);
    }

    /**
     * 设置内容页高度及缩放尺寸
     *
     * @param pageHeight
     * @param pageWidth
     */
    @Override
    public void setHeightAndSize(int pageHeight, int pageWidth) {
        Log.d("WordExcelRootView", "contentHeight:" + contentWebView.getContentHeight());
        // A non-zero height wraps the web view to its content and enables page numbering through
        // bindImage; zero only links the thumb, with no page label.
        if (pageHeight != 0) {
            contentWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            contentWebView.bindImage(pageHeight, (CustomImageView) findViewById(R.id.img));
        } else {
            contentWebView.setImageView((CustomImageView) findViewById(R.id.img));
        }
        if (pageWidth != 0) {
            // The initial scale in percent fits the page width to the screen: a 1080 px screen
            // over a page width of 794 gives 1.36*100 = 136.
            contentWebView.setInitialScale((int) (OfficeScreenUtils.getScreenWidth(getContext()) * 1.0 / pageWidth * 100));
        }
    }

    @Override
    public void selectPage(int sheetIndex, int titleIndex) throws Exception {
        // A non-zero index only selects that tab. Index 0 loads the first HTML once, and later
        // calls just dismiss the dialog, because addPptImage with a null biz returns immediately.
        if (sheetIndex != 0) {
            tabBar.selectTab(sheetIndex, false);
        } else if (loaded) {
            OfficeUtil.dismissDialog(progressDialog);
            addPptImage(null, null);
        } else {
            OfficeUtil.dismissDialog(progressDialog);
            loadContent("file://" + OfficeUtil.getHtmlPath(sheetIndex));
            tabBar.selectTab(sheetIndex, true);
            showContent();
            loaded = true;
        }
    }

    @Override
    public void showPage(int pageNum) throws Exception {
        // pageNum is 1-based and only page 1, index 0, does anything; unlike selectPage, the first
        // load here leaves the progress dialog as it is.
        int sheetIndex = pageNum - 1;
        switch (sheetIndex) {
            case 0:
                if (loaded) {
                    addPptImage(null, null);
                } else {
                    loadContent("file://" + OfficeUtil.getHtmlPath(sheetIndex));
                    tabBar.selectTab(sheetIndex, true);
                    showContent();
                    loaded = true;
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false while linkView is hidden leaves the key to default handling.
        if (linkView.getVisibility() != VISIBLE) {
            return false;
        }
        // Back steps through linkView's history first; with none left, the document view is shown
        // again.
        if (linkView.canGoBack()) {
            linkView.goBack();
        } else {
            linkView.setVisibility(GONE);
            contentWebView.setVisibility(VISIBLE);
        }
        return true;
    }

    public void setExcelEnable() {
        // Turns on the scroll bar that CustomWebView's constructor turned off.
        contentWebView.setVerticalScrollBarEnabled(true);
    }

    private class LinkWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("WordExcelRootView", "hlink load: " + url);
            linkView.loadUrl(url);
            linkView.setVisibility(VISIBLE);
            contentWebView.setVisibility(GONE);
            return true;
        }
    }
}
