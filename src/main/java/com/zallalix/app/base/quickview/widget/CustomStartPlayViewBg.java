/*
 * Draws a thin gray outlined arc inside a square view, as a ring backdrop. The constructors build
 * the paint once, onMeasure forces a square of the smaller side, and onDraw turns progress over
 * maxProgress into a sweep angle starting at startAngle. Both progress values are fixed at 100, so
 * the sweep is a full 360-degree ring.
 */
package com.zallalix.app.base.quickview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import uniform.custom.utils.DeviceUtils;

@RequiresApi(api = Build.VERSION_CODES.O)
public class CustomStartPlayViewBg extends View {

    private Paint paint; //画笔
    private float strokeWidth; //画笔宽度
    private int strokeColor; //画笔颜色

    /**
     * No setters change progress or maxProgress here; with both at 100 the integer sweep is
     * (100*360)/100 = 360.
     */
    private int progress = 100; //当前进度
    private int maxProgress = 100; //最大进度

    /**
     * In Canvas.drawArc, 0 degrees points to three o'clock and positive sweeps go clockwise.
     */
    private float startAngle; //开始位置的角度

    public CustomStartPlayViewBg(Context context) {
        this(context, null);

    }

    public CustomStartPlayViewBg(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomStartPlayViewBg(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();


    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true); // 设置抗锯齿

        // dp2px turns one density-independent pixel into pixels; onDraw reuses this width to inset
        // the ring.
        strokeWidth = DeviceUtils.dp2px(1.0f);
        paint.setStrokeWidth(strokeWidth); // 设置画笔的宽度

        paint.setStyle(Paint.Style.STROKE); // 设置画笔的样式,only Stroke（描边）

        strokeColor = Color.parseColor("#666666");
        paint.setColor(strokeColor); // 设置画笔的颜色

        paint.setStrokeCap(Paint.Cap.ROUND); // 设置圆角

        startAngle = 0.0f;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize =  MeasureSpec.getSize(heightMeasureSpec);
        int size;

        // The smaller side is used for both dimensions, e.g. a 200x150 spec gives 150x150, so the
        // ring stays circular.
        if (widthSize > heightSize){
            size  = heightSize;
        }else {
            size = widthSize;
        }

        setMeasuredDimension(size,size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke width on every side because a stroke is centred on
        // its path; with a 3 px stroke on a 150 px view the rect runs from 1.5 to 148.5, so the
        // edge is not clipped.
        super.onDraw(canvas);
        // 设置外圆环
        RectF rectF = new RectF(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() -strokeWidth / 2);
        // 转化为角度 0--360之间
        float angle = (progress * 360) / maxProgress;
        // 分别为 <矩形轮廓，起始角度，扫描角度，是否连接到圆心，画笔>
        canvas.drawArc(rectF,startAngle,angle,false,paint);

    }
}
