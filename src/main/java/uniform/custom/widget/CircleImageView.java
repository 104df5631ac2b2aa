/*
 * Circular image view that only passes the two constructors through to the de.hdodenhof
 * CircleImageView.
 */
package uniform.custom.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image cropped to a circle (the served CircleImageView).
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
