/*
 * Draws concentric ripples that grow from the center of a square view and can fade as they spread.
 * Styled attributes set the color, speed, spacing, fill and fading; initPaint builds the paint and
 * seeds the list with one ripple. Each onDraw pass draws every ripple, grows it or drops it, adds
 * a new ripple once the newest has moved far enough out, and calls invalidate so the next frame
 * repeats. onMeasure fixes the diameter that drawing and removal depend on.
 */
package uniform.custom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import component.toolkit.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.R;

/**
 * <pre>
 *     desc   : 水波view
 * </pre>
 */

public class RippleView extends View {
    private Context context;

    private Paint paint;
    private int color;
    /**
     * Pixels added to each ripple's radius on every draw pass.
     */
    private int speed;
    /**
     * Spacing from the attributes, passed through DensityUtils.dip2px in initPaint and then
     * compared with the newest ripple's radius.
     */
    private int density;
    private boolean filled;
    private boolean fadeAlpha;

    /**
     * Oldest first, so the last entry is the newest ripple and decides when the next one is added.
     */
    private List<Ripple> ripples;
    /**
     * Both hold the measured width; diameter / 2 is the center and also the radius past which a
     * ripple is dropped.
     */
    private float diameter;
    private float measuredDiameter;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.mRippleView);
        color = typedArray.getColor(R.styleable.mRippleView_cColor, Color.BLUE); // 水波颜色
        speed = typedArray.getInt(R.styleable.mRippleView_cSpeed, 1); // 水波运动速度
        density = typedArray.getInt(R.styleable.mRippleView_cDensity, 10); // 水波间距
        filled = typedArray.getBoolean(R.styleable.mRippleView_cIsFill, false); // 是否实心
        fadeAlpha = typedArray.getBoolean(R.styleable.mRippleView_cIsAlpha, false); // 是否褪色
        typedArray.recycle();

        // 初始化 paint
        initPaint();
    }

    private void initPaint() {
        context = getContext();

        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(DensityUtils.dip2px(1.0F));
        if (filled) {
            paint.setStyle(Paint.Style.FILL); // 实心
        } else {
            paint.setStyle(Paint.Style.STROKE); // 空心
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        ripples = new ArrayList<>();
        // A seed ripple at radius 20 with full alpha gives the first frame something to draw.
        Ripple ripple = new Ripple(20, 255);
        ripples.add(ripple);

        density = DensityUtils.dip2px(density);

        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRipples(canvas);
    }

    private void drawRipples(Canvas canvas) {
        canvas.save();

        for (int i = 0; i < ripples.size(); i++) {
            Ripple ripple = ripples.get(i);
            paint.setAlpha(ripple.alpha);
            // The radius is reduced by the stroke width to keep the stroke inside the ripple's
            // nominal radius.
            canvas.drawCircle(diameter / 2, measuredDiameter / 2, ripple.radius - paint.getStrokeWidth(), paint);
            if (ripple.radius > diameter / 2) { // 水波超出边缘后移除
                ripples.remove(i);
            } else {
                if (fadeAlpha) {
                    // Alpha falls linearly from 255 at the center toward 0 at the edge: in a 200
                    // px view a ripple at radius 50 gets 255 - 50 * 2.55 = 127.
                    ripple.alpha = (int) (255 - (double) ripple.radius * (255 / ((double) diameter / 2)));
                }
                ripple.radius += speed;
            }
        }

        if (ripples.size() > 0) { // 如果新添加的水波于前一水波的间距大于设置的间距，添加新水波
            Ripple last = ripples.get(ripples.size() - 1);
            // A new ripple starts at radius 30 once the newest passes density, which keeps
            // neighbouring rings about density apart.
            if (last.radius > density) {
                ripples.add(new Ripple(30, 255));
            }
        }

        // Requesting another draw from inside onDraw keeps the animation running frame after
        // frame.
        invalidate();
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only an exact width is honored; any other mode falls back to 120 dp, and the height is
        // set equal so the view is square.
        if (widthMode == MeasureSpec.EXACTLY) {
            diameter = widthSize;
        } else {
            diameter = DensityUtils.dip2px(120.0F);
        }

        measuredDiameter = diameter;

        int measuredWidth = (int) measuredDiameter ;
        int measuredHeight = measuredWidth;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    class Ripple {
        int radius;
        int alpha;

        Ripple(int radius, int alpha) {
            this.radius = radius;
            this.alpha = alpha;
        }
    }
}
