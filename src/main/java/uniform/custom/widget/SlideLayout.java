/*
 * Lets the user close an activity by dragging its content to the right. The constructor requires
 * an Activity and colors the window's decor view. attachToActivity moves the decor's first child
 * into this layout and puts this layout in its place, so scrolling this layout moves the whole
 * content. A rightward drag is intercepted and followed within a clamped range; on release a
 * Scroller, played back by computeScroll, either snaps back or finishes the activity. onLayout
 * supplies the width used for the clamp and the close threshold.
 */
package uniform.custom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import uniform.custom.R;

/**
 * <pre>
 *     desc   : 可滑动关闭的SlideLayout
 * </pre>
 */

public class SlideLayout extends FrameLayout {
    private Activity activity;
    private Scroller scroller;

    private float downX;
    private float downY;
    private float moveY;
    private float moveX;
    /**
     * The x of the previous event, so each move scrolls only by the distance since then.
     */
    private float lastX;
    private ViewGroup decorView; // activity的根布局
    private View contentView; // activity的内容布局

    private float viewWidth;
    /**
     * Fraction of the width a release must reach to close: in a 1000 px layout, a drag of 250 px
     * or more closes.
     */
    private float closeRatio = 0.25f;
    private boolean isClosing;
    private boolean isAnimating;

    private int touchSlop; // 系统定义的最小滑动距离

    public SlideLayout(Context context) {
        super(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            throw new RuntimeException("context must be a activity");
        }

        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // The decor's color shows behind the content as it slides away.
        activity.getWindow().getDecorView().setBackgroundColor(Color.parseColor("#59000000"));
    }

    /**
     * Call after the activity has set its content, so the decor already has a first child to move.
     */
    public void attachToActivity() {
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        contentView = decorView.getChildAt(0);
        decorView.removeView(contentView);
        addView(contentView);
        setBackgroundColor(Color.TRANSPARENT);
        decorView.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Down is never intercepted, so children still get it; its coordinates are kept to
                // judge later moves.
                return false;
            case MotionEvent.ACTION_MOVE:
                lastX = ev.getX();
                moveX = ev.getX();
                moveY = ev.getY();
                float deltaX = moveX - downX;
                float deltaY = moveY - downY;
                // Only a mostly horizontal, rightward move past the system touch slop is taken
                // over; lastX is set here so onTouchEvent measures its first delta from this
                // point.
                if (Math.abs(deltaX) > Math.abs(deltaY) && deltaX > 0 && deltaX > touchSlop) {
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any new touch stops a running snap or close so the finger takes over.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveY = event.getY();
                int deltaX = (int) (moveX - lastX);

                // scrollX is negative while content is moved right, and the target is clamped
                // between 0 and -viewWidth: scrollX -10 with a 20 px leftward move would give 10
                // and is pinned to 0.
                if (getScrollX() + (-deltaX) > 0) {
                    scrollTo(0, 0);
                } else if (getScrollX() + (-deltaX) < -viewWidth) {
                    scrollTo((int) (-viewWidth), 0);
                } else {
                    scrollBy(-deltaX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lets computeScroll act only once a release has started an animation.
                isAnimating = true;

                if (Math.abs(getScrollX()) < closeRatio * viewWidth) {
                    scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 300);
                    invalidate();
                } else {
                    isClosing = true;
                    // Closing scrolls from the current offset to 150 px short of the full width:
                    // with width 1000 and scrollX -300 the distance is -550, ending at -850.
                    scroller.startScroll(getScrollX(), 0, -(int) (viewWidth + getScrollX() - 150), 0, 300);
                    invalidate();
                }
                break;
        }
        // Recorded after every event so the next move delta is incremental.
        lastX = event.getX();

        return true;
    }

    @Override
    public void computeScroll() {
        // Without a release animation this does nothing, so it never overrides drag scrolling.
        if (!isAnimating) {
            return;
        }

        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        } else if (isClosing) {
            // Once the closing scroll has finished, the activity finishes with the slide_out exit
            // animation.
            activity.finish();
            activity.overridePendingTransition(0, R.anim.slide_out);
        } else {
            isAnimating = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // viewWidth stays 0 until the first layout, which makes both the clamp and the threshold
        // zero before then.
        viewWidth = getWidth();
    }
}
