/*
 * Routes a click on a list item's view to that item's primaryAction callback, which receives no
 * view argument.
 */
package com.baidu.searchbox.aps.center.ui.center;

import android.view.View;

import com.baidu.searchbox.aps.center.callback.UICallback;

class ListItemClickListener implements View.OnClickListener {

    final PluginCenterActivity activity;

    final UICallback.ListItem item;

    ListItemClickListener(PluginCenterActivity activity, UICallback.ListItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        item.primaryAction.onClick();
    }
}
