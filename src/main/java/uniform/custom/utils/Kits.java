/*
 * Groups small static helpers under nested classes for colours, dp to px and an e-mail check.
 * Colours resolve against the application held by the toolkit's App.
 */
package uniform.custom.utils;

import android.util.Patterns;

import androidx.core.content.ContextCompat;

import component.toolkit.utils.App;

/**
 * Small helpers grouped by kind: app resources, dimensions, input checks.
 */
public class Kits {

    public static class Res {
        public static int getColor(int colorRes) {
            // Resolved with the application's context, so activity theme attributes play no part.
            return ContextCompat.getColor(App.getInstance().app, colorRes);
        }
    }

    public static class Dimens {
        public static int dpToPx(float dp) {
            return component.toolkit.utils.DensityUtils.dp2px(dp);
        }
    }

    public static class Validator {
        public static boolean isEmail(CharSequence text) {
            // null gives false rather than throwing; the match is the platform's EMAIL_ADDRESS
            // pattern over the whole text.
            return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
        }
    }
}
