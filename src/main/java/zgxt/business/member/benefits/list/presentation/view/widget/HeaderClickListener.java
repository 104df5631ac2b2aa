/*
 * Callback the header calls when its back or share icon is tapped.
 */
package zgxt.business.member.benefits.list.presentation.view.widget;

public interface HeaderClickListener {
    void onBackClicked();
    void onShareClicked();
}
