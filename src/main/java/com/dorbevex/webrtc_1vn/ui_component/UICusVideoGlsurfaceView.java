/*
 * Wraps a GLFrameSurface video and a name label in a floating window that can be dragged with one
 * finger and resized with a two-finger pinch. A one-finger move shifts the
 * WindowManager.LayoutParams given to setWindowManager and applies them with updateViewLayout. A
 * pinch scales this view's own size between its base of 160 by 120 dp and limits derived from the
 * screen size. setWindowManager must be called before the first move, because both gestures use
 * wm.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;
import com.lanberio.opengles.GLFrameSurface;
import com.lanberio.util.ScreentUtils;

public class UICusVideoGlsurfaceView extends RelativeLayout {
    public GLFrameSurface glFrameSurface;
    private TextView stuName;
    private ImageView iv_voice_ani;
    private int width;
    private int height;
    /**
     * Read only by init, which runs in the constructor while this is still true; setOrentation
     * changes it later without recomputing the limits.
     */
    private boolean mOrientationPortrait = true;
    /**
     * Current size factor relative to the base width and height; starts at 1 and is only changed
     * by accepted pinch steps.
     */
    private float scale = 1f;
    private View view_bottom_parent;
    private float scaleXLimit, scaleYLimit;
    /**
     * Label strip height added below the scaled video height.
     */
    private int bottomParentHeight;
    private Context context;
    private static final String TAG = "UICusVideoGlsurfaceView";
    private int startX;
    private int startY;
    /**
     * Finger distance at the last accepted scale step.
     */
    private float spacing;
    private int moveType;//1拖动 2缩放

    private WindowManager wm;
    private WindowManager.LayoutParams params;

    public UICusVideoGlsurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // init runs before inflation and needs only the context and dp sizes.
        init();
        View.inflate(context, R.layout.ui_cus_videovlsurfaceview_layout, this);
        glFrameSurface = findViewById(R.id.stu_glsurfaceview_video);
        stuName = findViewById(R.id.tv_stu_name);
        iv_voice_ani = findViewById(R.id.iv_voice_ani);
        view_bottom_parent = findViewById(R.id.view_bottom_parent);
    }

    public void setWindowManager(WindowManager wm,WindowManager.LayoutParams params){
        this.wm = wm;
        this.params = params;
    }

    public UICusVideoGlsurfaceView(Context context) {
        this(context, null);
    }

    private void init() {
        bottomParentHeight = ScreentUtils.dip2px(context, 24);
        width = ScreentUtils.dip2px(context, 160);
        height = ScreentUtils.dip2px(context, 120);
        // Example: a 1080 px wide screen and a 480 px base width give a horizontal limit of 2.25.
        scaleXLimit = ScreentUtils.getScreenWidth(context.getApplicationContext(), mOrientationPortrait) * 1f / width;
        scaleYLimit = ScreentUtils.getScreenHeight(context.getApplicationContext(), mOrientationPortrait) * 1f / height;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stops the parent from taking the gesture, so drags and pinches stay with this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    public void setNickname(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        stuName.setText(name);
    }

    public void setOrentation(boolean is_portrait_or_landscape) {
        mOrientationPortrait = is_portrait_or_landscape;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking the action is needed for ACTION_POINTER_DOWN to match when the second finger's
        // pointer index is encoded in the action.
        switch (event.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                moveType = 1;
                // Raw screen coordinates are used so that moving the window does not move the
                // reference point.
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                //当屏幕上已经有触点(手指).再有一个手指压下屏幕.
                moveType = 2;
                spacing = getSpacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if(moveType == 1) {
                    int endX = (int) event.getRawX();
                    int endY = (int) event.getRawY();
                    int disX = endX - startX;
                    int disY = endY - startY;
                    //在开始和结束之间移动的距离
                    int l = -disX;
                    int t = disY;

                    params.x += l;
                    params.y += t;

                    wm.updateViewLayout(this, params);//刷新显示
                    // Resetting the start point makes each move event apply only its own change.
                    startX = (int) event.getRawX();
                    startY = (int) event.getRawY();
                } else if (moveType == 2){
                    // After a finger lifts, moveType stays 2, so one-finger moves are ignored
                    // until the next ACTION_DOWN.
                    if(event.getPointerCount() <2){
                        return true;
                    }

                    // Example: scale 1 with the spacing going from 200 to 260 gives 1.3, and the
                    // view becomes 1.3 times the base size plus the label strip.
                    float scaleCurrent = scale * getSpacing(event) / spacing;
                    //超出缩放范围时不处理
                    if (!scaleLimit(scaleCurrent)) {
                        scale = scale * getSpacing(event) / spacing;
                        // spacing is updated only on accepted steps, so a rejected step is
                        // measured again from the last accepted spacing.
                        spacing = getSpacing(event);

                        ViewGroup.LayoutParams lp = getLayoutParams();
                        lp.width = (int) (width * scale);
                        lp.height = (int) (height * scale) + bottomParentHeight;
                        setLayoutParams(lp);
                        //窗口大小变换通知
                        wm.updateViewLayout(this, params);
                    }
                }
                break;
        }
        return true;
    }

    private boolean scaleLimit(float scale) {
        // Returns false, meaning the step is allowed, only when the scale is above 1 and below
        // both screen limits, so the view never shrinks below its base size.
        return !(scale < scaleXLimit && scale < scaleYLimit && scale > 1);
    }

    protected void log(String msg) {
        Log.e(TAG, "msg:" + msg);
    }

    private float getSpacing(MotionEvent ev) {
        // Distance between the first two pointers in view coordinates.
        float x = ev.getX(0) - ev.getX(1);
        float y = ev.getY(0) - ev.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
