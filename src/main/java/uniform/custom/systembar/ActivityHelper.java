/*
 * Defers reading the window's system bar facts until its decor view has run a posted task. It then
 * fills a SystemBarConfig with the status bar height and whether a notch is present and how tall
 * it is. It hands the filled config to the listener once. The notch queries read the root window
 * insets, which exist only after the decor view is attached.
 */
package uniform.custom.systembar;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import uniform.custom.systembar.listener.SystemBarConfig;
import uniform.custom.systembar.listener.SystemBarListener;
import uniform.custom.utils.StatusBarUtil;

/**
 * Hands an activity its system bar facts (status bar height, notch) once its window's views are laid out.
 */
public class ActivityHelper {

    /**
     * Eager singleton with no fields, so sharing one instance across activities is harmless.
     */
    private static final ActivityHelper INSTANCE = new ActivityHelper();

    public static ActivityHelper getInstance() {
        return INSTANCE;
    }

    /** Calls the listener's applyStatusBar after the activity's onCreate, when its content exists. */
    public void register(final Activity activity, final SystemBarListener listener) {
        final Window window = activity.getWindow();
        // Posting to the decor view runs the task on the main thread after the view is attached;
        // read earlier, getRootWindowInsets returns null and a notched screen would look as if it
        // had none.
        window.getDecorView().post(new Runnable() {
            @Override
            public void run() {
                SystemBarConfig config = new SystemBarConfig();
                config.statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
                // cutout() is read twice, once here and once for the height; both reads give the
                // same answer because they come within the same task.
                config.hasNotch = hasNotch(window);
                config.notchHeight = getNotchHeight(window);
                listener.applyStatusBar(config);
            }
        });
    }

    /**
     * Static, unlike getNotchHeight, so it can be called without the singleton.
     */
    public static boolean hasNotch(Window window) {
        return cutout(window) != null;
    }

    /** The height the notch takes from the top of the window (0 without one). */
    public int getNotchHeight(Window window) {
        DisplayCutout cutout = cutout(window);
        // getSafeInsetTop is the cutout's depth into the top edge in pixels; a cutout that sits
        // only on a side edge gives 0 here even though hasNotch is true.
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    private static DisplayCutout cutout(Window window) {
        View decor = window.getDecorView();
        // Null insets, for a view that is not attached yet, give no cutout: hasNotch false and
        // height 0.
        WindowInsets insets = decor.getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
