/*
 * Forwards keyword colouring to HighlightUtils.
 */
package uniform.custom.utils;

import android.text.SpannableString;

public class SpanUtils {

    public static SpannableString getKeyWordSpan(int color, String text, String keyWord) {
        return HighlightUtils.highlightText(color, text, keyWord);
    }
}
