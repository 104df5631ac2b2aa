/*
 * Button with white, centred text whose rounded background changes colour while pressed once
 * setBgColor is called; until then it keeps the background the theme gives a text view.
 */
package pass.uniform.custom.widget.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The account screens' rounded button, in the theme's colours: one for normal, one while pressed.
 */
public class CommonButton extends AppCompatTextView {

    public CommonButton(Context context) {
        this(context, null);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setBgColor(int normalColor, int pressedColor) {
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first matching state, so the pressed entry must come before
        // the empty catch-all; in the reverse order the pressed colour would never show.
        background.addState(new int[]{android.R.attr.state_pressed}, rounded(pressedColor));
        background.addState(new int[]{}, rounded(normalColor));
        setBackground(background);
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        // 24dp converted to pixels: at density 3 the corner radius is 72px.
        shape.setCornerRadius(getResources().getDisplayMetrics().density * 24);
        return shape;
    }
}
