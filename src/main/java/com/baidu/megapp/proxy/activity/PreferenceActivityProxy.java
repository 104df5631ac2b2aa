/*
 * Hosts an activity class loaded from a plugin package inside a real PreferenceActivity that the
 * system can launch. In onCreate, loadTargetActivity reads the target class and package names from
 * the launch intent, loads that class through the plugin's class loader, and stores the instance
 * as an ActivityDelegate; if the plugin is not installed, the proxy finishes and hands a rebuilt
 * intent to an external launcher. After that, nearly every public Activity method checks the
 * delegate field: when it is set the call goes to the delegate, otherwise to the
 * PreferenceActivity implementation. The proxy* methods always go straight to super, so the
 * delegate can reach the framework behaviour without being routed back to itself. Protected
 * lifecycle callbacks reach the delegate by reflection, preceded by a before* hook on the
 * delegate.
 */
package com.baidu.megapp.proxy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.megapp.host.ProxyHost2;
import com.baidu.megapp.launch.ExternalLauncher;
import com.baidu.megapp.PluginManager.ExtraPackor;
import com.baidu.megapp.PluginManager;
import com.baidu.megapp.ma.ActivityDelegate;
import com.baidu.megapp.ma.PluginActivityBase;
import com.baidu.megapp.util.AppDebugFlags;
import com.baidu.megapp.util.ErrorLogger;
import com.baidu.megapp.util.ReflectUtil;
import com.baidu.megapp.util.ActivityLauncher;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Holds two families of members. The overrides of framework methods branch on delegate and forward
 * to it when it exists. The proxy* methods from ProxyHost2 always call super, skipping that
 * branch. A delegate that wants the stock PreferenceActivity behaviour must use the proxy* form;
 * calling the plain override from inside the delegate would route the call back to the delegate.
 */
public class PreferenceActivityProxy extends PreferenceActivity implements
        ProxyHost2 {
    /**
     * Plugin-side activity object. It stays null until loadTargetActivity creates it and is reset
     * to null at the start of every onCreate. Its null state decides whether each override
     * forwards or falls back to super.
     */
    private ActivityDelegate delegate;
    /**
     * Class loader of the target plugin, set in loadTargetActivity before the target class is
     * loaded. getTargetIntent also uses it to unpack intent extras; it stays null if the plugin
     * branch never ran.
     */
    private ClassLoader pluginClassLoader;

    /**
     * First of the proxy* pass-throughs: each one calls the matching super method unconditionally,
     * so the result never depends on whether a delegate is attached.
     */
    @Override
    public void proxyOnContentChanged() {
        super.onContentChanged();
    }

    @Override
    public void proxyOnDestroy() {
        super.onDestroy();
    }

    @Override
    public void proxyOnDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void proxyOnLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void proxyOnPause() {
        super.onPause();
    }

    @Override
    public void proxyOnPostResume() {
        super.onPostResume();
    }

    @Override
    public void proxyOnRestart() {
        super.onRestart();
    }

    @Override
    public void proxyOnResume() {
        super.onResume();
    }

    /**
     * Returns the framework's search handling result directly; the onSearchRequested override
     * instead asks the delegate when one exists.
     */
    @Override
    public boolean proxyOnSearchRequested() {
        return super.onSearchRequested();
    }

    @Override
    public void proxyOnStart() {
        super.onStart();
    }

    @Override
    public void proxyOnStop() {
        super.onStop();
    }

    @Override
    public void proxyOnUserInteraction() {
        super.onUserInteraction();
    }

    @Override
    public void proxyOpenOptionsMenu() {
        super.openOptionsMenu();
    }

    /**
     * Gives the framework's own ListView even while getListView is overridden to ask the delegate.
     */
    @Override
    public ListView proxyGetListView() {
        return super.getListView();
    }

    @Override
    public long proxyGetSelectedItemId() {
        return super.getSelectedItemId();
    }

    @Override
    public int proxyGetSelectedItemPosition() {
        return super.getSelectedItemPosition();
    }

    /**
     * Framework PreferenceManager, bypassing the delegate check done by getPreferenceManager.
     */
    @Override
    public PreferenceManager proxyGetPreferenceManager() {
        return super.getPreferenceManager();
    }

    @Override
    public PreferenceScreen proxyGetPreferenceScreen() {
        return super.getPreferenceScreen();
    }

    /***
     * PreferenceActivity的加载目标Activity通用逻辑
     */
    public void loadTargetActivity() {
        // Returns early when a delegate already exists, so repeated calls keep the first instance.
        // onCreate clears the field first, so each creation still loads a fresh one.
        if (this.delegate != null)
            return;
        // Uses super.isFinishing rather than the override; with no delegate yet the two agree, and
        // this keeps the check on the framework's own state.
        if (super.isFinishing()) {
            return;
        }

        // With delegate still null, the overridden getIntent returns the framework launch intent,
        // which carries the target names as string extras.
        Intent intent = getIntent();
        // No launch intent means nothing to load; the proxy closes itself and delegate stays null.
        if (intent == null) {
            finish();
            return;
        }

        // Either extra may be absent, giving null; both names are passed on as read, without
        // trimming or checks here.
        String targetActivityName = intent
                .getStringExtra("megapp_extra_target_activity");
        String targetPacakgeName = intent
                .getStringExtra("megapp_extra_target_pacakgename");
        // Both conditions must hold: the package must be installed and preparePlugin must succeed.
        // preparePlugin receives the host class loader, because getClassLoader still falls back to
        // super while delegate is null. A null or unknown package name fails the check and takes
        // the external-launch branch.
        if (PluginManager.isPluginInstalled(targetPacakgeName)
                && PluginManager.preparePlugin(
                        targetPacakgeName, getClassLoader())) {
            try {
                // Stores the plugin loader in the field before loading the class, so
                // getTargetIntent can unpack extras with it later even if a later step throws.
                pluginClassLoader = PluginManager.getPlugin(targetPacakgeName)
                        .getClassLoader();
                // Looks up the named class only through the plugin loader; a null or wrong name
                // throws here and lands in the catch block.
                Class<?> cls = pluginClassLoader.loadClass(targetActivityName);
                // asSubclass throws ClassCastException when the loaded class does not extend
                // ActivityDelegate. The catch block handles that too, and delegate is left null.
                Class<? extends ActivityDelegate> delegateCls = cls
                        .asSubclass(ActivityDelegate.class);
                // Needs a public no-argument constructor on the target class; newInstance reports
                // a missing or inaccessible one as an exception caught below.
                this.delegate = (ActivityDelegate) delegateCls.newInstance();
                // Gives the new delegate a back-reference to this host. From this line on delegate
                // is non-null, so every override in this class starts forwarding to it.
                this.delegate.attachProxy(this);
                // Tells the delegate which package it belongs to, using the same name that was
                // read from the intent.
                this.delegate.setPluginPackageName(targetPacakgeName);
                // Reads the theme resource id declared for this activity name in the plugin.
                int theme = PluginManager.getPlugin(targetPacakgeName).getActivityTheme(
                        targetActivityName);
                // Because delegate is already set, this goes through the setTheme override to
                // delegate.setTheme, not to the framework's setTheme.
                this.setTheme(theme);
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogger.log("MegLocalLogTracker", "PreferenceActivityProxy loadTargetActivity Exception:"
                        + Log.getStackTraceString(e));
            }
        } else {// 插件未安装，通过外部应用打开
            // finish自身
            finish();
            // The finish() just above ran with delegate null, so it reached the framework finish.
            // With no package name there is no target to report or launch, so nothing more is
            // done.
            if (TextUtils.isEmpty(targetPacakgeName)) {
                return;
            }
            // Reports the absent package to the plugin manager before the external launch is
            // tried.
            PluginManager.handleMissingPlugin(targetPacakgeName);

            // 启动外部应用
            String targetActivityInRemote = targetActivityName;
            // A missing activity name becomes the empty string, so the ComponentName can still be
            // built. For example, package "p.q" with no activity extra gives component ("p.q",
            // "").
            if (TextUtils.isEmpty(targetActivityName)) {
                targetActivityInRemote = "";
            }

            // Copies the original launch intent so its extras and flags travel with the redirected
            // request while the system's intent stays unchanged.
            Intent moduleIntent = new Intent(getIntent());
            // Points the copy at the named package and class, replacing whatever component the
            // original intent targeted.
            ComponentName component = new ComponentName(targetPacakgeName,
                    targetActivityInRemote);
            // Replaces any component already set on the copied intent.
            moduleIntent.setComponent(component);

            // The intent is passed through ActivityLauncher.processIntent first and only then
            // handed to ExternalLauncher.launch. Both receive the same object, so changes made by
            // the first call reach the second.
            ActivityLauncher.processIntent(this, moduleIntent);
            ExternalLauncher.launch(this, moduleIntent);
        }
    }

    /**
     * Framework pending-result creation, used when the delegate needs it without passing back
     * through the createPendingResult override.
     */
    @Override
    public PendingIntent proxyCreatePendingResult(int arg0, Intent arg1,
                                                  int arg2) {
        return super.createPendingResult(arg0, arg1, arg2);
    }

    @Override
    public SharedPreferences proxyGetSharedPreferences(String arg0, int arg1) {
        return super.getSharedPreferences(arg0, arg1);
    }

    @Override
    public View proxyFindViewById(int arg0) {
        return super.findViewById(arg0);
    }

    @Override
    public ListAdapter proxyGetListAdapter() {
        return super.getListAdapter();
    }

    @Override
    public Object proxyGetSystemService(String arg0) {
        return super.getSystemService(arg0);
    }

    @Override
    public void proxyOverridePendingTransition(int arg0, int arg1) {
        super.overridePendingTransition(arg0, arg1);
    }

    /**
     * Framework dialog preparation; the onPrepareDialog override sends the call to the delegate
     * instead.
     */
    @Override
    public void proxyOnPrepareDialog(int arg0, Dialog arg1) {
        super.onPrepareDialog(arg0, arg1);

    }

    @Override
    public void proxyFinishFromChild(Activity arg0) {
        super.finishFromChild(arg0);
    }

    @Override
    public void proxyFinishActivityFromChild(Activity arg0, int arg1) {
        super.finishActivityFromChild(arg0, arg1);
    }

    @Override
    public void proxyStartActivityFromChild(Activity arg0, Intent arg1, int arg2) {
        super.startActivityFromChild(arg0, arg1, arg2);
    }

    @Override
    public void proxySetIntent(Intent arg0) {
        super.setIntent(arg0);
    }

    @Override
    public void proxyStartActivityForResult(Intent arg0, int arg1) {
        super.startActivityForResult(arg0, arg1);
    }

    @Override
    public void proxyStartIntentSenderForResult(IntentSender arg0, int arg1,
                                                Intent arg2, int arg3, int arg4, int arg5)
            throws IntentSender.SendIntentException {
        super.startIntentSenderForResult(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    @Override
    public void proxyStartIntentSender(IntentSender arg0, Intent arg1, int arg2,
                                       int arg3, int arg4) throws IntentSender.SendIntentException {
        super.startIntentSender(arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public void proxyOnConfigurationChanged(Configuration arg0) {
        super.onConfigurationChanged(arg0);
    }

    @Override
    public void proxyStartManagingCursor(Cursor arg0) {
        super.startManagingCursor(arg0);
    }

    /**
     * Runs Activity's onCreate. The onCreate override skips super when a delegate is attached, so
     * the delegate has to reach the framework step through this method. Android throws
     * SuperNotCalledException if an activity's onCreate never runs its super implementation.
     */
    @Override
    public void proxyOnCreate(Bundle arg0) {
        super.onCreate(arg0);
    }

    @Override
    public void proxySetPreferenceScreen(PreferenceScreen arg0) {
        super.setPreferenceScreen(arg0);
    }

    @Override
    public void proxyOnCreateContextMenu(ContextMenu arg0, View arg1,
                                         ContextMenu.ContextMenuInfo arg2) {
        super.onCreateContextMenu(arg0, arg1, arg2);
    }

    @Override
    public void proxyOnContextMenuClosed(Menu arg0) {
        super.onContextMenuClosed(arg0);
    }

    @Override
    public void proxyAddContentView(View arg0, ViewGroup.LayoutParams arg1) {
        super.addContentView(arg0, arg1);
    }

    @Override
    public void proxyOnWindowAttributesChanged(WindowManager.LayoutParams arg0) {
        super.onWindowAttributesChanged(arg0);
    }

    @Override
    public void proxySetListAdapter(ListAdapter arg0) {
        super.setListAdapter(arg0);
    }

    @Override
    public void proxySetTitle(CharSequence arg0) {
        super.setTitle(arg0);
    }

    @Override
    public void proxyStartSearch(String arg0, boolean arg1, Bundle arg2,
                                 boolean arg3) {
        super.startSearch(arg0, arg1, arg2, arg3);
    }

    @Override
    public boolean proxyOnKeyMultiple(int arg0, int arg1, KeyEvent arg2) {
        return super.onKeyMultiple(arg0, arg1, arg2);
    }

    @Override
    public boolean proxyOnKeyDown(int arg0, KeyEvent arg1) {
        return super.onKeyDown(arg0, arg1);
    }

    @Override
    public boolean proxyOnCreatePanelMenu(int arg0, Menu arg1) {
        return super.onCreatePanelMenu(arg0, arg1);
    }

    @Override
    public boolean proxyOnMenuItemSelected(int arg0, MenuItem arg1) {
        return super.onMenuItemSelected(arg0, arg1);
    }

    @Override
    public boolean proxyOnPreparePanel(int arg0, View arg1, Menu arg2) {
        return super.onPreparePanel(arg0, arg1, arg2);
    }

    @Override
    public boolean proxyBindService(Intent arg0, ServiceConnection arg1, int arg2) {
        return super.bindService(arg0, arg1, arg2);
    }

    @Override
    public boolean proxyOnCreateThumbnail(Bitmap arg0, Canvas arg1) {
        return super.onCreateThumbnail(arg0, arg1);
    }

    @Override
    public boolean proxyDispatchKeyEvent(KeyEvent arg0) {
        return super.dispatchKeyEvent(arg0);
    }

    @Override
    public boolean proxyOnContextItemSelected(MenuItem arg0) {
        return super.onContextItemSelected(arg0);
    }

    @Override
    public boolean proxyDispatchTouchEvent(MotionEvent arg0) {
        return super.dispatchTouchEvent(arg0);
    }

    @Override
    public boolean proxyDispatchPopulateAccessibilityEvent(AccessibilityEvent arg0) {
        return super.dispatchPopulateAccessibilityEvent(arg0);
    }

    @Override
    public boolean proxyMoveTaskToBack(boolean arg0) {
        return super.moveTaskToBack(arg0);
    }

    /**
     * First of the plain delegating overrides: each method checks delegate, forwards to it with
     * the same arguments when present, and otherwise runs the PreferenceActivity version. No
     * override calls both.
     */
    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        if (this.delegate != null) {
            this.delegate.addContentView(view, params);
        } else {
            super.addContentView(view, params);
        }
    }

    /**
     * Preference inflation from an intent goes to the delegate when one exists. The framework
     * version stays reachable through proxyAddPreferencesFromIntent.
     */
    @Deprecated
    @Override
    public void addPreferencesFromIntent(Intent arg0) {
        if (this.delegate != null) {
            this.delegate.addPreferencesFromIntent(arg0);
        } else {
            super.addPreferencesFromIntent(arg0);
        }
    }

    @Deprecated
    @Override
    public void addPreferencesFromResource(int arg0) {
        if (this.delegate != null) {
            this.delegate.addPreferencesFromResource(arg0);
        } else {
            super.addPreferencesFromResource(arg0);
        }
    }

    /**
     * Framework preference lookup by key, bypassing the findPreference override.
     */
    @Override
    public Preference proxyFindPreference(CharSequence arg0) {
        return super.findPreference(arg0);
    }

    /**
     * Returns the delegate, typed as PluginActivityBase because ActivityDelegate is assignable to
     * it. The result is null before loading succeeds or when loading failed.
     */
    @Override
    public PluginActivityBase getDelegate() {
        return this.delegate;
    }

    @Override
    public void proxyFinishActivity(int arg0) {
        super.finishActivity(arg0);
    }

    @Override
    public void proxyStartActivity(Intent arg0) {
        super.startActivity(arg0);
    }

    @Override
    public void proxyStopManagingCursor(Cursor arg0) {
        super.stopManagingCursor(arg0);
    }

    @Override
    public void proxyOnPostCreate(Bundle arg0) {
        super.onPostCreate(arg0);
    }

    @Override
    public void proxySetContentView2(View arg0, ViewGroup.LayoutParams arg1) {
        super.setContentView(arg0, arg1);
    }

    @Override
    public void proxyOnWindowFocusChanged(boolean arg0) {
        super.onWindowFocusChanged(arg0);
    }

    @Override
    public boolean proxyOnKeyLongPress(int arg0, KeyEvent arg1) {
        return super.onKeyLongPress(arg0, arg1);
    }

    @Override
    public boolean proxyOnMenuOpened(int arg0, Menu arg1) {
        return super.onMenuOpened(arg0, arg1);
    }

    @Override
    public boolean proxyStartActivityIfNeeded(Intent arg0, int arg1) {
        return super.startActivityIfNeeded(arg0, arg1);
    }

    @Override
    public boolean proxyOnCreateOptionsMenu(Menu arg0) {
        return super.onCreateOptionsMenu(arg0);
    }

    @Override
    public boolean proxyOnOptionsItemSelected(MenuItem arg0) {
        return super.onOptionsItemSelected(arg0);
    }

    @Override
    public boolean proxyDispatchTrackballEvent(MotionEvent arg0) {
        return super.dispatchTrackballEvent(arg0);
    }

    /**
     * Service binding goes to the delegate when one exists; proxyBindService always binds through
     * the framework.
     */
    @Override
    public boolean bindService(Intent service, ServiceConnection conn,
                               int flags) {
        if (delegate != null) {
            return this.delegate.bindService(service, conn, flags);
        } else {
            return super.bindService(service, conn, flags);
        }
    }

    /**
     * Returns this proxy itself, the real Activity the system created, never the delegate.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public SharedPreferences proxyGetPreferences(int arg0) {
        return super.getPreferences(arg0);
    }

    @Override
    public void proxyOnPanelClosed(int arg0, Menu arg1) {
        super.onPanelClosed(arg0, arg1);
    }

    @Override
    public void proxyOnOptionsMenuClosed(Menu arg0) {
        super.onOptionsMenuClosed(arg0);
    }

    @Override
    public void proxySetVisible(boolean arg0) {
        super.setVisible(arg0);
    }

    @Override
    public boolean proxyOnKeyUp(int arg0, KeyEvent arg1) {
        return super.onKeyUp(arg0, arg1);
    }

    @Override
    public boolean proxyStartNextMatchingActivity(Intent arg0) {
        return super.startNextMatchingActivity(arg0);
    }

    @Override
    public boolean proxyOnTouchEvent(MotionEvent arg0) {
        return super.onTouchEvent(arg0);
    }

    /**
     * Not forwarded to the delegate. On API 23 and above it asks the framework. Below that it
     * returns 0, the value of PackageManager.PERMISSION_GRANTED, so every permission reads as
     * granted.
     */
    @Override
    public int checkSelfPermission(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return super.checkSelfPermission(permission);
        } else {
            return 0;
        }
    }

    /**
     * Sends the call to the delegate when present. The delegate reaches the framework version
     * through proxyCloseContextMenu.
     */
    @Override
    public void closeContextMenu() {
        if (this.delegate != null) {
            this.delegate.closeContextMenu();
        } else {
            super.closeContextMenu();
        }
    }

    @Override
    public void closeOptionsMenu() {
        if (this.delegate != null) {
            this.delegate.closeOptionsMenu();
        } else {
            super.closeOptionsMenu();
        }
    }

    /**
     * Returns the delegate's PendingIntent when attached, so the request code and flags are
     * interpreted on the plugin side.
     */
    @Override
    public PendingIntent createPendingResult(int requestCode, Intent data,
                                             int flags) {
        if (this.delegate != null) {
            return delegate.createPendingResult(requestCode, data, flags);
        } else {
            return super.createPendingResult(requestCode, data, flags);
        }
    }

    @Override
    public ComponentName proxyStartService(Intent arg0) {
        return super.startService(arg0);
    }

    /**
     * Direct framework context-menu close, paired with the delegating closeContextMenu override.
     */
    @Override
    public void proxyCloseContextMenu() {
        super.closeContextMenu();
    }

    @Override
    public void proxySetContentViewById(int arg0) {
        super.setContentView(arg0);
    }

    @Override
    public void proxyTakeKeyEvents(boolean arg0) {
        super.takeKeyEvents(arg0);
    }

    @Override
    public boolean proxyOnPrepareOptionsMenu(Menu arg0) {
        return super.onPrepareOptionsMenu(arg0);
    }

    @Override
    public boolean proxyOnTrackballEvent(MotionEvent arg0) {
        return super.onTrackballEvent(arg0);
    }

    /**
     * Only a delegating override exists here; there is no proxy* counterpart in this class for
     * generic motion events.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent arg0) {
        if (this.delegate != null) {
            return this.delegate.dispatchGenericMotionEvent(arg0);
        } else {
            return super.dispatchGenericMotionEvent(arg0);
        }
    }

    /**
     * When a delegate is attached, its result is returned as the dispatch outcome. The framework
     * dispatch is reached through proxyDispatchKeyEvent.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent arg0) {
        if (this.delegate != null) {
            return this.delegate.dispatchKeyEvent(arg0);
        } else {
            return super.dispatchKeyEvent(arg0);
        }
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent arg0) {
        if (this.delegate != null) {
            return this.delegate.dispatchKeyShortcutEvent(arg0);
        } else {
            return super.dispatchKeyShortcutEvent(arg0);
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (this.delegate != null) {
            return this.delegate.dispatchPopulateAccessibilityEvent(event);
        } else {
            return super.dispatchPopulateAccessibilityEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent arg0) {
        if (this.delegate != null) {
            return this.delegate.dispatchTouchEvent(arg0);
        } else {
            return super.dispatchTouchEvent(arg0);
        }
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent arg0) {
        if (this.delegate != null) {
            return this.delegate.dispatchTrackballEvent(arg0);
        } else {
            return super.dispatchTrackballEvent(arg0);
        }
    }

    /**
     * Writes nothing for any prefix or arguments, whether or not a delegate is attached.
     */
    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer,
                     String[] args) {
    }

    @Override
    public void proxyCloseOptionsMenu() {
        super.closeOptionsMenu();
    }

    @Override
    public void proxySetRequestedOrientation(int arg0) {
        super.setRequestedOrientation(arg0);
    }

    @Override
    public boolean proxyStopService(Intent arg0) {
        return super.stopService(arg0);
    }

    /**
     * Finishes the real activity through the framework. The finish override forwards to the
     * delegate instead whenever one exists.
     */
    @Override
    public void proxyFinish() {
        super.finish();
    }

    @Override
    public void proxySetTitleById(int arg0) {
        super.setTitle(arg0);
    }

    @Override
    public void proxyAddPreferencesFromIntent(Intent arg0) {
        super.addPreferencesFromIntent(arg0);
    }

    /**
     * Key lookup goes to the delegate so it searches the plugin's preference hierarchy; with no
     * delegate the framework searches its own.
     */
    @Deprecated
    @Override
    public Preference findPreference(CharSequence arg0) {
        if (this.delegate != null) {
            return this.delegate.findPreference(arg0);
        } else {
            return super.findPreference(arg0);
        }
    }

    @Override
    public View findViewById(int arg0) {
        if (this.delegate != null) {
            return this.delegate.findViewById(arg0);
        } else {
            return super.findViewById(arg0);
        }
    }

    /**
     * When loading fails, loadTargetActivity calls finish with delegate still null, so this falls
     * back to super.finish and the proxy closes. With a delegate attached, ending the activity is
     * up to the delegate.
     */
    @Override
    public void finish() {
        if (this.delegate != null) {
            this.delegate.finish();
        } else {
            super.finish();
        }
    }

    @Override
    public void finishActivity(int arg0) {
        if (this.delegate != null) {
            this.delegate.finishActivity(arg0);
        } else {
            super.finishActivity(arg0);
        }
    }

    @Override
    public void finishActivityFromChild(Activity child, int requestCode) {
        if (this.delegate != null) {
            this.delegate.finishActivityFromChild(child, requestCode);
        } else {
            super.finishActivityFromChild(child, requestCode);
        }
    }

    @Override
    public void finishFromChild(Activity child) {
        if (this.delegate != null) {
            this.delegate.finishFromChild(child);
        } else {
            super.finishFromChild(child);
        }
    }

    @Override
    public Context proxyGetApplicationContext() {
        return super.getApplicationContext();
    }

    @Override
    public void proxySetTitleColor(int arg0) {
        super.setTitleColor(arg0);
    }

    /**
     * With a delegate attached, callers get the delegate's application context rather than the
     * host's; proxyGetApplicationContext returns the host's.
     */
    @Override
    public Context getApplicationContext() {
        if (this.delegate != null) {
            return this.delegate.getApplicationContext();
        }
        return super.getApplicationContext();
    }

    /**
     * Assets come from the delegate when attached, so asset lookups can resolve inside the plugin
     * package.
     */
    @Override
    public AssetManager getAssets() {
        if (this.delegate != null) {
            return this.delegate.getAssets();
        }
        return super.getAssets();
    }

    @Override
    public ComponentName getCallingActivity() {
        if (this.delegate != null) {
            return this.delegate.getCallingActivity();
        }
        return super.getCallingActivity();
    }

    @Override
    public String getCallingPackage() {
        if (this.delegate != null) {
            return this.delegate.getCallingPackage();
        }
        return super.getCallingPackage();
    }

    /**
     * Always returns -1, with or without a delegate; nothing from the framework's own value is
     * consulted.
     */
    @Override
    public int getChangingConfigurations() {
        return -1;
    }

    /**
     * Once a delegate exists, this returns the delegate's loader. onRestoreInstanceState relies on
     * this to unmarshal saved state. Before loading it is the host loader, which is what
     * loadTargetActivity passes to preparePlugin.
     */
    @Override
    public ClassLoader getClassLoader() {
        if (this.delegate != null) {
            return this.delegate.getClassLoader();
        }
        return super.getClassLoader();
    }

    @Override
    public View getCurrentFocus() {
        if (this.delegate != null) {
            return this.delegate.getCurrentFocus();
        }
        return super.getCurrentFocus();
    }

    /**
     * After loading, callers see the delegate's intent rather than the raw launch intent.
     * getTargetIntent and proxy code that call super.getIntent still get the original.
     */
    @Override
    public Intent getIntent() {
        if (this.delegate != null) {
            return this.delegate.getIntent();
        }
        return super.getIntent();
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        if (this.delegate != null) {
            return this.delegate.getLayoutInflater();
        }
        return super.getLayoutInflater();
    }

    @Override
    public ListAdapter getListAdapter() {
        if (this.delegate != null) {
            return this.delegate.getListAdapter();
        }
        return super.getListAdapter();
    }

    @Override
    public ListView getListView() {
        if (this.delegate != null) {
            return this.delegate.getListView();
        }
        return super.getListView();
    }

    @Override
    public String getLocalClassName() {
        if (this.delegate != null) {
            return this.delegate.getLocalClassName();
        }
        return super.getLocalClassName();
    }

    @Override
    public MenuInflater getMenuInflater() {
        if (this.delegate != null) {
            return this.delegate.getMenuInflater();
        }
        return super.getMenuInflater();
    }

    @Override
    public PackageManager getPackageManager() {
        if (this.delegate != null) {
            return this.delegate.getPackageManager();
        }
        return super.getPackageManager();
    }

    @Deprecated
    @Override
    public PreferenceManager getPreferenceManager() {
        if (this.delegate != null) {
            return this.delegate.getPreferenceManager();
        }
        return super.getPreferenceManager();
    }

    @Deprecated
    @Override
    public PreferenceScreen getPreferenceScreen() {
        if (this.delegate != null) {
            return this.delegate.getPreferenceScreen();
        }
        return super.getPreferenceScreen();
    }

    @Override
    public SharedPreferences getPreferences(int mode) {
        if (this.delegate != null) {
            return this.delegate.getPreferences(mode);
        }
        return super.getPreferences(mode);
    }

    @Override
    public int getRequestedOrientation() {
        if (this.delegate != null) {
            return this.delegate.getRequestedOrientation();
        }
        return super.getRequestedOrientation();
    }

    /**
     * Resource lookups (strings, layouts, themes) resolve through the delegate once attached.
     */
    @Override
    public Resources getResources() {
        if (this.delegate != null) {
            return this.delegate.getResources();
        }
        return super.getResources();
    }

    @Override
    public long getSelectedItemId() {
        if (this.delegate != null) {
            return this.delegate.getSelectedItemId();
        }
        return super.getSelectedItemId();
    }

    @Override
    public int getSelectedItemPosition() {
        if (this.delegate != null) {
            return this.delegate.getSelectedItemPosition();
        }
        return super.getSelectedItemPosition();
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        if (this.delegate != null) {
            return this.delegate.getSharedPreferences(name, mode);
        }
        return super.getSharedPreferences(name, mode);
    }

    @Override
    public Object getSystemService(String name) {
        if (this.delegate != null) {
            return this.delegate.getSystemService(name);
        }
        return super.getSystemService(name);
    }

    @Override
    public int getTaskId() {
        if (this.delegate != null) {
            return this.delegate.getTaskId();
        }
        return super.getTaskId();
    }

    /**
     * Theme queries go to the delegate, so they agree with the setTheme call that
     * loadTargetActivity routes there.
     */
    @Override
    public Resources.Theme getTheme() {
        if (this.delegate != null) {
            return this.delegate.getTheme();
        }
        return super.getTheme();
    }

    @Override
    public int getWallpaperDesiredMinimumHeight() {
        if (this.delegate != null) {
            return this.delegate.getWallpaperDesiredMinimumHeight();
        }
        return super.getWallpaperDesiredMinimumHeight();
    }

    @Override
    public int getWallpaperDesiredMinimumWidth() {
        if (this.delegate != null) {
            return this.delegate.getWallpaperDesiredMinimumWidth();
        }
        return super.getWallpaperDesiredMinimumWidth();
    }

    /**
     * Even the Window comes from the delegate when attached; proxyGetWindow returns the framework
     * window of this proxy.
     */
    @Override
    public Window getWindow() {
        if (this.delegate != null) {
            return this.delegate.getWindow();
        }
        return super.getWindow();
    }

    @Override
    public WindowManager getWindowManager() {
        if (this.delegate != null) {
            return this.delegate.getWindowManager();
        }
        return super.getWindowManager();
    }

    /**
     * Always returns null, independent of the delegate.
     */
    @Override
    public ComponentName getCallingComponent() {
        return null;
    }

    @Override
    public void proxySetSelection(int arg0) {
        super.setSelection(arg0);
    }

    @Override
    public boolean hasWindowFocus() {
        if (this.delegate != null) {
            return this.delegate.hasWindowFocus();
        }
        return super.hasWindowFocus();
    }

    @Override
    public String proxyGetCallingPackage() {
        return super.getCallingPackage();
    }

    @Override
    public void proxyAddPreferencesFromResource(int arg0) {
        super.addPreferencesFromResource(arg0);
    }

    /**
     * With a delegate, the finishing state is reported by the delegate. loadTargetActivity uses
     * super.isFinishing because it runs before the delegate exists.
     */
    @Override
    public boolean isFinishing() {
        if (this.delegate != null) {
            return this.delegate.isFinishing();
        }
        return super.isFinishing();
    }

    @Override
    public boolean isTaskRoot() {
        if (this.delegate != null) {
            return this.delegate.isTaskRoot();
        }
        return super.isTaskRoot();
    }

    @Override
    public View proxyGetCurrentFocus() {
        return super.getCurrentFocus();
    }

    /**
     * Unpacks the extras of the original launch intent, read through super.getIntent so the
     * delegate is skipped, using the plugin class loader stored by loadTargetActivity. If no
     * plugin was loaded, that loader is still null when it is passed in.
     */
    @Override
    public Intent getTargetIntent() {
        return ExtraPackor.unpackExtras(super.getIntent(),
                pluginClassLoader);
    }

    @Override
    public LayoutInflater proxyGetLayoutInflater() {
        return super.getLayoutInflater();
    }

    @Override
    public String proxyGetLocalClassName() {
        return super.getLocalClassName();
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        if (this.delegate != null) {
            return this.delegate.moveTaskToBack(nonRoot);
        }

        return super.moveTaskToBack(nonRoot);
    }

    @Override
    public MenuInflater proxyGetMenuInflater() {
        return super.getMenuInflater();
    }

    @Override
    public PackageManager proxyGetPackageManager() {
        return super.getPackageManager();
    }

    /**
     * Protected callbacks like this one are called on the delegate by name through ReflectUtil.
     * The Class array lists primitive types such as int.class because the boxed arguments in the
     * Object array stand for primitive parameters.
     */
    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        if (this.delegate != null) {
            ReflectUtil.invokeMethod(delegate, "onActivityResult",
                    new Class<?>[]{int.class, int.class, Intent.class},
                    new Object[]{arg0, arg1, arg2});
        } else {
            super.onActivityResult(arg0, arg1, arg2);
        }
    }

    /**
     * Theme application is redirected reflectively with the theme, resource id and first-time
     * flag; without a delegate the framework applies the resource itself.
     */
    @Override
    protected void onApplyThemeResource(Resources.Theme arg0, int arg1, boolean arg2) {
        if (this.delegate != null) {
            ReflectUtil.invokeMethod(delegate, "onApplyThemeResource",
                    new Class<?>[]{Resources.Theme.class, int.class, boolean.class},
                    new Object[]{arg0, arg1, arg2});
        } else {
            super.onApplyThemeResource(arg0, arg1, arg2);
        }
    }

    /***
     * PreferenceActivity的生命周期回调
     */
    @Override
    public void onAttachedToWindow() {
        // Attachment to the window is reported to the delegate instead of the framework when one
        // exists; proxyOnAttachedToWindow gives the delegate the framework call.
        if (this.delegate != null) {
            this.delegate.onAttachedToWindow();
        } else {
            super.onAttachedToWindow();
        }
    }

    /**
     * Back handling belongs to the delegate once attached. If it wants the default finish-on-back
     * behaviour it has to call proxyOnBackPressed.
     */
    @Override
    public void onBackPressed() {
        if (this.delegate != null) {
            this.delegate.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Child title changes are forwarded by reflection with the child activity and its new title.
     */
    @Override
    protected void onChildTitleChanged(Activity arg0, CharSequence arg1) {
        if (this.delegate != null) {
            ReflectUtil.invokeMethod(delegate, "onChildTitleChanged",
                    new Class<?>[]{Activity.class, CharSequence.class},
                    new Object[]{arg0, arg1});
        } else {
            super.onChildTitleChanged(arg0, arg1);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration arg0) {
        if (this.delegate != null) {
            this.delegate.onConfigurationChanged(arg0);
        } else {
            super.onConfigurationChanged(arg0);
        }
    }

    @Override
    public void onContentChanged() {
        if (this.delegate != null) {
            this.delegate.onContentChanged();
        } else {
            super.onContentChanged();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem arg0) {
        if (this.delegate != null) {
            return this.delegate.onContextItemSelected(arg0);
        } else {
            return super.onContextItemSelected(arg0);
        }
    }

    @Override
    public void onContextMenuClosed(Menu arg0) {
        if (this.delegate != null) {
            this.delegate.onContextMenuClosed(arg0);
        } else {
            super.onContextMenuClosed(arg0);
        }
    }

    /**
     * Starts each creation by loading the target delegate, then runs exactly one of two paths: the
     * delegate's before hook and onCreate, or the framework onCreate. With the delegate path, the
     * framework step must come through proxyOnCreate.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        // Clears any delegate left on this instance so loadTargetActivity's early return for an
        // existing delegate does not skip loading.
        this.delegate = null;

        // May finish the activity and return with delegate still null. It may also leave a
        // delegate whose setup threw partway, since the catch inside does not clear it.
        loadTargetActivity();

        // Decides the path once, after loading; a failed load falls through to the framework
        // onCreate so the activity still completes creation.
        if (this.delegate != null) {
            // beforeCreate runs before the delegate's own onCreate, with the same saved-state
            // bundle.
            this.delegate.beforeCreate(arg0);
            // Reflective call to the delegate's onCreate(Bundle); a null bundle on first launch is
            // passed through as is.
            ReflectUtil.invokeMethod(delegate, "onCreate", new Class<?>[]{Bundle.class},
                    new Object[]{arg0});
        } else {
            super.onCreate(arg0);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu arg0, View arg1,
                                    ContextMenu.ContextMenuInfo arg2) {
        if (this.delegate != null) {
            this.delegate.onCreateContextMenu(arg0, arg1, arg2);
        } else {
            super.onCreateContextMenu(arg0, arg1, arg2);
        }
    }

    @Override
    public CharSequence onCreateDescription() {
        if (this.delegate != null) {
            return this.delegate.onCreateDescription();
        }
        return super.onCreateDescription();
    }

    /**
     * Returns whatever the delegate's onCreateDialog produces, cast to Dialog. A null result
     * passes through the cast as null.
     */
    @Override
    protected Dialog onCreateDialog(int arg0) {
        if (this.delegate != null) {
            return (Dialog) ReflectUtil.invokeMethod(delegate, "onCreateDialog",
                    new Class<?>[]{int.class}, new Object[]{arg0});
        } else {
            return super.onCreateDialog(arg0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu arg0) {
        if (this.delegate != null) {
            return this.delegate.onCreateOptionsMenu(arg0);
        } else {
            return super.onCreateOptionsMenu(arg0);
        }
    }

    @Override
    public boolean onCreatePanelMenu(int arg0, Menu arg1) {
        if (this.delegate != null) {
            return this.delegate.onCreatePanelMenu(arg0, arg1);
        } else {
            return super.onCreatePanelMenu(arg0, arg1);
        }
    }

    @Override
    public View onCreatePanelView(int featureId) {
        if (this.delegate != null) {
            return this.delegate.onCreatePanelView(featureId);
        }

        return super.onCreatePanelView(featureId);
    }

    @Override
    public boolean onCreateThumbnail(Bitmap arg0, Canvas arg1) {
        if (this.delegate != null) {
            return this.delegate.onCreateThumbnail(arg0, arg1);
        } else {
            return super.onCreateThumbnail(arg0, arg1);
        }
    }

    /**
     * View inflation hooks go to the delegate, so it can create custom views during layout
     * inflation.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if (this.delegate != null) {
            return this.delegate.onCreateView(name, context, attrs);
        }
        return super.onCreateView(name, context, attrs);
    }

    /**
     * The delegate's beforeDestroy runs first, then its onDestroy by reflection. The framework
     * onDestroy is not called here and must come through proxyOnDestroy.
     */
    @Override
    protected void onDestroy() {
        if (this.delegate != null) {
            this.delegate.beforeDestroy();
            ReflectUtil.invokeMethod(delegate, "onDestroy", new Class<?>[]{},
                    new Object[]{});
        } else {
            super.onDestroy();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (this.delegate != null) {
            this.delegate.onDetachedFromWindow();
        } else {
            super.onDetachedFromWindow();
        }
    }

    @Override
    public boolean onKeyDown(int arg0, KeyEvent arg1) {
        if (this.delegate != null) {
            return this.delegate.onKeyDown(arg0, arg1);
        } else {
            return super.onKeyDown(arg0, arg1);
        }
    }

    @Override
    public boolean onKeyLongPress(int arg0, KeyEvent arg1) {
        if (this.delegate != null) {
            return this.delegate.onKeyLongPress(arg0, arg1);
        } else {
            return super.onKeyLongPress(arg0, arg1);
        }
    }

    @Override
    public boolean onKeyMultiple(int arg0, int arg1, KeyEvent arg2) {
        if (this.delegate != null) {
            return this.delegate.onKeyMultiple(arg0, arg1, arg2);
        } else {
            return super.onKeyMultiple(arg0, arg1, arg2);
        }
    }

    @Override
    public boolean onKeyUp(int arg0, KeyEvent arg1) {
        if (this.delegate != null) {
            return this.delegate.onKeyUp(arg0, arg1);
        } else {
            return super.onKeyUp(arg0, arg1);
        }
    }

    /**
     * List clicks are passed reflectively with the list, row view, position and row id (long.class
     * for the id).
     */
    @Override
    protected void onListItemClick(ListView arg0, View arg1, int arg2, long arg3) {
        if (this.delegate != null) {
            ReflectUtil.invokeMethod(
                    delegate,
                    "onListItemClick",
                    new Class<?>[]{ListView.class, View.class, int.class,
                            long.class},
                    new Object[]{arg0, arg1, arg2, arg3});
        } else {
            super.onListItemClick(arg0, arg1, arg2, arg3);
        }
    }

    @Override
    public void onLowMemory() {
        if (this.delegate != null) {
            this.delegate.onLowMemory();
        } else {
            super.onLowMemory();
        }
    }

    @Override
    public boolean onMenuItemSelected(int arg0, MenuItem arg1) {
        if (this.delegate != null) {
            return this.delegate.onMenuItemSelected(arg0, arg1);
        } else {
            return super.onMenuItemSelected(arg0, arg1);
        }
    }

    @Override
    public boolean onMenuOpened(int arg0, Menu arg1) {
        if (this.delegate != null) {
            return this.delegate.onMenuOpened(arg0, arg1);
        } else {
            return super.onMenuOpened(arg0, arg1);
        }
    }

    /**
     * New intents from singleTop or similar relaunches are handed to the delegate by reflection.
     * This override does not call setIntent itself.
     */
    @Override
    protected void onNewIntent(Intent arg0) {
        if (this.delegate != null) {
            ReflectUtil.invokeMethod(delegate, "onNewIntent",
                    new Class<?>[]{Intent.class}, new Object[]{arg0});
        } else {
            super.onNewIntent(arg0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem arg0) {
        if (this.delegate != null) {
            return this.delegate.onOptionsItemSelected(arg0);
        } else {
            return super.onOptionsItemSelected(arg0);
        }
    }

    @Override
    public void onOptionsMenuClosed(Menu arg0) {
        if (this.delegate != null) {
            this.delegate.onOptionsMenuClosed(arg0);
        } else {
            super.onOptionsMenuClosed(arg0);
        }
    }

    @Override
    public void onPanelClosed(int arg0, Menu arg1) {
        if (this.delegate != null) {
            this.delegate.onPanelClosed(arg0, arg1);
        } else {
            super.onPanelClosed(arg0, arg1);
        }
    }

    /**
     * Same order as the other lifecycle methods: before hook first, then the reflective callback,
     * with the framework version reached only through proxyOnPause.
     */
    @Override
    protected void onPause() {
        if (this.delegate != null) {
            this.delegate.beforePause();
            ReflectUtil.invokeMethod(delegate, "onPause", new Class<?>[]{},
                    new Object[]{});
        } else {
            super.onPause();
        }
    }

    /**
     * beforePostCreate gets the saved-state bundle before the delegate's onPostCreate runs with
     * the same bundle.
     */
    @Override
    protected void onPostCreate(Bundle arg0) {
        if (this.delegate != null) {
            this.delegate.beforePostCreate(arg0);
            ReflectUtil.invokeMethod(delegate, "onPostCreate",
                    new Class<?>[]{Bundle.class}, new Object[]{arg0});
        } else {
            super.onPostCreate(arg0);
        }
    }

    @Override
    protected void onPostResume() {
        if (this.delegate != null) {
            this.delegate.beforePostResume();
            ReflectUtil.invokeMethod(delegate, "onPostResume", new Class<?>[]{},
                    new Object[]{});
        } else {
            super.onPostResume();
        }
    }

    @Override
    protected void onPrepareDialog(int arg0, Dialog arg1) {
        if (this.delegate != null) {
            this.delegate.onPrepareDialog(arg0, arg1);
        } else {
            super.onPrepareDialog(arg0, arg1);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu arg0) {
        if (this.delegate != null) {
            return this.delegate.onPrepareOptionsMenu(arg0);
        } else {
            return super.onPrepareOptionsMenu(arg0);
        }
    }

    @Override
    public boolean onPreparePanel(int arg0, View arg1, Menu arg2) {
        if (this.delegate != null) {
            return this.delegate.onPreparePanel(arg0, arg1, arg2);
        } else {
            return super.onPreparePanel(arg0, arg1, arg2);
        }
    }

    /**
     * Permission results go to the delegate with the same request code and arrays, so the
     * delegate's requestCode values are matched on the plugin side.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this.delegate != null) {
            this.delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Restart follows the same before-then-reflect order as onStart and onStop.
     */
    @Override
    protected void onRestart() {
        if (this.delegate != null) {
            this.delegate.beforeRestart();
            ReflectUtil.invokeMethod(delegate, "onRestart", new Class<?>[]{},
                    new Object[]{});
        } else {
            super.onRestart();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A null bundle is passed on unchanged; only a non-null one gets a class loader.
        if (savedInstanceState != null) {
            // Sets the bundle's class loader from getClassLoader, which is the delegate's loader
            // once one is attached. This lets parcelable classes from the plugin be read back from
            // the bundle.
            savedInstanceState.setClassLoader(getClassLoader());
        }

        // Dispatch is decided only after the loader is set, so both branches receive the prepared
        // bundle.
        if (this.delegate != null) {
            ReflectUtil.invokeMethod(delegate, "onRestoreInstanceState",
                    new Class<?>[]{Bundle.class},
                    new Object[]{savedInstanceState});
        } else {
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        if (this.delegate != null) {
            this.delegate.beforeResume();
            ReflectUtil.invokeMethod(delegate, "onResume", new Class<?>[]{},
                    new Object[]{});
        } else {
            super.onResume();
        }
    }

    /**
     * The bundle is passed to the delegate without a class loader being set, unlike
     * onRestoreInstanceState, which sets one before reading.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (this.delegate != null) {
            ReflectUtil.invokeMethod(delegate, "onSaveInstanceState",
                    new Class<?>[]{Bundle.class}, new Object[]{outState});
        } else {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public boolean onSearchRequested() {
        if (this.delegate != null) {
            return this.delegate.onSearchRequested();
        } else {
            return super.onSearchRequested();
        }
    }

    /**
     * beforeStart runs ahead of the delegate's onStart; the framework onStart must come through
     * proxyOnStart.
     */
    @Override
    protected void onStart() {
        if (this.delegate != null) {
            this.delegate.beforeStart();
            ReflectUtil.invokeMethod(delegate, "onStart", new Class<?>[]{},
                    new Object[]{});
        } else {
            super.onStart();
        }
    }

    /**
     * beforeStop runs ahead of the delegate's onStop by reflection; the framework stop comes
     * through proxyOnStop.
     */
    @Override
    protected void onStop() {
        if (this.delegate != null) {
            this.delegate.beforeStop();
            ReflectUtil.invokeMethod(delegate, "onStop", new Class<?>[]{},
                    new Object[]{});
        } else {
            super.onStop();
        }
    }

    /**
     * Title changes carry the text and colour to the delegate reflectively, with int.class for the
     * colour.
     */
    @Override
    protected void onTitleChanged(CharSequence arg0, int arg1) {
        if (this.delegate != null) {
            ReflectUtil.invokeMethod(delegate, "onTitleChanged", new Class<?>[]{
                            CharSequence.class, int.class},
                    new Object[]{arg0, arg1});
        } else {
            super.onTitleChanged(arg0, arg1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        if (this.delegate != null) {
            return this.delegate.onTouchEvent(arg0);
        } else {
            return super.onTouchEvent(arg0);
        }
    }

    @Override
    public boolean onTrackballEvent(MotionEvent arg0) {
        if (this.delegate != null) {
            return this.delegate.onTrackballEvent(arg0);
        } else {
            return super.onTrackballEvent(arg0);
        }
    }

    @Override
    public void onUserInteraction() {
        if (this.delegate != null) {
            this.delegate.onUserInteraction();
        } else {
            super.onUserInteraction();
        }
    }

    /**
     * Always runs the framework version, even with a delegate attached.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams arg0) {
        if (this.delegate != null) {
            this.delegate.onWindowAttributesChanged(arg0);
        } else {
            super.onWindowAttributesChanged(arg0);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean arg0) {
        if (this.delegate != null) {
            this.delegate.onWindowFocusChanged(arg0);
        } else {
            super.onWindowFocusChanged(arg0);
        }
    }

    @Override
    public void openContextMenu(View arg0) {
        if (this.delegate != null) {
            this.delegate.openContextMenu(arg0);
        } else {
            super.openContextMenu(arg0);
        }
    }

    @Override
    public void openOptionsMenu() {
        if (this.delegate != null) {
            this.delegate.openOptionsMenu();
        } else {
            super.openOptionsMenu();
        }
    }

    @Override
    public void overridePendingTransition(int arg0, int arg1) {
        if (this.delegate != null) {
            this.delegate.overridePendingTransition(arg0, arg1);
        } else {
            super.overridePendingTransition(arg0, arg1);
        }
    }

    /**
     * Framework orientation request, bypassing the delegating getRequestedOrientation.
     */
    @Override
    public int proxyGetRequestedOrientation() {
        return super.getRequestedOrientation();
    }

    @Override
    public void proxyOpenContextMenu(View arg0) {
        super.openContextMenu(arg0);
    }

    @Override
    public void proxyRegisterForContextMenu(View arg0) {
        super.registerForContextMenu(arg0);
    }

    @Override
    public void proxySetContentView(View arg0) {
        super.setContentView(arg0);
    }

    @Override
    public void proxyUnregisterForContextMenu(View arg0) {
        super.unregisterForContextMenu(arg0);
    }

    @Override
    public int proxyGetTaskId() {
        return super.getTaskId();
    }

    @Override
    public int proxyGetWallpaperDesiredMinimumHeight() {
        return super.getWallpaperDesiredMinimumHeight();
    }

    @Override
    public void registerForContextMenu(View arg0) {
        if (this.delegate != null) {
            this.delegate.registerForContextMenu(arg0);
        } else {
            super.registerForContextMenu(arg0);
        }
    }

    /**
     * Not forwarded: receivers are always registered on this proxy's framework context, even with
     * a delegate attached.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver,
                                   IntentFilter filter) {
        return super.registerReceiver(receiver, filter);
    }

    @Override
    public int proxyGetWallpaperDesiredMinimumWidth() {
        return super.getWallpaperDesiredMinimumWidth();
    }

    /**
     * Content views set by id, by View, or by View with layout params all go to the delegate when
     * present. The framework versions are proxySetContentViewById, proxySetContentView and
     * proxySetContentView2.
     */
    @Override
    public void setContentView(int arg0) {
        if (this.delegate != null) {
            this.delegate.setContentView(arg0);
        } else {
            super.setContentView(arg0);
        }
    }

    @Override
    public void setContentView(View arg0) {
        if (this.delegate != null) {
            this.delegate.setContentView(arg0);
        } else {
            super.setContentView(arg0);
        }
    }

    @Override
    public void setContentView(View arg0, ViewGroup.LayoutParams arg1) {
        if (this.delegate != null) {
            this.delegate.setContentView(arg0, arg1);
        } else {
            super.setContentView(arg0, arg1);
        }
    }

    @Override
    public void setIntent(Intent arg0) {
        if (this.delegate != null) {
            this.delegate.setIntent(arg0);
        } else {
            super.setIntent(arg0);
        }
    }

    @Override
    public void setListAdapter(ListAdapter arg0) {
        if (this.delegate != null) {
            this.delegate.setListAdapter(arg0);
        } else {
            super.setListAdapter(arg0);
        }
    }

    @Deprecated
    @Override
    public void setPreferenceScreen(PreferenceScreen arg0) {
        if (this.delegate != null) {
            this.delegate.setPreferenceScreen(arg0);
        } else {
            super.setPreferenceScreen(arg0);
        }
    }

    @Override
    public void setRequestedOrientation(int arg0) {
        if (this.delegate != null) {
            this.delegate.setRequestedOrientation(arg0);
        } else {
            super.setRequestedOrientation(arg0);
        }
    }

    @Override
    public void setSelection(int position) {
        if (this.delegate != null) {
            this.delegate.setSelection(position);
        } else {
            super.setSelection(position);
        }
    }

    /**
     * Also used by loadTargetActivity right after the delegate is created, so the plugin's
     * declared theme reaches the delegate rather than the framework.
     */
    @Override
    public void setTheme(int arg0) {
        if (this.delegate != null) {
            this.delegate.setTheme(arg0);
        } else {
            super.setTheme(arg0);
        }
    }

    @Override
    public void setTitle(int arg0) {
        if (this.delegate != null) {
            this.delegate.setTitle(arg0);
        } else {
            super.setTitle(arg0);
        }
    }

    @Override
    public void setTitle(CharSequence arg0) {
        if (this.delegate != null) {
            this.delegate.setTitle(arg0);
        } else {
            super.setTitle(arg0);
        }
    }

    @Override
    public void setTitleColor(int arg0) {
        if (this.delegate != null) {
            this.delegate.setTitleColor(arg0);
        } else {
            super.setTitleColor(arg0);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (this.delegate != null) {
            this.delegate.setVisible(visible);
        } else {
            super.setVisible(visible);
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        // On API 23 and above the framework decides. Below it the answer is always false, matching
        // checkSelfPermission reporting every permission as granted there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return super.shouldShowRequestPermissionRationale(permission);
        } else {
            return false;
        }
    }

    /**
     * Activity launches go through the delegate when attached, so it can rewrite targets before
     * anything reaches the framework; proxyStartActivity starts the intent as given.
     */
    @Override
    public void startActivity(Intent intent) {
        if (this.delegate != null) {
            this.delegate.startActivity(intent);
        } else {
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (this.delegate != null) {
            this.delegate.startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void startActivityFromChild(Activity child, Intent intent,
                                       int requestCode) {
        if (this.delegate != null) {
            this.delegate.startActivityFromChild(child, intent, requestCode);
        } else {
            super.startActivityFromChild(child, intent, requestCode);
        }
    }

    @Override
    public boolean startActivityIfNeeded(Intent intent, int requestCode) {
        if (this.delegate != null) {
            return this.delegate.startActivityIfNeeded(intent, requestCode);
        } else {
            return super.startActivityIfNeeded(intent, requestCode);
        }
    }

    /**
     * Intent-sender launches keep all flag arguments and pass them unchanged to whichever side
     * handles them. A SendIntentException thrown there propagates to the caller.
     */
    @Override
    public void startIntentSender(IntentSender intent, Intent fillInIntent,
                                  int flagsMask, int flagsValues, int extraFlags)
            throws IntentSender.SendIntentException {
        if (this.delegate != null) {
            this.delegate.startIntentSender(intent, fillInIntent, flagsMask,
                    flagsValues, extraFlags);
        } else {
            super.startIntentSender(intent, fillInIntent, flagsMask, flagsValues,
                    extraFlags);
        }
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent,
                                           int requestCode, Intent fillInIntent, int flagsMask,
                                           int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        if (this.delegate != null) {
            this.delegate.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask,
                    flagsValues, extraFlags);
        } else {
            super.startIntentSenderForResult(intent, requestCode, fillInIntent,
                    flagsMask, flagsValues, extraFlags);
        }
    }

    @Override
    public void startManagingCursor(Cursor c) {
        if (this.delegate != null) {
            this.delegate.startManagingCursor(c);
        } else {
            super.startManagingCursor(c);
        }
    }

    @Override
    public boolean startNextMatchingActivity(Intent intent) {
        if (this.delegate != null) {
            return this.delegate.startNextMatchingActivity(intent);
        } else {
            return super.startNextMatchingActivity(intent);
        }
    }

    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery,
                            Bundle appSearchData, boolean globalSearch) {
        if (this.delegate != null) {
            this.delegate.startSearch(initialQuery, selectInitialQuery, appSearchData,
                    globalSearch);
        } else {
            super.startSearch(initialQuery, selectInitialQuery, appSearchData,
                    globalSearch);
        }
    }

    @Override
    public ComponentName startService(Intent intent) {
        if (this.delegate != null) {
            return this.delegate.startService(intent);
        } else {
            return super.startService(intent);
        }
    }

    @Override
    public void stopManagingCursor(Cursor c) {
        if (this.delegate != null) {
            this.delegate.stopManagingCursor(c);
        } else {
            super.stopManagingCursor(c);
        }
    }

    @Override
    public boolean stopService(Intent name) {
        if (this.delegate != null) {
            return this.delegate.stopService(name);
        } else {
            return super.stopService(name);
        }
    }

    @Override
    public Window proxyGetWindow() {
        return super.getWindow();
    }

    @Override
    public void takeKeyEvents(boolean get) {
        if (this.delegate != null) {
            this.delegate.takeKeyEvents(get);
        } else {
            super.takeKeyEvents(get);
        }
    }

    @Override
    public WindowManager proxyGetWindowManager() {
        return super.getWindowManager();
    }

    @Override
    public void unregisterForContextMenu(View view) {
        if (this.delegate != null) {
            this.delegate.unregisterForContextMenu(view);
        } else {
            super.unregisterForContextMenu(view);
        }
    }

    /**
     * Always unregisters on the framework side, matching registerReceiver, which also never
     * forwards.
     */
    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            // The framework throws IllegalArgumentException for a receiver that is not registered;
            // that exception is caught here and not rethrown.
            super.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // The exception is printed only when debug flags are on; in other builds an unregister
            // of an unknown receiver returns silently.
            if (AppDebugFlags.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Framework window-focus state of the real activity, skipping the delegate check in
     * hasWindowFocus.
     */
    @Override
    public boolean proxyHasWindowFocus() {
        return super.hasWindowFocus();
    }

    @Override
    public boolean proxyIsFinishing() {
        return super.isFinishing();
    }

    @Override
    public boolean proxyIsTaskRoot() {
        return super.isTaskRoot();
    }

    @Override
    public void proxyOnAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Lets the delegate trigger the framework's default back behaviour without being routed back
     * through the onBackPressed override.
     */
    @Override
    public void proxyOnBackPressed() {
        super.onBackPressed();
    }

}
