/*
 * RecyclerView subclass that adds no behaviour; both constructors just pass through to the base
 * class.
 */
package zgxt.business.member.benefits.list.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose scrolling is observed through RecyclerView's scroll listeners.
 */
public class ObservableRecyclerView extends RecyclerView {

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    /**
     * This constructor lets the view be inflated from XML layouts.
     */
    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
