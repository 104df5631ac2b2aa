/*
 * Draws a seek bar for casting playback: a faint track, an orange progress segment with a dot and
 * halo, and the elapsed and total times in fixed text areas at each end. setProgress pushes the
 * playback position, except while the user is dragging. A drag starts only when ACTION_DOWN lands
 * near the dot; it moves the dot by horizontal deltas clamped to the track, updates the elapsed
 * text, and on release reports the fraction via OnPointActionListener.onSeek. Track geometry is
 * recomputed in onSizeChanged from density-scaled sizes.
 */
package service.tsui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * <br> ClassName:   ThrowScreenProgressView
 * <br> Description: 投屏进度条
 */
public class ThrowScreenProgressView extends View {

    private Paint mLinePaint;
    private Paint mTextPaint;
    private float width;//线条宽度
    private float radius;//原点半径
    private float radiusOutside;//外层圆形半径
    private float progressX, endX, startX, progressLen, progressY, endY, startY;
    private float pointX, pointY;//触点的坐标
    private float lastX, lastY;//上一次触点坐标
    private float padding;
    private float progressRange;
    private float dX;//触点的可拖动范围
    private float progress = 0;//进度百分比
    private String currentTimeStr = "00:00";
    private String wholeTimeStr = "00:00";
    private float textAreaWidth;//用于绘制文字的范围
    private Rect rect = new Rect();
    private long currentTime;
    private long wholeTime;
    private boolean isAction;//是否可以拖动标点
    private OnPointActionListener listener;
    private float density;

    public ThrowScreenProgressView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        // Sizes are dp values scaled to pixels. At density 2, the line is 4 px wide, the dot
        // radius is 6, the halo radius is 10, and the touch half-size dX is 60.
        width = 2 * density;
        radius = 1.5f * width;
        radiusOutside = 2.5f * width;
        dX = 15 * width;
        mLinePaint = new Paint();
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStrokeWidth(width);
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setAntiAlias(true);
        textAreaWidth = 35 * density;
        mTextPaint = new TextPaint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setAntiAlias(true);
        padding = 2 * density;

    }

    public ThrowScreenProgressView(Context context) {
        this(context, null);
    }

    public ThrowScreenProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The track starts after the text area, the padding and a margin of 1.5 line widths, and
        // endX mirrors that on the right. Example at density 2 with a view width of 600: startX =
        // 6+70+4 = 80, endX = 520, and progressRange = 600-12-140-8 = 440, which equals
        // endX-startX.
        startX = 1.5f * width + textAreaWidth + padding;
        startY = getHeight() / 2;
        endX = getWidth() - startX;
        endY = startY;
        progressX = startX;
        progressY = startY;
        progressRange = getWidth() - 3 * width - textAreaWidth * 2 - padding * 2;
    }

    /**
     * 绘制背景线、进度线、进度圆点以及两端的时间文本
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mLinePaint.setColor(getResources().getColor(R.color.color_10FFFFFF));
        canvas.drawLine(startX, startY, endX, endY, mLinePaint);
        // progress is a 0..1 fraction mapped onto the track, e.g. 0.5 with a range of 440 puts
        // progressX at 80+220 = 300.
        progressLen = progressRange * progress;
        progressX = startX + progressLen;
        mLinePaint.setColor(getResources().getColor(R.color.color_30FF6E07));
        // The translucent halo is drawn before the progress line and inner dot, so they paint over
        // it.
        canvas.drawCircle(progressX, progressY, radiusOutside, mLinePaint);
        mLinePaint.setColor(getResources().getColor(R.color.color_FF6E07));
        canvas.drawLine(startX, startY, progressX, progressY, mLinePaint);
        canvas.drawCircle(progressX, progressY, radius, mLinePaint);
        mTextPaint.getTextBounds(currentTimeStr, 0, currentTimeStr.length(), rect);
        // Each time's baseline sits at the vertical centre plus half the text height, so the
        // digits appear centred on the track line.
        canvas.drawText(currentTimeStr, 0 + padding, getHeight() / 2 + rect.height() / 2, mTextPaint);
        mTextPaint.getTextBounds(wholeTimeStr, 0, wholeTimeStr.length(), rect);
        canvas.drawText(wholeTimeStr, getWidth() - rect.width() - padding, getHeight() / 2 + rect.height() / 2, mTextPaint);
    }

    /**
     * 设置进度条
     *
     * @param currentTime 当前时间
     * @param wholeTime   播放总时间
     */
    public void setProgress(float progress, long currentTime, long wholeTime) {
        // Updates are dropped while a drag is active, so playback ticks cannot pull the dot away
        // from the finger.
        if (isAction) {
            return;
        }

        this.currentTime = currentTime;
        this.wholeTime = wholeTime;

        // Values are split as seconds into mm:ss, e.g. 125 becomes "02:05". Minutes are not
        // wrapped into hours, so 6000 becomes "100:00".
        currentTimeStr = parseMin(currentTime) + ":" + parseSec(currentTime);
        wholeTimeStr = parseMin(wholeTime) + ":" + parseSec(wholeTime);

        this.progress = progress;
        invalidate();
    }

    public String parseMin(long var) {
        long timeNum = var / 60;
        if (timeNum == 0) {
            return "00";
        }
        if (timeNum < 10) {
            return "0" + timeNum;
        } else {
            return timeNum + "";
        }
    }

    public String parseSec(long var) {
        long timeNum = var % 60;
        if (timeNum < 10) {
            return "0" + timeNum;
        } else {
            return timeNum + "";
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stops the parent from intercepting, so a scrolling ancestor does not steal
            // horizontal drags that start on this bar.
            getParent().requestDisallowInterceptTouchEvent(true);
            isAction = false;
            pointX = event.getX();
            pointY = event.getY();
            // The hit area is a square of 2*dX on each side, centred on the current dot position.
            if (pointX <= progressX + dX && pointX >= progressX - dX
                    && pointY <= progressY + dX && pointY >= progressY - dX) {
                isAction = true;
            }
        }

        if (isAction && event.getAction() != MotionEvent.ACTION_DOWN) {
            lastX = pointX;
            pointX = event.getX();
            // This local dX shadows the hit-area field and holds only the horizontal movement
            // since the previous event.
            float dX = pointX - lastX;
            progressX += dX;
            if (progressX < startX) {
                progressX = startX;
            }
            if (progressX > endX) {
                progressX = endX;
            }

            // progress is recomputed from the clamped position. Example: progressX 190, startX 80
            // and a range of 440 give 0.25; with wholeTime 240, that is 60, shown as "01:00".
            progress = (progressX - startX) / (progressRange);
            currentTime = (long) (progress * wholeTime);
            currentTimeStr = parseMin(currentTime) + ":" + parseSec(currentTime);
            postInvalidate();
        }

        // onSeek fires for both ACTION_UP and ACTION_CANCEL, but only if a drag was active. The
        // drag flag and the parent intercept block are cleared either way.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (isAction) {
                if (listener != null) {
                    listener.onSeek(progress);
                }
            }
            isAction = false;
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        // Every event is consumed, including touches that miss the dot, so they never pass to
        // views behind the bar.
        return true;

    }

    public void setPointActionListener(OnPointActionListener listener) {
        this.listener = listener;
    }

    public interface OnPointActionListener {
        void onSeek(float progress);
    }
}
