/*
 * Vertical LinearLayout that holds one adapter item at a time. setDataAdapter shows item 0.
 * startScroll posts a runnable that moves to the next item every PERIOD_MS and reposts itself
 * until stopScroll or detach removes it. Taps report the shown view's tag.
 */
package uniform.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows an adapter's items one at a time, moving on to the next every few seconds while scrolling is on; a tap
 * reports the item's tag.
 */
public class LimitScrollerView extends LinearLayout {

    /**
     * 3000 ms between items.
     */
    static final long PERIOD_MS = 3000;

    private LimitScrollAdapter adapter;
    private OnItemClickListener listener;
    private int position;
    private boolean scrolling;
    /**
     * Reposts itself on every run, even with no adapter or no items, so the loop lasts until
     * removed.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 0) {
                // Wraps to the start, e.g. with 3 items: 0, 1, 2, 0.
                position = (position + 1) % adapter.getCount();
                show();
            }
            postDelayed(this, PERIOD_MS);
        }
    };

    public LimitScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDataAdapter(LimitScrollAdapter adapter) {
        this.adapter = adapter;
        // Resets to the first item, so a new adapter never starts at a position past its end.
        position = 0;
        show();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void startScroll() {
        // Guards against posting the runnable twice, which would move two items per period.
        if (scrolling) return;
        scrolling = true;
        postDelayed(next, PERIOD_MS);
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(next);
    }

    /** The position of the item shown. */
    public int getPosition() {
        return position;
    }

    private void show() {
        // The old item view is dropped and the adapter builds a fresh one each time.
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) return;
        final View item = adapter.getView(position);
        item.setOnClickListener(v -> {
            // The tag is read at tap time from the view that is shown; the listener may be set
            // later.
            if (listener != null) listener.onItemClick(item.getTag());
        });
        addView(item);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-posting loop; after reattaching, startScroll must be called again.
        stopScroll();
        super.onDetachedFromWindow();
    }

    public interface LimitScrollAdapter {
        int getCount();

        View getView(int position);
    }

    public interface ScrollAdapter extends LimitScrollAdapter {
    }

    public interface OnItemClickListener {
        void onItemClick(Object data);
    }
}
