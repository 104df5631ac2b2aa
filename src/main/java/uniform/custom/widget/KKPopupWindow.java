/*
 * PopupWindow subclass that only passes the context on; AnimatorPopupWindow builds on it.
 */
package uniform.custom.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Popup window of the guide windows.
 */
public class KKPopupWindow extends PopupWindow {

    public KKPopupWindow(Context context) {
        super(context);
    }
}
