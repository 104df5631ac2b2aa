/*
 * Draws a seek bar with elapsed time on the left, total time on the right and a circular thumb
 * between them. The player pushes its position through setProgress, which is ignored while the
 * user drags. A drag that starts near the thumb moves it, and for fromType "5", "6" and "7" the
 * drag may be capped at the trial time, depending on the audition flag and VIP status. On release
 * the fraction is reported through OnPointActionListener.onSeek. All sizes scale with display
 * density.
 */
package service.media.movie.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import component.toolkit.utils.LogUtils;

import service.media.R;
import service.media.movie.view.business.BusinessListenerUtil;

/**
 * 播放器进度条控制面板
 */
public class VideoPlayerProgressView extends View {

    private Paint mLinePaint;
    private Paint mTextPaint;

    private long currentTime;
    private long wholeTime;
    private float progress = 0f;

    private String currentTimeStr = "00:00", wholeTimeStr = "00:00";

    private float lastX;

    private float pointX, pointY;
    /**
     * Track endpoints and thumb centre in pixels, set in onSizeChanged; onDraw recomputes
     * progressX from progress on every frame.
     */
    private float startX, startY, endX, endY, progressX, progressY;
    private float textAreaWidth; // 文本显示区域
    private float progressLen;
    private float padding;
    private Rect rect = new Rect();
    /**
     * True while a drag that began on the thumb is in progress; it blocks setProgress and enables
     * onSeek on release.
     */
    private boolean isAction;
    /**
     * Track length in pixels, equal to endX - startX, used to convert between thumb position and
     * progress.
     */
    private float var;
    private float density;
    private float width;
    private float lastY;
    private float radius;
    private float radiusOutside;
    /**
     * Half the side of the square touch box around the thumb, 30 dp.
     */
    private float dX;

    private long trySeeTime;
    /**
     * A value of 1 means the trial cap is not applied while dragging.
     */
    private int IsAudition;

    private String fromType;

    public VideoPlayerProgressView(Context context) {
        this(context, null);
    }

    public VideoPlayerProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;

        // Stroke width of 2 dp; the thumb radius (3 dp), halo radius (5 dp) and touch slop (30 dp)
        // all scale from it.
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

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The track begins after half a stroke plus the text area and padding, 3 + 35 + 2 = 40 dp,
        // and ends the same distance from the right. With density 3 and a 1080 px wide view,
        // startX is 120, endX is 960 and var is 840.
        startX = 1.5f * width + textAreaWidth + padding;
        startY = getHeight() / 2;
        endX = getWidth() - startX;
        endY = startY;
        progressX = startX;
        progressY = startY;

        var = getWidth() - 3 * width - 2 * textAreaWidth - 2 * padding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制原背景线条
        mLinePaint.setColor(getResources().getColor(R.color.color_10FFFFFF));
        canvas.drawLine(startX, startY, endX, endY, mLinePaint);
        // With the numbers above, progress 0.5 puts the thumb at 120 + 420 = 540.
        progressLen = var * progress;
        progressX = startX + progressLen;
        // 绘制进度背景线条
        mLinePaint.setColor(getResources().getColor(R.color.color_30FF6E07));
        canvas.drawCircle(progressX, progressY, radiusOutside, mLinePaint);
        // 绘制进度线条
        mLinePaint.setColor(getResources().getColor(R.color.color_FF6E07));
        canvas.drawLine(startX, startY, progressX, progressY, mLinePaint);
        canvas.drawCircle(progressX, progressY, radius, mLinePaint);
        // 绘制当前时间文字
        mTextPaint.getTextBounds(currentTimeStr, 0, currentTimeStr.length(), rect);
        // Adding half the text-bounds height to the vertical centre roughly centres the digits on
        // the track line.
        canvas.drawText(currentTimeStr, 0 + padding, getHeight() / 2 + rect.height() / 2, mTextPaint);
        // 绘制总时间文字
        mTextPaint.getTextBounds(wholeTimeStr, 0, wholeTimeStr.length(), rect);
        canvas.drawText(wholeTimeStr, getWidth() - rect.width() - padding, getHeight() / 2 + rect.height() / 2, mTextPaint);
    }

    /**
     * 设置当前播放器的播放进度和时间
     *
     * @param progress 当前进度 0 ~ 1
     * @param current  当前时间
     * @param whole    总时间
     */
    public void setProgress(float progress, long current, long whole, long trySeeTimes, int audition,String fromType) {
        if (isAction) {
            // 如果用户正在操作进度条，那么就不接收外部时间数据
            return;
        }
        // parseMin and parseSec treat these times as seconds.
        this.currentTime = current;
        this.wholeTime = whole;
        currentTimeStr = parseMin(current) + ":" + parseSec(current);
        wholeTimeStr = parseMin(whole) + ":" + parseSec(whole);
        this.progress = progress;
        this.trySeeTime = trySeeTimes;
        this.IsAudition = audition;
        this.fromType = fromType;
        invalidate();
    }

    /**
     * Pads minutes to two digits without splitting out hours: 125 gives "02" and 6000 gives "100".
     */
    public String parseMin(long current) {
        String minutes;
        if (current / 60 == 0) {
            minutes = "00";
        } else if (current / 60 < 10) {
            minutes = "0" + current / 60;
        } else {
            minutes = (current / 60) + "";
        }
        return minutes;
    }

    /**
     * Seconds within the minute, zero-padded: 125 gives "05".
     */
    public String parseSec(long current) {
        String seconds;
        if (current % 60 < 10) {
            seconds = "0" + current % 60;
        } else {
            seconds = (current % 60) + "";
        }
        return seconds;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stops ancestors from taking over the gesture. isAction becomes true only when the
            // press lands within dX of the thumb on both axes.
            getParent().requestDisallowInterceptTouchEvent(true);
            isAction = false;
            pointX = event.getX();
            pointY = event.getY();
            if (pointX <= progressX + dX && pointX >= progressX - dX) {
                if (pointY <= progressY + dX && pointY >= progressY - dX) {
                    isAction = true;
                }
            }
        }
        // Moves add the change since the previous event rather than jumping to the touch x, so
        // grabbing the thumb off-centre does not make it jump; the result is clamped to the track.
        if (isAction && event.getAction() != MotionEvent.ACTION_DOWN) {
            // 进行移动判定
            lastX = pointX;
            pointX = event.getX();
            float dx = pointX - lastX;
            progressX = progressX + dx;
            if (progressX < startX) {
                progressX = startX;
            }
            if (progressX > endX) {
                progressX = endX;
            }
            progress = (progressX - startX) / var;
            currentTime = (long) (wholeTime * progress);
            // The drag is capped at trySeeTime unless IsAudition is 1: VIP status 1 caps at the
            // limit or beyond it, status 2 only beyond it, and other statuses are not capped. With
            // wholeTime 600 and trySeeTime 120, progress caps at 0.2, the label reads "02:00", and
            // onDraw puts the thumb at the cap.
            if(!TextUtils.isEmpty(fromType) && (fromType.equals("5") || fromType.equals("6") || fromType.equals("7"))){
                if(IsAudition == 1){
            currentTimeStr = parseMin(currentTime) + ":" + parseSec(currentTime);
            }else if(BusinessListenerUtil.notifyGetVipStatus() == 1){
            if(currentTime < trySeeTime){
                currentTimeStr = parseMin(currentTime) + ":" + parseSec(currentTime);
            }else{
                progress = trySeeTime*1.0f/wholeTime;
                currentTimeStr = parseMin(trySeeTime) + ":" + parseSec(trySeeTime);
            }
        }else if(BusinessListenerUtil.notifyGetVipStatus() == 2){
            if(currentTime <= trySeeTime){
                currentTimeStr = parseMin(currentTime) + ":" + parseSec(currentTime);
            }else{
                progress = trySeeTime*1.0f/wholeTime;
                currentTimeStr = parseMin(trySeeTime) + ":" + parseSec(trySeeTime);
            }
        }else{
            currentTimeStr = parseMin(currentTime) + ":" + parseSec(currentTime);
        }
    }else{
        currentTimeStr = parseMin(currentTime) + ":" + parseSec(currentTime);
    }

            postInvalidate();
        }
        // Only a drag that started on the thumb reports a seek, and afterwards ancestors may
        // intercept touches again.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            LogUtils.e("**************************");
            if (isAction && listener != null) {
                listener.onSeek(progress);
            }
            isAction = false;
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning true for every action keeps the gesture coming here even when the press missed
        // the thumb.
        return true;
    }

    public interface OnPointActionListener {
        void onSeek(float progress);
    }

    private OnPointActionListener listener;

    public void setPointActionListener(OnPointActionListener listener) {
        this.listener = listener;
    }
}
