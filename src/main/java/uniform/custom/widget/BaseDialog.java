/*
 * Dialog base on top of CustomDialog. When a subclass returns a view from getView, the constructor
 * sets an optional theme style, installs the view, then calls initView and initListener in that
 * order. A null view leaves setup to onCreate. Static factories give the base and extra dialog
 * kinds.
 */
package uniform.custom.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Base of the app's dialogs. A subclass either builds its views in onCreate (the CustomDialog way), or hands its
 * content from {@link #getView} (themed by {@link #getStyle}): then the constructor sets it and runs initView and
 * initListener, and {@link #dialog} / {@link #contentView} are ready right after super().
 */
public class BaseDialog<T> extends CustomDialog<T> {

    /**
     * Alias of this, so subclasses can refer to the Dialog the same way either way.
     */
    protected Dialog dialog = this;
    protected View contentView;

    public BaseDialog(Context context) {
        super(context);
        // Runs inside the super constructor chain, before a subclass's own field initializers, so
        // getView, initView and initListener must not rely on subclass fields being set.
        contentView = getView(LayoutInflater.from(getContext()));
        if (contentView != null) {
            if (getStyle() != 0) {
                // Applied with force, over any attributes already in the theme, and before
                // setContentView so the installed views see the style.
                getContext().getTheme().applyStyle(getStyle(), true);
            }
            setContentView(contentView);
            initView();
            initListener();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // a content-view dialog keeps the gravity its constructor gave the window
        if (contentView != null && mGravity == -1) mGravity = getWindow().getAttributes().gravity;
        super.onCreate(savedInstanceState);
    }

    /** The content of this dialog, or null when the subclass sets its own in onCreate. */
    protected View getView(LayoutInflater inflater) {
        return null;
    }

    /** A style applied to the dialog's theme before its content is set (0: none). */
    protected int getStyle() {
        return 0;
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    @NonNull
    public static CustomBaseDialog createBase(Context context) {
        return new CustomBaseDialog(context);
    }

    /** An extra dialog built from a layout; it also takes image URLs, as the share dialogs use it. */
    @NonNull
    public static ExtraDialog createExtra(Context context) {
        // A ShareDialog is returned as an ExtraDialog, which is why the image-URL setters are
        // there.
        return new ShareDialog(context);
    }
}
