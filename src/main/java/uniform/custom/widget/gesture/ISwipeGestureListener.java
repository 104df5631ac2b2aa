/*
 * Receives swipe directions, moves, taps and fast-scroll distances, as
 * SimpleGestureOperateListener delivers them.
 */
package uniform.custom.widget.gesture;

import android.view.MotionEvent;

public interface ISwipeGestureListener {

    void onSwipeRight();

    void onMove(float dist_x, float dist_y);

    void onClick2(MotionEvent ev);

    void onFlingSpeed(float distanceX, float distanceY);

    void onSwipeLeft();

    void onSwipeUp();

    void onSwipeDown();
}
