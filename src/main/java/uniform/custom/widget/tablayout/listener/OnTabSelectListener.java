/*
 * CommonTabLayout calls one of these per tap, with the tapped tab's index.
 */
package uniform.custom.widget.tablayout.listener;

/**
 * Told when the user taps a tab: another tab (onTabSelect) or the one already selected (onTabReselect).
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
