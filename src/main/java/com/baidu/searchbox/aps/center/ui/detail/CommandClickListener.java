/*
 * Runs a detail-page command's action on click; CommandListHelper attaches it only to commands
 * whose action is non-null.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.view.View;

import com.baidu.searchbox.aps.center.callback.UICallback;

final class CommandClickListener implements View.OnClickListener {
    final UICallback.CommonCmd command;

    CommandClickListener(UICallback.CommonCmd cmd) {
        this.command = cmd;
    }

    @Override
    public void onClick(View v) {
        command.action.execute();
    }
}
