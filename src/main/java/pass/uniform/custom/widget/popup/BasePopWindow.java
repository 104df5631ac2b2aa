/*
 * Lets account-screen popups supply their content by overriding createContentView; the inherited
 * createView hook returns that view unchanged.
 */
package pass.uniform.custom.widget.popup;

import android.content.Context;
import android.view.View;

/**
 * The account screens' popup: {@link uniform.custom.widget.popwindow.BasePopWindow} built from createContentView.
 */
public abstract class BasePopWindow extends uniform.custom.widget.popwindow.BasePopWindow {

    public BasePopWindow(Context context) {
        super(context);
    }

    @Override
    protected View createView(Context context) {
        return createContentView(context);
    }

    protected abstract View createContentView(Context context);
}
