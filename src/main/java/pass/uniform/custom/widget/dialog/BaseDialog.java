/*
 * Wraps an Android Dialog styled custom_common_dialog; show, dismiss and isShowing forward to it.
 */
package pass.uniform.custom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import pass.uniform.custom.R;

/**
 * The account screens' dialog: the content comes from {@link #onCreateView}; initView and initListener run once it
 * is set, so {@link #dialog} and {@link #rootView} are ready right after super(). Views given to setClickViews
 * close it.
 */
public abstract class BaseDialog {

    protected Context context;
    protected Dialog dialog;
    protected View rootView;

    public BaseDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.custom_common_dialog);
        // These three overridable calls run inside this constructor, before any subclass field
        // initialisers or subclass constructor body, so they must not rely on subclass fields.
        rootView = onCreateView(LayoutInflater.from(context));
        dialog.setContentView(rootView);
        initView();
        initListener();
    }

    /**
     * Must return the content view, which becomes rootView.
     */
    protected abstract View onCreateView(LayoutInflater inflater);

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void setClickViews(View[] views) {
        for (View view : views) {
            if (view != null) {
                // Replaces any click listener already set on the view; null entries are skipped.
                view.setOnClickListener(v -> dismiss());
            }
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
