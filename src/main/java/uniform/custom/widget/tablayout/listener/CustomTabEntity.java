/*
 * Supplies a tab's title plus drawable resource IDs for its selected and unselected icons.
 */
package uniform.custom.widget.tablayout.listener;

import androidx.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
