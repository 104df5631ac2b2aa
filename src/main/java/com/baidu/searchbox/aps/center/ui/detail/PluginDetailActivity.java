/*
 * Shows the detail page of one plugin, named by the package_name extra of the launching or new
 * intent. On creation it registers a state handler with PluginUpdateChecker and a reload handler
 * with IconCache, then decides what to show. A downloadable plugin gets a PluginStateController's
 * view in the detail zone, an enabled one closes the page, and otherwise a loading view is shown
 * while an update is requested. loadPlugin makes the same choice again, but its last case shows an
 * empty view with a reload button instead. Lifecycle steps are reported to the UI callback with
 * CallbackArgs(2, packageName).
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.searchbox.aps.base.ui.PluginLoadingView;
import com.baidu.searchbox.aps.base.utils.ResourceUtils;
import com.baidu.searchbox.aps.center.callback.CallbackManager;
import com.baidu.searchbox.aps.center.callback.UICallback;
import com.baidu.searchbox.aps.center.init.manager.PluginInitManager;
import com.baidu.searchbox.aps.center.install.api.PluginInstallManager;
import com.baidu.searchbox.aps.center.install.api.PluginOperationCallback;
import com.baidu.searchbox.aps.center.ui.ActionBarBaseActivity;
import com.baidu.searchbox.aps.center.ui.IconCache;

/**
 * 插件详情页面
 *
 */
public class PluginDetailActivity extends ActionBarBaseActivity {
    private PluginStateController controller;
    private LinearLayout detailZone;
    private View loadingView;
    private EmptyView emptyView;
    /**
     * Launch intent kept for attachPluginView, which reads action_start_install from it;
     * onNewIntent replaces it when the package changes.
     */
    private Intent intent;
    private Handler stateHandler;
    private Handler eventHandler;
    /**
     * Package-private so ReloadClickListener and ReloadMessageHandler can read it; it stays null
     * until onCreate reads the extra.
     */
    String packageName;

    /**
     * Both handlers hold this activity, so unregisterHandlers clears them from the checker and
     * icon cache instances in onDestroy.
     */
    private void registerHandlers() {
        stateHandler = new DetailHandler(this);
        PluginUpdateChecker.getInstance(this).setHandler(stateHandler);
        eventHandler = new ReloadMessageHandler(this);
        IconCache.getInstance(this).setFailedHandler(eventHandler);
    }

    /**
     * Creates the panel on first use and fills it with the error image, texts and the given reload
     * listener. It does not add the panel to any layout; showEmptyState does that.
     */
    private void showEmptyView(View.OnClickListener listener) {
        if (this.emptyView == null) {
            this.emptyView = new EmptyView(this);
        }
        if (this.emptyView != null) {
            this.emptyView
                    .setEmptyViewImage(ResourceUtils.getDrawableId("aps_center_common_icon_no_wifi"));
            this.emptyView.setEmptyViewVisiblity(View.VISIBLE);
            this.emptyView.setEmptyButtonVisiblity(View.VISIBLE);
            this.emptyView.setDetailTitleText(getResources().getString(
                    ResourceUtils.getStringId("aps_center_discovery_home_net_error")));
            this.emptyView.setDeatilInfoShow();
            this.emptyView
                    .setDetailInfoText(getResources().getString(ResourceUtils.getStringId("aps_center_discovery_home_check_net_config")));
            this.emptyView.setReloadClickListener(listener);
            this.emptyView.requestLayout();
            this.emptyView.invalidate();
        }
    }

    /**
     * Only asks the current controller to reload its icon; with no controller attached, nothing
     * happens.
     */
    final void refreshPlugin() {
        if (this.controller != null) {
            controller.refreshIcon();
        }
    }

    /**
     * Hides the loading view first, so each branch starts from a clear page. The last branch shows
     * the empty state instead of requesting again as startPluginFlow does.
     */
    final void loadPlugin() {
        hideLoadingView();
        if (PluginControllerFactory.isDownloadable(this, packageName)) {
            attachPluginView();
        } else if (PluginControllerFactory.isEnabled(this, packageName)) {
            this.finish();
        } else {
            showEmptyState();
        }
    }

    private void startPluginFlow() {
        if (PluginControllerFactory.isDownloadable(this, packageName)) {
            attachPluginView();
        } else if (PluginControllerFactory.isEnabled(this, packageName)) {
            this.finish();
        } else {
            showLoadingView();
            PluginUpdateChecker.getInstance(this).requestUpdate(packageName);
        }
    }

    /**
     * Replaces any previous controller: the old one is detached before a new one is made, and a
     * null controller or a null intent closes the page. When the intent sets action_start_install,
     * installing starts before the view is added, with no completion callback.
     */
    private void attachPluginView() {
        if (this.controller != null) {
            controller.detachView(this);
        }
        controller = PluginControllerFactory.createController(this, packageName);
        if (controller == null) {
            this.finish();
            return;
        }

        // 根据启动intent指定的动作开始事件
        if (intent == null) {
            this.finish();
            return;
        }

        if (intent.getBooleanExtra("action_start_install", false)) {
            // 需要立即触发安装事务
            PluginInstallManager.getInstance(this).install(packageName, (PluginOperationCallback) null);
        }

        // The controller's view goes into detailZone, which detachPluginView and onNewIntent clear
        // with removeAllViews.
        detailZone.addView(controller.getPluginView());
    }

    private void detachPluginView() {
        detailZone.removeAllViews();
        if (controller != null) {
            controller.detachView(this);
        }
    }

    /**
     * The empty view is added to the detail zone once per package; later calls just make it
     * visible again.
     */
    private void showEmptyState() {
        if (emptyView == null) {
            showEmptyView(new ReloadClickListener(this));
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    16);
            // MATCH_PARENT in both directions with weight 16; the container is looked up again by
            // the same id that detailZone holds.
            LinearLayout container = (LinearLayout) findViewById(ResourceUtils.getViewId("aps_center_detail_zone"));
            container.addView(emptyView, params);
        }

        emptyView.setVisibility(View.VISIBLE);
    }

    final void hideEmptyView() {
        if (emptyView == null) {
            return;
        }

        emptyView.setVisibility(View.GONE);
    }

    /**
     * The loading view goes into the root layout, not the detail zone, so clearing detailZone
     * leaves it in place; it is only ever hidden.
     */
    final void showLoadingView() {
        if (loadingView == null) {
            loadingView = new PluginLoadingView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    16);
            LinearLayout root = (LinearLayout) findViewById(ResourceUtils.getViewId("aps_center_root"));
            root.addView(loadingView, params);
        }

        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        if (loadingView == null) {
            return;
        }

        loadingView.setVisibility(View.GONE);
    }

    private void unregisterHandlers() {
        PluginUpdateChecker.getInstance(this).setHandler(null);
        IconCache.getInstance(this).setFailedHandler(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("aps_center_plugin_detail_main"));
        setCenterTitle(ResourceUtils.getStringId("aps_center_plugin_detail"));

        // 清理图标加载标志
        IconCache.getInstance(this).clearLoaded();

        // Because this lookup and the handler registration come before the intent checks,
        // onDestroy after an early finish still finds detailZone set and handlers to clear.
        detailZone = (LinearLayout) findViewById(ResourceUtils.getViewId("aps_center_detail_zone"));
        // 注册消息
        registerHandlers();

        intent = this.getIntent();
        if (intent == null) {
            this.finish();
            return;
        }

        packageName = intent.getStringExtra("package_name");
        if (TextUtils.isEmpty(packageName)) {
            this.finish();
            return;
        }

        // The menu callback runs before the init check, so it is made even for a package that then
        // closes the page.
        CallbackManager.getInstance(this).getUICallback().onCreateMenu(this, savedInstanceState,
                new UICallback.CallbackArgs(2, packageName));
        // 确定插件已经初始化
        if (!PluginInitManager.getInstance(this).isInited(packageName)) {
            this.finish();
            return;
        }
        startPluginFlow();
    }

    @Override
    protected void onDestroy() {
        // The callback's onResume is invoked here, before the handlers are cleared and the plugin
        // view is detached.
        super.onDestroy();
        CallbackManager.getInstance(this).getUICallback().onResume(this,
                new UICallback.CallbackArgs(2, packageName));
        unregisterHandlers();
        detachPluginView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            this.finish();
            return;
        }

        String packageName = intent.getStringExtra("package_name");
        if (TextUtils.isEmpty(packageName)) {
            this.finish();
            return;
        }

        // The same package keeps the current page untouched. A different one resets the intent,
        // the package, the loading and empty views and the detail zone before the flow starts
        // again.
        if (TextUtils.equals(packageName, this.packageName)) {
            return;
        }

        this.intent = intent;
        this.packageName = packageName;
        hideLoadingView();
        hideEmptyView();
        detailZone = (LinearLayout) findViewById(ResourceUtils.getViewId("aps_center_detail_zone"));
        detailZone.removeAllViews();
        // Dropping the reference lets showEmptyState build and add a fresh panel, because the old
        // one was removed with removeAllViews.
        emptyView = null;
        startPluginFlow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CallbackManager.getInstance(this).getUICallback().onDismiss(this,
                new UICallback.CallbackArgs(2, packageName));
    }

    @Override
    protected void onResume() {
        super.onResume();
        CallbackManager.getInstance(this).getUICallback().onHide(this,
                new UICallback.CallbackArgs(2, packageName));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The callback's onRestore receives outState after the framework has written its own state
        // into it.
        super.onSaveInstanceState(outState);
        CallbackManager.getInstance(this).getUICallback().onRestore(this, outState,
                new UICallback.CallbackArgs(2, packageName));
    }

    @Override
    protected void onStart() {
        super.onStart();
        CallbackManager.getInstance(this).getUICallback().onShow(this,
                new UICallback.CallbackArgs(2, packageName));
    }

    @Override
    protected void onStop() {
        super.onStop();
        CallbackManager.getInstance(this).getUICallback().onClick(this,
                new UICallback.CallbackArgs(2, packageName));
    }
}
