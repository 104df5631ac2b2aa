/*
 * Custom view that draws a circular progress ring: a full background circle, an optional centred
 * percentage, and an arc showing progress out of max. Setters store colours, widths and sizes, but
 * only setProgress requests a redraw, so the other values show at the next draw. Style 0 draws a
 * stroked arc starting at the top, and style 1 draws a filled sector.
 */
package com.baidu.searchbox.aps.center.ui.center;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class RoundProgressBar extends View {
	
	private Paint paint;
	private int circleColor = 0xFFFF0000;
	private int circleProgressColor = 0xFF00FF00;
	private int textColor = 0xFF00FF00;
	private float textSize = 15;
	private float roundWidth = 5;

	/**
	 * Upper bound for progress; setMax rejects negatives, and style 0 skips the arc when max is 0.
	 */
	private int max = 100;

	private int progress;
	private boolean textDisplayable = true;

	// 0: stroke, 1: fill
	private int style = 0;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centre = getWidth() / 2;
		// Half the stroke is taken off so the ring stays inside the view. For example, width 100
		// and roundWidth 5 give centre 50 and radius (int) 47.5, which is 47.
		int radius = (int) (centre - roundWidth / 2); // 圆环的半径
		paint.setColor(circleColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD); //设置字体
		// For example, progress 3 of max 8 gives 37.5, truncated to 37; a percent of 0 hides the
		// text.
		int percent = (int) (((float) progress / (float) getMax()) * 100); //中间的进度百分比，先转换成float在进行除法运算，不然都为0
		float textWidth = paint.measureText(percent + "%");   //测量字体宽度，我们需要根据字体的宽度设置在圆环中间

		if (textDisplayable && percent != 0 && style == 0) {
			// Adding half the text size to the baseline places the text roughly at the vertical
			// centre.
			canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, paint); //画出进度百分比
		}

		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setColor(circleProgressColor);  //设置进度的颜色
		RectF oval = new RectF(centre - radius, centre - radius, centre
				+ radius, centre + radius);  //用于定义的圆弧的形状和大小的界限

		switch (style) {
		case 0: {
			paint.setStyle(Paint.Style.STROKE);
			// Integer sweep: progress 25 of max 100 gives 360 times 25 divided by 100, which is 90
			// degrees, clockwise from 270, the top.
			if (getMax() != 0) canvas.drawArc(oval, 270, 360 * progress / getMax(), false, paint);//根据进度画圆弧
			break;
		}
		case 1: {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if(progress !=0){
				canvas.drawArc(oval, 0, 360 * progress / getMax(), true, paint);
			}
			break;
		}
		}
	}

	public synchronized int getMax() {

		return max;

	}

	public synchronized void setMax(int max) {

		if (max < 0) {

			throw new IllegalArgumentException("max not less than 0");

		}

		this.max = max;

	}

	public synchronized void setProgress(int progress) {

		if (progress < 0) {

			throw new IllegalArgumentException("progress not less than 0");

		}

		// Progress above max is clamped to max, while a negative value throws.
		if (progress > max) {

			progress = max;

		}

		if (progress <= max) {

			this.progress = progress;
			postInvalidate();

		}

	}

	public void setCricleColor(int circleColor) {

		this.circleColor = circleColor;

	}

	public void setCricleProgressColor(int circleProgressColor) {
		this.circleProgressColor = circleProgressColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	public void setTextIsDisplayable(boolean textDisplayable){
		this.textDisplayable = textDisplayable;
	}

	public void setTextSize(float textSize){
		this.textSize = textSize;
	}
}
