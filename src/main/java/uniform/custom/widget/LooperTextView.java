/*
 * A TextView that carries a link string read through getCurLink; it adds no drawing or touch
 * handling.
 */
package uniform.custom.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Notice line; a tap opens the link of the notice it shows.
 */
public class LooperTextView extends AppCompatTextView {
    private String curLink;

    public LooperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getCurLink() {
        return curLink;
    }
}
