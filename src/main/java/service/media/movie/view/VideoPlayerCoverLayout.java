/*
 * Turns taps in a central band of the view into an onOperate callback. A touch-down is accepted
 * only inside that band, so other touches fall through to views beneath, and the callback fires on
 * the matching release.
 */
package service.media.movie.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 播放器覆盖布局(用于触摸事件处理)
 */
public class VideoPlayerCoverLayout extends RelativeLayout {

    private OnCoverEventListener coverEventListener;
    private float pointX, pointY;
    private boolean isMoving;
    private float density;

    public VideoPlayerCoverLayout(Context context) {
        this(context, null);
    }

    public VideoPlayerCoverLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
                // The band spans the width and the middle half of the height: with a height of
                // 400, y must lie strictly between 100 and 300. Returning false means the rest of
                // this gesture is not delivered here.
                if (Math.abs(pointX - getWidth() / 2) < getWidth() / 2 && ((Math.abs(pointY - getHeight() / 2) < (getHeight() / 4)))) {
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                return false;
            case MotionEvent.ACTION_UP:
            // ACTION_CANCEL and any other action also land here, so a cancel inside the band still
            // fires onOperate.
            default:
                if (isMoving) {
                    return false;
                }
                if (Math.abs(pointX - getWidth() / 2) < getWidth() / 2 && ((Math.abs(pointY - getHeight() / 2) < (getHeight() / 4)))) {
                    if (coverEventListener != null) {
                        coverEventListener.onOperate();
                    }
                }
                return true;
        }
    }

    public void setCoverEventListener(OnCoverEventListener coverEventListener) {
        this.coverEventListener = coverEventListener;
    }

    public interface OnCoverEventListener {
        void onOperate();
    }
}
