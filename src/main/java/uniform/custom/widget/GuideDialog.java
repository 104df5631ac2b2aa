/*
 * Shows a one-time full-screen guide tip about swiping over the activity. A preference flag
 * records that it was shown; a tap on the tip, or dismissGuide, closes it.
 */
package uniform.custom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import component.toolkit.utils.SPUtils;
import uniform.custom.R;
import uniform.custom.constants.SPConstants;

/**
 * One-time guide over the player: tells that a left or right swipe changes the track. It shows
 * until tapped, and only until it has been shown once.
 */
public class GuideDialog {
    private final Activity activity;
    private Dialog dialog;

    public GuideDialog(Activity activity) {
        this.activity = activity;
    }

    public void showGuide() {
        SPUtils sp = SPUtils.getInstance(SPConstants.Guide.NAME_SP_GUIDE_INFO);
        // Skipped for a finishing activity, whose window cannot host a dialog, and once the flag
        // is set.
        if (activity.isFinishing() || sp.getBoolean(SPConstants.Guide.KEY_SP_IS_DISPLAY_SLIDE_GUIDE, false)) {
            return;
        }
        // Written before the dialog shows, so the guide counts as seen even if it is closed at
        // once or the screen goes away.
        sp.putBoolean(SPConstants.Guide.KEY_SP_IS_DISPLAY_SLIDE_GUIDE, true);
        TextView tip = new TextView(activity);
        tip.setText(R.string.custom_guide_slide_tip);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(16);
        tip.setGravity(Gravity.CENTER);
        tip.setBackgroundColor(0xB3000000);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissGuide();
            }
        });
        // A translucent full-screen theme, so the tip covers the whole screen over the player.
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(tip);
        dialog.show();
    }

    public boolean isGuideShowing() {
        // False before the first show and after a dismiss.
        return dialog != null && dialog.isShowing();
    }

    public void dismissGuide() {
        if (isGuideShowing()) {
            dialog.dismiss();
        }
    }
}
