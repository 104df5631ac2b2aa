/*
 * Horizontal row for one option's result: a horizontal progress bar stretched by weight, followed
 * by a count label and a percent label. The caller supplies the percent as an int and both texts
 * already formatted.
 */
package service.live.duobei.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The share of answers one option got: a bar (0..100), the number of answers and the percentage.
 */
public class ProgressResultBar extends LinearLayout {
    private final ProgressBar bar;
    private final TextView numberText;
    private final TextView percentText;

    public ProgressResultBar(Context context) {
        this(context, null);
    }

    public ProgressResultBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 lets setProgressNumber take a percent directly: 37 fills 37% of the bar.
        bar.setMax(100);
        addView(bar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        numberText = new TextView(context);
        addView(numberText);
        percentText = new TextView(context);
        addView(percentText);
    }

    /**
     * ProgressBar clamps values outside 0..max, so -5 shows empty and 120 shows full.
     */
    public void setProgressNumber(int percent) {
        bar.setProgress(percent);
    }

    public void setanswerNumberText(String text) {
        numberText.setText(text);
    }

    public void setanswerPercentText(String text) {
        percentText.setText(text);
    }
}
