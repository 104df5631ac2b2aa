/*
 * Callbacks for refresh, reset and text messages.
 */
package uniform.custom.activity.callback;

public interface ActivityCallback {
    void onRefresh();
    void onReset();
    void onMessage(String message);
}
