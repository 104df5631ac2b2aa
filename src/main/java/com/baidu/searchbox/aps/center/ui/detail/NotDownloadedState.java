/*
 * Fills the shared plugin detail view for a plugin that is not downloaded, and starts its install
 * on request. PluginStateController binds this updater whenever its state switches to
 * NOT_DOWNLOADED, then calls update for each new code. bind takes the info chosen by
 * PluginStateController.selectInfo and shows its icon, name, state label, description, size and
 * dependency tips. It hides the feature and progress parts and wires the install button. A click
 * reaches install through NotDownloadedInstallListener. install needs the context stored by bind
 * and passes the resulting state code back to the controller.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.base.db.PluginDependenceDb;
import com.baidu.searchbox.aps.base.plugin.PluginGroupQuery;
import com.baidu.searchbox.aps.base.utils.ResourceUtils;
import com.baidu.searchbox.aps.center.install.api.PluginInstallManager;
import com.baidu.searchbox.aps.center.install.api.PluginOperationCallback;
import com.baidu.searchbox.aps.center.install.manager.PluginStateStore;
import com.baidu.searchbox.aps.center.ui.IconLoader;

import java.util.List;

public class NotDownloadedState extends PluginStateUpdater {
    /**
     * Application context kept from the last bind. install reads it, so install only works after
     * bind has run.
     */
    private Context context;

    @Override
    public void bind(PluginView pluginView, PluginGroupQuery.PluginGroup info, int pluginStatus) {
        Context ctx = pluginView.getContext();
        // Storing the application context means this field holds no reference to the activity that
        // owns the view.
        this.context = ctx.getApplicationContext();
        PluginInfo pluginInfo = PluginStateController.selectInfo(info);
        // With no info in the group nothing is bound, and the view keeps whatever it showed
        // before.
        if (pluginInfo != null) {
            Drawable icon = IconLoader.getIconDrawable(ctx, pluginInfo.iconUrl, pluginInfo.getPackageName());
            ((ImageView) pluginView.findViewById(ResourceUtils.getViewId("aps_center_plugin_icon"))).setImageDrawable(icon);
            ((TextView) pluginView.findViewById(ResourceUtils.getViewId("aps_center_plugin_name"))).setText(pluginInfo.name);
            TextView tvState = (TextView) pluginView.findViewById(ResourceUtils.getViewId("aps_center_plugin_state"));
            tvState.setText(ResourceUtils.getStringId("aps_center_plugin_uninstalled"));
            tvState.setTextColor(ctx.getResources().getColor(ResourceUtils.getColorId("aps_center_plugin_text_light")));
            tvState.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawableId("aps_center_plugin_state_uninstalled"), 0, 0, 0);
            ((TextView) pluginView.findViewById(ResourceUtils.getViewId("aps_center_plugin_discription"))).setText(pluginInfo.description);
            // 8 is View.GONE and 0 is View.VISIBLE. The second line, tip, feature text, download
            // progress, feature root and capability list are all hidden in this state.
            pluginView.findViewById(ResourceUtils.getViewId("aps_center_line2")).setVisibility(8);
            pluginView.findViewById(ResourceUtils.getViewId("aps_center_plugin_tip")).setVisibility(8);
            pluginView.findViewById(ResourceUtils.getViewId("aps_center_plugin_feature_txt")).setVisibility(8);
            pluginView.findViewById(ResourceUtils.getViewId("aps_center_plugin_downloading")).setVisibility(8);
            pluginView.findViewById(ResourceUtils.getViewId("aps_center_plugin_feature_root")).setVisibility(8);
            ((LinearLayout) pluginView.findViewById(ResourceUtils.getViewId("aps_center_plugin_capability"))).setVisibility(8);
            LinearLayout apkSizeLayout = (LinearLayout) pluginView.findViewById(ResourceUtils.getViewId("aps_center_apk_size_zone"));
            String size = pluginInfo.apkSize;
            // The size zone is shown only for a non-empty apkSize. Null or empty hides it.
            if (!TextUtils.isEmpty(size)) {
                apkSizeLayout.setVisibility(0);
                ((TextView) pluginView.findViewById(ResourceUtils.getViewId("aps_center_plugin_apk_size"))).setText(size);
            } else {
                apkSizeLayout.setVisibility(8);
            }
            LinearLayout dependenceListView = (LinearLayout) pluginView.findViewById(ResourceUtils.getViewId("aps_center_plugin_dependence_list"));
            // Old rows are removed first, so binding again does not add a second copy of each
            // dependency.
            dependenceListView.removeAllViews();
            int validCount = 0;
            // Dependencies are looked up by this plugin's package and for its version.
            List<PluginDependenceDb.Dependence> plugins = PluginDependenceDb.getInstance(pluginInfo.getPackageName()).getPlugins(ctx, pluginInfo.version);
            // A null or empty list hides the whole container.
            if (plugins == null || plugins.size() <= 0) {
                dependenceListView.setVisibility(8);
            } else {
                LayoutInflater inflater = LayoutInflater.from(ctx);
                for (PluginDependenceDb.Dependence plugin : plugins) {
                    // Only dependencies with both a package name and a tip are listed
                    if (!(plugin == null || TextUtils.isEmpty(plugin.packageName) || TextUtils.isEmpty(plugin.tips))) {
                        LinearLayout itemContainer = (LinearLayout) inflater.inflate(ResourceUtils.getLayoutId("aps_center_plugin_detail_common_dependence_list_item"), null);
                        ((TextView) itemContainer.findViewById(ResourceUtils.getViewId("aps_center_plugin_detail_common_dependence_list_item_tip"))).setText(plugin.tips);
                        // Each row spans the list width (-1 is MATCH_PARENT) and wraps its height
                        // (-2 is WRAP_CONTENT).
                        dependenceListView.addView(itemContainer, new LinearLayout.LayoutParams(-1, -2));
                        validCount++;
                    }
                }
                // When no entry had both a package name and a tip, nothing was added and the empty
                // container is hidden. For example, three entries with one valid give validCount 1
                // and a visible list.
                if (validCount != 0) {
                    dependenceListView.setVisibility(0);
                } else {
                    dependenceListView.setVisibility(8);
                }
            }
            // The cast requires the view to have been inflated with an Activity context; any other
            // context throws ClassCastException here.
            DialogHelper.showProcessingDialog((Activity) pluginView.getContext(), false, "");
            ((Button) pluginView.findViewById(ResourceUtils.getViewId("aps_center_plugin_feature_btn_uninstall"))).setVisibility(8);
            // The install button takes the place of the uninstall button, and the new-update
            // marker is hidden in this state.
            Button installBtn = (Button) pluginView.findViewById(ResourceUtils.getViewId("aps_center_plugin_feature_btn"));
            installBtn.setVisibility(0);
            pluginView.findViewById(ResourceUtils.getViewId("aps_center_install_update_layout")).setVisibility(0);
            pluginView.findViewById(ResourceUtils.getViewId("aps_center_plugin_update_new")).setVisibility(8);
            installBtn.setText(ResourceUtils.getStringId("aps_center_plugin_install"));
            installBtn.setTextColor(ctx.getResources().getColor(ResourceUtils.getColorId("aps_center_plugin_uninstalled_text_color")));
            installBtn.setBackgroundResource(ResourceUtils.getDrawableId("aps_center_plugin_common_install"));
            // The listener captures this updater, the info selected now and the view's install
            // listener, so a later click installs the plugin chosen at bind time.
            installBtn.setOnClickListener(new NotDownloadedInstallListener(this, pluginInfo, pluginView.getInstallListener()));
        }
    }

    /**
     * Nothing is refreshed here. Codes that still map to NOT_DOWNLOADED, such as 1 or any unlisted
     * code, leave the view as bind set it.
     */
    @Override
    public void update(PluginView pluginView, PluginGroupQuery.PluginGroup info, int pluginStatus) {
    }

    /**
     * Requests the install, then reads the package's current state from PluginStateStore right
     * away. It passes that state to the controller's updateState, which rebinds the view if the
     * code maps to another state.
     */
    final void install(PluginInfo info, PluginOperationCallback callback) {
        PluginInstallManager.getInstance(this.context).install(info.getPackageName(), callback);
        int state = PluginStateStore.getInstance(this.context).getCurrentState(info.getPackageName());
        PluginStateController pluginController = getPluginInfo();
        // The controller can be missing, for instance after detachView has passed null to
        // setPluginInfo. In that case the state is read but not applied.
        if (pluginController != null) {
            pluginController.updateState(state);
        }
    }
}
