/*
 * Lets SwipeToLoadLayout take a refresh callback of its own type while still handing it to
 * SwipeRefreshLayout.
 */
package uniform.custom.widget.swiperefresh;

/**
 * Told when the user pulls the list down to refresh it.
 */
public interface OnRefreshListener extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    void onRefresh();
}
