/*
 * Single-method callback interface that is handed a play id string.
 */
package zgxt.business.member.benefits.list.presentation.view.widget;

public interface PlayIdCallback {
    void onPlayIdChanged(String playId);
}
