/*
 * Opens the plugin detail page for one package when a view is clicked. onClick builds an explicit
 * intent to PluginDetailActivity with the package under the package_name extra, which that
 * activity reads and requires to be non-empty. It then starts the activity and overrides the
 * transition.
 */
package com.baidu.searchbox.aps.center.ui.center;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.aps.base.utils.PluginUtils;
import com.baidu.searchbox.aps.center.callback.CallbackManager;
import com.baidu.searchbox.aps.center.ui.detail.PluginDetailActivity;

class PluginOpenDetailClickListener implements View.OnClickListener {
    final PluginCenterActivity activity;
    final String packageName;

    PluginOpenDetailClickListener(PluginCenterActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PluginDetailActivity.class);
        intent.putExtra("package_name", packageName); //$NON-NLS-1$
        PluginUtils.startActivity(activity, intent);
        // The values returned by the UI callback's getPriority and getMenuCount are used as the
        // enter and exit animation resources. overridePendingTransition is called right after the
        // start call so that it applies to this switch.
        int enterAnim = CallbackManager.getInstance(activity).getUICallback().getPriority(activity);
        int exitAnim = CallbackManager.getInstance(activity).getUICallback()
                .getMenuCount(activity);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }
}
