/*
 * Small text badge: the constructor sets a red rounded background, white 10sp centred text and
 * side padding, and setBadgeText only sets the text.
 */
package uniform.custom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Red round badge with a count in it.
 */
public class BadgeButton extends AppCompatTextView {

    public BadgeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F5412E"));
        // A 100px radius exceeds half the badge height, so the ends come out fully round: a circle
        // for one digit, a pill for longer text.
        bg.setCornerRadius(100);
        setBackground(bg);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        // 4dp of side padding, e.g. 12px at density 3; the top and bottom padding stay 0.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }

    public void setBadgeText(String text) {
        setText(text);
    }
}
