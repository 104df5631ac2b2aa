/*
 * Lets the user swipe an activity to the right to close it. attach() must be called after the
 * activity has its content, since it moves the decor view's first child into this layout and puts
 * this layout into the decor view. Rightward horizontal drags are intercepted and move the content
 * through negative scrollX. On release, a Scroller animates it back or nearly off screen, and
 * computeScroll finishes the activity when the slide-out completes.
 */
package pass.uniform.custom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import pass.uniform.custom.R;

public class SlideLayout extends FrameLayout {
    private Activity activity;
    private ViewGroup decorView;
    private View contentView;

    private Scroller scroller;
    private int touchSlop;
    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    private float lastX;
    /**
     * Fraction of the content width the drag must reach for release to close the activity: with a
     * width of 1000 the threshold is 250 pixels.
     */
    private float slideRatio = 0.25F;
    private float contentWidth;
    private boolean settling;
    private boolean finishOnSettle;

    public SlideLayout(Context context) {
        super(context);
        // The constructor needs the activity window for the backdrop and attach(), and finish()
        // when the slide-out completes.
        if (!(context instanceof Activity)) {
            throw new RuntimeException("context must be a activity");
        }
        activity = (Activity) context;
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The decor view's color shows behind the content as it slides right, because attach()
        // makes this layout transparent.
        activity.getWindow()
                .getDecorView()
                .setBackgroundColor(Color.parseColor("#59000000"));
    }

    public void attach() {
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Takes the decor view's first child as the whole content, so it must already exist when
        // attach() runs.
        contentView = decorView.getChildAt(0);
        decorView.removeView(contentView);
        addView(contentView);
        setBackgroundColor(Color.TRANSPARENT);
        decorView.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a move that is more horizontal than vertical, rightward and longer than the touch
        // slop is taken from the children, so taps, vertical scrolls and leftward drags still
        // reach them.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                moveX = ev.getX();
                // Seeds lastX so the first move handled in onTouchEvent measures from the
                // intercepted position, not from the down point.
                lastX = moveX;
                moveY = ev.getY();

                float deltaX = moveX - downX;
                float deltaY = moveY - downY;

                if (Math.abs(deltaX) <= Math.abs(deltaY) ||
                        deltaX <= 0 ||
                        deltaX <= touchSlop) {
                    return false;
                }

                return true;
            case MotionEvent.ACTION_UP:
                return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new touch during a settle animation stops it, leaving the content where the finger
        // takes it over.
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

                // Uses the step since the previous event, not the total since the down point,
                // because scrollBy adds it to the current offset.
                int deltaX = (int) (moveX - lastX);

                // scrollX runs from 0 (content in place) to -contentWidth (fully off to the
                // right); for example, with scrollX -100 and a step of 30 the result is -130, and
                // a result outside that range is clamped to its end.
                if (getScrollX() + (-deltaX) > 0) {
                    //向左拖动不动
                    scrollTo(0, 0);
                } else if (getScrollX() + (-deltaX) < -contentWidth) {
                    //向右拖动最多拖出一个内容宽度
                    scrollTo((int) -contentWidth, 0);
                } else {
                    scrollBy(-deltaX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                settling = true;
                // With width 1000, releasing at scrollX -200 (below 250) animates back to 0, while
                // releasing at -400 slides out to the right.
                if (Math.abs(getScrollX()) < contentWidth * slideRatio) {
                    scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 300);
                    invalidate();
                } else {
                    finishOnSettle = true;
                    // The slide-out animates to -contentWidth + 150, so about 150 pixels of
                    // content stay visible, for example stopping at -850 when the width is 1000.
                    scroller.startScroll(getScrollX(), 0, (int) (-contentWidth - getScrollX() + 150), 0, 300);
                    invalidate();
                }
                break;
        }
        lastX = event.getX();

        return true;
    }

    @Override
    public void computeScroll() {
        // Without this guard, computeScroll would keep applying the Scroller's last position
        // during normal redraws and drags.
        if (!settling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        } else {
            // When the slide-out ends, the activity is finished with the slide_out exit animation;
            // after a snap-back the settling flag is cleared so normal drags resume.
            if (finishOnSettle) {
                activity.finish();
                activity.overridePendingTransition(0, R.anim.slide_out);
            } else {
                settling = false;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Refreshed on every layout pass so the drag limits and the close threshold follow size
        // changes.
        contentWidth = getWidth();
    }

}
