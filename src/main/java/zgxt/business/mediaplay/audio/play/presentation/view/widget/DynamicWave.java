/*
 * Animated background of two translucent filled waves drifting rightward at different speeds.
 * onSizeChanged builds one sine table as wide as the view; each onDraw rotates that table into two
 * buffers by separate phase offsets, paints one vertical line per pixel column from the wave
 * height down to the bottom, advances both phases and schedules the next frame. onSizeChanged must
 * have run before the first draw, since the tables are created there.
 */
package zgxt.business.mediaplay.audio.play.presentation.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import uniform.custom.utils.DensityUtils;

public class DynamicWave extends View {
    private int height;
    private int width;
    private float angularStep;
    private float[] samples;
    private float[] upperWaveBuffer;
    private float[] lowerWaveBuffer;
    private int upperPhase;
    private int lowerPhase;

    /**
     * Pixels each wave shifts per frame; the upper wave moves twice as fast as the lower one.
     */
    private int upperScrollStep = DensityUtils.dp2px(4.0F);
    private int lowerScrollStep = DensityUtils.dp2px(2.0F);

    private Paint upperPaint = new Paint();
    private Paint lowerPaint;

    private DrawFilter drawFilter;


    public DynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        upperPaint.setAntiAlias(true);
        upperPaint.setStyle(Paint.Style.FILL);
        upperPaint.setColor(0x882CBB72);

        lowerPaint = new Paint();
        lowerPaint.setAntiAlias(true);
        lowerPaint.setStyle(Paint.Style.FILL);
        lowerPaint.setColor(0x887093DB);

        //绘制时开启抗锯齿与位图过滤
        drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        fillWaveBuffers();
        for (int i = 0; i < width; i++) {
            // The upper wave is lifted 80 px and the lower 40 px above the sample height, so the
            // upper one sits higher and the two overlap.
            canvas.drawLine(i, height - upperWaveBuffer[i] - 80, i, height, upperPaint);
            canvas.drawLine(i, height - lowerWaveBuffer[i] - 40, i, height, lowerPaint);
        }

        // Lowering the phase makes buffer column k read samples[k + phase], so the wave moves
        // right each frame; at 0 or below the phase wraps to width, which fillWaveBuffers treats
        // like 0.
        upperPhase -= upperScrollStep;
        lowerPhase -= lowerScrollStep;

        if (upperPhase <= 0) {
            upperPhase = width;
        }
        if (lowerPhase <= 0) {
            lowerPhase = width;
        }
        // Requests another frame straight away, so the animation keeps running for as long as the
        // view is drawn.
        postInvalidate();
    }

    private void fillWaveBuffers() {

        // Rotates samples left by the phase: with width 360 and phase 100, samples[100..359] fill
        // positions 0..259 and samples[0..99] fill 260..359. A phase equal to width makes the
        // first copy empty and the second a full copy.
        int firstPartSegmentLength = samples.length - upperPhase;

        System.arraycopy(samples, upperPhase, upperWaveBuffer, 0, firstPartSegmentLength);
        System.arraycopy(samples, 0, upperWaveBuffer,
                firstPartSegmentLength, upperPhase);


        firstPartSegmentLength = samples.length - lowerPhase;

        System.arraycopy(samples, lowerPhase, lowerWaveBuffer, 0, firstPartSegmentLength);
        System.arraycopy(samples, 0, lowerWaveBuffer,
                firstPartSegmentLength, lowerPhase);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        width = w;
        height = h;
        // Phases restart at 0 because old values could exceed the new width and overrun the copies
        // in fillWaveBuffers.
        upperPhase = 0;
        lowerPhase = 0;
        samples = new float[width];
        upperWaveBuffer = new float[width];
        lowerWaveBuffer = new float[width];
        // A step of 4π over the width gives two full sine periods across the view. With width 360,
        // column 45 is at π/2 giving 10 + 40 = 50 and column 90 is at π giving 10; values range
        // from -30 to 50.
        angularStep = (float) (2.0f * Math.PI / samples.length * 2);

        for (int i = 0; i < width; i++) {
            samples[i] = (float) (10 + 40 * Math.sin((angularStep * i)));
        }
    }
}
