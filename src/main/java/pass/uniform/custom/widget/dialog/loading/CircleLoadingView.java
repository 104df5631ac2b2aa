/*
 * Draws a 270-degree arc whose start angle a ValueAnimator turns through a full circle each
 * second, repeating without end. Each animation frame stores the angle and redraws, and animStart
 * and animStop control the turning.
 */
package pass.uniform.custom.widget.dialog.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A turning arc that shows work in progress, in the theme colour.
 */
public class CircleLoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Runs from 0 to 360 linearly over 1000 ms, so the arc turns at a steady 360 degrees per
     * second.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0, 360);
    private float angle;

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
        paint.setColor(Color.parseColor("#6159A0"));
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    public void setStartColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void animStart() {
        // The guard keeps repeated calls from restarting the turn at 0.
        if (!animator.isStarted()) animator.start();
    }

    public void animStop() {
        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        // Insets by the stroke width because a stroke is drawn centred on its path; without the
        // inset, part of the line would be clipped at the view edges.
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // A 270-degree sweep leaves a 90-degree gap that moves with angle.
        canvas.drawArc(oval, angle, 270, false, paint);
    }
}
