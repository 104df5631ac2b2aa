/*
 * Wraps SwipeRefreshLayout so that pull-to-refresh stays with the parent class, while an upward
 * drag past the list's end starts a load-more. dispatchTouchEvent watches touches before passing
 * them on, and tryLoadMore checks the view that target() finds. The loadingMore flag is set when a
 * load starts and stays set until the caller clears it with setLoadingMore(false), so only one
 * load runs at a time.
 */
package uniform.custom.widget.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Layout around a scrolling view: pulling it down at its top refreshes (OnRefreshListener), pushing it up at its
 * end loads more (OnLoadMoreListener). setRefreshing / setLoadingMore show or end the states without calling back.
 */
public class SwipeToLoadLayout extends SwipeRefreshLayout {

    /**
     * The platform's minimum drag in pixels; an upward move must exceed it to count.
     */
    private final int touchSlop;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;
    /**
     * Y of the last ACTION_DOWN, the point an upward drag is measured from.
     */
    private float downY;
    /**
     * Scrolling view checked for its end; while null, the first suitable child is used.
     */
    protected View target;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        // Adapts this package's listener type by method reference; passing null clears the
        // parent's listener.
        super.setOnRefreshListener(listener == null ? null : listener::onRefresh);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setLoadingMore(boolean loading) {
        loadingMore = loading;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    private View target() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Skips views whose class comes from the swiperefreshlayout package, such as the
                // indicator the parent adds, so the list itself is found; the result is not
                // stored, so the search runs again on each call.
                if (child.getClass().getName().startsWith("androidx.swiperefreshlayout")) continue;
                return child;
            }
        }
        return target;
    }

    /** Starts loading more when it may (enabled, a listener, not busy) and the list cannot scroll further down. */
    protected boolean tryLoadMore() {
        View view = target();
        // Refreshing and loading more never overlap, and a list that can still scroll down
        // (canScrollVertically(1)) has not reached its end.
        if (!loadMoreEnabled || loadMoreListener == null || loadingMore || isRefreshing()
                || view == null || view.canScrollVertically(1)) {
            return false;
        }
        // The flag is set before the callback, so a move event during the callback cannot start a
        // second load.
        loadingMore = true;
        loadMoreListener.onLoadMore();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point: down at y 500 and now at 480 with a slop of 16
                // gives 20 > 16, so a load is tried; later moves repeat the check, and the busy
                // flag turns those into no-ops.
                if (downY - ev.getY() > touchSlop) tryLoadMore();
                break;
        }
        // The event always goes on to SwipeRefreshLayout, so pull-to-refresh and scrolling keep
        // working.
        return super.dispatchTouchEvent(ev);
    }
}
