/*
 * Runs a plugin tab activity inside a real TabActivity that the system can start. onCreate reads
 * the target class and package from the launch intent, loads that class through the package's
 * ProxyEnvironment dex loader and attaches this proxy to the new instance. After that, lifecycle
 * callbacks, input events, window, menu, resource and launch calls are relayed to the plugin. Each
 * forwarding override falls back to plain TabActivity behavior while targetActivity is null, so
 * that one field, reset and set in onCreate, decides which path every call takes. A second family
 * of IActivityProxy members (perform..., apply..., dispatch..., ...Super, ...For) calls the
 * superclass directly, so the plugin can reach the framework behavior without passing back through
 * the forwarding overrides.
 */
package com.baidu.megapp.proxy.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TabActivity;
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
import android.widget.TabHost;
import android.widget.TabWidget;

import com.baidu.megapp.api.IActivityProxy;
import com.baidu.megapp.launch.ExternalLauncher;
import com.baidu.megapp.ProxyEnvironment;
import com.baidu.megapp.ma.PluginActivityBase;
import com.baidu.megapp.ma.TabActivityKind;
import com.baidu.megapp.util.ActivityLauncher;
import com.baidu.megapp.util.AppDebugFlags;
import com.baidu.megapp.util.ErrorLogger;
import com.baidu.megapp.util.ReflectUtil;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Acts as the system-visible activity for a TabActivityKind plugin and as that plugin's
 * IActivityProxy, handing it both forwarding and direct framework entry points.
 */
public class TabActivityProxy extends TabActivity implements IActivityProxy {

    /**
     * Plugin instance that calls are relayed to. It is null until loadTargetActivity succeeds, and
     * it stays null when loading is skipped or the environment was not ready; most overrides test
     * it to choose between plugin and framework behavior.
     */
    private TabActivityKind targetActivity;
    /**
     * Dex class loader taken from the plugin's ProxyEnvironment during loading and kept for
     * getPluginIntent, so extras that carry plugin classes can be unpacked later; it stays null if
     * loading never reached that step.
     */
    private ClassLoader targetClassLoader;

    /**
     * Once attached, resource lookups such as assets, application context and theme come from the
     * plugin, so plugin code resolves its own packaged resources rather than the host's.
     */
    @Override
    public AssetManager getAssets() {
        if (this.targetActivity != null) {
            return this.targetActivity.getAssets();
        }
        return super.getAssets();
    }

    @Override
    public Context getApplicationContext() {
        if (this.targetActivity != null) {
            return this.targetActivity.getApplicationContext();
        }
        return super.getApplicationContext();
    }

    @Override
    public Resources.Theme getTheme() {
        if (this.targetActivity != null) {
            return this.targetActivity.getTheme();
        }
        return super.getTheme();
    }

    /**
     * Instantiates the plugin activity named in the launch intent; if the plugin environment
     * is not ready, finishes and hands the intent back to be launched once it is loaded.
     */
    public void loadTargetActivity() {
        // The guard keeps an attached plugin from being replaced and skips loading for a proxy
        // that is already closing. super.isFinishing reads the host's own flag without going
        // through the override.
        if ((this.targetActivity == null) && (!super.isFinishing())) {
            // targetActivity is still null here, so the overridden getIntent falls through to the
            // host's real launch intent.
            Intent intent = getIntent();
            if (intent == null) {
                // With no launch intent there is nothing to load, and because no plugin is
                // attached, finish reaches TabActivity's own finish.
                finish();
                return;
            }
            // The class name to instantiate and the package that names the ProxyEnvironment are
            // read under these exact keys, so they must match the keys the launching side uses.
            String str1 = intent.getStringExtra("megapp_extra_target_activity");
            String str2 = intent.getStringExtra("megapp_extra_target_pacakgename");
            // The load path runs only when the environment for the package is loaded and
            // hasParentLoader accepts this activity's class loader, which here is still the host
            // loader because no plugin is attached. Otherwise the else branch closes the proxy and
            // restarts the launch.
            if ((ProxyEnvironment.isLoaded(str2)) && (ProxyEnvironment.hasParentLoader(str2, getClassLoader()))) {
                try {
                    ProxyEnvironment env = ProxyEnvironment.getEnvironment(str2);
                    this.targetClassLoader = env.getDexClassLoader();
                    // asSubclass throws ClassCastException when the named class is not a
                    // TabActivityKind, and newInstance needs an accessible no-argument
                    // constructor. Either failure, like a missing class, is caught below.
                    this.targetActivity = this.targetClassLoader.loadClass(str1).asSubclass(TabActivityKind.class).newInstance();
                    // The plugin gets its proxy and package name before any theme is applied, so
                    // it is fully wired when the next line reaches it.
                    this.targetActivity.attachProxy((IActivityProxy) this);
                    this.targetActivity.setPackageName(str2);
                    // Because targetActivity is already assigned, this setTheme call is forwarded
                    // to the plugin's setTheme with the id that the environment's getResourceId
                    // returns for the target class name.
                    setTheme(ProxyEnvironment.getEnvironment(str2).getResourceId(str1));
                    return;
                } catch (Exception localException) {
                    localException.printStackTrace();
                    ErrorLogger.log("MegLocalLogTracker", "TabActivityProxy loadTargetActivity Exception:" + Log.getStackTraceString(localException));
                }
            } else {
                // Here the environment is not ready or not acceptable. The proxy closes through
                // the framework, because targetActivity is null, and the original request is sent
                // out again.
                finish();
                // Without a package name there is no component to address, so only the finish
                // above happens.
                if (TextUtils.isEmpty(str2))
                    return;
                // The package's environment is dropped before relaunching, so the next attempt
                // does not reuse it.
                ProxyEnvironment.removeEnvironment(str2);
                // A missing class name becomes an empty string so that a ComponentName can still
                // be built.
                if (TextUtils.isEmpty(str1))
                    str1 = "";
                // The copy keeps every extra of the original intent and only its component
                // changes. For example, package p and class p.Main give ComponentName(p, p.Main).
                Intent loadIntent = new Intent(getIntent());
                loadIntent.setComponent(new ComponentName(str2, str1));
                // prepare is applied to the same intent object before it is passed to
                // ExternalLauncher.launch.
                ActivityLauncher.prepare(this, loadIntent);
                ExternalLauncher.launch(this, loadIntent);
                return;
            }
        }
    }

    @Override
    public View findViewById(int id) {
        if (this.targetActivity != null) {
            return this.targetActivity.findViewById(id);
        }
        return super.findViewById(id);
    }

    /**
     * With a plugin attached, closing goes through the plugin's finish; performFinish is the route
     * to TabActivity's own finish.
     */
    @Override
    public void finish() {
        if (this.targetActivity != null) {
            this.targetActivity.finish();
            return;
        }
        super.finish();
    }

    /**
     * Child and request-code finishing follows the same rule: the plugin first, the framework only
     * when none is attached. Direct versions are performFinishActivity, finishChildActivity and
     * finishFromChildActivity.
     */
    @Override
    public void finishActivity(int id) {
        if (this.targetActivity != null) {
            this.targetActivity.finishActivity(id);
            return;
        }
        super.finishActivity(id);
    }

    @Override
    public void finishActivityFromChild(Activity fromChild, int id) {
        if (this.targetActivity != null) {
            this.targetActivity.finishActivityFromChild(fromChild, id);
            return;
        }
        super.finishActivityFromChild(fromChild, id);
    }

    @Override
    public void finishFromChild(Activity fromChild) {
        if (this.targetActivity != null) {
            this.targetActivity.finishFromChild(fromChild);
            return;
        }
        super.finishFromChild(fromChild);
    }

    /**
     * Always the host's application context, unlike getApplicationContext above, which prefers the
     * plugin's once it is attached.
     */
    @Override
    public Context getAppContext() {
        return super.getApplicationContext();
    }

    /**
     * Sets the title color on the proxy's own window by bypassing the forwarding setTitleColor
     * override.
     */
    @Override
    public void applyTitleColor(int color) {
        super.setTitleColor(color);
    }

    /**
     * Caller information comes from the plugin when present; getCallingPackageName gives the
     * host's value directly.
     */
    @Override
    public ComponentName getCallingActivity() {
        if (this.targetActivity != null) {
            return this.targetActivity.getCallingActivity();
        }
        return super.getCallingActivity();
    }

    @Override
    public String getCallingPackage() {
        if (this.targetActivity != null) {
            return this.targetActivity.getCallingPackage();
        }
        return super.getCallingPackage();
    }

    @Override
    public int getChangingConfigurations() {
        return -1;
    }

    /**
     * onSaveInstanceState and onRestoreInstanceState call this, so once the plugin is attached,
     * state bundles use the plugin's loader and loadTargetActivity's parent check uses the host's.
     */
    @Override
    public ClassLoader getClassLoader() {
        if (this.targetActivity != null) {
            return this.targetActivity.getClassLoader();
        }
        return super.getClassLoader();
    }

    @Override
    public View getCurrentFocus() {
        if (this.targetActivity != null) {
            return this.targetActivity.getCurrentFocus();
        }
        return super.getCurrentFocus();
    }

    /**
     * After loading, the plugin's intent replaces the host's; loadTargetActivity depends on the
     * null case to see the raw launch intent, and getPluginIntent uses super.getIntent for the
     * same reason.
     */
    @Override
    public Intent getIntent() {
        if (this.targetActivity != null) {
            return this.targetActivity.getIntent();
        }
        return super.getIntent();
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        if (this.targetActivity != null) {
            return this.targetActivity.getLayoutInflater();
        }
        return super.getLayoutInflater();
    }

    @Override
    public String getLocalClassName() {
        if (this.targetActivity != null) {
            return this.targetActivity.getLocalClassName();
        }
        return super.getLocalClassName();
    }

    /**
     * Inflaters, package manager and preferences all prefer the plugin's versions. The matching
     * ...Super, getInflater and getPrefs members return the host's versions.
     */
    @Override
    public MenuInflater getMenuInflater() {
        if (this.targetActivity != null) {
            return this.targetActivity.getMenuInflater();
        }
        return super.getMenuInflater();
    }

    @Override
    public PackageManager getPackageManager() {
        if (this.targetActivity != null) {
            return this.targetActivity.getPackageManager();
        }
        return super.getPackageManager();
    }

    @Override
    public SharedPreferences getPreferences(int type) {
        if (this.targetActivity != null) {
            return this.targetActivity.getPreferences(type);
        }
        return super.getPreferences(type);
    }

    /**
     * Below API 23 this returns 0, the value of PackageManager.PERMISSION_GRANTED, because runtime
     * permission checks came with API 23. From 23 the host's own check runs, and the plugin is not
     * asked.
     */
    @Override
    public int checkSelfPermission(String paramString) {
        return Build.VERSION.SDK_INT >= 23 ? super.checkSelfPermission(paramString) : 0;
    }

    @Override
    public int getRequestedOrientation() {
        if (this.targetActivity != null) {
            return this.targetActivity.getRequestedOrientation();
        }
        return super.getRequestedOrientation();
    }

    /**
     * Resources and SharedPreferences follow the plugin once attached, so preference files and
     * resource ids are looked up from the plugin's side.
     */
    @Override
    public Resources getResources() {
        if (this.targetActivity != null) {
            return this.targetActivity.getResources();
        }
        return super.getResources();
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int type) {
        if (this.targetActivity != null) {
            return this.targetActivity.getSharedPreferences(name, type);
        }
        return super.getSharedPreferences(name, type);
    }

    /**
     * Service lookups go through the plugin when present; getSystemServiceByName is the direct
     * host lookup.
     */
    @Override
    public Object getSystemService(String name) {
        if (this.targetActivity != null) {
            return this.targetActivity.getSystemService(name);
        }
        return super.getSystemService(name);
    }

    /**
     * Always answered by the plugin; TabActivity's own TabHost is reached through getSuperTabHost.
     */
    @Override
    public TabHost getTabHost() {
        return this.targetActivity.getTabHost();
    }

    /**
     * Always answered by the plugin; the framework's widget comes from getSuperTabWidget.
     */
    @Override
    public TabWidget getTabWidget() {
        return this.targetActivity.getTabWidget();
    }

    @Override
    public int getTaskId() {
        if (this.targetActivity != null) {
            return this.targetActivity.getTaskId();
        }
        return super.getTaskId();
    }

    /**
     * Returns the plugin under its PluginActivityBase type, or null before loading or after a
     * failed load.
     */
    @Override
    public PluginActivityBase getTargetActivity() {
        return this.targetActivity;
    }

    @Override
    public int getWallpaperDesiredMinimumHeight() {
        if (this.targetActivity != null) {
            return this.targetActivity.getWallpaperDesiredMinimumHeight();
        }
        return super.getWallpaperDesiredMinimumHeight();
    }

    @Override
    public int getWallpaperDesiredMinimumWidth() {
        if (this.targetActivity != null) {
            return this.targetActivity.getWallpaperDesiredMinimumWidth();
        }
        return super.getWallpaperDesiredMinimumWidth();
    }

    /**
     * Window and WindowManager come from the plugin when attached; getWindowSuper and
     * getWindowManagerSuper return the proxy's own.
     */
    @Override
    public Window getWindow() {
        if (this.targetActivity != null) {
            return this.targetActivity.getWindow();
        }
        return super.getWindow();
    }

    @Override
    public WindowManager getWindowManager() {
        if (this.targetActivity != null) {
            return this.targetActivity.getWindowManager();
        }
        return super.getWindowManager();
    }

    @Override
    public boolean hasWindowFocus() {
        if (this.targetActivity != null) {
            return this.targetActivity.hasWindowFocus();
        }
        return super.hasWindowFocus();
    }

    /**
     * isFinishing reports the plugin's state once attached, which is why loadTargetActivity checks
     * super.isFinishing instead.
     */
    @Override
    public boolean isFinishing() {
        if (this.targetActivity != null) {
            return this.targetActivity.isFinishing();
        }
        return super.isFinishing();
    }

    @Override
    public boolean isTaskRoot() {
        if (this.targetActivity != null) {
            return this.targetActivity.isTaskRoot();
        }
        return super.isTaskRoot();
    }

    /**
     * Window attach and back-press events go to the plugin; performAttachedToWindow and
     * performBackPressed run the framework handling.
     */
    @Override
    public void onAttachedToWindow() {
        if (this.targetActivity != null) {
            this.targetActivity.onAttachedToWindow();
            return;
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        if (this.targetActivity != null) {
            this.targetActivity.onBackPressed();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Configuration changes go to the plugin when attached, and applyConfiguration is the way for
     * the framework handler to run.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        if (this.targetActivity != null) {
            this.targetActivity.onConfigurationChanged(config);
            return;
        }
        super.onConfigurationChanged(config);
    }

    @Override
    public void onContentChanged() {
        if (this.targetActivity != null) {
            this.targetActivity.onContentChanged();
            return;
        }
        super.onContentChanged();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (this.targetActivity != null) {
            return this.targetActivity.onContextItemSelected(item);
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        if (this.targetActivity != null) {
            this.targetActivity.onContextMenuClosed(menu);
            return;
        }
        super.onContextMenuClosed(menu);
    }

    /**
     * Creation order is: reset, load, then either hand creation to the plugin or create as a plain
     * TabActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared first so the guard in loadTargetActivity sees no plugin and does a fresh load
        // for this creation.
        this.targetActivity = null;
        loadTargetActivity();
        if (this.targetActivity != null) {
            // The plugin's preCreate hook runs before its onCreate. Lifecycle callbacks that
            // Activity declares protected are mostly called by name through ReflectUtil, while
            // public callbacks are called directly.
            this.targetActivity.preCreate(savedInstanceState);
            ReflectUtil.invoke(this.targetActivity, "onCreate", new Class[] { Bundle.class }, new Object[] { savedInstanceState });
            // The proxy's own super.onCreate is not called on this branch; performCreate is the
            // member that reaches it.
            return;
        }
        // Reached when no plugin was attached, for example after loadTargetActivity finished the
        // proxy or the load threw.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (this.targetActivity != null) {
            this.targetActivity.onCreateContextMenu(menu, v, menuInfo);
            return;
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public CharSequence onCreateDescription() {
        if (this.targetActivity != null) {
            return this.targetActivity.onCreateDescription();
        }
        return super.onCreateDescription();
    }

    /**
     * The reflective result is cast to Dialog, and id is boxed to match the Integer.TYPE parameter
     * type used for the lookup.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (this.targetActivity != null) {
            return (Dialog) ReflectUtil.invoke(this.targetActivity, "onCreateDialog", new Class[] { Integer.TYPE }, new Object[] { id });
        }
        return super.onCreateDialog(id);
    }

    /**
     * Options and panel menus are created by the plugin when present. performCreateOptionsMenu and
     * performCreatePanelMenu give the default framework menus.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (this.targetActivity != null) {
            return this.targetActivity.onCreateOptionsMenu(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        if (this.targetActivity != null) {
            return this.targetActivity.onCreatePanelMenu(featureId, menu);
        }
        return super.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public View onCreatePanelView(int id) {
        if (this.targetActivity != null) {
            return this.targetActivity.onCreatePanelView(id);
        }
        return super.onCreatePanelView(id);
    }

    @Override
    public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
        if (this.targetActivity != null) {
            return this.targetActivity.onCreateThumbnail(outBitmap, canvas);
        }
        return super.onCreateThumbnail(outBitmap, canvas);
    }

    /**
     * View inflation hooks go to the plugin so it can create views for tags it handles.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if (this.targetActivity != null) {
            return this.targetActivity.onCreateView(name, context, attrs);
        }
        return super.onCreateView(name, context, attrs);
    }

    /**
     * preDestroy runs before the plugin's onDestroy; the framework's onDestroy is reached only
     * through dispatchDestroy.
     */
    @Override
    protected void onDestroy() {
        if (this.targetActivity != null) {
            this.targetActivity.preDestroy();
            ReflectUtil.invoke(this.targetActivity, "onDestroy", new Class[0], new Object[0]);
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        if (this.targetActivity != null) {
            this.targetActivity.onDetachedFromWindow();
            return;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Key callbacks return the plugin's result as the proxy's result; the perform... key members
     * return the framework's default handling.
     */
    @Override
    public boolean onKeyDown(int keyEvent, KeyEvent event) {
        if (this.targetActivity != null) {
            return this.targetActivity.onKeyDown(keyEvent, event);
        }
        return super.onKeyDown(keyEvent, event);
    }

    @Override
    public boolean onKeyLongPress(int keyEvent, KeyEvent event) {
        if (this.targetActivity != null) {
            return this.targetActivity.onKeyLongPress(keyEvent, event);
        }
        return super.onKeyLongPress(keyEvent, event);
    }

    @Override
    public boolean onKeyMultiple(int keyEvent, int duration, KeyEvent event) {
        if (this.targetActivity != null) {
            return this.targetActivity.onKeyMultiple(keyEvent, duration, event);
        }
        return super.onKeyMultiple(keyEvent, duration, event);
    }

    @Override
    public boolean onKeyUp(int keyEvent, KeyEvent event) {
        if (this.targetActivity != null) {
            return this.targetActivity.onKeyUp(keyEvent, event);
        }
        return super.onKeyUp(keyEvent, event);
    }

    @Override
    public void onLowMemory() {
        if (this.targetActivity != null) {
            this.targetActivity.onLowMemory();
            return;
        }
        super.onLowMemory();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (this.targetActivity != null) {
            return this.targetActivity.onMenuItemSelected(featureId, item);
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (this.targetActivity != null) {
            return this.targetActivity.onMenuOpened(featureId, menu);
        }
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * onNewIntent is forwarded unchanged by reflection, and the proxy's own intent is not updated
     * on this path.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (this.targetActivity != null) {
            ReflectUtil.invoke(this.targetActivity, "onNewIntent", new Class[] { Intent.class }, new Object[] { intent });
            return;
        }
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (this.targetActivity != null) {
            return this.targetActivity.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        if (this.targetActivity != null) {
            this.targetActivity.onOptionsMenuClosed(menu);
            return;
        }
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onPanelClosed(int id, Menu menu) {
        if (this.targetActivity != null) {
            this.targetActivity.onPanelClosed(id, menu);
            return;
        }
        super.onPanelClosed(id, menu);
    }

    /**
     * Like the other lifecycle overrides, the plugin gets its pre... hook and then its callback,
     * and super.onPause is not called here; dispatchPause runs it.
     */
    @Override
    protected void onPause() {
        if (this.targetActivity != null) {
            this.targetActivity.prePause();
            ReflectUtil.invoke(this.targetActivity, "onPause", new Class[0], new Object[0]);
            return;
        }
        super.onPause();
    }

    /**
     * prePostCreate and the plugin's onPostCreate receive the same bundle; performPostCreate is
     * the direct framework call.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        if (this.targetActivity != null) {
            this.targetActivity.prePostCreate(savedInstanceState);
            ReflectUtil.invoke(this.targetActivity, "onPostCreate", new Class[] { Bundle.class }, new Object[] { savedInstanceState });
            return;
        }
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        if (this.targetActivity != null) {
            this.targetActivity.prePostResume();
            ReflectUtil.invoke(this.targetActivity, "onPostResume", new Class[0], new Object[0]);
            return;
        }
        super.onPostResume();
    }

    /**
     * Unlike most protected callbacks, onPrepareDialog is called on the plugin directly;
     * prepareDialogFor reaches the framework version.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        if (this.targetActivity != null) {
            this.targetActivity.onPrepareDialog(id, dialog);
            return;
        }
        super.onPrepareDialog(id, dialog);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (this.targetActivity != null) {
            return this.targetActivity.onPrepareOptionsMenu(menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onPreparePanel(int id, View view, Menu menu) {
        if (this.targetActivity != null) {
            return this.targetActivity.onPreparePanel(id, view, menu);
        }
        return super.onPreparePanel(id, view, menu);
    }

    /**
     * Permission results go to the plugin when attached, so requests made by plugin code are
     * answered there.
     */
    @Override
    public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt) {
        if (this.targetActivity != null) {
            this.targetActivity.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);
            return;
        }
        super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);
    }

    /**
     * Restart follows the pre-hook-then-reflective pattern; dispatchRestart covers the framework
     * half.
     */
    @Override
    protected void onRestart() {
        if (this.targetActivity != null) {
            this.targetActivity.preRestart();
            ReflectUtil.invoke(this.targetActivity, "onRestart", new Class[0], new Object[0]);
            return;
        }
        super.onRestart();
    }

    /**
     * The class loader is set before anything reads the bundle, so Parcelable values of plugin
     * classes can be unmarshalled; with the plugin attached, getClassLoader returns its loader. A
     * null bundle skips this step.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.setClassLoader(getClassLoader());
        }
        if (this.targetActivity != null) {
            ReflectUtil.invoke(this.targetActivity, "onRestoreInstanceState", new Class[] { Bundle.class }, new Object[] { savedInstanceState });
            return;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * preResume then the plugin's onResume; super.onResume runs only through dispatchResume.
     */
    @Override
    protected void onResume() {
        if (this.targetActivity != null) {
            this.targetActivity.preResume();
            ReflectUtil.invoke(this.targetActivity, "onResume", new Class[0], new Object[0]);
            return;
        }
        super.onResume();
    }

    /**
     * The same loader rule applies when saving, so the bundle is written and later read with a
     * loader that knows plugin classes.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.setClassLoader(getClassLoader());
        }
        if (this.targetActivity != null) {
            ReflectUtil.invoke(this.targetActivity, "onSaveInstanceState", new Class[] { Bundle.class }, new Object[] { outState });
            return;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSearchRequested() {
        if (this.targetActivity != null) {
            return this.targetActivity.onSearchRequested();
        }
        return super.onSearchRequested();
    }

    /**
     * Start and stop follow the pre-hook pattern; dispatchStart and dispatchStop give the
     * framework calls.
     */
    @Override
    protected void onStart() {
        if (this.targetActivity != null) {
            this.targetActivity.preStart();
            ReflectUtil.invoke(this.targetActivity, "onStart", new Class[0], new Object[0]);
            return;
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (this.targetActivity != null) {
            this.targetActivity.preStop();
            ReflectUtil.invoke(this.targetActivity, "onStop", new Class[0], new Object[0]);
            return;
        }
        super.onStop();
    }

    /**
     * The int color is boxed to match the Integer.TYPE parameter in the reflective lookup.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        if (this.targetActivity != null) {
            ReflectUtil.invoke(this.targetActivity, "onTitleChanged", new Class[] { CharSequence.class, Integer.TYPE }, new Object[] { title, color });
            return;
        }
        super.onTitleChanged(title, color);
    }

    /**
     * Touch and trackball events are consumed by the plugin when attached; performTouchEvent and
     * performTrackballEvent are the framework handlers.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.targetActivity != null) {
            return this.targetActivity.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        if (this.targetActivity != null) {
            return this.targetActivity.onTrackballEvent(event);
        }
        return super.onTrackballEvent(event);
    }

    @Override
    public void onUserInteraction() {
        if (this.targetActivity != null) {
            this.targetActivity.onUserInteraction();
            return;
        }
        super.onUserInteraction();
    }

    /**
     * Only the framework handling runs; this callback is not forwarded to the plugin.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (this.targetActivity != null) {
            this.targetActivity.onWindowAttributesChanged(params);
            return;
        }
        super.onWindowAttributesChanged(params);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (this.targetActivity != null) {
            this.targetActivity.onWindowFocusChanged(hasFocus);
            return;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void openContextMenu(View view) {
        if (this.targetActivity != null) {
            this.targetActivity.openContextMenu(view);
            return;
        }
        super.openContextMenu(view);
    }

    @Override
    public void openOptionsMenu() {
        if (this.targetActivity != null) {
            this.targetActivity.openOptionsMenu();
            return;
        }
        super.openOptionsMenu();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        if (this.targetActivity != null) {
            this.targetActivity.overridePendingTransition(enterAnim, exitAnim);
            return;
        }
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Receivers are always registered on the host context, whether or not a plugin is attached.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return super.registerReceiver(receiver, filter);
    }

    /**
     * The IllegalArgumentException the framework throws for a receiver that is not registered is
     * swallowed. Its stack trace is printed only when AppDebugFlags reports debug mode, so
     * unregistering twice does not crash the activity.
     */
    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            super.unregisterReceiver(receiver);
            return;
        } catch (IllegalArgumentException e) {
            if (AppDebugFlags.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Service start and stop go through the plugin when attached; performStartService and
     * performStopService call the framework directly.
     */
    @Override
    public ComponentName startService(Intent service) {
        if (this.targetActivity != null) {
            return this.targetActivity.startService(service);
        }
        return super.startService(service);
    }

    @Override
    public boolean stopService(Intent service) {
        if (this.targetActivity != null) {
            return this.targetActivity.stopService(service);
        }
        return super.stopService(service);
    }

    @Override
    public void registerForContextMenu(View view) {
        if (this.targetActivity != null) {
            this.targetActivity.registerForContextMenu(view);
            return;
        }
        super.registerForContextMenu(view);
    }

    /**
     * All three setContentView overloads go to the plugin; applyContentViewRes,
     * proxySetContentView and applyContentView set content on the proxy's window directly.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (this.targetActivity != null) {
            this.targetActivity.setContentView(layoutResID);
            return;
        }
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        if (this.targetActivity != null) {
            this.targetActivity.setContentView(view);
            return;
        }
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (this.targetActivity != null) {
            this.targetActivity.setContentView(view, params);
            return;
        }
        super.setContentView(view, params);
    }

    @Override
    public void setIntent(Intent intent) {
        if (this.targetActivity != null) {
            this.targetActivity.setIntent(intent);
            return;
        }
        super.setIntent(intent);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (this.targetActivity != null) {
            this.targetActivity.setRequestedOrientation(requestedOrientation);
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * After loading, theme changes are the plugin's; loadTargetActivity depends on this forwarding
     * when it applies the target's theme.
     */
    @Override
    public void setTheme(int resid) {
        if (this.targetActivity != null) {
            this.targetActivity.setTheme(resid);
            return;
        }
        super.setTheme(resid);
    }

    /**
     * Title changes go to the plugin; applyTitle and applyTitleRes set the host window's title
     * directly.
     */
    @Override
    public void setTitle(int resid) {
        if (this.targetActivity != null) {
            this.targetActivity.setTitle(resid);
            return;
        }
        super.setTitle(resid);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (this.targetActivity != null) {
            this.targetActivity.setTitle(title);
            return;
        }
        super.setTitle(title);
    }

    @Override
    public void setTitleColor(int textColor) {
        if (this.targetActivity != null) {
            this.targetActivity.setTitleColor(textColor);
            return;
        }
        super.setTitleColor(textColor);
    }

    @Override
    public void setVisible(boolean visible) {
        if (this.targetActivity != null) {
            this.targetActivity.setVisible(visible);
            return;
        }
        super.setVisible(visible);
    }

    /**
     * Below API 23 this returns false, since there are no runtime permissions to explain; from 23
     * the host's answer is used.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(String paramString) {
        return Build.VERSION.SDK_INT >= 23 ? super.shouldShowRequestPermissionRationale(paramString) : false;
    }

    /**
     * Launch calls are redirected to the plugin so that it decides how each intent is started;
     * performStartActivity and startActivityWithResult skip that redirection.
     */
    @Override
    public void startActivity(Intent intent) {
        if (this.targetActivity != null) {
            this.targetActivity.startActivity(intent);
            return;
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (this.targetActivity != null) {
            this.targetActivity.startActivityForResult(intent, requestCode);
            return;
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityFromChild(Activity child, Intent intent, int requestCode) {
        if (this.targetActivity != null) {
            this.targetActivity.startActivityFromChild(child, intent, requestCode);
            return;
        }
        super.startActivityFromChild(child, intent, requestCode);
    }

    @Override
    public boolean startActivityIfNeeded(Intent intent, int requestCode) {
        if (this.targetActivity != null) {
            return this.targetActivity.startActivityIfNeeded(intent, requestCode);
        }
        return super.startActivityIfNeeded(intent, requestCode);
    }

    /**
     * IntentSender launches follow the same rule, and their checked SendIntentException passes
     * through to the caller unchanged.
     */
    @Override
    public void startIntentSender(IntentSender intent, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        if (this.targetActivity != null) {
            this.targetActivity.startIntentSender(intent, fillInIntent, flagsMask, flagsValues, extraFlags);
            return;
        }
        super.startIntentSender(intent, fillInIntent, flagsMask, flagsValues, extraFlags);
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        if (this.targetActivity != null) {
            this.targetActivity.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
            return;
        }
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
    }

    /**
     * Cursor management goes to the plugin; manageCursor and unmanageCursor call the framework
     * directly.
     */
    @Override
    public void startManagingCursor(Cursor cursor) {
        if (this.targetActivity != null) {
            this.targetActivity.startManagingCursor(cursor);
            return;
        }
        super.startManagingCursor(cursor);
    }

    @Override
    public boolean startNextMatchingActivity(Intent intent) {
        if (this.targetActivity != null) {
            return this.targetActivity.startNextMatchingActivity(intent);
        }
        return super.startNextMatchingActivity(intent);
    }

    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
        if (this.targetActivity != null) {
            this.targetActivity.startSearch(initialQuery, selectInitialQuery, appSearchData, globalSearch);
            return;
        }
        super.startSearch(initialQuery, selectInitialQuery, appSearchData, globalSearch);
    }

    @Override
    public void stopManagingCursor(Cursor cursor) {
        if (this.targetActivity != null) {
            this.targetActivity.stopManagingCursor(cursor);
            return;
        }
        super.stopManagingCursor(cursor);
    }

    /**
     * Result codes are boxed to match the two Integer.TYPE parameters of the reflective lookup, so
     * plugin requests get their results in the plugin.
     */
    @Override
    protected void onActivityResult(int id, int resultCode, Intent intent) {
        if (this.targetActivity != null) {
            ReflectUtil.invoke(this.targetActivity, "onActivityResult", new Class[] { Integer.TYPE, Integer.TYPE, Intent.class }, new Object[] { id, resultCode, intent });
            return;
        }
        super.onActivityResult(id, resultCode, intent);
    }

    /**
     * Three parameter types, Resources.Theme, Integer.TYPE and Boolean.TYPE, select the plugin's
     * method; without a plugin the framework applies the theme resource.
     */
    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        if (this.targetActivity != null) {
            ReflectUtil.invoke(this.targetActivity, "onApplyThemeResource", new Class[]{Resources.Theme.class, Integer.TYPE, Boolean.TYPE}, new Object[]{theme, resid, first});
            return;
        }
        super.onApplyThemeResource(theme, resid, first);
    }

    @Override
    protected void onChildTitleChanged(Activity childActivity, CharSequence title) {
        if (this.targetActivity != null) {
            ReflectUtil.invoke(this.targetActivity, "onChildTitleChanged", new Class[] { Activity.class, CharSequence.class }, new Object[] { childActivity, title });
            return;
        }
        super.onChildTitleChanged(childActivity, title);
    }

    /**
     * Closing menus goes to the plugin; performCloseContextMenu and performCloseOptionsMenu close
     * them through the framework.
     */
    @Override
    public void closeContextMenu() {
        if (this.targetActivity != null) {
            this.targetActivity.closeContextMenu();
            return;
        }
        super.closeContextMenu();
    }

    @Override
    public void closeOptionsMenu() {
        if (this.targetActivity != null) {
            this.targetActivity.closeOptionsMenu();
            return;
        }
        super.closeOptionsMenu();
    }

    @Override
    public PendingIntent createPendingResult(int requestCode, Intent data, int flags) {
        if (this.targetActivity != null) {
            return this.targetActivity.createPendingResult(requestCode, data, flags);
        }
        return super.createPendingResult(requestCode, data, flags);
    }

    /**
     * Writes nothing for either the host or the plugin.
     */
    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    /**
     * Returns the proxy itself, the object the system actually runs.
     */
    @Override
    public Activity asActivity() {
        return this;
    }

    /**
     * This assignment is valid because TabActivity extends ActivityGroup.
     */
    @Override
    public ActivityGroup asActivityGroup() {
        return this;
    }

    /**
     * From here on, the apply..., perform..., dispatch..., ...Super and ...For members call
     * TabActivity's own code. With targetActivity set, the forwarding overrides would hand these
     * calls back to the plugin, so these are the plugin's way to get default behavior.
     */
    @Override
    public PendingIntent createPendingResultFor(int id, Intent data, int flags) {
        return super.createPendingResult(id, data, flags);
    }

    @Override
    public SharedPreferences getSharedPrefs(String name, int mode) {
        return super.getSharedPreferences(name, mode);
    }

    @Override
    public View findViewSuper(int id) {
        return super.findViewById(id);
    }

    @Override
    public Object getSystemServiceByName(String name) {
        return super.getSystemService(name);
    }

    @Override
    public void applyPendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    public void prepareDialogFor(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }

    @Override
    public void finishFromChildActivity(Activity child) {
        super.finishFromChild(child);
    }

    @Override
    public void finishChildActivity(Activity child, int requestCode) {
        super.finishActivityFromChild(child, requestCode);
    }

    @Override
    public void startChildActivity(Activity child, Intent intent, int requestCode) {
        super.startActivityFromChild(child, intent, requestCode);
    }

    @Override
    public void applyIntent(Intent intent) {
        super.setIntent(intent);
    }

    @Override
    public void startActivityWithResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startIntentSenderWithResult(IntentSender intent, int requestCode, Intent fillIn, int flagsMask, int extraFlags, int defaultFlags) throws IntentSender.SendIntentException {
        super.startIntentSenderForResult(intent, requestCode, fillIn, flagsMask, extraFlags, defaultFlags);
    }

    @Override
    public void startIntentSenderCompat(IntentSender intent, Intent fillIn, int flagsMask, int extraFlags, int defaultFlags) throws IntentSender.SendIntentException {
        super.startIntentSender(intent, fillIn, flagsMask, extraFlags, defaultFlags);
    }

    @Override
    public void applyConfiguration(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void manageCursor(Cursor cursor) {
        super.startManagingCursor(cursor);
    }

    /**
     * The only place that calls super.onCreate for a proxy that has a plugin, since onCreate skips
     * it on that branch.
     */
    @Override
    public void performCreate(Bundle icicle) {
        super.onCreate(icicle);
    }

    @Override
    public void performCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void performContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
    }

    /**
     * Adds to the proxy's own content, bypassing the forwarding addContentView further down.
     */
    @Override
    public void appendContentView(View view, ViewGroup.LayoutParams params) {
        super.addContentView(view, params);
    }

    @Override
    public void performWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
    }

    @Override
    public void applyTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        if (this.targetActivity != null) {
            return this.targetActivity.moveTaskToBack(nonRoot);
        }
        return super.moveTaskToBack(nonRoot);
    }

    @Override
    public void performSearch(String selectInitialQuery, boolean initialQuery, Bundle appSearchData, boolean searchWidget) {
        super.startSearch(selectInitialQuery, initialQuery, appSearchData, searchWidget);
    }

    @Override
    public boolean performKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean performKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean performCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean performMenuItemSelected(int featureId, MenuItem item) {
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean performPreparePanel(int featureId, View v, Menu menu) {
        return super.onPreparePanel(featureId, v, menu);
    }

    /**
     * Binds on the host context directly; the forwarding bindService override goes to the plugin
     * first.
     */
    @Override
    public boolean performBindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(service, conn, flags);
    }

    @Override
    public boolean performCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
        return super.onCreateThumbnail(outBitmap, canvas);
    }

    /**
     * Framework dispatch of keys, touches and accessibility events, so the plugin can finish its
     * own dispatch with the default behavior.
     */
    @Override
    public boolean performDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean performContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean performDispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean performDispatchAccessibilityEvent(AccessibilityEvent event) {
        return super.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public ComponentName performStartService(Intent service) {
        return super.startService(service);
    }

    @Override
    public void performCloseContextMenu() {
        super.closeContextMenu();
    }

    @Override
    public ComponentName getCallingComponent() {
        return null;
    }

    @Override
    public void applyRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public boolean performStopService(Intent name) {
        return super.stopService(name);
    }

    /**
     * Reads the host's raw intent through super.getIntent and unpacks its extras with
     * targetClassLoader, the plugin loader stored during loading.
     */
    @Override
    public Intent getPluginIntent() {
        return ProxyEnvironment.ExtraPackor.unpackExtras(super.getIntent(), targetClassLoader);
    }

    @Override
    public void performFinish() {
        super.finish();
    }

    @Override
    public void applyTitleRes(int resId) {
        super.setTitle(resId);
    }

    @Override
    public View getFocusedView() {
        return super.getCurrentFocus();
    }

    @Override
    public LayoutInflater getInflater() {
        return super.getLayoutInflater();
    }

    @Override
    public String getLocalName() {
        return super.getLocalClassName();
    }

    @Override
    public MenuInflater getMenuInflaterSuper() {
        return super.getMenuInflater();
    }

    @Override
    public PackageManager getPackageManagerSuper() {
        return super.getPackageManager();
    }

    @Override
    public SharedPreferences getPrefs(int mode) {
        return super.getPreferences(mode);
    }

    /**
     * Key-event capture goes to the plugin when attached; performTakeKeyEvents sets it on the
     * proxy.
     */
    @Override
    public void takeKeyEvents(boolean get) {
        if (this.targetActivity != null) {
            this.targetActivity.takeKeyEvents(get);
            return;
        }
        super.takeKeyEvents(get);
    }

    @Override
    public int getRequestedOrientationSuper() {
        return super.getRequestedOrientation();
    }

    /**
     * Returns TabActivity's own TabHost, which getTabHost never returns because it always asks the
     * plugin.
     */
    @Override
    public TabHost getSuperTabHost() {
        return super.getTabHost();
    }

    @Override
    public int getTaskIdSuper() {
        return super.getTaskId();
    }

    /**
     * TabActivity's own TabWidget, the framework counterpart of the plugin-only getTabWidget.
     */
    @Override
    public TabWidget getSuperTabWidget() {
        return super.getTabWidget();
    }

    @Override
    public int getWallpaperMinHeightSuper() {
        return super.getWallpaperDesiredMinimumHeight();
    }

    @Override
    public int getWallpaperMinWidthSuper() {
        return super.getWallpaperDesiredMinimumWidth();
    }

    @Override
    public Window getWindowSuper() {
        return super.getWindow();
    }

    @Override
    public WindowManager getWindowManagerSuper() {
        return super.getWindowManager();
    }

    @Override
    public boolean hasWindowFocusSuper() {
        return super.hasWindowFocus();
    }

    @Override
    public boolean isFinishingSuper() {
        return super.isFinishing();
    }

    @Override
    public boolean isTaskRootSuper() {
        return super.isTaskRoot();
    }

    @Override
    public void performAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void performBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void proxyOpenContextMenu(View view) {
        super.openContextMenu(view);
    }

    @Override
    public void proxyRegisterForContextMenu(View view) {
        super.registerForContextMenu(view);
    }

    @Override
    public void proxySetContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void proxyUnregisterForContextMenu(View view) {
        super.unregisterForContextMenu(view);
    }

    /**
     * Both setDefaultTab overloads always go to the plugin; applyDefaultTabIndex and
     * applyDefaultTab set the tab on TabActivity itself.
     */
    @Override
    public void setDefaultTab(int index) {
        this.targetActivity.setDefaultTab(index);
    }

    @Override
    public void setDefaultTab(String tabId) {
        this.targetActivity.setDefaultTab(tabId);
    }

    /**
     * Unregistering follows the plugin-first rule; proxyUnregisterForContextMenu unregisters on
     * the proxy.
     */
    @Override
    public void unregisterForContextMenu(View view) {
        if (this.targetActivity != null) {
            this.targetActivity.unregisterForContextMenu(view);
            return;
        }
        super.unregisterForContextMenu(view);
    }

    @Override
    public void applyDefaultTabIndex(int index) {
        super.setDefaultTab(index);
    }

    @Override
    public void applyDefaultTab(String tabId) {
        super.setDefaultTab(tabId);
    }

    @Override
    public void performWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean performKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean performMenuOpened(int featureId, Menu menu) {
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean performStartActivityIfNeeded(Intent intent, int requestCode) {
        return super.startActivityIfNeeded(intent, requestCode);
    }

    @Override
    public String getCallingPackageName() {
        return super.getCallingPackage();
    }

    @Override
    public boolean performMoveTaskToBack(boolean nonRoot) {
        return super.moveTaskToBack(nonRoot);
    }

    @Override
    public void performOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void performPostCreate(Bundle icicle) {
        super.onPostCreate(icicle);
    }

    @Override
    public boolean performKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void performCloseOptionsMenu() {
        super.closeOptionsMenu();
    }

    @Override
    public boolean performStartNextMatching(Intent intent) {
        return super.startNextMatchingActivity(intent);
    }

    @Override
    public void performFinishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }

    @Override
    public boolean performTrackballEvent(MotionEvent event) {
        return super.onTrackballEvent(event);
    }

    @Override
    public boolean performOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void performStartActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void unmanageCursor(Cursor cursor) {
        super.stopManagingCursor(cursor);
    }

    @Override
    public boolean performCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean performDispatchTrackballEvent(MotionEvent ev) {
        return super.dispatchTrackballEvent(ev);
    }

    @Override
    public boolean performTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void performTakeKeyEvents(boolean get) {
        super.takeKeyEvents(get);
    }

    @Override
    public boolean performPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void performPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    /**
     * Bind requests go to the plugin when present, so it can bind under its own rules;
     * performBindService binds on the host directly.
     */
    @Override
    public boolean bindService(Intent paramIntent, ServiceConnection paramServiceConnection, int paramInt) {
        if (this.targetActivity != null) {
            return this.targetActivity.bindService(paramIntent, paramServiceConnection, paramInt);
        }
        return super.bindService(paramIntent, paramServiceConnection, paramInt);
    }

    @Override
    public void applyContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public void applyContentViewRes(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void applyVisible(boolean visible) {
        super.setVisible(visible);
    }

    /**
     * Extra content goes to the plugin when attached; appendContentView adds it to the proxy
     * directly.
     */
    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        if (this.targetActivity != null) {
            this.targetActivity.addContentView(view, params);
            return;
        }
        super.addContentView(view, params);
    }

    /**
     * Input dispatch enters the plugin first. For its default behavior the plugin has
     * performDispatchKeyEvent, performDispatchTouchEvent, performDispatchTrackballEvent and
     * performDispatchAccessibilityEvent.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        if (this.targetActivity != null) {
            return this.targetActivity.dispatchGenericMotionEvent(ev);
        }
        return super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (this.targetActivity != null) {
            return this.targetActivity.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        if (this.targetActivity != null) {
            return this.targetActivity.dispatchKeyShortcutEvent(event);
        }
        return super.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (this.targetActivity != null) {
            return this.targetActivity.dispatchPopulateAccessibilityEvent(event);
        }
        return super.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.targetActivity != null) {
            return this.targetActivity.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        if (this.targetActivity != null) {
            return this.targetActivity.dispatchTrackballEvent(ev);
        }
        return super.dispatchTrackballEvent(ev);
    }

    /**
     * In this dispatch... group the prefix means the framework handler runs directly, unlike
     * dispatchKeyEvent and the other event dispatchers above, which forward to the plugin.
     */
    @Override
    public void dispatchContentChanged() {
        super.onContentChanged();
    }

    /**
     * The only route to super.onDestroy for a proxy with a plugin, because onDestroy skips it on
     * that branch.
     */
    @Override
    public void dispatchDestroy() {
        super.onDestroy();
    }

    @Override
    public void dispatchDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void dispatchLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void dispatchOpenOptionsMenu() {
        super.openOptionsMenu();
    }

    /**
     * The counterpart of onPause's plugin branch, which runs prePause and the plugin's onPause but
     * not the framework's; the framework half runs only when this is called.
     */
    @Override
    public void dispatchPause() {
        super.onPause();
    }

    @Override
    public void dispatchPostResume() {
        super.onPostResume();
    }

    @Override
    public void dispatchRestart() {
        super.onRestart();
    }

    /**
     * Framework resume and post-resume steps, which the plugin branches of onResume and
     * onPostResume leave out.
     */
    @Override
    public void dispatchResume() {
        super.onResume();
    }

    @Override
    public boolean dispatchSearchRequested() {
        return super.onSearchRequested();
    }

    @Override
    public void dispatchStart() {
        super.onStart();
    }

    @Override
    public void dispatchStop() {
        super.onStop();
    }

    /**
     * Runs TabActivity's onUserInteraction directly; the forwarding onUserInteraction gives it to
     * the plugin instead.
     */
    @Override
    public void dispatchUserInteraction() {
        super.onUserInteraction();
    }
}
