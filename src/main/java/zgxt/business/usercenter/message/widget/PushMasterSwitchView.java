package zgxt.business.usercenter.message.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import zgxt.business.usercenter.R;

/**
 * Text view that draws a pill-shaped background behind its text and has two looks, open and
 * closed, each with its own background color, text color and label. Colors, labels and the
 * starting state come from styled XML attributes, with built-in defaults when they are absent.
 * Callers switch the look with setOpenState and read it with isOpen, and onDraw picks the
 * background color from the current state.
 */
public class PushMasterSwitchView extends AppCompatTextView {

    private int closeBgColor;
    private int openBgColor;
    private int closeTextColor;
    private int openTextColor;
    private String closeText;
    private String openText;
    private boolean openState;
    private int defaultCloseBgColor = Color.parseColor("#FF8431");
    private int defaultOpenBgColor = 0xFFFFFFFF;
    private int defaultCloseTextColor = Color.BLACK;
    private int defaultOpenTextColor = Color.BLACK;
    private boolean defaultOpenState = true;
    private Paint paint;
    private Path path;
    private RectF rightRect;
    private RectF leftRect;

    /**
     * Attributes must be read before initView, because initView picks the first text, text color
     * and paint color from the state and colors loaded here.
     */
    public PushMasterSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initView();
    }

    /**
     * Chains to the two-argument constructor with no attributes, so every field takes its default
     * and both labels are empty.
     */
    public PushMasterSwitchView(Context context) {
        this(context, null);
    }

    public PushMasterSwitchView(Context context, @Nullable AttributeSet set) {
        this(context, set, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        float height = getMeasuredHeight();
        // The radius is half the height, so both ends are full semicircles. For a 200 by 60 view
        // the radius is 30, the right arc box spans x 140 to 200 and the left arc box spans x 0 to
        // 60.
        float radius = height / 2;
        // pill-shaped background: straight top and bottom edges joined by two semicircles
        path.reset();
        path.moveTo(radius, 0);
        path.lineTo(width - radius, 0);
        rightRect.set(width - 2 * radius, 0, width, height);
        // Starts at the top (270 degrees) and sweeps 180 degrees clockwise, tracing the right end
        // down to the bottom edge.
        path.arcTo(rightRect, 270, 180);
        path.lineTo(radius, height);
        leftRect.set(0, 0, 2 * radius, height);
        // Starts at the bottom (90 degrees) and sweeps up the left end back to the start point,
        // closing the outline.
        path.arcTo(leftRect, 90, 180);
        if (openState) {
            paint.setColor(openBgColor);
        } else {
            paint.setColor(closeBgColor);
        }
        canvas.drawPath(path, paint);
        // Called after the background is drawn, so the text lands on top of it.
        super.onDraw(canvas);
    }

    /**
     * Sets the text and text color to match the starting state; the paint color set here is
     * replaced in onDraw.
     */
    private void initView() {
        setGravity(Gravity.CENTER);
        paint = new Paint();
        if (openState) {
            paint.setColor(openBgColor);
            setTextColor(openTextColor);
            setText(openText);
        } else {
            paint.setColor(closeBgColor);
            setTextColor(closeTextColor);
            setText(closeText);
        }
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
        leftRect = new RectF();
        rightRect = new RectF();
    }

    /**
     * With no attribute set the TypedArray stays null, and each helper below then returns its
     * default.
     */
    private void initAttrs(Context context, AttributeSet set) {
        TypedArray typedArray = null;
        if (set != null) {
            typedArray = context.obtainStyledAttributes(set, R.styleable.PushMasterSwitchView);
        }
        closeBgColor = getColorAttr(typedArray, R.styleable.PushMasterSwitchView_close_state_bgColor, defaultCloseBgColor);
        closeTextColor = getColorAttr(typedArray, R.styleable.PushMasterSwitchView_close_state_text_color, defaultCloseTextColor);
        closeText = getStringAttr(typedArray, R.styleable.PushMasterSwitchView_close_state_text, "");
        openBgColor = getColorAttr(typedArray, R.styleable.PushMasterSwitchView_open_state_bgColor, defaultOpenBgColor);
        openTextColor = getColorAttr(typedArray, R.styleable.PushMasterSwitchView_open_state_text_color, defaultOpenTextColor);
        openText = getStringAttr(typedArray, R.styleable.PushMasterSwitchView_open_state_text, "");
        openState = getBooleanAttr(typedArray, R.styleable.PushMasterSwitchView_default_openstate, defaultOpenState);
    }

    /**
     * Returns early when the state is unchanged; otherwise it swaps the label and text color, and
     * the background follows on the next onDraw.
     */
    public void setOpenState(boolean openState){
        if (this.openState == openState) {
            return;
        }
        this.openState = openState;
        if (this.openState) {
            setText(openText);
            setTextColor(openTextColor);
        } else {
            setText(closeText);
            setTextColor(closeTextColor);
        }
    }

    public boolean isOpen(){
        return openState;
    }

    private static int getColorAttr(TypedArray values, int index, int defaultValue) {
        if (values == null) return defaultValue;
        return values.getColor(index, defaultValue);
    }

    /**
     * An empty string in XML counts as missing and yields the default.
     */
    private static String getStringAttr(TypedArray values, int index, String defaultValue) {
        if (values == null) return defaultValue;
        String s = values.getString(index);
        if (TextUtils.isEmpty(s)) return defaultValue;
        return s;
    }

    private static boolean getBooleanAttr(TypedArray values, int index, boolean defaultValue) {
        if (values == null) return defaultValue;
        return values.getBoolean(index, defaultValue);
    }
}
