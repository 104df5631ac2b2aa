/*
 * A PopupWindow that fades its content in after each showAtLocation.
 */
package uniform.custom.widget;

import android.content.Context;
import android.view.View;

/**
 * Popup window whose content fades in when it shows.
 */
public class AnimatorPopupWindow extends KKPopupWindow {

    public AnimatorPopupWindow(Context context) {
        super(context);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        View content = getContentView();
        if (content != null) {
            // Alpha is reset after the window is shown, so the content starts from invisible and
            // reaches full opacity after 300 ms. showAsDropDown is not animated.
            content.setAlpha(0f);
            content.animate().alpha(1f).setDuration(300).start();
        }
    }
}
