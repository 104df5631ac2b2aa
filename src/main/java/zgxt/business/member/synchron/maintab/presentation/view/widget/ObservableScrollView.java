/*
 * Adds only the two constructors used from code and from layout XML; scrolling and nested
 * scrolling are NestedScrollView's own, unchanged.
 */
package zgxt.business.member.synchron.maintab.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll view whose scroll changes are observed through NestedScrollView's OnScrollChangeListener.
 */
public class ObservableScrollView extends NestedScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
