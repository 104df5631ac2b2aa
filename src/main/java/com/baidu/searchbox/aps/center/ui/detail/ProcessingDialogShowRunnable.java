/*
 * Shows, replaces or hides an activity's processing dialog fragment, found by a fixed tag, within
 * one fragment transaction.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

final class ProcessingDialogShowRunnable implements Runnable {

    final Activity activity;
    final boolean showDialog;
    final String message;

    ProcessingDialogShowRunnable(Activity activity, boolean showDialog, String message) {
        this.activity = activity;
        this.showDialog = showDialog;
        this.message = message;
    }

    @Override
    public void run() {
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        Fragment prev = activity.getFragmentManager()
                .findFragmentByTag("com.baidu.searchbox.plugins.kernels.KernelPluginView.ProcessingDialog");
        // Any existing dialog is dismissed and removed first, so showing twice never stacks two
        // dialogs and a false flag only hides it.
        if (prev != null) {
            DialogHelper.ProcessingDialog dialog = (DialogHelper.ProcessingDialog) prev;
            dialog.dismissAllowingStateLoss();
            ft.remove(prev);
        }
        if (showDialog) {
            DialogHelper.ProcessingDialog dialog = new DialogHelper.ProcessingDialog(activity);
            dialog.setMessage(message);
            ft.add(dialog, "com.baidu.searchbox.plugins.kernels.KernelPluginView.ProcessingDialog");
        }
        // Committing with state loss allowed avoids an exception after the activity has saved its
        // state. Executing the pending transactions makes the change take effect before run
        // returns.
        ft.commitAllowingStateLoss();
        activity.getFragmentManager().executePendingTransactions();
    }
}
