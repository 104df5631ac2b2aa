/*
 * Drives the plugin detail view for one plugin group by mapping numeric state codes to one of four
 * view updaters and switching among them. The constructor inflates the PluginView and links it
 * back to this controller. onViewAttached registers a state listener with PluginInstallManager and
 * applies the code stored in PluginStateStore through updateState; onViewDetached removes that
 * listener. updateState turns a code into a PluginState and reuses or creates the updater cached
 * for that state. It binds the updater when the state changes, then calls its update. detachView
 * clears the links back to this controller from the view and from every cached updater.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.base.plugin.PluginGroupQuery;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.base.utils.ResourceUtils;
import com.baidu.searchbox.aps.center.install.api.PluginInstallManager;
import com.baidu.searchbox.aps.center.install.api.PluginOperationCallback;
import com.baidu.searchbox.aps.center.install.api.PluginStateChangeListener;
import com.baidu.searchbox.aps.center.install.manager.PluginStateStore;
import com.baidu.searchbox.aps.center.ui.IconLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PluginStateController {
    /**
     * Application context used for the install manager, the state store and icon lookups.
     */
    Context appContext;
    /**
     * Constructed with this controller and handed out by getInstallCallback.
     */
    private PluginOperationCallback installCallback = new PluginInstallCallback(this);
    PluginGroupQuery.PluginGroup pluginInfo;
    PluginView pluginView;
    /**
     * Last state an updater was bound for. It starts as UNKNWON, which toState never returns, so
     * the first applied code always triggers a bind.
     */
    private PluginState state;
    /**
     * Last code applied. It is -1 initially, so any first code other than -1 is applied.
     */
    private int stateCode;
    /**
     * One updater per state, created on first use and reused afterwards, so each updater keeps its
     * fields across state switches.
     */
    private Map<PluginState, PluginStateUpdater> stateViews;
    /**
     * Registered under the plugin id while the view is attached.
     */
    private PluginStateChangeListener stateListener = new PluginStateListener(this);

    enum PluginState {
        UNKNWON,
        NOT_DOWNLOADED,
        INSTALLED,
        HAS_UPDATE,
        DOWNLOADING
    }

    public PluginStateController(Context context, PluginGroupQuery.PluginGroup info) {
        // Only the application context is stored. The given context is used once, to inflate the
        // view, so it decides which context the view and its updaters see.
        this.appContext = context.getApplicationContext();
        this.pluginInfo = info;
        this.state = PluginState.UNKNWON;
        this.stateCode = -1;
        this.stateViews = new HashMap();
        initView(context);
    }

    /**
     * Prefers secondInfo, then thirdInfo, then firstInfo. A group with all three yields
     * secondInfo, and one with only firstInfo and thirdInfo yields thirdInfo. A null group or a
     * group with no infos gives null.
     */
    public static PluginInfo selectInfo(PluginGroupQuery.PluginGroup group) {
        if (group == null) {
            return null;
        }
        if (group.secondInfo != null) {
            return group.secondInfo;
        }
        if (group.thirdInfo != null) {
            return group.thirdInfo;
        }
        if (group.firstInfo != null) {
            return group.firstInfo;
        }
        return null;
    }

    /**
     * UNKNWON has no case and would give null, but toState never produces it, so getStateView
     * always gets an updater.
     */
    private PluginStateUpdater createState(PluginState newState) {
        PluginStateUpdater s = null;
        switch (newState) {
            case NOT_DOWNLOADED:
                s = new NotDownloadedState();
                break;
            case INSTALLED:
                s = new InstalledState();
                break;
            case HAS_UPDATE:
                s = new UpdateStateUpdater();
                break;
            case DOWNLOADING:
                s = new DownloadingStateUpdater();
                break;
        }
        // Each new updater gets this controller so it can call back, as NotDownloadedState.install
        // does with updateState.
        if (s != null) {
            s.setPluginInfo(this);
        }
        return s;
    }

    /**
     * Package name of the info picked by selectInfo. Listener registration and attach handling are
     * skipped when it is null or empty.
     */
    final String getPluginId() {
        PluginInfo info = selectInfo(this.pluginInfo);
        if (info != null) {
            return info.getPackageName();
        }
        return null;
    }

    final PluginStateUpdater getCurrentStateView() {
        return getStateView(this.stateCode);
    }

    private void initView(Context context) {
        // The view is inflated only once, and it keeps a reference back to this controller through
        // setController.
        if (this.pluginView == null) {
            this.pluginView = (PluginView) LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("aps_center_plugin_detail_common"), null);
            this.pluginView.setController(this);
        }
    }

    // Codes 10-14 and 20-24 are all shown as downloading; unknown codes as not downloaded
    private PluginState toState(int code) {
        switch (code) {
            case 1:
                return PluginState.NOT_DOWNLOADED;
            case 2:
                return PluginState.INSTALLED;
            case 3:
                return PluginState.HAS_UPDATE;
            default:
                switch (code) {
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        return PluginState.DOWNLOADING;
                    default:
                        switch (code) {
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                                return PluginState.DOWNLOADING;
                            default:
                                return PluginState.NOT_DOWNLOADED;
                        }
                }
        }
    }

    /**
     * Rebinds only when the PluginState changes, not the code. Codes 10 then 12 both map to
     * DOWNLOADING, so the updater is bound for 10 and only its update runs for 12.
     */
    private PluginStateUpdater getStateView(int code) {
        PluginState dstState = toState(code);
        PluginStateUpdater curState = null;
        if (this.stateViews.containsKey(dstState)) {
            curState = this.stateViews.get(dstState);
        }
        if (curState == null) {
            curState = createState(dstState);
            this.stateViews.put(dstState, curState);
        }
        if (this.state != dstState) {
            curState.bind(this.pluginView, this.pluginInfo, code);
            this.state = dstState;
        }
        return curState;
    }

    private void registerListener() {
        String pid = getPluginId();
        if (!TextUtils.isEmpty(pid)) {
            PluginInstallManager.getInstance(this.appContext).addListener(pid, this.stateListener);
        }
    }

    private void unregisterListener() {
        String pid = getPluginId();
        if (!TextUtils.isEmpty(pid)) {
            PluginInstallManager.getInstance(this.appContext).removeListener(pid, this.stateListener);
        }
    }

    public PluginView getPluginView() {
        return this.pluginView;
    }

    /**
     * A call with the same code as last time does nothing. A new code gets the matching updater,
     * bound if the state changed, and then update with that code.
     */
    public void updateState(int code) {
        if (this.stateCode != code) {
            this.stateCode = code;
            getStateView(code).update(this.pluginView, this.pluginInfo, code);
        }
    }

    /**
     * Cuts the links back to this controller from the view and from every cached updater.
     * Afterwards an updater's controller is null, which NotDownloadedState.install checks before
     * calling updateState.
     */
    public void detachView(Context context) {
        if (this.pluginView != null) {
            this.pluginView.setController((PluginStateController) null);
        }
        if (this.stateViews != null) {
            Set<PluginState> keys = this.stateViews.keySet();
            if (keys != null) {
                for (PluginState key : keys) {
                    if (key != null) {
                        PluginStateUpdater stateUpdator = this.stateViews.get(key);
                        if (stateUpdator != null) {
                            stateUpdator.setPluginInfo((PluginStateController) null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers for state changes before reading the stored state, so a change made just after the
     * read still reaches the listener. Nothing happens when no plugin id can be selected.
     */
    void onViewAttached() {
        String pid = getPluginId();
        if (!TextUtils.isEmpty(pid)) {
            registerListener();
            int currentState = PluginStateStore.getInstance(this.appContext).getCurrentState(pid);
            if (DebugUtils.isDebug()) {
                Log.d("PluginStateController", "onViewAttached: state=" + currentState);
            }
            updateState(currentState);
        }
    }

    /**
     * Pairs with onViewAttached and uses the same plugin id to remove the listener.
     */
    void onViewDetached() {
        unregisterListener();
    }

    public PluginOperationCallback getInstallCallback() {
        return this.installCallback;
    }

    /**
     * The icon is refreshed only when the selected info has a non-empty icon URL and the view
     * exists. The drawable is loaded through IconLoader with the application context.
     */
    public void refreshIcon() {
        PluginInfo info = selectInfo(this.pluginInfo);
        if (info != null) {
            String icon = info.iconUrl;
            if (this.pluginView != null && !TextUtils.isEmpty(icon)) {
                Drawable drawable = IconLoader.getIconDrawable(this.appContext, icon, info.getPackageName());
                ((ImageView) this.pluginView.findViewById(ResourceUtils.getViewId("aps_center_plugin_icon"))).setImageDrawable(drawable);
            }
        }
    }
}
