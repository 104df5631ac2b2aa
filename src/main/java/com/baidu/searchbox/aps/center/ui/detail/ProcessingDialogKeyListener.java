/*
 * Key handler for the processing dialog, which turns a back-key release into finishing the
 * dialog's activity.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProcessingDialogKeyListener implements DialogInterface.OnKeyListener {

    final DialogHelper.ProcessingDialog dialog;

    ProcessingDialogKeyListener(DialogHelper.ProcessingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the release, so the dialog's own back handling does not run;
        // every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // When the activity is null, the key is still consumed.
            if (this.dialog.activity != null) {
                this.dialog.activity.finish();
            }
            return true;
        }
        return false;
    }

}
