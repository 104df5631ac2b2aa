/*
 * Draggable scroll thumb for a CustomWebView. Dragging moves it vertically within the web view's
 * height, scrolls the web view to the same proportion of its content, and writes "current/total"
 * into the page label. setup supplies the page height, label and web view, while setWebView links
 * only the web view. Releasing schedules run() to hide the thumb and label after 2 s, and a new
 * touch cancels that along with the web view's own pending hide and poller.
 */
package service.documentpreview.office.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomImageView extends androidx.appcompat.widget.AppCompatImageView implements Runnable {

    private float touchStartY;
    private int pageHeight;
    private TextView pageText;
    private CustomWebView webView;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns true for every event, so touches on the thumb never reach the views behind it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setSelected(false);
                // touchStartY is the finger's offset inside the thumb, so getY() + event.getY() -
                // touchStartY is the new top; it is applied only while the whole thumb stays
                // within the web view's height.
                if (getY() + event.getY() - touchStartY >= 0
                        && getY() + event.getY() - touchStartY + getHeight() <= webView.getHeight()) {
                    setY(getY() + event.getY() - touchStartY);
                }
                postDelayed(this, 2000);
                break;
            case MotionEvent.ACTION_DOWN: {
                // 下断开web的传递
                setSelected(true);
                removeCallbacks(this);
                if (webView != null) {
                    webView.removeCallbacks(webView);
                    webView.removeCallbacks(webView.scrollPoller);
                }
                touchStartY = event.getY();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                setVisibility(View.VISIBLE);
                if (pageText != null) {
                    pageText.setVisibility(View.VISIBLE);
                }

                float currentY = event.getY();
                if (webView != null
                        && getY() + currentY - touchStartY >= 0
                        && getY() + currentY - touchStartY + getHeight() <= webView.getHeight()) {
                    setY(getY() + currentY - touchStartY);
                    syncScroll();
                }
            }
            break;
            default:
        }

        return true;
    }

    private void syncScroll() {
        scrollWebToImage();
        updatePageText();
    }

    /**
     * 联动滚动webview
     */
    private void scrollWebToImage() {
        if (webView != null) {
            // Maps thumb travel onto the scrollable content. With a 1000 px web view, a 100 px
            // thumb and content 3000 at scale 1, 2000 px are scrollable, so Y=450 scrolls to
            // 450/900*2000 = 1000; the result is clamped to 0..2000.
            int scrollY = (int) (getY() / (webView.getHeight() - getHeight()) * (webView.getContentHeight() * webView.getScale() - webView.getHeight()));
            if (scrollY < 0) {
                scrollY = 0;
            } else if (scrollY > webView.getContentHeight() * webView.getScale() - webView.getHeight()) {
                scrollY = (int) (webView.getContentHeight() * webView.getScale() - webView.getHeight());
            }
            webView.scrollTo(0, scrollY);
        }
    }

    /**
     * 联动更新页码
     */
    private void updatePageText() {
        if (pageText != null && webView != null) {
            // The page is read at the thumb's position in unscaled content units. scrollY 1000,
            // thumb Y 450, scale 1 and pageHeight 800 give 1450/800 = 1, plus 1 = 2, and the total
            // is 3000/800 = 3, so the label reads 2/3.
            int currentPage = (int) ((webView.getScrollY() + getY()) / webView.getScale() / pageHeight) + 1;
            int pages = webView.getContentHeight() / pageHeight;
            if (currentPage < 1) {
                currentPage = 1;
            } else if (currentPage > pages) {
                currentPage = pages;
            }
            pageText.setText(currentPage + "/" + pages);
        }
    }

    public void setup(int pageHeight, TextView pageText, CustomWebView webView) {
        this.pageHeight = pageHeight;
        this.pageText = pageText;
        this.webView = webView;
    }

    public void setWebView(CustomWebView webViewBrowser) {
        this.webView = webViewBrowser;
    }

    @Override
    public void run() {
        setVisibility(View.GONE);
        if (pageText != null) {
            pageText.setVisibility(View.GONE);
        }
    }
}
