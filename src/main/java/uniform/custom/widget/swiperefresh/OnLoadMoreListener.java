/*
 * SwipeToLoadLayout calls this once per load, then stays busy until setLoadingMore(false) is
 * called.
 */
package uniform.custom.widget.swiperefresh;

/**
 * Told when the user pushes the list up past its end to load more.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
