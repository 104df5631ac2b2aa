/*
 * Shows a non-cancellable-by-outside-touch loading dialog with a circular spinner tinted by the
 * stored theme color, starting the spinner's animation on show and stopping it on dismiss.
 */
package pass.uniform.custom.widget.dialog.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import pass.uniform.custom.R;
import pass.uniform.custom.utils.PassSpUtils;

public class PassLoadingDialog extends Dialog {
    private CircleLoadingView lvCircleLoading;

    public PassLoadingDialog(Context context) {
        super(context, R.style.TransparentDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog do not close it, so it stays up until code calls dismiss or
        // the user presses back.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.loading_pass_layout);
        init();
    }

    private void init() {
        lvCircleLoading = findViewById(R.id.lv_circle_loading);
        // The start color comes from the shared theme setting each time the dialog is created, so
        // a theme change applies only to dialogs created afterwards.
        lvCircleLoading.setStartColor(PassSpUtils.getInstance().getThemeColor());
    }

    @Override
    public void dismiss() {
        // The view can still be null here if the dialog is dismissed before it was ever shown,
        // because onCreate has not run yet.
        super.dismiss();
        if (lvCircleLoading != null) {
            lvCircleLoading.animStop();
        }
    }

    @Override
    public void show() {
        super.show();
        // Dialog.show runs onCreate on its first call, so init has already set lvCircleLoading
        // before the animation starts.
        lvCircleLoading.animStart();
    }
}
