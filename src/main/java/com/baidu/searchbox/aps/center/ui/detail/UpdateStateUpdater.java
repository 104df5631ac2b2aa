/*
 * Fills a plugin detail view for a plugin that has an update. bind sets the icon, name, update
 * label, size and description, hides the parts used by other states, and lists dependency tips. It
 * then wires the uninstall and install/update buttons to listeners that call back into this
 * updater. Uninstalling goes through showUninstallDialog and uninstallPlugin, which pushes the
 * stored state to the controller. update is empty, so calls to it leave the view as bind left it.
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
import com.baidu.searchbox.aps.base.db.PluginCache;
import com.baidu.searchbox.aps.base.plugin.PluginGroup;
import com.baidu.searchbox.aps.base.ui.PluginActivityDialog;
import com.baidu.searchbox.aps.base.utils.ResourceUtils;
import com.baidu.searchbox.aps.center.install.api.PluginInstallManager;
import com.baidu.searchbox.aps.center.install.api.PluginOperationCallback;
import com.baidu.searchbox.aps.center.install.manager.PluginStateStore;
import com.baidu.searchbox.aps.center.ui.IconLoader;

import java.util.List;

/**
 * The has update plugin view updater.
 */
public class UpdateStateUpdater extends PluginStateUpdater {

    /**
     * Set in bind; uninstallPlugin passes it to the install manager and the state store, so bind
     * must run first.
     */
    Context appContext;

    /**
     * Builds a confirm dialog from the given context. Only the positive button acts, through
     * HasUpdateUninstallListener, and the negative button has no listener.
     */
    void showUninstallDialog(Context context, final PluginInfo info) {
        String title = context.getString(ResourceUtils.getStringId("aps_center_plugin_uninstall_dialog_title"));
        // A null or empty name is formatted as an empty string.
        String message = String.format(context.getString(ResourceUtils.getStringId("aps_center_plugin_uninstall_common")), (TextUtils.isEmpty(info.name) ? "" : info.name));
        PluginActivityDialog.Builder builder = new PluginActivityDialog.Builder();
        builder.setTitle(title);
        builder.setMessage(message);
        // 设置卸载按钮监听事件。
        builder.setPositiveButton(ResourceUtils.getStringId("aps_center_plugin_uninstall_dialog_btn"), new HasUpdateUninstallListener(this, context, info));
        builder.setNegativeButton(ResourceUtils.getStringId("aps_center_plugin_cancel"), null);
        builder.show(context);
    }

    /**
     * Left empty, so state changes reported here do not touch this view.
     */
    @Override
    public void update(PluginView view, PluginGroup pluginInfo, int installState) {
    }

    /**
     * Starts the uninstall with the caller's callback, then reads the package's current state from
     * the store and hands it to the controller's updateState.
     */
    void uninstallPlugin(PluginInfo pluginInfo, final PluginOperationCallback callback) {
        PluginInstallManager.getInstance(this.appContext).uninstall(pluginInfo.getPackageName(), callback);
        int state = PluginStateStore.getInstance(this.appContext).getCurrentState(pluginInfo.getPackageName());
        PluginStateController stateController = getPluginInfo();
        // The controller exists only after setPluginInfo; without it the state is read but not
        // pushed.
        if (stateController != null) {
            // getPluginInfo方法的返回值是PluginStateController对象，调用updateState方法更新插件状态。
            stateController.updateState(state);
        }
    }

    // 把对应的视图修改成需要更新的视图。
    @Override
    public void bind(final PluginView view, PluginGroup pluginInfo, int installState) {
        // 获取上下文。
        Context context = view.getContext();
        this.appContext = context.getApplicationContext();
        // 获取不为空的信息。
        PluginInfo info = PluginStateController.selectInfo(pluginInfo);
        // Missing info leaves the view as it was, although appContext has already been updated.
        if (info == null) {
            return;
        }
        Drawable icon = IconLoader.getIconDrawable(context, info.iconUrl, info.getPackageName());
        ((ImageView) view.findViewById(ResourceUtils.getViewId("aps_center_plugin_icon"))).setImageDrawable(icon);
        ((TextView) view.findViewById(ResourceUtils.getViewId("aps_center_plugin_name"))).setText(info.name);
        TextView stateTextView = (TextView) view.findViewById(ResourceUtils.getViewId("aps_center_plugin_state"));
        stateTextView.setText(ResourceUtils.getStringId("aps_center_plugin_has_update"));
        stateTextView.setTextColor(context.getResources().getColor(ResourceUtils.getColorId("aps_center_plugin_update_text_color")));
        stateTextView.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawableId("aps_center_plugin_state_update"), 0, 0, 0);
        LinearLayout apkSizeZone = (LinearLayout) view.findViewById(ResourceUtils.getViewId("aps_center_apk_size_zone"));
        String apkSize = info.apkSize;
        if (!TextUtils.isEmpty(apkSize)) {
            apkSizeZone.setVisibility(0);
            ((TextView) view.findViewById(ResourceUtils.getViewId("aps_center_plugin_apk_size"))).setText(apkSize);
        } else {
            apkSizeZone.setVisibility(8);
        }
        // 设置插件描述。
        ((TextView) view.findViewById(ResourceUtils.getViewId("aps_center_plugin_discription"))).setText(info.description);
        // Hides the parts that belong to other states, such as the downloading layout and feature
        // text, then dismisses any processing dialog.
        view.findViewById(ResourceUtils.getViewId("aps_center_line2")).setVisibility(8);
        view.findViewById(ResourceUtils.getViewId("aps_center_plugin_tip")).setVisibility(8);
        view.findViewById(ResourceUtils.getViewId("aps_center_plugin_feature_txt")).setVisibility(8);
        view.findViewById(ResourceUtils.getViewId("aps_center_plugin_downloading")).setVisibility(8);
        view.findViewById(ResourceUtils.getViewId("aps_center_plugin_feature_root")).setVisibility(8);
        // The Activity cast means the view must be hosted directly by an activity.
        DialogHelper.showProcessingDialog((Activity) view.getContext(), false, "");
        LinearLayout dependenceList = (LinearLayout) view.findViewById(ResourceUtils.getViewId("aps_center_plugin_dependence_list"));
        // Cleared first, so binding again does not append duplicate rows.
        dependenceList.removeAllViews();

        List<PluginCache.DependencyInfo> deps = PluginCache.getInstance(info.getPackageName()).getLatestPlugins(context);
        // Only entries that are non-null and have both a package name and a tip get a row. For
        // example, three entries where one has an empty tip give two rows and a visible list,
        // while zero rows hide the list.
        if ((deps != null) && (deps.size() > 0)) {
            LayoutInflater inflater = LayoutInflater.from(context);
            int count = 0;
            for (PluginCache.DependencyInfo pluginDepInfo : deps) {
                if ((pluginDepInfo != null) && (!TextUtils.isEmpty(pluginDepInfo.packageName)) && (!TextUtils.isEmpty(pluginDepInfo.tips))) {
                    LinearLayout view2 = (LinearLayout) inflater.inflate(ResourceUtils.getLayoutId("aps_center_plugin_detail_common_dependence_list_item"), null);
                    ((TextView) view2.findViewById(ResourceUtils.getViewId("aps_center_plugin_detail_common_dependence_list_item_tip"))).setText(pluginDepInfo.tips);
                    // Each row fills the list's width and wraps its content height (-1 and -2).
                    dependenceList.addView(view2, new LinearLayout.LayoutParams(-1, -2));
                    count++;
                }
            }
            if (count != 0) {
                dependenceList.setVisibility(0);
            } else {
                dependenceList.setVisibility(8);
            }
        } else {
            dependenceList.setVisibility(8);
        }
        Button uninstallButton = (Button) view.findViewById(ResourceUtils.getViewId("aps_center_plugin_feature_btn_uninstall"));
        view.findViewById(ResourceUtils.getViewId("aps_center_install_update_layout")).setVisibility(0);
        view.findViewById(ResourceUtils.getViewId("aps_center_plugin_update_new")).setVisibility(8);
        // The uninstall button is shown only for removable plugins, but its listener is attached
        // either way.
        uninstallButton.setVisibility(info.removable ? 0 : 8);
        uninstallButton.setText(ResourceUtils.getStringId("aps_center_plugin_uninstall"));
        uninstallButton.setTextColor(context.getResources().getColor(ResourceUtils.getColorId("aps_center_plugin_update_text_color")));
        uninstallButton.setBackgroundResource(ResourceUtils.getDrawableId("aps_center_plugin_option_uninstall"));
        // 给卸载按钮添加监听。
        uninstallButton.setOnClickListener(new HasUpdateClickListener(this, info));
        // Hidden before the command list for this package is loaded into it.
        LinearLayout capabilities = (LinearLayout) view.findViewById(ResourceUtils.getViewId("aps_center_plugin_capability"));
        capabilities.setVisibility(8);
        CommandListHelper.loadCommands(context, capabilities, info.getPackageName(), info.cmdList);
        // 获取安装/更新按钮。
        Button installButton = (Button) view.findViewById(ResourceUtils.getViewId("aps_center_plugin_feature_btn"));
        // The install/update button is always shown and labelled for updating.
        installButton.setVisibility(0);
        view.findViewById(ResourceUtils.getViewId("aps_center_install_update_layout")).setVisibility(0);
        view.findViewById(ResourceUtils.getViewId("aps_center_plugin_update_new")).setVisibility(8);
        installButton.setText(ResourceUtils.getStringId("aps_center_plugin_install_update"));
        installButton.setBackgroundResource(ResourceUtils.getDrawableId("aps_center_plugin_common_install"));
        // The install listener keeps the view's install callback captured at bind time.
        final PluginOperationCallback callback = view.getInstallListener();
        // 给安装/更新按钮添加监听。
        installButton.setOnClickListener(new HasUpdateInstallListener(this, info, callback));
    }
}
