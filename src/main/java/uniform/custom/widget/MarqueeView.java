/*
 * One-line TextView set up to marquee; startScroll and stopScroll switch the scrolling by
 * selecting and deselecting the view.
 */
package uniform.custom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line text that scrolls sideways while started.
 */
public class MarqueeView extends AppCompatTextView {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
    }

    public void startScroll() {
        // A marquee in a TextView runs only while it is selected, or focused.
        setSelected(true);
    }

    public void stopScroll() {
        setSelected(false);
    }
}
