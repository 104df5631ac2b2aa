/*
 * Declares callbacks for a touch handler: gesture start and end, raw touch down and up, scroll,
 * scale, fling, a confirmed single tap and a long press.
 */
package uniform.custom.widget.gesture;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 手势监听器。
 */
public interface GestureOperateListener {

    void onGestureStart();

    void onTouchDown(MotionEvent e);

    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onScale(ScaleGestureDetector detector);

    void onGestureEnd();

    void onTouchUp(MotionEvent e);

    /**
     * Returns whether the fling was consumed.
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    /**
     * 单击确认之后触发该事件
     */
    void onSingleTap(MotionEvent e);

    void onLongPress(MotionEvent e);
}
