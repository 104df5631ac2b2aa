/*
 * Plain holder filled by ActivityHelper, all sizes in pixels; notchHeight is 0 whenever hasNotch
 * is false.
 */
package uniform.custom.systembar.listener;

/**
 * The system bar facts of an activity's window: status bar height, and the notch (display cutout) if any.
 */
public class SystemBarConfig {
    public int statusBarHeight;
    public boolean hasNotch;
    public int notchHeight;
}
