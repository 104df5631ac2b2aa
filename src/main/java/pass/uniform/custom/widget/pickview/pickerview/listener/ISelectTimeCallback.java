/*
 * Declares a callback that is notified when the selected time changes.
 */
package pass.uniform.custom.widget.pickview.pickerview.listener;

public interface ISelectTimeCallback {
    void onTimeSelectChanged();
}
