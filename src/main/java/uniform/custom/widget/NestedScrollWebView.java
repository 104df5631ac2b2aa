/*
 * WebView that takes part in nested scrolling. On each vertical move it first offers the drag to
 * the parent through dispatchNestedPreScroll. It then shifts the touch event by the total the
 * parent took, so the page itself scrolls only by the rest.
 */
package uniform.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * WebView that offers its vertical drags to a nested-scrolling parent (an app bar that collapses)
 * before scrolling the page itself.
 */
public class NestedScrollWebView extends WebView {
    private final int[] consumed = new int[2];
    private final int[] offset = new int[2];
    private int lastY;
    private int nestedOffsetY;

    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen Y, so the offsets added to events below do not feed back into the next delta.
        int y = (int) event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                // The parent's share starts at zero with each new gesture.
                nestedOffsetY = 0;
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up, which is the direction that scrolls content
                // up.
                int dy = lastY - y;
                lastY = y;
                if (dispatchNestedPreScroll(0, dy, consumed, offset)) {
                    // consumed[1] is the part of dy the parent took, e.g. dy 30 with 20 taken adds
                    // 20.
                    nestedOffsetY += consumed[1];
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                break;
            default:
                break;
        }
        // What the parent took of the drag is held back from the page.
        event.offsetLocation(0, nestedOffsetY);
        return super.onTouchEvent(event);
    }
}
