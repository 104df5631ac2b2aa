/*
 * Static screen helpers used by the live screens: status bar height, dp to pixel conversion and a
 * transparent status bar.
 */
package service.live.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

/**
 * Screen helpers of the live screens: status bar height, dp to px, and a see-through status bar
 * under which each screen lays its own placeholder (statubar_hoder).
 */
public class DisplayUtils {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform dimen by name and returns 0 when the resource does not exist.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setupStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
