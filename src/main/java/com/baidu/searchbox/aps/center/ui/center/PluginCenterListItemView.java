/*
 * A list row for one plugin, keyed by its package name, that shows an icon, a title, an option
 * button and a RoundProgressBar. Setters and show methods write display fields, and refreshView
 * copies all of them into the child views through bindView. Clicks are routed by the current state
 * to install, pause, resume or caller-supplied listeners. Between registerStateListener and
 * unregisterStateListener, install-manager events are not applied here directly. They are
 * forwarded as MessageDispatcher messages, whose handlers call back into the activity, which then
 * drives this row through updateState and updateProgress.
 */
package com.baidu.searchbox.aps.center.ui.center;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.aps.base.plugin.PluginGroupQuery.PluginGroup;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.base.utils.ResourceUtils;
import com.baidu.searchbox.aps.center.activate.TargetActivatorProxy;
import com.baidu.searchbox.aps.center.install.api.PluginInstallManager;
import com.baidu.searchbox.aps.center.install.api.PluginInstallManager.InstallResult;
import com.baidu.searchbox.aps.center.install.api.PluginOperationCallback;
import com.baidu.searchbox.aps.center.install.api.PluginStateChangeListener;
import com.baidu.searchbox.aps.center.install.manager.PluginStateStore;

public class PluginCenterListItemView extends LinearLayout {

    private CharSequence mTitle;

    private Drawable mIcon;

    /**
     * String resource for the option text; 0 leaves whatever text the view already has, because
     * bindView skips it.
     */
    private int mOptionTextRes;

    /**
     * Controls only visibility of the progress bar; mEnableProgressBar separately decides whether
     * the bar gets its enabled background.
     */
    private boolean mShowProgressBar;

    private boolean mEnableProgressBar;

    private boolean mShowOption;

    /**
     * Set by setColor; 0 keeps the option view's own colour, and the downloading, installing and
     * network states also copy it into the progress colours.
     */
    private int mOptionTextColor;

    private int mOptionBackgroundRes;

    /**
     * Stored by the overridden setBackgroundResource and applied to the inner frame view in
     * bindView, not to this view.
     */
    private int mBackgroundRes;

    private int mProgressColor;

    private int mProgressTextColor;

    /**
     * Whether the progress bar draws its percentage text.
     */
    private boolean mTextDisplayable;

    /**
     * Percent from 0 to 100; setProgress discards any value outside that range.
     */
    private int mProgress = 0;
    private String packageName;

    /**
     * Null until the first updateState; both state-dependent click listeners do nothing while it
     * is null.
     */
    private PluginActionState mCurrentState;

    private PluginGroup mGroup;

    /**
     * Application context used to reach the install manager, state store and dispatcher
     * singletons.
     */
    private Context mContext;
    private PluginOperationCallback installCallback;
    private StateChangeListener stateListener;

    /**
     * Internal listeners created in init and attached in bindView to the frame, the progress bar
     * and the option button.
     */
    private OnClickListener mFrameClickListener;
    private OnClickListener mProgressClickListener;
    private OnClickListener mOptionClickListener;

    /**
     * Caller-supplied targets that the internal listeners delegate to; a null target makes the
     * click do nothing, except install, which falls back to installing directly.
     */
    private OnClickListener mEnterClickListener;
    private OnClickListener mInstallClickListener;
    private OnClickListener mOpenClickListener;

    /**
     * The package name is stored before init, which inflates the layout and styles the progress
     * bar; the row shows nothing state-specific until updateState is called.
     */
    public PluginCenterListItemView(Context context, String packageName) {
        super(context);
        this.packageName = packageName;
        init(context);
    }

    /**
     * setTitle, setIcon, setColor and setBackgroundResource only store values, so call this
     * afterwards. updateState will not redraw when the state is unchanged.
     */
    public void refreshView() {
        bindView(this);
    }

    private void showInstallState(int hintResId) {
        setProgressBarShown(false);
        setOptionVisible(true);
        setOptionTextRes(hintResId);
    }

    private void setProgressBarShown(boolean shown) {
        mShowProgressBar = shown;
    }

    private void setOptionVisible(boolean visible) {
        mShowOption = visible;
    }

    private void setOptionTextRes(int hintResId) {
        mOptionTextRes = hintResId;
    }

    private void setTextDisplayable(boolean displayable) {
        mTextDisplayable = displayable;
    }

    /**
     * Starts the install through the manager, and its result arrives in InstallListener.onResult.
     */
    private void startUpdate() {
        PluginInstallManager.getInstance(mContext).install(packageName,
                installCallback);
    }

    private void pauseDownload() {
        PluginInstallManager.getInstance(mContext).pause(packageName);
    }

    /**
     * Resuming issues the same install call as startUpdate, with the same callback.
     */
    private void resumeDownload() {
        PluginInstallManager.getInstance(mContext)
                .install(packageName, installCallback);
    }

    private CharSequence getTitle() {
        return mTitle;
    }

    private void setProgressColor(int progressColor) {
        mProgressColor = progressColor;
    }

    private void setProgressTextColor(int progressTextColor) {
        mProgressTextColor = progressTextColor;
    }

    private void setOptionBackgroundRes(int optionBackgroundRes) {
        mOptionBackgroundRes = optionBackgroundRes;
    }

    private void setOptionTextColor(int optionTextColor) {
        mOptionTextColor = optionTextColor;
    }

    /**
     * Used for the four button states: it hides the progress bar without text or enabled
     * background and shows the option labelled with the given string.
     */
    private void showState(int hintResId) {
        setOptionVisible(true);
        setProgressEnabled(false);
        setProgressBarShown(false);
        setTextDisplayable(false);
        showInstallState(hintResId);
        refreshView();
    }

    /**
     * The bar stays at its last progress with its enabled background and no text, which gives a
     * clickable resume target.
     */
    private void showPausedState() {
        setOptionVisible(false);
        setProgressBarShown(true);
        setProgressEnabled(true);
        setTextDisplayable(false);
        // Colours are looked up by resource name on each call.
        setProgressTextColor(getResources().getColor(
                ResourceUtils.getColorId(
                        "aps_center_plugin_center_progress_invisiable_color")));
        setProgressColor(
                getResources().getColor(ResourceUtils.getColorId(
                        "aps_center_plugin_center_progress_installed_color")));
        refreshView();
    }

    /**
     * Shows the percent text in the option colour; the value itself is left to later
     * updateProgress calls.
     */
    private void showDownloadingState() {
        setOptionVisible(false);
        setProgressEnabled(false);
        setProgressBarShown(true);
        setTextDisplayable(true);
        setProgressTextColor(mOptionTextColor);
        setProgressColor(mOptionTextColor);
        refreshView();
    }

    /**
     * Shows a full bar, 100 percent, while installing.
     */
    private void showInstallingState() {
        setOptionVisible(false);
        setProgressBarShown(true);
        setProgressEnabled(false);
        setTextDisplayable(true);
        setProgressTextColor(mOptionTextColor);
        setProgressColor(mOptionTextColor);
        setProgress(100);
        refreshView();
    }

    /**
     * Shows an empty bar, 0 percent, with no text.
     */
    private void showNetErrorState() {
        setOptionVisible(false);
        setProgressEnabled(false);
        setProgressBarShown(true);
        setTextDisplayable(false);
        setProgressTextColor(mOptionTextColor);
        setProgressColor(mOptionTextColor);
        setProgress(0);
        refreshView();
    }

    public int getBackgroundRes() {
        return mBackgroundRes;
    }

    private void handleEnterClick(View view) {
        dispatchEnterClick(view);
    }

    private void setProgressEnabled(boolean enable) {
        mEnableProgressBar = enable;

    }

    private void dispatchOpenClick(View v) {
        if (mOpenClickListener != null) {
            mOpenClickListener.onClick(v);
        }
    }

    /**
     * Without a caller listener, an install click installs directly through the manager.
     */
    private void dispatchInstallClick(View v) {
        if (mInstallClickListener != null) {
            mInstallClickListener.onClick(v);
        } else {
            PluginInstallManager.getInstance(mContext).install(packageName,
                    installCallback);
        }
    }

    private void dispatchEnterClick(View view) {
        if (mEnterClickListener != null) {
            mEnterClickListener.onClick(view);
        }
    }

    /**
     * Children are found by resource name through ResourceUtils, and each lookup is null-checked,
     * so a layout missing a view skips that part.
     */
    private void bindView(View rootView) {
        LinearLayout frame = (LinearLayout) rootView
                .findViewById(ResourceUtils.getViewId("aps_center_frame"));
        if (frame != null) {
            // A background of 0 keeps the frame's layout background.
            if (getBackgroundRes() != 0) {
                frame.setBackgroundResource(getBackgroundRes());
            }
            frame.setOnClickListener(mFrameClickListener);
        }
        ImageView iv = (ImageView) rootView
                .findViewById(ResourceUtils.getViewId("aps_center_icon"));
        if (iv != null) {
            if (mIcon != null) {
                iv.setImageDrawable(mIcon);
            }
            // INVISIBLE rather than GONE keeps the icon's space in the layout when there is no
            // drawable.
            iv.setVisibility(mIcon != null ? View.VISIBLE : View.INVISIBLE);
        }
        TextView tv = (TextView) rootView
                .findViewById(ResourceUtils.getViewId("aps_center_title"));
        if (tv != null) {
            CharSequence title = getTitle();
            if (!TextUtils.isEmpty(title)) {
                tv.setText(title);
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.INVISIBLE);
            }
        }
        tv = (TextView) rootView
                .findViewById(ResourceUtils.getViewId("aps_center_option"));
        if (tv != null) {
            tv.setVisibility(mShowOption ? View.VISIBLE : View.GONE);
            if (mOptionTextRes != 0) {
                tv.setText(mOptionTextRes);
            }
            if (mOptionTextColor != 0) {
                tv.setTextColor(mOptionTextColor);
            }
            if (mOptionBackgroundRes != 0) {
                tv.setBackgroundResource(mOptionBackgroundRes);
            }
            tv.setOnClickListener(mOptionClickListener);
        }
        RoundProgressBar bar = (RoundProgressBar) rootView.findViewById(
                ResourceUtils.getViewId("aps_center_roundProgressBar"));
        if (bar != null) {
            if (mShowProgressBar) {
                bar.setVisibility(View.VISIBLE);
            } else {
                bar.setVisibility(View.GONE);
            }
            // Progress is pushed even while the bar is hidden, so it shows the last value when
            // shown again.
            bar.setProgress(mProgress);
            bar.setTextColor(mProgressTextColor);
            bar.setTextIsDisplayable(mTextDisplayable);
            if (mProgressColor != 0) {
                bar.setCricleProgressColor(mProgressColor);
            }
            // Only showPausedState turns this on; other states clear the background to 0.
            if (mEnableProgressBar) {
                bar.setBackgroundResource(ResourceUtils.getDrawableId(
                        "aps_center_enable_plugin_download_progress"));
            } else {
                bar.setBackgroundResource(0);
            }
            bar.setOnClickListener(mProgressClickListener);
        }
        if (DebugUtils.isDebug()) {
            Log.d("PluginCenterListItemView",
                    "onBindView mShowProgressBar = " + mShowProgressBar);
        }
    }

    /**
     * Does not call the superclass, so this view's own background is unchanged; the value reaches
     * the frame at the next bindView.
     */
    @Override
    public void setBackgroundResource(int backgroundRes) {
        mBackgroundRes = backgroundRes;
    }

    /**
     * Chooses the installed or uninstalled colour and button selector, and only stores them. Call
     * it before updateState, because the downloading, installing and network states copy
     * mOptionTextColor when they run.
     */
    public void setColor(boolean isInstalled) {
        int optionTextColor;
        int resId;
        if (isInstalled) {
            optionTextColor = getResources()
                    .getColor(ResourceUtils.getColorId(
                            "aps_center_plugin_center_installed_color"));
            resId = ResourceUtils.getDrawableId(
                    "aps_center_installed_plugin_center_option_button_selector");
        } else {
            optionTextColor = getResources().getColor(
                    ResourceUtils.getColorId("aps_center_plugin_center_uninstalled_color"));
            resId = ResourceUtils.getDrawableId(
                    "aps_center_uninstalled_plugin_center_option_button_selector");
        }
        applyColors(optionTextColor);
        setOptionBackgroundRes(resId);
    }

    private void applyColors(int color) {
        setOptionTextColor(color);
        setProgressTextColor(color);
        setProgressColor(color);
    }


    /**
     * Must run after inflation because it finds the bar by id. The result is not null-checked, so
     * the layout has to contain the bar.
     */
    private void initProgressBar() {
        RoundProgressBar mRoundProgressBar = (RoundProgressBar) findViewById(
                ResourceUtils.getViewId("aps_center_roundProgressBar"));
        int cricleColor = getResources()
                .getColor(ResourceUtils.getColorId(
                        "aps_center_plugin_center_progress_uninstalled_color"));
        mRoundProgressBar.setCricleColor(cricleColor);// 设置圆环的颜色
        int cricleProgressColor = getResources()
                .getColor(ResourceUtils.getColorId("aps_center_plugin_center_installed_color"));
        mRoundProgressBar.setCricleProgressColor(cricleProgressColor); // 设置圆环进度的颜色
        int textColor = getResources()
                .getColor(ResourceUtils.getColorId(
                        "aps_center_plugin_center_progress_invisiable_color"));
        mRoundProgressBar.setTextColor(textColor);
        float roundWidth = getResources().getDimension(
                ResourceUtils.getDimenId("aps_center_plugin_center_roundprogressbar_roudwidth")); // 设置圆环的宽度
        mRoundProgressBar.setRoundWidth(roundWidth);
        float textSize = getResources()
                .getDimension(ResourceUtils.getDimenId(
                        "aps_center_plugin_center_roundprogressbar_textsize"));
        mRoundProgressBar.setTextSize(textSize);
    }

    /**
     * Any result with a package name triggers a list refresh through the dispatcher; result code 3
     * also calls TargetActivatorProxy.promptInstall.
     */
    class InstallListener implements PluginOperationCallback {

        @Override
        public void onResult(String packageName, int code, String message) {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            MessageDispatcher.getInstance(mContext).notifyRefresh();

            if (code == 3) {
                TargetActivatorProxy.promptInstall(mContext, packageName);
            }

        }

    }




    /**
     * Returns early for the current state, so a repeated state neither redraws nor resets
     * progress. Otherwise it records the state first, so click listeners see it, and then renders
     * it.
     */
    public void updateState(PluginActionState state) {
        if (mCurrentState == state) {
            return;
        }
        setCurrentState(state);
        switch (state) {
            case UPDATE:
                showState(ResourceUtils.getStringId("aps_center_update_plugin_text"));
                break;
            case OPEN:
                showState(ResourceUtils.getStringId("aps_center_open_plugin_text"));
                break;
            case ENTER:
                showState(ResourceUtils.getStringId("aps_center_enter_plugin_text"));
                break;
            case INSTALL:
                showState(ResourceUtils.getStringId("aps_center_install_plugin_text"));
                break;
            case PAUSE:
                showPausedState();
                break;
            case DOWNLOADING:
                showDownloadingState();
                break;
            case INSTALLING:
                showInstallingState();
                break;
            case NET:
                showNetErrorState();
                break;
            default:
                break;
        }
    }

    /**
     * Doubles keep the fraction from being truncated by integer division: 512 of 2048 bytes gives
     * 0.25 times 100, which is 25. A total of 0 changes nothing. A result above 100 or below 0 is
     * dropped by setProgress, and the view is still redrawn.
     */
    public void updateProgress(int currentBytes, int totalBytes) {
        if (totalBytes == 0) {
            return;
        }
        int max = 100;
        double current = currentBytes * 1.0d;
        double totolBytes = totalBytes * 1.0d;
        double progress = current / totolBytes * max;
        setProgress((int) progress);
        refreshView();
    }

    public PluginGroup getGroup() {
        return mGroup;
    }

    public void setGroup(PluginGroup group) {
        mGroup = group;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
    }

    /**
     * Unlike setIcon, this redraws at once.
     */
    public void updateIcon(Drawable icon) {
        mIcon = icon;
        refreshView();
    }

    /**
     * The layout is inflated with the given context, but only the application context is kept.
     * Inflation has to come before initProgressBar.
     */
    private void init(Context context) {
        mContext = context.getApplicationContext();
        LayoutInflater.from(context)
                .inflate(ResourceUtils.getLayoutId("aps_center_plugin_center_list"), this, true);
        initProgressBar();
        stateListener = new StateChangeListener();
        installCallback = new InstallListener();
        mFrameClickListener = new EnterClickListener();
        mProgressClickListener = new ProgressClickListener();
        mOptionClickListener = new ButtonClickListener();
    }

    /**
     * Uses the one stateListener instance created in init, so unregisterStateListener removes the
     * same listener it added.
     */
    public void registerStateListener() {
        PluginInstallManager.getInstance(mContext).addListener(packageName,
                stateListener);
    }

    public void unregisterStateListener() {
        PluginInstallManager.getInstance(mContext).removeListener(packageName,
                stateListener);
    }

    private void setCurrentState(PluginActionState state) {
        mCurrentState = state;
    }

    /**
     * Only stores the value; the caller redraws.
     */
    private void setProgress(int progress) {
        if (progress < 0 || progress > 100) {
            return;
        }
        if (mProgress != progress) {
            mProgress = progress;
        }
    }

    public boolean hasOpenClickListener() {
        return mOpenClickListener != null;
    }

    public void setOpenClickListener(OnClickListener open) {
        mOpenClickListener = open;
    }

    public void setInstallClickListener(OnClickListener install) {
        mInstallClickListener = install;
    }

    public void setEnterClickListener(OnClickListener enter) {
        mEnterClickListener = enter;
    }

    private class EnterClickListener implements OnClickListener {

        @Override
        public void onClick(View arg0) {
            dispatchEnterClick(arg0);
        }

    }

    /**
     * Acts on the option button according to the current state: UPDATE installs directly, while
     * OPEN, INSTALL and ENTER go through the dispatch methods.
     */
    private class ButtonClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (mCurrentState == null) {
                return;
            }
            switch (mCurrentState) {
                case UPDATE:
                    startUpdate();
                    break;
                case OPEN:
                    dispatchOpenClick(v);
                    break;
                case INSTALL:
                    dispatchInstallClick(v);
                    break;
                case ENTER:
                    handleEnterClick(v);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Clicking the bar pauses while downloading and resumes while paused; other states ignore it.
     */
    class ProgressClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (mCurrentState == null) {
                return;
            }
            switch (mCurrentState) {
                case DOWNLOADING:
                    pauseDownload();
                    break;
                case PAUSE:
                    resumeDownload();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Turns install-manager state codes into dispatcher messages keyed by this row's package name
     * rather than by the callback's argument. The callback's name is used only for the store
     * lookup. Views are not touched here; the message handlers update the activity.
     */
    private class StateChangeListener extends PluginStateChangeListener {

        /**
         * Gate for onPluginInfoChanged: it becomes true after codes 10 or 20 and false after any
         * other code.
         */
        private boolean showDownloadProgress = true;

        @Override
        public void onPluginStateChanged(final String packageName,
                int newState) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginCenterListItemView",
                        "packageName = " + packageName + " stateCode = " + newState);
            }
            // Codes 12 and 22 send a progress message with the stored byte counts. When nothing is
            // stored, the defaults are 0 of 1, so the total is never zero.
            if (newState == 12 || newState == 22) {
                showDownloadProgress = false;
                int currentBytes = 0;
                int totalBytes = 1;
                InstallResult info = PluginStateStore
                        .getInstance(mContext)
                        .getInstallInfo(packageName);
                if (info != null) {
                    currentBytes = info.currentBytes;
                    totalBytes = info.totalBytes;
                }
                MessageDispatcher.getInstance(mContext)
                        .notifyProgress(
                                PluginCenterListItemView.this.packageName,
                                currentBytes, totalBytes);
            } else if (newState == 10 || newState == 20) {
                showDownloadProgress = true;
                int currentBytes = 0;
                int totalBytes = 1;
                InstallResult info = PluginStateStore
                        .getInstance(mContext)
                        .getInstallInfo(packageName);
                if (info != null) {
                    currentBytes = info.currentBytes;
                    totalBytes = info.totalBytes;
                }
                MessageDispatcher.getInstance(mContext)
                        .notifyResult(
                                PluginCenterListItemView.this.packageName,
                                currentBytes, totalBytes);
            } else if (newState == 11 || newState == 21) {
                showDownloadProgress = false;
                MessageDispatcher.getInstance(mContext)
                        .notifyDismiss(
                                PluginCenterListItemView.this.packageName);
            } else if (newState == 2
                    || newState == 0
                    || newState == 3
                    || newState == 1) {
                // Codes 0 to 3 only request a list refresh.
                showDownloadProgress = false;
                MessageDispatcher.getInstance(mContext)
                        .notifyRefresh();
            } else {
                // Any other code is reported as an error, which becomes setItemNetState.
                showDownloadProgress = false;
                MessageDispatcher.getInstance(mContext)
                        .notifyError(PluginCenterListItemView.this.packageName);
            }
        }

        /**
         * Dereferences info without a check, so a null info throws. Byte counts are forwarded as
         * result messages only while showDownloadProgress is set.
         */
        @Override
        public void onPluginInfoChanged(String packageName,
                InstallResult info) {
            int currentBytes = info.currentBytes;
            int totalBytes = info.totalBytes;
            if (showDownloadProgress) {
                MessageDispatcher.getInstance(mContext)
                        .notifyResult(
                                PluginCenterListItemView.this.packageName,
                                currentBytes, totalBytes);
            }

            if (DebugUtils.isDebug()) {
                Log.d("PluginCenterListItemView", "packageName = " + packageName);
                Log.d("PluginCenterListItemView", "downloading...currentBytes = " + currentBytes
                        + " totalBytes = " + totalBytes);
            }
        }
    }

}
