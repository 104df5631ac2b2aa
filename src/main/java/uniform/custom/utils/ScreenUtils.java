/*
 * Inherits the toolkit's screen helpers and adds a dp-to-px forward.
 */
package uniform.custom.utils;

/**
 * Screen sizes (the toolkit's {@link component.toolkit.utils.ScreenUtils}) and dp to px.
 */
public class ScreenUtils extends component.toolkit.utils.ScreenUtils {

    /**
     * Hides nothing in the parent; it forwards to the toolkit's DensityUtils.
     */
    public static int dp2px(float dp) {
        return component.toolkit.utils.DensityUtils.dp2px(dp);
    }
}
