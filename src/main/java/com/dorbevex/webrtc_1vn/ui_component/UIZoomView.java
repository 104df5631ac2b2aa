/*
 * A RelativeLayout that the user can drag with one finger and pinch-scale with two, applying the
 * result through the view's own translation and scale properties. onTouchEvent tracks a gesture
 * mode set by down and pointer-down events. On each move it applies the new delta only when
 * moveLimitLand, moveLimitPor or scaleLimit allow it. setOrentation resets translation and scale
 * and recomputes the screen-based limits and reference location, so it must run again whenever the
 * orientation flag changes. Intercepting touches asks the parent not to take over the gesture.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lanberio.util.ScreentUtils;

public class UIZoomView extends RelativeLayout {
    /**
     * Gesture mode: 0 none, 1 one-finger drag, 2 two-finger pinch.
     */
    private int moveType;
    /**
     * spacing is the finger distance at the last accepted pinch step and is the divisor for the
     * next scale ratio.
     */
    private float degree, spacing;
    /**
     * Raw screen coordinates of the last drag position; each move adds only the difference from
     * these.
     */
    private float actionX, actionY;
    private float translationX, translationY;
    private float scale = 1;
    private float rotation;
    /**
     * A pinch scale must stay below both values; they are recomputed in setOrentation.
     */
    private float scaleXLimit, scaleYLimit;
    /**
     * locationY is half the screen height and is the reference the vertical drag limit uses.
     */
    private int locationX, locationY;
    private boolean orentation;

    public UIZoomView(Context context) {
        this(context, null);
    }

    public UIZoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOrentation(true);
    }

    /**
     * Limits come from screen size over fixed dp sizes, e.g. a 1080 px wide screen with 100 dp =
     * 300 px gives scaleXLimit 3.6.
     */
    public void setOrentation(boolean orentation) {
        this.orentation = orentation;
        translationX = 0f;
        translationY = 0f;

        setTranslationX(0f);
        setTranslationY(0f);

        scale = 1f;
        setScaleX(1f);
        setScaleY(1f);

        initInWindowLocaltion();
        scaleXLimit = ScreentUtils.getScreenWidth(getContext().getApplicationContext(), orentation) * 1f
                / ScreentUtils.dip2px(getContext().getApplicationContext(), 100);
        scaleYLimit = ScreentUtils.getScreenHeight(getContext().getApplicationContext(), orentation) * 1f
                / ScreentUtils.dip2px(getContext().getApplicationContext(), 75);
    }

    private void log(String str) {
        Log.e("UIZoomView", "UIZoomView : " + str);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Requested on every intercept so a scrolling parent cannot claim a drag or pinch in
        // progress.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    private void initInWindowLocaltion() {
        locationX = ScreentUtils.getScreenWidth(getContext().getApplicationContext(), orentation);
        locationY = ScreentUtils.getScreenHeight(getContext().getApplicationContext(), orentation) / 2;
        log(new StringBuilder().append("locationX:").append(locationX).append(",locationY:").append(locationY).toString());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer index so a second finger's down or up matches the POINTER
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                moveType = 1;
                actionX = event.getRawX();
                actionY = event.getRawY();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                moveType = 2;
                spacing = getSpacing(event);
                degree = getDegree(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Lifting any finger ends the gesture; a remaining finger does not drag again
                // until a new ACTION_DOWN.
                moveType = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (moveType == 1) {
                    if (!moveLimitLand(translationX + event.getRawX() - actionX)) {
                        translationX += event.getRawX() - actionX;
                        setTranslationX(translationX);
                    }
                    // Updated even when the move was blocked, so the blocked part of the motion is
                    // dropped rather than carried over.
                    actionX = event.getRawX();

                    if (!moveLimitPor(translationY + event.getRawY() - actionY)) {
                        translationY += event.getRawY() - actionY;
                        setTranslationY(translationY);
                    }
                    actionY = event.getRawY();
                } else if (moveType == 2 && !scaleLimit(scale * getSpacing(event) / spacing)) {
                    scale = scale * getSpacing(event) / spacing;
                    spacing = getSpacing(event);
                    setScaleX(scale);
                    setScaleY(scale);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns true when blocked; allowed only strictly between 1 and both limits, so pinching
     * never brings scale back to exactly 1.
     */
    private boolean scaleLimit(float scale) {
        if (scale < scaleXLimit && scale < scaleYLimit && scale > 1)
            return false;
        return true;
    }

    /**
     * Allows only zero or leftward total translation smaller in size than screen width minus view
     * width, e.g. screen 1080 and view 300 block at -780 or beyond.
     */
    private boolean moveLimitLand(float move) {
        if (move > 0)
            return true;
        if (Math.abs(move) >= ScreentUtils.getScreenWidth(getContext().getApplicationContext(), orentation) - getWidth())
            return true;
        return false;
    }

    /**
     * Tests the candidate total translation against the half-screen reference: with screen 1920
     * (locationY 960) and height 400, downward moves are blocked at 760 or more.
     */
    private boolean moveLimitPor(float move) {
        if (move < 0 && locationY + move < 0)
            return true;
        if (move > 0 && move + locationY + getHeight() / 2 >= ScreentUtils.getScreenHeight(getContext().getApplicationContext(), orentation))
            return true;
        return false;
    }

    /**
     * Distance between the first two pointers in view coordinates; needs at least two pointers.
     */
    private float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Angle of the line between the two pointers, from atan2, in degrees from -180 to 180.
     */
    private float getDegree(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }
}
