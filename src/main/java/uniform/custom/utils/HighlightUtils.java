/*
 * Colours one keyword in a text with a ForegroundColorSpan and returns the spannable string.
 */
package uniform.custom.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class HighlightUtils {

    /** The text with the first occurrence of the key word in the given colour. */
    public static SpannableString highlightText(int color, String text, String keyWord) {
        SpannableString span = new SpannableString(text);
        // Only the first occurrence is found: for "hello world" and "world", start is 6 and the
        // span covers 6 to 11.
        int start = text.indexOf(keyWord);
        // The empty check matters because indexOf("") is 0, which would add an empty span at the
        // start.
        if (start >= 0 && !keyWord.isEmpty()) {
            span.setSpan(new ForegroundColorSpan(color), start, start + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
