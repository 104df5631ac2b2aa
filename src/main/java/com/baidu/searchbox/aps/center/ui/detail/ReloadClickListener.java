/*
 * Retry button handler for the detail page. When a package is set, it swaps the empty view for the
 * loading view and asks PluginUpdateChecker for that package's update again.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.text.TextUtils;
import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final PluginDetailActivity activity;

    ReloadClickListener(PluginDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.packageName)) {
            return;
        }

        activity.hideEmptyView();
        activity.showLoadingView();
        PluginUpdateChecker.getInstance(activity).requestUpdate(activity.packageName);
    }
}
