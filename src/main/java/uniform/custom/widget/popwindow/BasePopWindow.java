/*
 * Base for drop-down popups. The constructor builds the content by calling createView, wraps it in
 * a full-width, wrap-height, focusable PopupWindow, then calls initView and initListener. These
 * hooks run from the constructor, so a subclass's own field initializers and constructor body have
 * not yet run when they are called.
 */
package uniform.custom.widget.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup built from {@link #createView}: initView and initListener run once it exists; show drops it below an
 * anchor; a touch outside closes it.
 */
public abstract class BasePopWindow {

    protected Context context;
    protected View contentView;
    protected PopupWindow popupWindow;

    public BasePopWindow(Context context) {
        this.context = context;
        contentView = createView(context);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Together with the background drawable set next, this lets a touch outside the popup
        // dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        initView();
        initListener();
    }

    protected abstract View createView(Context context);

    protected void initView() {
    }

    protected void initListener() {
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        // Only a showing popup is dismissed, so a second call does nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
}
