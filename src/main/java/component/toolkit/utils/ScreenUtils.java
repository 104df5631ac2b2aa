/*
 * Reads screen size in pixels, status-bar height and orientation from the application's current
 * resources, so the values follow the current configuration.
 */
package component.toolkit.utils;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（像素）与方向。
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        return App.getInstance().app.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Returns the same value as getScreenWidth; both are already in pixels.
     */
    public static int getScreenWidthPx() {
        return getScreenWidth();
    }

    public static int getScreenHeightPx() {
        return getScreenHeight();
    }

    /** 状态栏高度，取不到时为0。 */
    public static int getStatusHeight() {
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, and that
        // case gives a height of 0.
        int id = App.getInstance().app.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? App.getInstance().app.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isLandscape() {
        return App.getInstance().app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
