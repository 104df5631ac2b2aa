/*
 * Click listener for one action control of a plugin list row: onClick runs the item's
 * tertiaryAction, so that action must be non-null or the click throws.
 */
package com.baidu.searchbox.aps.center.ui.center;

import android.view.View;

import com.baidu.searchbox.aps.center.callback.UICallback;

class ItemActionClickListener implements View.OnClickListener {
    final PluginCenterActivity activity;
    final UICallback.ListItem item;

    ItemActionClickListener(PluginCenterActivity activity, UICallback.ListItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.tertiaryAction.execute();
    }
}
