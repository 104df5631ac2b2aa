/*
 * Host-side hooks that LiveDetailFragment calls when its page changes navigation visibility or
 * title.
 */
package zgxt.business.live.livedetail.presentation.view.listener;

public interface DetailCallback {
    void onVisibilityChanged(boolean v);

    void onTitleChanged(String t);
}
