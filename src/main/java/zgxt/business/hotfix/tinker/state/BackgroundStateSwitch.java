/*
 * Keeps one static, process-wide flag for whether the app is in the background; it reads false
 * until setBackground is first called.
 */
package zgxt.business.hotfix.tinker.state;

/**
 * Whether the app is in the background (set by the screens as they pause and resume).
 */
public class BackgroundStateSwitch {
    private static boolean background;

    public static void setBackground(boolean isBackground) {
        background = isBackground;
    }

    public static boolean isBackground() {
        return background;
    }
}
