/*
 * Seek bar that draws a text label starting at the thumb's center, draws a spinning bitmap over
 * the thumb while loading, and can refuse drags with a toast. Callers drive it through
 * setProgress(int, String), which stores the label before moving the thumb, setLoading, which
 * starts a self-repeating redraw loop in onDraw, and setDragProgressEnable. setThumb keeps its own
 * reference to the thumb drawable for the loading overlay and for getThumb on platforms before API
 * 16.
 */
package zgxt.business.mediaplay.audio.play.presentation.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import component.toolkit.utils.App;
import component.toolkit.utils.ToastUtils;

import uniform.custom.utils.DensityUtils;

import zgxt.business.mediaplay.R;

/**
 * 1.显示进度文本
 * 2.增加加载静态
 */
public class PlayerSeekBar extends AppCompatSeekBar {

    // Loading
    private boolean loading = false;
    private int rotationAngle = 0;
    private Matrix rotateMatrix = new Matrix();
    /**
     * Decoded once per instance when field initializers run, which is after the parent constructor
     * has finished.
     */
    private Bitmap loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_playview_play_btn_loading);
    private Drawable thumbDrawable;


    //是否支持拖动进度
    private boolean dragEnabled = true;
    private String dragDisabledToast;

    //显示文本
    private String progressText;
    private Paint textPaint;
    private int textAreaWidth;
    private int textAreaHeight;
    private Rect textBounds;

    public PlayerSeekBar(Context context) {
        super(context);
        textAreaWidth = DensityUtils.dp2px(84.0F);
        textAreaHeight = DensityUtils.dp2px(40.0F);
        textBounds = new Rect();
        progressText = "";
        initPaint();
    }

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textAreaWidth = DensityUtils.dp2px(84.0F);
        textAreaHeight = DensityUtils.dp2px(40.0F);
        textBounds = new Rect();
        progressText = "";
        initPaint();
    }

    private void initPaint() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtils.dp2px(11.0F));
    }


    /**
     * 设置播放进度是否支持拖动
     *
     * @param enable 是否允许拖动
     * @param msg 不允许拖动时的提示
     */
    public void setDragProgressEnable(boolean enable, String msg) {
        this.dragEnabled = enable;
        this.dragDisabledToast = msg;
    }


    //设置是否显示加载动画
    public void setLoading(boolean loading) {
        // Only switching loading on needs invalidate: onDraw then invalidates itself every frame
        // while loading is true and stops once it is cleared.
        if (loading) {
            this.loading = true;
            invalidate();
        } else {
            this.loading = false;
        }
    }

    @Override
    public void setThumb(Drawable thumb) {
        // The previous thumb's bounds are copied onto the new drawable, so swapping thumbs keeps
        // it in place until the next layout.
        Rect bound = null;
        if (thumbDrawable != null) {
            bound = thumbDrawable.getBounds();
        }
        super.setThumb(thumb);
        thumbDrawable = thumb;
        if (bound != null && thumbDrawable != null) {
            thumbDrawable.setBounds(bound);
        }
    }

    @Override
    public Drawable getThumb() {
        // SeekBar.getThumb exists from API 16; on earlier versions the kept thumbDrawable is
        // returned instead.
        if (Build.VERSION.SDK_INT >= 16) {
            return super.getThumb();
        }
        return thumbDrawable;
    }


    // 快进键是否OK的开关
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With dragging off, every touch shows the toast and returns false; because the down event
        // is not consumed, the rest of that gesture is not delivered here, so touch cannot move
        // the progress.
        if (!dragEnabled) {
            ToastUtils.showToast(App.getInstance().app, dragDisabledToast);
            return false;
        }else {
            return super.onTouchEvent(event);
        }
    }

    //更新进度及文本
    public void setProgress(int progress, String progressText) {
        // The text is stored before super.setProgress, so any redraw that call triggers already
        // shows the new label; progressText must not be null, since onDraw measures it.
        this.progressText = progressText;
        super.setProgress(progress);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (loading) {
            canvas.save();
            // Turns 3 degrees per frame and wraps at 360, so one full spin takes 120 frames.
            rotationAngle += 3;
            rotationAngle %= 360;
            rotateMatrix.reset();
            // Pivoting on the bitmap center makes it spin in place; the translate below moves that
            // center onto the thumb's center, using padding minus thumb offset the way the seek
            // bar positions its own thumb.
            rotateMatrix.postRotate(rotationAngle, loadingBitmap.getWidth() / 2, loadingBitmap.getHeight() / 2);
            canvas.translate(
                    getPaddingLeft() + getThumb().getBounds().left + thumbDrawable.getIntrinsicWidth() / 2 - loadingBitmap.getWidth() / 2 - getThumbOffset(),
                    getPaddingTop() + getThumb().getBounds().top + thumbDrawable.getIntrinsicHeight() / 2 - loadingBitmap.getHeight() / 2);
            canvas.drawBitmap(loadingBitmap, rotateMatrix, null);
            canvas.restore();


            // Invalidating from inside onDraw schedules the next frame, which keeps the spin going
            // while loading stays true.
            invalidate();
        }


        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
        getProgress();
        getMax();
        int textX = (textAreaWidth - textBounds.width()) / 2;
        // Baseline at half the view height plus half the text height, which roughly centers the
        // label vertically.
        float textY = getHeight() / 2.0F + textBounds.height() / 2.0F;

        int centerx = thumbCenterX(this);

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int pos = getPaddingLeft() + width * getProgress() / getMax();

        // With the paint's default left alignment, the label begins at the thumb center x returned
        // by thumbCenterX.
        canvas.drawText(progressText, centerx, textY, textPaint);
    }


    /**
     * From API 16 this is the center of the thumb's bounds. Before that it is estimated from
     * progress: left 0, right 300 and paddings of 20 give a 260-pixel track, so progress 50 of max
     * 100 yields 130 plus getThumbOffset(); max must be nonzero on that path.
     */
    public int thumbCenterX(SeekBar seekBar) {
        int centerX = 0;
        if (Build.VERSION.SDK_INT >= 16) {
            centerX = seekBar.getThumb().getBounds().centerX();
        } else {
            int start = seekBar.getLeft() + seekBar.getPaddingLeft();
            int end = seekBar.getRight() - seekBar.getPaddingRight();
            int offset = Math.round((float) (seekBar.getProgress() * (end - start)) / seekBar.getMax());
            centerX = seekBar.getThumbOffset() + offset;
        }
        return centerX;
    }
}
