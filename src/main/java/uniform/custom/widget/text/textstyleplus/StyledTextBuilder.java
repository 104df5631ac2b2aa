/*
 * Collects styled pieces in commit order and joins them into one SpannableStringBuilder. Each
 * TextStyleItem holds its text and its optional colour and size until commit appends it to the
 * builder's list; build then turns every committed piece into a SpannableString whose spans cover
 * its whole length. A piece made by addText but never committed is left out of the result.
 */
package uniform.custom.widget.text.textstyleplus;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one text from pieces, each with its own colour and size: addText(..).textColor(..).textSize(..).commit(),
 * then showIn a TextView.
 */
public class StyledTextBuilder {

    /**
     * Committed pieces in order; committing one item twice adds it twice.
     */
    private final List<ISpannable> items = new ArrayList<>();

    public TextStyleItem addText(String text) {
        return new TextStyleItem(this, text);
    }

    public SpannableStringBuilder build(Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (ISpannable item : items) {
            builder.append(item.makeSpannableString(context));
        }
        return builder;
    }

    public void showIn(TextView textView) {
        // The text is built with the TextView's own context.
        textView.setText(build(textView.getContext()));
    }

    /** One piece of the text; commit adds it to the builder. */
    public static class TextStyleItem implements ISpannable {
        private final StyledTextBuilder builder;
        private final String text;
        /**
         * Null means no colour span, so the piece keeps the TextView's text colour.
         */
        private Integer color;
        /**
         * Zero or less means no size span.
         */
        private int sizePx;

        TextStyleItem(StyledTextBuilder builder, String text) {
            this.builder = builder;
            this.text = text;
        }

        public TextStyleItem textColor(int color) {
            this.color = color;
            return this;
        }

        /** Text size in pixels. */
        public TextStyleItem textSize(int sizePx) {
            this.sizePx = sizePx;
            return this;
        }

        public StyledTextBuilder commit() {
            builder.items.add(this);
            return builder;
        }

        @Override
        public SpannableString makeSpannableString(Context context) {
            SpannableString span = new SpannableString(text);
            // SPAN_EXCLUSIVE_EXCLUSIVE over 0..length styles exactly this piece; text appended
            // after it in the builder is not covered.
            if (color != null) span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // AbsoluteSizeSpan(int) takes pixels: 36 draws this piece at 36 px, whatever the
            // view's own text size.
            if (sizePx > 0) span.setSpan(new AbsoluteSizeSpan(sizePx), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        }
    }
}
