/*
 * Adapts a UICallback command listener to an Android view click listener, passing each click on to
 * the callback's onClick, which takes no view argument.
 */
package com.baidu.searchbox.aps.center.ui.center;

import android.view.View;

import com.baidu.searchbox.aps.center.callback.UICallback;

class CommonClickListener implements View.OnClickListener {

    final PluginCenterActivity activity;

    final UICallback.CommonCmd.OnClickListener listener;

    CommonClickListener(PluginCenterActivity activity, UICallback.CommonCmd.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick();
    }
}
