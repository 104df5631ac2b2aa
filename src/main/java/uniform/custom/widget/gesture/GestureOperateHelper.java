/*
 * Forwards a view's touch events to a GestureOperateListener. onTouchEvent reports the start and
 * end of each touch sequence itself. It then hands the event to a ScaleGestureDetector and a
 * GestureDetector, whose callbacks come back to this class and are passed on. The owning view must
 * call onTouchEvent from its own touch handling, or nothing is reported.
 */
package uniform.custom.widget.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Feeds a view's touch events to a GestureOperateListener: down, scroll, fling, tap, long press
 * and pinch, framed by onGestureStart and onGestureEnd.
 */
public class GestureOperateHelper extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    private final GestureOperateListener listener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public GestureOperateHelper(View view, GestureOperateListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(view.getContext(), this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), this);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Start is reported before the down event, so the listener can reset its state
                // first.
                listener.onGestureStart();
                listener.onTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
                listener.onTouchUp(event);
                // Up reports the up event and then the end; a cancel reports only the end.
                listener.onGestureEnd();
                break;
            case MotionEvent.ACTION_CANCEL:
                listener.onGestureEnd();
                break;
            default:
                break;
        }
        // Every event reaches both detectors; neither is skipped during a pinch.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consumes the event, so the view keeps receiving the rest of the touch sequence.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        listener.onScroll(e1, e2, distanceX, distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The listener's return value decides whether the fling counts as handled.
        return listener.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        listener.onSingleTap(e);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        listener.onLongPress(e);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        listener.onScale(detector);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to send onScale calls for this pinch.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
