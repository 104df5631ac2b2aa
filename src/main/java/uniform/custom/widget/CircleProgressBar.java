/*
 * Custom View that draws a progress ring. The setters store colour, width, max or progress and
 * invalidate. onDraw then sweeps getSweepAngle degrees clockwise from the top, inside the view's
 * bounds.
 */
package uniform.custom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top as progress goes from 0 to max.
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw, so onDraw allocates nothing.
     */
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        // 2dp default width, converted to pixels by setPaintWidth.
        setPaintWidth(2);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Ring width in dp. */
    public void setPaintWidth(int widthDp) {
        paint.setStrokeWidth(widthDp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void updateProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /** Degrees of the ring drawn: 0 when max is 0 or less, 360 at most. */
    public float getSweepAngle() {
        // Example: progress 25 with max 100 gives 90 degrees; 150 is capped at 360; a negative
        // progress gives 0.
        return max <= 0 ? 0 : Math.min(360f, 360f * Math.max(progress, 0) / max);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the ring
        // from being clipped.
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // -90 degrees is 12 o'clock; a positive sweep goes clockwise, and false draws an arc with
        // no lines to the centre.
        canvas.drawArc(oval, -90, getSweepAngle(), false, paint);
    }
}
