/*
 * Lets a scrolling view built in code become the layout's target after inflation, moving it in as
 * a child when needed.
 */
package uniform.custom.widget.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * {@link SwipeToLoadLayout} whose scrolling view may be handed in later (a web view made in code).
 */
public class SwipeRefreshContainer extends SwipeToLoadLayout {

    public SwipeRefreshContainer(Context context) {
        super(context);
    }

    public SwipeRefreshContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A view can have only one parent, so it is detached from any other ViewGroup first; setting
     * target makes target() use it instead of searching the children.
     */
    public void setTargetView(View view) {
        if (view.getParent() != this) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            addView(view);
        }
        target = view;
    }
}
