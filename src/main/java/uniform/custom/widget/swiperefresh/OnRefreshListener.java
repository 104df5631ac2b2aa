package uniform.custom.widget.swiperefresh;

/**
 * Told when the user pulls the list down to refresh it.
 */
public interface OnRefreshListener {
    void onRefresh();
}
