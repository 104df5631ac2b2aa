/*
 * Drives the downloading layout of a plugin detail view. bind resets the view and fills it from
 * the stored install result, then applyState sets the pause icon, button clickability and
 * processing dialog for the state code. updateProgressState refreshes the size, speed and state
 * text as reports arrive, and update reapplies only the state code. The pause and cancel buttons
 * get listeners that call back into togglePause and showCancelDialog, and both reach the install
 * manager through toggleDownloading. The paused flag set by applyState is what togglePause passes
 * on, and appContext set by bind is needed by every later call.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.base.db.PluginCache;
import com.baidu.searchbox.aps.base.plugin.PluginGroup;
import com.baidu.searchbox.aps.base.ui.PluginActivityDialog;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.base.utils.ResourceUtils;
import com.baidu.searchbox.aps.center.install.api.PluginInstallManager;
import com.baidu.searchbox.aps.center.install.api.PluginOperationCallback;
import com.baidu.searchbox.aps.center.install.manager.PluginStateStore;
import com.baidu.searchbox.aps.center.ui.IconLoader;

/**
 * the downloading state view Updater.
 */
public class DownloadingStateUpdater extends PluginStateUpdater {

    /**
     * Set only by applyState: true after codes 20, 23, 10 and 13, false after any other code.
     * togglePause passes it unchanged as the pause argument, so when it is true a click pauses and
     * when it is false a click resumes.
     */
    private boolean paused = false;
    private String packageName;
    /**
     * Application context captured in bind. showCancelDialog and toggleDownloading dereference it
     * directly, so bind must run before any listener fires.
     */
    Context appContext;

    /**
     * Pauses the download before asking. The dialog's cancel button then cancels it through
     * CancelDownloadListener, and its keep button resumes it through KeepDownloadListener with the
     * same callback.
     */
    final void showCancelDialog(final PluginInfo pluginInfo, final PluginOperationCallback installInfo) {
        toggleDownloading(pluginInfo.getPackageName(), true, null);
        PluginActivityDialog.Builder builder = new PluginActivityDialog.Builder();
        builder.setTitle(ResourceUtils.getStringId("aps_center_plugin_cancel_title"));
        String nameStr = pluginInfo.name;
        // A null or empty name becomes an empty string, so the formatted message never reads
        // "null".
        if (TextUtils.isEmpty(nameStr)) {
            nameStr = "";
        }
        String message = String.format(this.appContext.getText(ResourceUtils.getStringId("aps_center_plugin_cancel_content_common")).toString(), nameStr);
        builder.setMessage(message);
        CancelDownloadListener cancelDownloadListener = new CancelDownloadListener(this, pluginInfo);
        builder.setPositiveButton(ResourceUtils.getStringId("aps_center_plugin_cancel_cancel"), cancelDownloadListener);
        KeepDownloadListener keepDownloadListener = new KeepDownloadListener(this, pluginInfo, installInfo);
        builder.setNegativeButton(ResourceUtils.getStringId("aps_center_plugin_cancel_keep"), keepDownloadListener);
        builder.show(this.appContext);
    }

    private ProgressBar getProgressBar(PluginView view) {
        return (ProgressBar) findDownloadingLayout(view).findViewById(ResourceUtils.getViewId("aps_center_plugin_downloading_progressbar"));
    }

    private TextView getProgressText(PluginView view) {
        return (TextView) findDownloadingLayout(view).findViewById(ResourceUtils.getViewId("aps_center_plugin_downloading_progress"));
    }

    private TextView getSpeedText(PluginView view) {
        return (TextView) findDownloadingLayout(view).findViewById(ResourceUtils.getViewId("aps_center_plugin_downloading_speed"));
    }

    private View getCancelView(PluginView view) {
        return findDownloadingLayout(view).findViewById(ResourceUtils.getViewId("aps_center_plugin_downloading_cancel"));
    }

    private ImageButton getPauseButton(PluginView view) {
        return (ImageButton) findDownloadingLayout(view).findViewById(ResourceUtils.getViewId("aps_center_plugin_downloading_pause"));
    }

    private TextView getFeatureText(PluginView view) {
        return (TextView) view.findViewById(ResourceUtils.getViewId("aps_center_plugin_feature_txt"));
    }

    /**
     * Every control getter except the feature text searches inside this downloading container, so
     * the container must exist in the inflated layout.
     */
    private View findDownloadingLayout(PluginView view) {
        return view.findViewById(ResourceUtils.getViewId("aps_center_plugin_downloading"));
    }

    /**
     * Picks the state line. When the install result belongs to this plugin's own package, the
     * plain downloading text is used. Otherwise the other package's cached name goes into the
     * dependence template; for example, a result for package b while package a is shown names b.
     */
    private void setStateText(Context context, PluginView view, String packageName, String installId) {
        String text;
        if (TextUtils.equals(packageName, installId)) {
            text = context.getString(ResourceUtils.getStringId("aps_center_plugin_state_downloading_common"));
        } else {
            PluginCache pluginCache = PluginCache.getInstance(installId);
            String installName = pluginCache.getPluginName(context);
            if (TextUtils.isEmpty(installName)) {
                installName = "";
            }
            text = String.format(context.getString(ResourceUtils.getStringId("aps_center_plugin_dependence_install_feature_text")), installName);
        }
        getFeatureText(view).setText(text);
    }

    /**
     * Scales downloaded bytes to the bar's maximum using long arithmetic. For example, max 100
     * with 512 of 2048 bytes gives 51200 / 2048 = 25. A total of zero skips the division and sets
     * the bar to 0.
     */
    private void updateProgress(PluginView view, long downloadedSize, long totalSize, long downloadSpeed) {
        int progress = 0;
        if (totalSize == 0) {
            getProgressBar(view).setProgress(progress);
        } else {
            progress = (int) ((getProgressBar(view).getMax() * downloadedSize) / totalSize);
            getProgressBar(view).setProgress(progress);
        }
        // The same formatter renders both sizes and the speed, and the speed text gets a
        // per-second suffix.
        String downloadedSizeStr = new FileSizeFormatter(downloadedSize).toString();
        String totalSizeStr = new FileSizeFormatter(totalSize).toString();
        setProgressText(getProgressText(view), downloadedSizeStr, totalSizeStr);
        String speed = new FileSizeFormatter(downloadSpeed).toString();
        String speedStr = speed + "/S";
        getSpeedText(view).setText(speedStr);
    }

    /**
     * Colors only the downloaded part. For "300K" and "2M" the text is "300K/2M" and the span
     * covers the first four characters; flag 33 makes the span exclusive at both ends.
     */
    private void setProgressText(TextView textView, String downloadSizeStr, String totalSizeStr) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(downloadSizeStr + "/" + totalSizeStr);
        Context context = textView.getContext();
        int color = context.getResources().getColor(ResourceUtils.getColorId("aps_center_plugin_download_progress"));
        spannable.setSpan(new ForegroundColorSpan(color), 0, downloadSizeStr.length(), 33);
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    // 点击暂停下载按钮调用的方法，底层最终调用toggleDownloading方法。
    void togglePause(PluginInfo pluginInfo, final PluginOperationCallback callback) {
        String packageName = pluginInfo.getPackageName();
        // The action depends on the paused flag from the last applyState, not on how many times
        // the button has been clicked.
        toggleDownloading(packageName, this.paused, callback);
    }

    // 暂停下载参数：packageName为包名，pause值为true。
    // 继续下载参数：packageName为包名，pause值为false。
    void toggleDownloading(String packageName, boolean pause, PluginOperationCallback callback) {
        if (DebugUtils.isDebug()) {
            Log.d("DownloadingStateUpdater", "toggleDownloading: packageName=" + packageName + ", pause=" + pause);
        }
        // 如果pause为true,执行暂停下载功能。
        if (pause) {
            PluginInstallManager.getInstance(this.appContext).pauseDownload(packageName);
        } else {
            // 否则执行继续下载功能。
            PluginInstallManager.getInstance(this.appContext).install(packageName, callback);
        }
    }

    /**
     * Hides the downloading container and feature text and drops both button listeners, so clicks
     * made during installation do nothing.
     */
    private void resetDownloadViews(PluginView view) {
        findDownloadingLayout(view).setVisibility(8);
        getFeatureText(view).setVisibility(8);
        getCancelView(view).setOnClickListener(null);
        getPauseButton(view).setOnClickListener(null);
    }

    /**
     * Makes the container and feature text visible and attaches fresh listeners bound to this
     * plugin and the view's install callback. It runs on each progress report and for the codes
     * that keep the download controls.
     */
    private void showDownloadControls(PluginView view, final PluginInfo pluginInfo) {
        findDownloadingLayout(view).setVisibility(0);
        getFeatureText(view).setVisibility(0);
        final PluginOperationCallback callback = view.getInstallListener();
        getCancelView(view).setOnClickListener(new CancelClickListener(this, pluginInfo, callback));
        // 暂停下载按钮添加监听事件。
        getPauseButton(view).setOnClickListener(new PauseClickListener(this, pluginInfo, callback));
    }

    /**
     * Codes 10 to 14 count as downloading states; bind uses this check only to choose the state
     * label.
     */
    private boolean isDownloadingState(int installState) {
        switch (installState) {
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                return true;
            default:
                return false;
        }
    }

    /**
     * Codes 20 to 24 count as update states, and bind checks this range before the downloading
     * range.
     */
    private boolean isUpdateState(int installState) {
        switch (installState) {
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return true;
            default:
                return false;
        }
    }

    /**
     * Maps a state code to the button icon, clickability, paused flag and processing dialog. Codes
     * 20, 23, 10 and 13 show the pause icon and the controls, while 12 and 22 show the start icon
     * and the controls. Codes 11 and 21 hide the controls and show the installing dialog. Any
     * other code shows the start icon, hides the dialog and leaves the container's visibility as
     * it was.
     */
    private void applyState(PluginView view, PluginInfo pluginInfo, int installState) {
        ImageButton pauseButton;
        String drawableName;
        // 如果安装状态为20、23、10、13。
        if ((installState == 20) || (installState == 23) || (installState == 10) || (installState == 13)) {
            // 设置下载状态为true。
            this.paused = true;
            pauseButton = getPauseButton(view);
            // 设置暂停下载按钮图标。
            drawableName = "aps_center_plugin_option_pause";
        } else if ((installState == 12) || (installState == 22)) {
            this.paused = false;
            pauseButton = getPauseButton(view);
            drawableName = "aps_center_plugin_option_start";
        } else if ((installState == 11) || (installState == 21)) {
            this.paused = false;
            // Both buttons are made unclickable and their listeners are cleared before the
            // installing dialog appears, so no pause or cancel is sent during the install.
            getPauseButton(view).setClickable(false);
            getCancelView(view).setClickable(false);
            resetDownloadViews(view);
            // The view's context is cast to Activity here and in every processing-dialog call, so
            // the view must be hosted directly by an activity.
            DialogHelper.showProcessingDialog((Activity) view.getContext(), true, this.appContext.getString(ResourceUtils.getStringId("aps_center_plugin_installing")));
            return;
        } else {
            // This branch returns without calling showDownloadControls, so the container keeps
            // whatever visibility bind or an earlier report gave it.
            this.paused = false;
            getPauseButton(view).setImageResource(ResourceUtils.getDrawableId("aps_center_plugin_option_start"));
            getPauseButton(view).setClickable(true);
            getCancelView(view).setClickable(true);
            DialogHelper.showProcessingDialog((Activity) view.getContext(), false, null);
            return;
        }
        // Shared tail of the first two branches: set the chosen icon, re-enable both buttons, show
        // the controls and dismiss any processing dialog.
        pauseButton.setImageResource(ResourceUtils.getDrawableId(drawableName));
        getPauseButton(view).setClickable(true);
        getCancelView(view).setClickable(true);
        showDownloadControls(view, pluginInfo);
        DialogHelper.showProcessingDialog((Activity) view.getContext(), false, null);
    }

    // 绑定带下载状态的插件视图，包括插件的图标，名字等等。
    @Override
    public void bind(PluginView view, PluginGroup pluginInfo, int installState) {
        // Every call resets the reused view to its defaults before applying stored progress and
        // state, so nothing left by a previous updater or state shows through.
        Context context = view.getContext();
        // Kept for the listeners and dialogs created later.
        this.appContext = context.getApplicationContext();
        PluginInfo info = PluginStateController.selectInfo(pluginInfo);
        // Without plugin info the view is left untouched, although appContext has already been
        // updated above.
        if (info == null) {
            return;
        }
        this.packageName = info.getPackageName();
        Drawable icon = IconLoader.getIconDrawable(context, info.iconUrl, info.getPackageName());
        ((ImageView) view.findViewById(ResourceUtils.getViewId("aps_center_plugin_icon"))).setImageDrawable(icon);
        ((TextView) view.findViewById(ResourceUtils.getViewId("aps_center_plugin_name"))).setText(info.name);
        TextView stateTextView = (TextView) view.findViewById(ResourceUtils.getViewId("aps_center_plugin_state"));
        String drawableName;
        // Update codes are checked first, and codes outside both ranges keep whatever label the
        // view already had.
        if (isUpdateState(installState)) {
            stateTextView.setText(ResourceUtils.getStringId("aps_center_plugin_has_update"));
            drawableName = "aps_center_plugin_state_update";
            stateTextView.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawableId(drawableName), 0, 0, 0);
        } else if (isDownloadingState(installState)) {
            stateTextView.setText(ResourceUtils.getStringId("aps_center_plugin_uninstalled"));
            drawableName = "aps_center_plugin_state_uninstalled";
            stateTextView.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawableId(drawableName), 0, 0, 0);
        }
        LinearLayout apkSizeZone = (LinearLayout) view.findViewById(ResourceUtils.getViewId("aps_center_apk_size_zone"));
        String apkSize = info.apkSize;
        // A null or empty size hides the whole size zone rather than showing a blank value.
        if (!TextUtils.isEmpty(apkSize)) {
            apkSizeZone.setVisibility(0);
            ((TextView) view.findViewById(ResourceUtils.getViewId("aps_center_plugin_apk_size"))).setText(apkSize);
        } else {
            apkSizeZone.setVisibility(8);
        }
        ((TextView) view.findViewById(ResourceUtils.getViewId("aps_center_plugin_discription"))).setText(info.description);
        view.findViewById(ResourceUtils.getViewId("aps_center_line2")).setVisibility(8);
        view.findViewById(ResourceUtils.getViewId("aps_center_plugin_tip")).setVisibility(8);
        getFeatureText(view).setVisibility(8);
        findDownloadingLayout(view).setVisibility(8);
        // Restores the defaults that applyState may have changed: clickable buttons, the pause
        // icon, an empty bar, and placeholder sizes and speed.
        getCancelView(view).setClickable(true);
        getPauseButton(view).setImageResource(ResourceUtils.getDrawableId("aps_center_plugin_option_pause"));
        getPauseButton(view).setClickable(true);
        getProgressBar(view).setProgress(0);
        String defaultSize = context.getString(ResourceUtils.getStringId("aps_center_plugin_default_size"));
        setProgressText(getProgressText(view), defaultSize, defaultSize);
        getSpeedText(view).setText(ResourceUtils.getStringId("aps_center_plugin_default_speed"));
        ((LinearLayout) view.findViewById(ResourceUtils.getViewId("aps_center_plugin_capability"))).setVisibility(8);
        view.findViewById(ResourceUtils.getViewId("aps_center_plugin_feature_root")).setVisibility(8);
        view.findViewById(ResourceUtils.getViewId("aps_center_install_update_layout")).setVisibility(8);
        view.findViewById(ResourceUtils.getViewId("aps_center_plugin_dependence_list")).setVisibility(8);
        // Dismisses any processing dialog left from an earlier state; applyState then decides
        // whether to show one.
        DialogHelper.showProcessingDialog((Activity) view.getContext(), false, "");
        // 从插件存储对象PluginStateStore实例中获取安装信息，根据包名取出安装结果。
        PluginInstallManager.InstallResult installResult = PluginStateStore.getInstance(context).getInstallInfo(info.getPackageName());
        // Without a stored result the view shows the plain downloading text and zero progress,
        // which takes the zero-total path in updateProgress.
        if (installResult != null) {
            setStateText(this.appContext, view, info.getPackageName(), installResult.packageName);
            updateProgress(view, installResult.downloadedSize, installResult.totalSize, installResult.speed);
        } else {
            setStateText(this.appContext, view, info.getPackageName(), info.getPackageName());
            updateProgress(view, 0, 0, 0);
        }
        // Runs last because it shows again the container hidden above whenever the code keeps the
        // download controls.
        applyState(view, info, installState);
    }

    /**
     * Applies one progress report. The report's package chooses the state text, the last argument
     * is shown as the speed, and the controls are shown again whatever the state code is. It
     * depends on appContext from bind.
     */
    public void updateProgressState(PluginView view, PluginGroup pluginInfo, String packgeName, int fileSize, int totalSize, int percent){
        PluginInfo info = PluginStateController.selectInfo(pluginInfo);
        if (info == null) {
            return;
        }
        this.packageName = packgeName;
        setStateText(this.appContext, view, info.getPackageName(), packgeName);
        this.updateProgress(view, fileSize, totalSize, percent);
        this.showDownloadControls(view, info);
    }
    @Override
    public void update(PluginView view, PluginGroup pluginInfo, int installState) {
        // Unlike bind, this reapplies only the state code; progress, labels and icon stay as bind
        // or the last report left them.
        PluginInfo info = PluginStateController.selectInfo(pluginInfo);
        if (info == null) {
            return;
        }
        if (DebugUtils.isDebug()) {
            Log.d("DownloadingStateUpdater", "update: packageName=" + info.getPackageName() + ", installState=" + installState);
        }
        // 根据更新状态应用不同的视图样式。
        applyState(view, info, installState);
    }

}
