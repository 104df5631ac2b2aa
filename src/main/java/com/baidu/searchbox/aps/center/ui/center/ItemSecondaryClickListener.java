/*
 * Click listener for a plugin list row's secondary control: onClick runs the item's
 * secondaryAction, which must be non-null or the click throws.
 */
package com.baidu.searchbox.aps.center.ui.center;

import android.view.View;

import com.baidu.searchbox.aps.center.callback.UICallback;

class ItemSecondaryClickListener implements View.OnClickListener {
    final PluginCenterActivity activity;
    final UICallback.ListItem item;

    ItemSecondaryClickListener(PluginCenterActivity activity, UICallback.ListItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.secondaryAction.execute();
    }
}
