package uniform.custom.notchtools.core;

/**
 * Notch (display cutout) information handed to an OnNotchCallBack.
 */
public class NotchProperty {
}
