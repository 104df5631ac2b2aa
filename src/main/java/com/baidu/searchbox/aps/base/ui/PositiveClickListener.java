/*
 * Handles clicks on a dialog's positive button: it calls the dialog's onButtonClick hook, then the
 * builder's positive listener if one is set, and finally dismiss, which fires the dismiss listener
 * and finishes.
 */
package com.baidu.searchbox.aps.base.ui;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {

    PositiveClickListener(PluginActivityDialog dialog) {
        this.dialog = dialog;
    }

    final PluginActivityDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.onButtonClick(DialogInterface.BUTTON_POSITIVE);
        if (dialog.builder != null && dialog.builder.positiveListener != null) {
            dialog.builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        dialog.dismiss();
    }
}
