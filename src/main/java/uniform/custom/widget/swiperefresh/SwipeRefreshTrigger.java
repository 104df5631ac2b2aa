/*
 * Single-method callback for starting a refresh of content.
 */
package uniform.custom.widget.swiperefresh;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
