/*
 * Converts using the display density, adding 0.5 before the int cast to round: 10dp at density
 * 2.75 gives 27.5 + 0.5, so 28.
 */
package component.toolkit.utils;

import android.content.Context;

/**
 * dp与px换算。
 */
public class DensityUtils {

    public static int dip2px(float dp) {
        return (int) (dp * App.getInstance().app.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
