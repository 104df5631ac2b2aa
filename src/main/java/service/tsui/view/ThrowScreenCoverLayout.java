/*
 * Transparent overlay that claims touches starting in a central band and reports taps there
 * through OnCoverEventListener.onOperate. The band covers the whole width (strictly inside the
 * edges) and the middle half of the height. Touches starting elsewhere are not consumed, so they
 * reach views underneath.
 */
package service.tsui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

//投屏视图的遮罩，点击中间区域时回调
public class ThrowScreenCoverLayout extends FrameLayout {

    private float pointX;
    private float pointY;
    private boolean isMoving;
    private OnCoverEventListener coverEventListener;
    private float density;

    public ThrowScreenCoverLayout(Context context) {
        this(context, null);
    }

    public ThrowScreenCoverLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThrowScreenCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pointX = event.getX();
        pointY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMoving = false;
                // Returning true here claims the gesture, so the rest of its events come to this
                // view. Example: with a height of 400, only y between 100 and 300 (exclusive)
                // qualifies.
                if (Math.abs(pointX - getWidth() / 2) < (getWidth() / 2) && Math.abs(pointY - getHeight() / 2) < (getHeight() / 4)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            // Handles ACTION_UP, ACTION_CANCEL and any other action. The callback fires only if
            // the final point is still inside the band, but the event is consumed whenever
            // isMoving is false.
            default:
                if (!isMoving) {
                    if (Math.abs(pointX - getWidth() / 2) < (getWidth() / 2) && Math.abs(pointY - getHeight() / 2) < (getHeight() / 4)) {
                        if (coverEventListener != null) {
                            coverEventListener.onOperate();
                        }
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    public void setCoverEventListener(OnCoverEventListener listener) {
        coverEventListener = listener;
    }

    public interface OnCoverEventListener {
        void onOperate();
    }
}
