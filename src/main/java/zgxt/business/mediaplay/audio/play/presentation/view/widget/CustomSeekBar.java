/*
 * Extends SeekBar and acts as its own change listener. The player feeds the position and the
 * cached amount in seconds through updateProgress and updateCacheProgress, which draw as primary
 * and secondary progress. A touch drag sets the dragging flag: while it is set, player updates are
 * ignored and onDraw paints the dragged time as mm:ss on a coloured box above the thumb position.
 * Releasing clears the flag, redraws without the box and reports the chosen second to the
 * IProgressListener. The colour, size and height setters take resource ids and dp or sp values and
 * convert them here.
 */
package zgxt.business.mediaplay.audio.play.presentation.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * Play progress bar (seconds): played and cached progress in their own colours, and while dragging
 * the time under the finger on a coloured tip; the new position goes to the listener on release.
 */
public class CustomSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface IProgressListener {
        void onProgressChanged(int progress);
    }

    private IProgressListener progressListener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set between onStartTrackingTouch and onStopTrackingTouch; it gates both updateProgress and
     * the time box in onDraw.
     */
    private boolean dragging;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgressListener(IProgressListener listener) {
        this.progressListener = listener;
    }

    public void setMaxProgress(int max) {
        setMax(max);
    }

    public void updateProgress(int progress) {
        // Skipped mid-drag so that playback ticks do not pull the thumb away from the finger.
        if (!dragging) setProgress(progress);
    }

    public void updateCacheProgress(int progress) {
        setSecondaryProgress(progress);
    }

    /**
     * Converts dp to pixels and truncates the result; at density 2.0, 4 dp gives 8 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setProgressBarHeight(int dp) {
        setMinHeight(dp(dp));
        setMaxHeight(dp(dp));
    }

    public void setCacheProgressBarHeight(int dp) {
        setProgressBarHeight(dp);
    }

    public void setProgressBarColor(int colorRes) {
        setProgressTintList(ColorStateList.valueOf(getResources().getColor(colorRes)));
    }

    public void setCacheProgressBarColor(int colorRes) {
        setSecondaryProgressTintList(ColorStateList.valueOf(getResources().getColor(colorRes)));
    }

    public void setProgressBgColor(int colorRes) {
        setProgressBackgroundTintList(ColorStateList.valueOf(getResources().getColor(colorRes)));
    }

    public void setTextBgColor(int colorRes) {
        textBgPaint.setColor(getResources().getColor(colorRes));
    }

    public void setTextColor(int colorRes) {
        textPaint.setColor(getResources().getColor(colorRes));
    }

    public void setTextSize(int sp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
    }

    /**
     * Whether the round thumb is drawn.
     */
    public void setIsDrawDia(boolean draw) {
        if (!draw) setThumb(null);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The getMax check avoids dividing by zero when the x position is worked out below.
        if (dragging && getMax() > 0) {
            // Minutes are not wrapped into hours, so 3725 seconds shows as 62:05.
            String text = String.format("%02d:%02d", getProgress() / 60, getProgress() % 60);
            // Maps progress onto the track between the paddings: with padding 10 and 10, width 220
            // and progress 50 of 100, x = 10 + 200 × 50 / 100 = 110.
            float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * getProgress() / (float) getMax();
            float w = textPaint.measureText(text) / 2 + dp(4);
            canvas.drawRect(x - w, 0, x + w, textPaint.getTextSize() + dp(4), textBgPaint);
            canvas.drawText(text, x, textPaint.getTextSize(), textPaint);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        dragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        dragging = false;
        invalidate();
        if (progressListener != null) progressListener.onProgressChanged(getProgress());
    }
}
