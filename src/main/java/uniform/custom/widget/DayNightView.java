/*
 * Night-mode shade: a View filled with a translucent dark colour that takes no touches or focus.
 */
package uniform.custom.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * The night-mode shade laid over a screen: a half-transparent dark layer that lets touches through.
 */
public class DayNightView extends View {

    public DayNightView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#80000000"));
        // Not clickable or focusable, so touches fall through to the views underneath.
        setClickable(false);
        setFocusable(false);
    }
}
