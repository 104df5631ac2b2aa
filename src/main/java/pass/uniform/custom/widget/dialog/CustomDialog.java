/*
 * Base dialog with a fixed style whose fluent setters store window options that onCreate applies,
 * so they must be set before the first show(). The type parameter is the concrete subclass,
 * letting chained setters return it without casts at the call site. The static factories build the
 * concrete dialog kinds.
 */
package pass.uniform.custom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import pass.uniform.custom.R;
import uniform.custom.widget.CustomBaseDialog;
import uniform.custom.widget.CustomWarnDialog;

public class CustomDialog<T> extends Dialog {

    /**
     * -1 means unset: onCreate then centers the window and keeps the style's default animation.
     */
    protected int mAnimId = -1;
    protected int mGravity = -1;
    /**
     * Not read here; CustomExtraDialog's onCreate applies it.
     */
    protected boolean isFullScreen = false;
    protected Context mContext;

    public CustomDialog(Context context) {
        super(context, R.style.custom_common_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (mGravity != -1) {
            window.setGravity(mGravity);
        } else {
            window.setGravity(Gravity.CENTER);
        }

        if (mAnimId != -1) {
            window.setWindowAnimations(mAnimId);
        }
    }

    public T setWindowAnination(int animId) {
        mAnimId = animId;
        return (T) this;
    }

    public T setLocation(int gravity) {
        mGravity = gravity;
        return (T) this;
    }

    public T setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        return (T) this;
    }


    public static CustomWarnDialog createWarn(Context context) {
        return new CustomWarnDialog(context);
    }

    public static CustomBaseDialog createBase(Context context) {
        return new CustomBaseDialog(context);
    }

    public static CustomExtraDialog<CustomExtraDialog> createExtra(Context context) {
        return new CustomExtraDialog<>(context);
    }
}
