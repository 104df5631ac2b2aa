/*
 * Handles clicks on a dialog's negative button: it calls the dialog's onButtonClick hook, then the
 * builder's negative listener if one is set, and finally dismiss, which fires the dismiss listener
 * and finishes the activity.
 */
package com.baidu.searchbox.aps.base.ui;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {

    NegativeClickListener(PluginActivityDialog dialog) {
        this.dialog = dialog;
    }

    final PluginActivityDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.onButtonClick(DialogInterface.BUTTON_NEGATIVE);
        if (dialog.builder != null && dialog.builder.negativeListener != null) {
            dialog.builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        dialog.dismiss();
    }
}
