/*
 * WebView that drives the scroll thumb from the content side: each touch event and each running
 * scroller step recomputes the thumb position and the "current/total" label from the scroll
 * offset. bindImage or setImageView links a CustomImageView, but only bindImage supplies the page
 * height and the label, so page text updates only after bindImage. After a release, scrollPoller
 * samples the offset every 100 ms while it keeps changing, then posts run() to hide thumb and
 * label 2 s later. A new touch cancels both, as well as the thumb's own pending hide.
 */
package service.documentpreview.office.widget;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Scroller;
import android.widget.TextView;

import service.documentpreview.R;
import service.documentpreview.office.util.OfficeScreenUtils;

public class CustomWebView extends WebView implements Runnable {
    private CustomImageView imageView;
    private TextView pageText;
    private Scroller scroller;
    private int lastScrollY;
    private int pageSize;

    public int getPageSize() {
        return pageSize;
    }

    public CustomWebView(Context context) {
        super(context, null);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scroller = new Scroller(context);
        clearCache(false);
        setVerticalScrollBarEnabled(false);
        // JavaScript and file access are on while cross-origin access from file URLs stays off; a
        // wide viewport with overview mode fits the page width, and built-in pinch zoom runs
        // without on-screen buttons.
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    private void updateViews() {
        updateImagePosition();
        updatePageText();
    }

    private void updatePageText() {
        if (pageText != null && imageView != null) {
            int currentPage = (int) ((getScrollY() + imageView.getY()) / getScale() / pageSize) + 1;
            int pages = getContentHeight() / pageSize;
            if (currentPage < 1) {
                currentPage = 1;
            } else if (currentPage > pages) {
                currentPage = pages;
            }
            pageText.setText(currentPage + "/" + pages);
        }
    }

    private void updateImagePosition() {
        if (imageView != null) {
            // At or past the bottom the thumb is pinned to the bottom, and at the top to 0;
            // otherwise it is placed proportionally. With height 1000, content 3000 at scale 1,
            // scrollY 1000 and a 100 px thumb: s = 1000/1000 = 1, y = 0.5*1000 + 1000 = 1500,
            // thumb Y = 1500/3000*900 = 450.
            if (getScrollY() >= getContentHeight() * getScale() - getHeight()) {
                imageView.setY(getHeight() - imageView.getHeight());
            } else if (getScrollY() == 0) {
                imageView.setY(0);
            } else {
                float s = getScrollY() * 1f / (getContentHeight() * getScale() - getScrollY() - getHeight());
                float y = s / (1 + s) * getHeight() + getScrollY();
                imageView.setY(y / (getContentHeight() * getScale()) * (getHeight() - imageView.getHeight()));
            }
        }
    }


    /**
     * While the offset still changes after a release, as in a fling, this keeps thumb and label
     * visible, starts the scroller so computeScroll keeps refreshing them, and rechecks in 100 ms;
     * once the offset is stable it schedules the 2 s hide.
     */
    public Runnable scrollPoller = new Runnable() {
        @Override
        public void run() {
            if (lastScrollY != getScrollY() && imageView != null) {
                Log.d("com.example.office.CustomWebView", "来了");
                imageView.setVisibility(View.VISIBLE);
                if (pageText != null) {
                    pageText.setVisibility(View.VISIBLE);
                }
                scroller.startScroll(0, lastScrollY, 0, getScrollY());
                lastScrollY = getScrollY();
                postDelayed(this, 100);
            } else {
                Log.d("com.example.office.CustomWebView", "相等");
                postDelayed(CustomWebView.this, 2000);
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recomputes thumb and label for every touch event, before the action is examined.
        updateViews();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastScrollY = getScrollY();
                // Polling on release, like showing the thumb on move, happens only when the scaled
                // content is at least as tall as the screen minus the status bar.
                if (imageView != null && getContentHeight() * getScale() >= OfficeScreenUtils.getScreenHeight(getContext()) - OfficeScreenUtils.getStatusBarHeight(getContext())) {
                    postDelayed(scrollPoller, 100);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(this);
                removeCallbacks(scrollPoller);
                if (imageView != null) {
                    imageView.removeCallbacks(imageView);
                }
                lastScrollY = getScrollY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (imageView != null && getContentHeight() * getScale() >= OfficeScreenUtils.getScreenHeight(getContext()) - OfficeScreenUtils.getStatusBarHeight(getContext())) {
                    imageView.setVisibility(VISIBLE);
                } else if (imageView != null) {
                    imageView.setVisibility(GONE);
                }
                if (pageText != null) {
                    pageText.setVisibility(View.VISIBLE);
                }
                lastScrollY = getScrollY();
                break;
            default:
        }
        // The event still goes on to WebView, so scrolling and zooming keep working.
        return super.dispatchTouchEvent(ev);
    }


    public void bindImage(int pageSize, CustomImageView imageView) {
        this.pageSize = pageSize;
        // Expects a view with id pages under the thumb's parent.
        pageText = ((View) imageView.getParent()).findViewById(R.id.pages);
        this.imageView = imageView;
        this.imageView.setup(pageSize, pageText, this);
    }

    public void setImageView(CustomImageView imageView) {
        this.imageView = imageView;
        this.imageView.setWebView(this);
    }

    public void refresh() {
        updateViews();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // True only while the scroller started by scrollPoller is running, which ties thumb
        // updates to draw passes.
        if (scroller.computeScrollOffset()) {
            Log.d("com.example.office.CustomWebView", "画画");
            updateViews();
        }
    }

    @Override
    public void run() {
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        if (pageText != null) {
            pageText.setVisibility(View.GONE);
        }
    }
}
