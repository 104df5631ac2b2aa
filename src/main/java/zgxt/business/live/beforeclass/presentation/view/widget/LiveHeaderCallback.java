/*
 * Receives share clicks from the live header's right icon.
 */
package zgxt.business.live.beforeclass.presentation.view.widget;

public interface LiveHeaderCallback {
    void onShareClick();
}
