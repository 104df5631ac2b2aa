/*
 * Builds the plugin center screen as a vertical zone of category headers and plugin rows, reloaded
 * on every resume. Plugin groups from PluginGroupQuery are split into installed and uninstalled
 * maps keyed by package name. Extra list items come from the registered UICallback and are keyed
 * with an "ex_" prefix. The bind methods create row views once per key and cache them in
 * listItemViews under the activity's monitor. refreshPluginList then places only rows already
 * cached. Handlers and an update listener registered in onCreate push state changes back to rows
 * through the set* methods, and onDestroy removes them.
 */
package com.baidu.searchbox.aps.center.ui.center;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.base.plugin.PluginGroupQuery;
import com.baidu.searchbox.aps.base.plugin.PluginGroupQuery.PluginGroup;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.base.utils.ResourceUtils;
import com.baidu.searchbox.aps.base.utils.ThreadUtils;
import com.baidu.searchbox.aps.center.callback.CallbackManager;
import com.baidu.searchbox.aps.center.callback.UICallback;
import com.baidu.searchbox.aps.center.callback.UICallback.CommonCmd;
import com.baidu.searchbox.aps.center.callback.UICallback.ListItem;
import com.baidu.searchbox.aps.center.init.manager.PluginInitManager;
import com.baidu.searchbox.aps.center.install.manager.PluginStateStore;
import com.baidu.searchbox.aps.center.net.manager.PluginNetManager;
import com.baidu.searchbox.aps.center.ui.ActionBarBaseActivity;
import com.baidu.searchbox.aps.center.ui.IconCache;
import com.baidu.searchbox.aps.center.ui.IconLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PluginCenterActivity extends ActionBarBaseActivity {

    /**
     * Container that refreshPluginList clears and refills with category headers and row views.
     */
    private LinearLayout itemZone;

    /**
     * Cache of row views keyed by package name for plugin groups, or by "ex_" plus the package
     * name for list items; every lookup and insertion runs inside synchronized (this).
     */
    private Map<String, PluginCenterListItemView> listItemViews;

    /**
     * Created in registerEventListeners, bound to the looper of the thread running onCreate.
     */
    Handler handler;

    private void initItemZone() {
        itemZone = (LinearLayout) findViewById(ResourceUtils.getViewId("aps_center_item_zone"));
    }

    /**
     * Chooses the button for a callback-provided row: installed with a tertiary action gives OPEN,
     * installed without one gives ENTER, and not installed gives INSTALL.
     */
    private void setItemState(UICallback.ListItem listItem, PluginCenterListItemView itemView, boolean installed) {
        PluginActionState state;
        if (installed) {
            if (listItem.tertiaryAction != null) {
                state = PluginActionState.OPEN;
            } else {
                state = PluginActionState.ENTER;
            }
        } else {
            state = PluginActionState.INSTALL;
        }
        itemView.updateState(state);
    }

    /**
     * Creates or reuses the row for a callback list item and wires each action to its own
     * listener. An absent action gets null, so a reused row drops a stale listener. The "ex_"
     * prefix keeps these keys apart from plugin-group keys for the same package; for example,
     * package com.a maps to ex_com.a.
     */
    private void bindListItem(UICallback.ListItem listItem, boolean installed) {
        PluginCenterListItemView itemView;
        String key = "ex_" + listItem.getPackageName();
        synchronized (this) {
            if (listItemViews.containsKey(key)) {
                itemView = listItemViews.get(key);
            } else {
                itemView = null;
            }
            // A new row registers its state listener only here, once; releaseItemViews unregisters
            // it.
            if (null == itemView) {
                itemView = new PluginCenterListItemView(this, key);
                itemView.registerStateListener();
                listItemViews.put(key, itemView);
            }
        }
        // List items have no plugin group, and clearing it makes refreshItemInfo find no icon URL
        // for this row.
        itemView.setGroup(null);
        // main/primary
        if (listItem.primaryAction != null) {
            itemView.setEnterClickListener(new ListItemClickListener(this, listItem));
        } else {
            itemView.setEnterClickListener(null);
        }
        // command/tertiary
        if (listItem.tertiaryAction != null) {
            itemView.setOpenClickListener(new ItemActionClickListener(this, listItem));
        } else {
            itemView.setOpenClickListener(null);
        }
        // install/secondary
        if (listItem.secondaryAction != null) {
            itemView.setInstallClickListener(new ItemSecondaryClickListener(this, listItem));
        } else {
            itemView.setInstallClickListener(null);
        }
        itemView.setColor(installed);
        itemView.setTitle(listItem.title);
        itemView.setIcon(listItem.icon);
    }

    /**
     * Reloads a row's icon. The URL comes from the first non-null of the group's first, second and
     * third info, and stays null when the row has no group, as for list-item rows.
     */
    private void refreshItemInfo(String pkg) {
        PluginCenterListItemView itemView;
        synchronized (this) {
            if (listItemViews.containsKey(pkg)) {
                itemView = listItemViews.get(pkg);
            } else {
                itemView = null;
            }
        }
        if (null != itemView) {
            String iconUrl = null;
            PluginGroupQuery.PluginGroup group = itemView.getGroup();
            if (group != null) {
                PluginInfo info = null;
                if (group.firstInfo != null) {
                    info = group.firstInfo;
                    iconUrl = info.iconUrl;
                } else if (group.secondInfo != null) {
                    info = group.secondInfo;
                    iconUrl = info.iconUrl;
                } else if (group.thirdInfo != null) {
                    info = group.thirdInfo;
                    iconUrl = info.iconUrl;
                }
            }
            Drawable icon = IconLoader.getIconDrawable(this, iconUrl, pkg);
            itemView.updateIcon(icon);
        }
    }

    /**
     * Puts the row in PAUSE and then applies progress out of total; a key with no cached row is
     * ignored.
     */
    private void updateProgress(String pkg, int progress, int total) {
        PluginCenterListItemView itemView;
        synchronized (this) {
            if (listItemViews.containsKey(pkg)) {
                itemView = listItemViews.get(pkg);
            } else {
                itemView = null;
            }
        }
        if (null != itemView) {
            itemView.updateState(PluginActionState.PAUSE);
            itemView.updateProgress(progress, total);
        }
    }

    /**
     * Creates or reuses the row for a plugin group. The enter button always gets a
     * PluginOpenDetailClickListener. The open button gets a listener only when the group is
     * installed, has first info, and the UI callback returns a command whose name equals the
     * package name. The install button is always cleared.
     */
    private void bindPluginGroup(String pkg, PluginGroup group, boolean installed) {
        PluginCenterListItemView itemView;
        synchronized (this) {
            if (listItemViews.containsKey(pkg)) {
                itemView = listItemViews.get(pkg);
            } else {
                itemView = null;
            }
            if (null == itemView) {
                itemView = new PluginCenterListItemView(this, pkg);
                itemView.registerStateListener();
                listItemViews.put(pkg, itemView);
            }
        }
        // Buttons
        itemView.setGroup(group);

        itemView.setEnterClickListener(new PluginOpenDetailClickListener(this, pkg));

        // action
        CommonCmd.OnClickListener listener = null;
        if (installed && group.firstInfo != null) {
            UICallback callback = CallbackManager.getInstance(this).getUICallback();
            if (callback != null) {
                CommonCmd cmd = callback.getCommand(this, pkg, group.firstInfo.cmdList);
                if (cmd != null && TextUtils.equals(cmd.getName(), pkg)) {
                    listener = cmd.onClickListener;
                }
            }
        }
        if (null != listener) {
            itemView.setOpenClickListener(new CommonClickListener(this, listener));
        } else {
            itemView.setOpenClickListener(null);
        }
        itemView.setInstallClickListener(null);

        itemView.setColor(installed);

        // Title
        String name = null;
        String iconUrl = null;
        // Title and icon URL come from the first non-null of first, second and third info; with
        // all three null, both stay null.
        if (group.firstInfo != null) {
            name = group.firstInfo.name;
            iconUrl = group.firstInfo.iconUrl;
        } else if (group.secondInfo != null) {
            name = group.secondInfo.name;
            iconUrl = group.secondInfo.iconUrl;
        } else if (group.thirdInfo != null) {
            name = group.thirdInfo.name;
            iconUrl = group.thirdInfo.iconUrl;
        }

        itemView.setTitle(name);
        // Icon
        Drawable icon = IconLoader.getIconDrawable(this, iconUrl, pkg);
        itemView.setIcon(icon);
    }

    /**
     * Maps the stored state code of a plugin to a button state. Code 1 gives INSTALL and 3 gives
     * UPDATE. Code 2 gives OPEN when an open listener is set, else ENTER. Codes 10 or 20 give
     * DOWNLOADING, 11 or 21 give INSTALLING, and 12 or 22 give PAUSE. Any other code, such as 0,
     * leaves NET; for example, a stored 21 shows INSTALLING.
     */
    private void updateItemState(String key, PluginCenterListItemView itemView) {
        PluginActionState actionState = PluginActionState.NET;

        // map the stored plugin state to the button state
        int currentState = PluginStateStore.getInstance(this).getCurrentState(key);

        if (currentState == 1) {
            actionState = PluginActionState.INSTALL;
        } else if (currentState == 3) {
            actionState = PluginActionState.UPDATE;
        } else if (currentState == 2) {
            if (itemView.hasOpenClickListener()) {
                actionState = PluginActionState.OPEN;
            } else {
                actionState = PluginActionState.ENTER;
            }
        } else if (currentState == 10 || currentState == 20) {
            actionState = PluginActionState.DOWNLOADING;
        } else if (currentState == 12 || currentState == 22) {
            actionState = PluginActionState.PAUSE;
        } else if (currentState == 11 || currentState == 21) {
            actionState = PluginActionState.INSTALLING;
        }
        itemView.updateState(actionState);
    }

    /**
     * A null or empty list does nothing, and null entries are skipped.
     */
    private void bindListItems(List<ListItem> listItems, boolean installed) {
        if (listItems == null || listItems.size() == 0) {
            return;
        }
        for (ListItem listItem : listItems) {
            if (listItem == null) {
                continue;
            }
            bindListItem(listItem, installed);
        }
    }

    /**
     * Rebuilds the zone as an installed header, installed group rows and installed list rows, then
     * the same three for uninstalled. A header appears when either its map or its list is
     * non-empty. Rows are looked up in the cache, never created here, so a key not yet bound is
     * skipped. Group rows take their state from PluginStateStore, list rows from setItemState.
     */
    final void refreshPluginList(
            Map<String, PluginGroup> installedPlugins,
            Map<String, PluginGroup> unInstalledPlugins,
            List<ListItem> installedList,
            List<ListItem> uninstalledList) {
        // Clearing first detaches cached rows left from the previous refresh; adding a view that
        // still has a parent throws.
        itemZone.removeAllViews();
        if ((installedPlugins != null && installedPlugins.size() > 0)
                || (installedList != null && installedList.size() > 0)) {
            PluginCategoryView category = new PluginCategoryView(this);
            category.setTitle(getResources().getString(ResourceUtils.getStringId("aps_center_plugin_category_installed")));
            itemZone.addView(category);
            if (installedPlugins != null) {
                Set<String> keys = installedPlugins.keySet();
                PluginCenterListItemView itemView;
                for (String pkgName : keys) {
                    synchronized (this) {
                        if (listItemViews.containsKey(pkgName)) {
                            itemView = listItemViews.get(pkgName);
                        } else {
                            itemView = null;
                        }
                    }
                    if (null == itemView) {
                        continue;
                    }
                    itemZone.addView(itemView);
                    updateItemState(pkgName, itemView);
                }
            }
            if (installedList != null) {
                String pkgName;
                PluginCenterListItemView itemView;
                for (ListItem listItem : installedList) {
                    if (listItem == null) {
                        continue;
                    }
                    // List rows are cached under the prefixed key, so this lookup must add "ex_"
                    // too.
                    pkgName = "ex_" + listItem.getPackageName();
                    synchronized (this) {
                        if (listItemViews.containsKey(pkgName)) {
                            itemView = listItemViews.get(pkgName);
                        } else {
                            itemView = null;
                        }
                    }
                    if (null == itemView) {
                        continue;
                    }
                    itemZone.addView(itemView);
                    setItemState(listItem, itemView, true);
                }
            }
        }
        if ((unInstalledPlugins != null && unInstalledPlugins.size() > 0)
                || (uninstalledList != null && uninstalledList.size() > 0)) {
            PluginCategoryView category = new PluginCategoryView(this);
            category.setTitle(getResources().getString(ResourceUtils.getStringId("aps_center_plugin_category_uninstalled")));
            itemZone.addView(category);

            if (unInstalledPlugins != null) {
                Set<String> keys = unInstalledPlugins.keySet();
                PluginCenterListItemView itemView;
                for (String pkgName : keys) {
                    synchronized (this) {
                        if (listItemViews.containsKey(pkgName)) {
                            itemView = listItemViews.get(pkgName);
                        } else {
                            itemView = null;
                        }
                    }
                    if (null == itemView) {
                        continue;
                    }
                    itemZone.addView(itemView);
                    updateItemState(pkgName, itemView);
                }
            }
            if (uninstalledList != null) {
                String pkgName;
                PluginCenterListItemView itemView;
                for (ListItem listItem : uninstalledList) {
                    if (listItem == null) {
                        continue;
                    }
                    pkgName = "ex_" + listItem.getPackageName();
                    synchronized (this) {
                        if (listItemViews.containsKey(pkgName)) {
                            itemView = listItemViews.get(pkgName);
                        } else {
                            itemView = null;
                        }
                    }
                    if (null == itemView) {
                        continue;
                    }
                    itemZone.addView(itemView);
                    setItemState(listItem, itemView, false);
                }
            }
        }
    }

    /**
     * Binds each group whose key is non-empty and whose value is non-null; a null or empty map
     * does nothing.
     */
    private void bindPluginMap(Map<String, PluginGroup> plugins, boolean installed) {
        if (plugins == null || plugins.size() == 0) {
            return;
        }
        Set<String> keys = plugins.keySet();
        if (keys == null) {
            return;
        }
        PluginGroup group;
        for (String pkg : keys) {
            if (TextUtils.isEmpty(pkg)) {
                continue;
            }
            group = plugins.get(pkg);
            if (group == null) {
                continue;
            }
            bindPluginGroup(pkg, group, installed);
        }
    }

    /**
     * Three handlers on the main looper are handed to MessageDispatcher and IconCache so their
     * messages reach this activity on the UI thread; unregisterEventListeners later replaces them
     * with null.
     */
    private void registerEventListeners() {
        handler = new Handler();
        Handler refreshHandler = new ActivityHandler(this, Looper.getMainLooper());
        MessageDispatcher.getInstance(this).setRefreshHandler(refreshHandler);
        Handler textHandler = new TextMessageHandler(this, Looper.getMainLooper());
        IconCache.getInstance(this).setLoadedHandler(textHandler);
        Handler progressHandler = new ProgressMessageHandler(this, Looper.getMainLooper());
        MessageDispatcher.getInstance(this).setMessageHandler(progressHandler);
    }

    /**
     * Sets a cached row to INSTALLING; as in the other set methods, a key with no cached row is
     * ignored.
     */
    final void setItemInstalling(String pkg) {
        PluginCenterListItemView itemView;
        synchronized (this) {
            if (listItemViews.containsKey(pkg)) {
                itemView = listItemViews.get(pkg);
            } else {
                itemView = null;
            }
        }
        if (null != itemView) {
            itemView.updateState(PluginActionState.INSTALLING);
        }
    }

    /**
     * Sets DOWNLOADING before applying progress out of total.
     */
    final void setItemDownloading(String pkg, int progress, int total) {
        PluginCenterListItemView itemView;
        synchronized (this) {
            if (listItemViews.containsKey(pkg)) {
                itemView = listItemViews.get(pkg);
            } else {
                itemView = null;
            }
        }
        if (null != itemView) {
            itemView.updateState(PluginActionState.DOWNLOADING);
            itemView.updateProgress(progress, total);
        }
    }

    /**
     * One listener instance, so the object added in onCreate is the same one removed in onDestroy.
     */
    private PluginNetManager.UpdateListener updateListener = new NetUpdateListener(this);

    private void registerUpdateListener() {
        PluginNetManager.getInstance(this).addUpdateListener(updateListener);
    }

    /**
     * Returns a cached row to the NET state.
     */
    final void setItemNetState(String pkg) {
        PluginCenterListItemView itemView;
        synchronized (this) {
            if (listItemViews.containsKey(pkg)) {
                itemView = listItemViews.get(pkg);
            } else {
                itemView = null;
            }
        }
        if (null != itemView) {
            itemView.updateState(PluginActionState.NET);
        }
    }

    private void unregisterUpdateListener() {
        PluginNetManager.getInstance(this).removeUpdateListener(updateListener);
    }

    /**
     * Returns true only when a callback exists, its set of package names is non-null and contains
     * this name; an empty name is never hidden.
     */
    private boolean isHiddenPlugin(String packageName) {
        boolean ret = false;
        if (TextUtils.isEmpty(packageName) == true) {
            return ret;
        }
        UICallback callback = CallbackManager.getInstance(this).getUICallback();
        if (callback != null) {
            Set<String> hiddenPlugins = callback.getPackageNames();
            if (hiddenPlugins != null) {
                ret = hiddenPlugins.contains(packageName);
            }
        }
        return ret;
    }

    private void unregisterEventListeners() {
        MessageDispatcher.getInstance(this).setRefreshHandler(null);
        IconCache.getInstance(this).setLoadedHandler(null);
        MessageDispatcher.getInstance(this).setMessageHandler(null);
    }

    /**
     * Unregisters the state listener of every cached row, pairing with registerStateListener in
     * the bind methods; the rows themselves stay in the map.
     */
    private void releaseItemViews() {
        synchronized (this) {
            Set<String> keys = listItemViews.keySet();
            if (keys == null) {
                return;
            }
            PluginCenterListItemView itemView;
            for (String pkg : keys) {
                itemView = listItemViews.get(pkg);
                if (itemView == null) {
                    continue;
                }
                itemView.unregisterStateListener();
            }
        }
    }

    /**
     * Each call starts a new thread running DataLoadRunnable, so each resume runs its own load.
     */
    final void refreshPluginListAsync() {
        ThreadUtils.newThread(new DataLoadRunnable(this), "refreshPluginListAsync").start();
    }

    /**
     * Returns null when no UI callback is registered; refreshPluginList treats a null list as
     * empty.
     */
    final List<ListItem> loadListItems() {
        UICallback callback = CallbackManager.getInstance(this).getUICallback();

        if (callback == null) {
            return null;
        }
        return callback.getListItems(this);
    }

    final List<ListItem> loadUninstalledListItems() {
        UICallback callback = CallbackManager.getInstance(this).getUICallback();

        if (callback == null) {
            return null;
        }
        return callback.getSecondaryItems(this);
    }

    /**
     * Keeps groups that are not hidden, are initialised, and whose first info exists, is enabled
     * and visible, and is not marked for removal. Always returns a map, empty when the query
     * yields nothing.
     */
    final Map<String, PluginGroup> getInstalledPlugins() {
        Map<String, PluginGroup> installed = new HashMap<String, PluginGroup>();
        Map<String, PluginGroup> plugins = PluginGroupQuery.queryAllGroups(this);
        if (plugins == null) {
            return installed;
        }
        Set<String> keys = plugins.keySet();
        if (keys == null || keys.size() == 0) {
            return installed;
        }
        PluginGroup group;
        for (String pkg : keys) {
            if (isHiddenPlugin(pkg)) {
                continue;
            }
            group = plugins.get(pkg);
            if (group == null) {
                continue;
            }
            if (!PluginInitManager.getInstance(this).isInited(pkg)) {
                continue;
            }
            if (group.firstInfo == null
                    || !group.firstInfo.enable
                    || !group.firstInfo.visible
                    || group.firstInfo.needRemove) {
                continue;
            }
            if (DebugUtils.isDebug()) {
                Log.d("PluginCenterActivity", "getInstalledList: " + group.firstInfo.toString());
            }
            installed.put(pkg, group);
        }
        return installed;
    }

    /**
     * A group counts as uninstalled when its first info is missing, disabled or marked for
     * removal, and its second or third info is enabled, visible and not marked for removal. First
     * info's visibility is not checked here, so a group whose first info is enabled but invisible
     * lands in neither map. For example, disabled first info plus enabled, visible second info
     * puts the group here.
     */
    final Map<String, PluginGroup> getUninstalledPlugins() {
        Map<String, PluginGroup> uninstalled = new HashMap<String, PluginGroup>();
        Map<String, PluginGroup> plugins = PluginGroupQuery.queryAllGroups(this);
        if (plugins == null) {
            return uninstalled;
        }
        Set<String> keys = plugins.keySet();
        if (keys == null || keys.size() == 0) {
            return uninstalled;
        }
        PluginGroup group;
        for (String pkg : keys) {
            if (isHiddenPlugin(pkg)) {
                continue;
            }
            group = plugins.get(pkg);
            if (group == null) {
                continue;
            }
            if (!PluginInitManager.getInstance(this).isInited(pkg)) {
                continue;
            }
            if (group.firstInfo != null
                    && group.firstInfo.enable
                    && !group.firstInfo.needRemove) {
                continue;
            }
            if ((group.secondInfo != null
                    && group.secondInfo.enable
                    && group.secondInfo.visible
                    && !group.secondInfo.needRemove)
                    || (group.thirdInfo != null
                    && group.thirdInfo.enable
                    && group.thirdInfo.visible
                    && !group.thirdInfo.needRemove)) {
                uninstalled.put(pkg, group);
            }
        }
        return uninstalled;
    }

    /**
     * The transition is set from two values supplied by the UI callback before super.onCreate.
     * This and the other lifecycle methods call getUICallback() with no null check, so a callback
     * must be registered before the activity starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.overridePendingTransition(
                CallbackManager.getInstance(this).getUICallback().getPriority(this),
                CallbackManager.getInstance(this).getUICallback().getMenuCount(this));
        super.onCreate(savedInstanceState);
        CallbackManager.getInstance(this).getUICallback().onCreateMenu(this, savedInstanceState, new UICallback.CallbackArgs(1, null));
        setContentView(ResourceUtils.getLayoutId("aps_center_plugin_center_main"));
        setCenterTitle(ResourceUtils.getStringId("aps_center_plugin_center_title"));
        initItemZone();
        registerEventListeners();
        registerUpdateListener();
        // Each new instance starts with an empty row cache.
        listItemViews = new HashMap<String, PluginCenterListItemView>();
        IconCache.getInstance(this).clearLoaded();
    }

    /**
     * Removes the update listener and handlers registered in onCreate, then unregisters the state
     * listeners of the cached rows.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallbackManager.getInstance(this).getUICallback().onResume(this, new UICallback.CallbackArgs(1, null));
        unregisterUpdateListener();
        unregisterEventListeners();
        releaseItemViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CallbackManager.getInstance(this).getUICallback().onDismiss(this, new UICallback.CallbackArgs(1, null));
    }

    /**
     * Reloads the list on every resume, off the UI thread.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CallbackManager.getInstance(this).getUICallback().onHide(this, new UICallback.CallbackArgs(1, null));
        refreshPluginListAsync();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CallbackManager.getInstance(this).getUICallback().onRestore(this, outState, new UICallback.CallbackArgs(1, null));
    }

    @Override
    protected void onStart() {
        super.onStart();
        CallbackManager.getInstance(this).getUICallback().onShow(this, new UICallback.CallbackArgs(1, null));
    }

    @Override
    protected void onStop() {
        super.onStop();
        CallbackManager.getInstance(this).getUICallback().onClick(this, new UICallback.CallbackArgs(1, null));
    }

}
