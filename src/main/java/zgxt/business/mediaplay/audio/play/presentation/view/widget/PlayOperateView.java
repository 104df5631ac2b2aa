/*
 * RelativeLayout that hands its touch events to a GestureOperateHelper, which reports to a
 * SimpleGestureOperateListener created alongside it. Callers get swipe callbacks by registering an
 * ISwipeGestureListener on that listener. release() detaches the swipe listener and drops both
 * helpers, after which touches are not consumed.
 */
package zgxt.business.mediaplay.audio.play.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import uniform.custom.widget.gesture.GestureOperateHelper;
import uniform.custom.widget.gesture.ISwipeGestureListener;
import uniform.custom.widget.gesture.SimpleGestureOperateListener;

/**
 * 音频播放添加的操作逻辑
 */

public class PlayOperateView  extends RelativeLayout {
    private GestureOperateHelper gestureDetector;
    private SimpleGestureOperateListener gestureOperateListener;


    /**
     * Must be called before release(), since release() sets gestureOperateListener to null and
     * this call would then fail.
     */
    public void setSwipeGestureListener(ISwipeGestureListener listener) {
        gestureOperateListener.setSwipeListener(listener);
    }
    public PlayOperateView(Context context) {
        this(context, null);
    }

    public PlayOperateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayOperateView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * defStyleRes is not passed on; the parent receives only context, attrs and defStyleAttr.
     */
    public PlayOperateView(Context context, AttributeSet attrs,
                           int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        gestureOperateListener = new SimpleGestureOperateListener();
        gestureDetector = new GestureOperateHelper(this,gestureOperateListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
       // Returns the helper's decision on consuming the event; after release false is returned, so
       // the event goes on to the parent.
       if (gestureDetector != null)
           return gestureDetector.onTouchEvent(event);
       return false;
    }

    public  void release(){
        if (gestureOperateListener != null){
            gestureOperateListener.clearSwipeListener();
            gestureOperateListener = null;
        }
        gestureDetector = null;

    }
}
