/*
 * Adapts GestureOperateListener callbacks to an optional ISwipeGestureListener. Flings become one
 * of four swipe directions, scrolls become either a fast-scroll or a move, and single taps become
 * onClick2. Every forwarding path checks the swipe listener for null, and clearSwipeListener
 * detaches it. The start, end, touch down and up, scale and long-press callbacks do nothing.
 */
package uniform.custom.widget.gesture;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import component.toolkit.utils.LogUtils;

public class SimpleGestureOperateListener implements GestureOperateListener {

    private ISwipeGestureListener swipeListener;

    public void setSwipeListener(ISwipeGestureListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public void onGestureStart() {
    }

    @Override
    public void onTouchDown(MotionEvent event) {
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (swipeListener == null) {
            return;
        }
        // Only positive distances above 200 count as fast, so a large negative distance still goes
        // to onMove. onMove receives the raw screen coordinates of e2, not the distances.
        if (distanceX > 200 || distanceY > 200) {
            swipeListener.onFlingSpeed(distanceX, distanceY);
        } else {
            swipeListener.onMove(e2.getRawX(), e2.getRawY());
        }
    }

    @Override
    public void onScale(ScaleGestureDetector detector) {
    }

    @Override
    public void onGestureEnd() {
    }

    @Override
    public void onTouchUp(MotionEvent event) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Stays false unless a swipe fires; a null e1 or e2 throws inside the try and also returns
        // false.
        boolean result = false;
        try {
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();
            // The axis with the larger absolute travel decides, and a tie goes to the vertical
            // branch. For example, diffX -70, diffY 10 and velocityX -800 pass both thresholds of
            // 50 and fire a left swipe.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > 50 && Math.abs(velocityX) > 50) {
                    if (diffX > 0) {
                        fireSwipeRight();
                    } else {
                        fireSwipeLeft();
                    }
                    result = true;
                }
            } else if (Math.abs(diffY) > 50 && Math.abs(velocityY) > 50) {
                if (diffY > 0) {
                    fireSwipeDown();
                } else {
                    fireSwipeUp();
                }
                result = true;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * Each fire method writes its log line even when no swipe listener is set.
     */
    public void fireSwipeRight() {
        if (swipeListener != null) {
            swipeListener.onSwipeRight();
        }
        LogUtils.i("view-手势", "onFling-从左往右滑");
    }

    public void fireSwipeLeft() {
        if (swipeListener != null) {
            swipeListener.onSwipeLeft();
        }
        LogUtils.i("view-手势", "onFling-从右往左滑");
    }

    public void fireSwipeUp() {
        if (swipeListener != null) {
            swipeListener.onSwipeUp();
        }
        LogUtils.i("view-手势", "onFling-从下往上滑");
    }

    public void fireSwipeDown() {
        if (swipeListener != null) {
            swipeListener.onSwipeDown();
        }
        LogUtils.i("view-手势", "onFling-从上往下滑");
    }

    public void clearSwipeListener() {
        swipeListener = null;
    }

    @Override
    public void onSingleTap(MotionEvent e) {
        if (swipeListener != null) {
            // A tap is forwarded as onClick2 with the original event.
            swipeListener.onClick2(e);
        }
        LogUtils.i("view-手势", "onClick");
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }
}
