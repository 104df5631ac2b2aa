/*
 * Single-method callback for requesting more content to load.
 */
package uniform.custom.widget.swiperefresh;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
