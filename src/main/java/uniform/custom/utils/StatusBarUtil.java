/*
 * Reads the status bar height from the platform's dimension resource. It sets the bar colour and
 * chooses dark or light icons by toggling SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. The four aliases all
 * end in setStatusBarMode(activity, dark). applyStatusBar resets the window's flags before it sets
 * dark icons.
 */
package uniform.custom.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Status bar helpers: its height, its colour and whether its icons and text are dark (for a light bar) or light.
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimension by name; an id of 0 means it is missing, and the height
        // is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Dark icons and text on the status bar (the default for the app's light screens). */
    public static void setStatusBarMode(Activity activity) {
        setStatusBarMode(activity, true);
    }

    /** Dark (true) or light (false) icons and text on the status bar. */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // The light-bar flag means dark icons: OR sets that bit, AND NOT clears it, and every
        // other flag is kept.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        // This alias and the next two all pass the same flag through setStatusBarMode unchanged.
        setStatusBarMode(activity, dark);
    }

    public static void setStatusBarTextDark(Activity activity, boolean dark) {
        setStatusBarMode(activity, dark);
    }

    public static void setDarkMode(Activity activity, boolean dark) {
        setStatusBarMode(activity, dark);
    }

    /** Content drawn under a transparent status bar with dark icons and text. */
    public static void applyStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // This replaces every visibility flag, clearing any light-bar bit; that is why
        // setStatusBarMode must run after it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Transparent so the content laid out under the bar shows through.
        window.setStatusBarColor(Color.TRANSPARENT);
        setStatusBarMode(activity);
    }

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Changes only the colour and leaves the icon mode as it was; it shows only when the
        // window draws system bar backgrounds.
        window.setStatusBarColor(color);
    }
}
