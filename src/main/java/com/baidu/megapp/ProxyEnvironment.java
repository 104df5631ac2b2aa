/*
 * Loads installed plugin APKs into the host process and sends their intents through host proxy
 * components. Each ProxyEnvironment is built by loadEnvironment and kept in the static
 * environments map under the plugin package name. It parses the APK, creates a data directory, a
 * DexClassLoader, and its own Resources and Theme. enterProxy either dispatches at once or queues
 * intents in cacheIntents and starts a root activity so that loading happens first. launchIntent
 * creates the plugin's MAApplication once, drains the queue, and dispatches each intent to a
 * service proxy, a broadcast or a mapped proxy activity. Methods that read or change the queue
 * together with applicationCreated synchronize on cacheIntents.
 */
package com.baidu.megapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.megapp.activity.PluginActivityHolder;
import com.baidu.megapp.callback.PluginCallback;
import com.baidu.megapp.install.InstallHelper;
import com.baidu.megapp.installer.PluginInstaller;
import com.baidu.megapp.ma.MAApplication;
import com.baidu.megapp.ma.ProcessHelper;
import com.baidu.megapp.parser.ArchivePackage;
import com.baidu.megapp.parser.PackageSource;
import com.baidu.megapp.proxy.BroadcastReceiverProxy;
import com.baidu.megapp.proxy.BroadcastReceiverProxyExt;
import com.baidu.megapp.proxy.ServiceProxy;
import com.baidu.megapp.proxy.activity.ActivityProxy;
import com.baidu.megapp.proxy.activity.RootActivity;
import com.baidu.megapp.proxy.activity.RootActivityExt;
import com.baidu.megapp.util.ActivityLauncher;
import com.baidu.megapp.util.AppDebugFlags;
import com.baidu.megapp.util.ClassInjector;
import com.baidu.megapp.util.ErrorLogger;
import com.baidu.megapp.util.LoadFinishedListener;
import com.baidu.megapp.util.PluginInvokeSpeedLogger;
import com.baidu.megapp.util.ReflectUtil;
import com.baidu.megapp.ma.PluginActivityBase;
import com.baidu.megapp.ma.IntentServiceKind;
import com.baidu.megapp.ma.ServiceKind;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Per-plugin runtime state. Instances come only from loadEnvironment through the private
 * constructor. A failed setup step clears valid, and only valid instances are registered.
 */
public class ProxyEnvironment {

  /**
   * Created lazily by runOnMainThread, under the class lock, the first time that method runs.
   */
  private static Handler mainHandler;

  /**
   * Null until the first successful launchIntent. It is then set under the cacheIntents lock
   * together with applicationCreated.
   */
  private MAApplication application;

  /**
   * Loads classes from the plugin APK. Its parent is the host context's class loader, and
   * hasParentLoader compares against that parent.
   */
  private ClassLoader dexClassLoader;

  /**
   * Starts as a copy of the host theme, with the plugin's main activity theme applied on top.
   */
  private Resources.Theme targetTheme;

  /**
   * Resources over an AssetManager that holds only the plugin APK path.
   */
  private Resources targetResources;

  private File apkFile;

  /**
   * Holds the newest activity first, because addActivity uses addFirst; dealLaunchMode treats the
   * head as the top activity.
   */
  private LinkedList<Activity> activities;

  /**
   * Keyed by plugin package name. Only loadEnvironment adds entries, and only for environments
   * that are still valid after construction.
   */
  private static HashMap<String, ProxyEnvironment> environments = new HashMap<String, ProxyEnvironment>();

  /**
   * A key present here means a load is pending for that package, even if its list is empty. The
   * list holds intents waiting to be dispatched once the plugin Application exists.
   */
  private static Map<String, List<Intent>> cacheIntents = new HashMap<String, List<Intent>>();

  private static Map<String, PluginCallback> callbacks = new HashMap<String, PluginCallback>();

  /**
   * Always the application context, taken in the constructor, so an environment never keeps an
   * Activity alive.
   */
  private Context hostContext;

  private AssetManager targetAssets;

  /**
   * Parsed from the APK by assertApkFile. Every later setup step and every remap method reads it.
   */
  private PackageSource pluginConfig;

  /**
   * Holds the package name of the context passed to the constructor, which is the host package,
   * not the plugin's.
   */
  private String packageName;

  /**
   * True unless the plugin meta-data sets megapp_cfg_data_without_prefix to true; a missing
   * meta-data bundle keeps it true.
   */
  private boolean dataWithPrefix = true;

  /**
   * Cleared by any failing setup step so that loadEnvironment discards the instance.
   */
  private boolean valid = true;

  private File dataRoot;

  private boolean applicationCreated = false;

  /**
   * Marks packages whose own Application class failed to instantiate once. A second failure is
   * logged as "retry" and removes the mark, and any success also removes it.
   */
  private static Set<String> failedPackages = Collections.synchronizedSet(new HashSet<String>());

  /**
   * Setup runs in a fixed order, because each step depends on the one before. The APK must be
   * parsed before the data root is chosen. The class loader needs dataRoot for optimized dex
   * output and for lib. Resources need the parsed config for the theme. Any failing step returns
   * early, leaving later fields null and valid false.
   */
  private ProxyEnvironment(Context hostContext, File apkFile) {
    this.hostContext = hostContext.getApplicationContext();
    this.apkFile = apkFile;
    activities = new LinkedList<Activity>();
    // Uses the constructor parameter rather than the field just assigned; both refer to the same
    // host package.
    packageName = hostContext.getPackageName();
    if (!isApkValid()) {
      return;
    }
    // Timing logs appear only when monitoring is enabled. Each storeRecord call after them records
    // the step name with a step code that rises from 2 to 7 through the constructor.
    if (AppDebugFlags.isMonitorEnabled()) {
      Log.e("CallPluginSpeed",
          "assertApkFile：" + (System.currentTimeMillis() - AppDebugFlags.getFileSize()));
    }
    PluginInvokeSpeedLogger
        .storeRecord(this.hostContext, "ProxyEnvironment.ProxyEnvironment",
            "assertApkFile", "", "",
            "2");
    if (!assertApkFile()) {
      return;
    }
    if (AppDebugFlags.isMonitorEnabled()) {
      Log.e("CallPluginSpeed", "createTargetMapping：" + (System.currentTimeMillis() - AppDebugFlags
          .getFileSize()));
    }
    PluginInvokeSpeedLogger
        .storeRecord(this.hostContext, "ProxyEnvironment.ProxyEnvironment",
            "createTargetMapping", "", "",
            "3");
    // Cannot fail here. A directory that cannot be created is not detected at this point, and
    // surfaces only later through the class loader.
    createDataRoot();
    if (AppDebugFlags.isMonitorEnabled()) {
      Log.e("CallPluginSpeed",
          "createDataRoot：" + (System.currentTimeMillis() - AppDebugFlags.getFileSize()));
    }
    PluginInvokeSpeedLogger
        .storeRecord(this.hostContext, "ProxyEnvironment.ProxyEnvironment",
            "createDataRoot", "", "",
            "4");
    if (!createClassLoader()) {
      return;
    }
    if (AppDebugFlags.isMonitorEnabled()) {
      Log.e("CallPluginSpeed",
          "createClassLoader：" + (System.currentTimeMillis() - AppDebugFlags.getFileSize()));
    }
    PluginInvokeSpeedLogger
        .storeRecord(this.hostContext, "ProxyEnvironment.ProxyEnvironment",
            "createClassLoader", "", "",
            "5");
    if (!createTargetResource()) {
      return;
    }
    if (AppDebugFlags.isMonitorEnabled()) {
      Log.e("CallPluginSpeed",
          "createTargetResource：" + (System.currentTimeMillis() - AppDebugFlags.getFileSize()));
    }
    PluginInvokeSpeedLogger
        .storeRecord(this.hostContext, "ProxyEnvironment.ProxyEnvironment",
            "createTargetResource", "", "",
            "6");
    addPermissions();
    if (AppDebugFlags.isMonitorEnabled()) {
      Log.e("CallPluginSpeed",
          "addPermissions：" + (System.currentTimeMillis() - AppDebugFlags.getFileSize()));
    }
    PluginInvokeSpeedLogger
        .storeRecord(this.hostContext, "ProxyEnvironment.ProxyEnvironment",
            "addPermissions", "", "",
            "7");
  }

  /**
   * Throws instead of returning null, so callers that can meet an unloaded package should check
   * isLoaded first, as hasParentLoader does.
   */
  public static ProxyEnvironment getEnvironment(String packageName) {
    ProxyEnvironment env = null;
    if (packageName != null) {
      env = environments.get(packageName);
    }
    if (env == null) {
      throw new IllegalArgumentException(
          packageName + " not loaded, Make sure you have call the init method!");
    }
    return env;
  }

  /**
   * Writes each intent as its toURI string into a JSON array; parseIntents reverses this. Two
   * queued intents become a JSON array of two URI strings. Null input gives null, which enterProxy
   * stores unchanged as the extra.
   */
  public static String serializeIntents(List<Intent> intents) {
    if (intents == null) {
      return null;
    }
    JSONArray array = new JSONArray();
    for (Intent intent : intents) {
      array.put(intent.toURI());
    }
    return array.toString();
  }

  /**
   * Entry point for any plugin intent. If a load is already pending, it queues the intent and
   * returns. If the Application exists, it launches directly. Otherwise it opens a new queue and
   * either installs silently or starts RootActivity or RootActivityExt to load the plugin. The
   * component must be non-null, or getComponent throws before the empty-name check.
   */
  public static void enterProxy(Context context, Intent intent) {
    if (AppDebugFlags.isDebug()) {
      new Throwable("enterProxy").printStackTrace();
      Log.e("ProxyEnvironment", "enterProxy: " + intent.toURI());
    }
    String packageName = intent.getComponent().getPackageName();
    if (TextUtils.isEmpty(packageName)) {
      if (AppDebugFlags.isDebug()) {
        Log.e("ProxyEnvironment", "ProxyEnvironment enterProxy but the packageName is null.");
      }
      throw new RuntimeException("*** loadTarget with null packagename!");
    }
    boolean isEnterProxy = false;
    synchronized (cacheIntents) {
      List<Intent> list = cacheIntents.get(packageName);
      if (AppDebugFlags.isDebug()) {
        Log.e("ProxyEnvironment", "enterProxy: packageName=" + packageName);
      }
      // A list here means another call already started loading. Reboot intents go to the front so
      // they are dispatched first, and everything else is appended.
      if (list != null) {
        if (intent.getBooleanExtra("megapp_extra_target_isReboot", false)) {
          if (AppDebugFlags.isDebug()) {
            Log.e("ProxyEnvironment", "enterProxy: add 0");
          }
          list.add(0, intent);
        } else {
          if (AppDebugFlags.isDebug()) {
            Log.e("ProxyEnvironment", "enterProxy: add end");
          }
          list.add(intent);
        }
        return;
      } else {
        if (AppDebugFlags.isDebug()) {
          Log.e("ProxyEnvironment", "enterProxy: cacheIntents == null");
        }
        // The check and the creation of the new queue happen under the same lock. Because of this,
        // concurrent callers see either the created Application or the pending queue, never
        // neither.
        isEnterProxy = isApplicationCreated(packageName);
        if (!isEnterProxy) {
          List<Intent> intentList = new ArrayList<Intent>();
          intentList.add(intent);
          cacheIntents.put(packageName, intentList);
        }
      }
    }
    if (AppDebugFlags.isDebug()) {
      Log.e("ProxyEnvironment", "enterProxy: isEnterProxy=" + isEnterProxy);
    }
    if (isEnterProxy) {
      launchIntent(context, intent);
      return;
    }
    // The silent path installs through PluginInstaller with a callback and starts no root
    // activity; the queue created above stays in place for that callback.
    if (intent.getBooleanExtra("megapp_extra_target_redirect_isSilence", false)) {
      PluginInstaller.getInstance(context.getApplicationContext())
          .install(packageName, new InstallCallbackImpl(context, intent));
    } else {
      boolean isUseExt = false;
      Intent aIntent = new Intent(intent);
      isUseExt = ProcessHelper.isUseExt(context.getApplicationContext(), aIntent);
      String cPackageName = context.getPackageName();
      String curProcessName = ActivityLauncher.getCurrentProcessName(context.getApplicationContext());
      boolean isMainProcess = TextUtils.equals(cPackageName, curProcessName);
      if (AppDebugFlags.isDebug()) {
        Log.e("ProxyEnvironment",
            "enterProxy: cPackageName=" + cPackageName + " curProcessName=" + curProcessName);
        Log.e("ProxyEnvironment",
            "enterProxy: isUseExt=" + isUseExt + " isMainProcess=" + isMainProcess);
      }
      // When both values are true or both are false, the queue is moved into the intent as a
      // serialized extra and removed from cacheIntents. Otherwise the queue stays where it is for
      // the target process to handle.
      if (isUseExt == isMainProcess) {
        // 只有进程信息正好的情况下才使用缓存Intent，否则打开Activity自动匹配
        synchronized (cacheIntents) {
          aIntent.putExtra("megapp_extra_target_intents",
              serializeIntents(cacheIntents.remove(packageName)));
        }
      }

      Class<?> clazz = isUseExt ? RootActivityExt.class : RootActivity.class;
      aIntent.setClass(context, clazz);
      // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
      if (!(context instanceof Activity)) {
        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      aIntent.putExtra("megapp_extra_target_pacakgename", packageName);
      aIntent.putExtra("megapp_extra_target_activity", PluginActivityBase.class.getName());
      // Reads the class from the original intent, because aIntent's component was just replaced by
      // setClass.
      aIntent.putExtra("megapp_extra_target_redirect_activity", intent.getComponent().getClassName());
      context.startActivity(aIntent);
    }
  }

  /**
   * Acts only on TARGET_LOADED intents. It rebroadcasts a copy with the component cleared and the
   * package restricted to the host, and the receiver must hold the installer's broadcast
   * permission.
   */
  private static void sendLoadedStatus(Context context, Intent src, String packageName,
                                       int status) {
    if (!TextUtils.equals(src.getAction(), "com.baidu.megapp.action.TARGET_LOADED")) {
      return;
    }
    Intent intent = new Intent(src);
    intent.setComponent(null);
    intent.putExtra("megapp_extra_target_loaded_status_code", status);
    intent.putExtra("megapp_extra_target_pacakgename", packageName);
    intent.setPackage(context.getPackageName());
    context.sendBroadcast(intent, PluginInstaller.getBroadcastPermission(context));
  }

  /**
   * Dropping the key clears the pending state, so the next enterProxy for this package starts a
   * fresh load.
   */
  public static void removeCacheIntents(Context context, String packageName) {
    if (packageName == null) {
      return;
    }
    synchronized (cacheIntents) {
      cacheIntents.remove(packageName);
    }
  }

  /**
   * Each call starts a new thread running LoadTargetRunnable; no pool or deduplication is used
   * here.
   */
  public static void loadAsync(Context context, String packageName, LoadFinishedListener listener) {
    LoadTargetRunnable loader = new LoadTargetRunnable(context, packageName, listener);
    new Thread(loader).start();
  }

  /**
   * A later registration replaces the earlier callback for the same package, and a null package is
   * ignored.
   */
  public static void registerCallback(String packageName, PluginCallback cb) {
    if (packageName == null) {
      return;
    }
    callbacks.put(packageName, cb);
  }

  /**
   * Replaces any queued list for the package. This method locks the class object, while the other
   * cache methods lock cacheIntents itself.
   */
  public synchronized static void putCacheIntents(String packageName, List<Intent> intents) {
    cacheIntents.put(packageName, intents);
  }

  /**
   * Answers false for an empty name, an unloaded package or a missing config. Otherwise it
   * compares by identity the parent of the plugin class loader with the given loader.
   */
  public static boolean hasParentLoader(String packageName, ClassLoader parent) {
    if (TextUtils.isEmpty(packageName)) {
      return false;
    }
    if (!isLoaded(packageName)) {
      return false;
    }

    ProxyEnvironment env = getEnvironment(packageName);
    if (env.getPluginConfig() == null) {
      return false;
    }
    ClassLoader currentParent = env.getDexClassLoader().getParent();
    return currentParent == parent;
  }

  /**
   * With must false, the call refuses while intents are queued or the Application is running, and
   * returns false. It returns true when nothing is loaded. An environment whose application is
   * still null is left in the map. Otherwise it terminates a created Application, undoes class
   * injection, and removes the entry.
   */
  public static boolean destroyEnvironment(String packageName, boolean must) {
    if (packageName == null) {
      return true;
    }
    synchronized (cacheIntents) {
      if (!must && isPendingOrLoaded(packageName)) {
        return false;
      }
      ProxyEnvironment env = environments.get(packageName);
      if (env == null || env.application == null) {
        return true;
      }
      if (env.applicationCreated) {
        env.application.onTerminate();
      }
      env.uninjectClasses();
      environments.remove(packageName);
      return true;
    }
  }

  /**
   * Posts the runnable to the main looper when called from another thread; on the main thread it
   * runs synchronously before returning.
   */
  private static void runOnMainThread(Runnable runnable) {
    synchronized (ProxyEnvironment.class) {
      if (mainHandler == null) {
        mainHandler = new Handler(Looper.getMainLooper());
      }
    }
    if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
      mainHandler.post(runnable);
    } else {
      runnable.run();
    }
  }

  /**
   * Dispatches the given intent, or the queued ones, to the loaded plugin. On first use it creates
   * the plugin Application. It returns true only if at least one activity was started; service and
   * broadcast dispatch alone return false.
   */
  public static boolean launchIntent(Context context, Intent intent) {
    if (AppDebugFlags.isDebug()) {
      Log.e("ProxyEnvironment", "launchIntent: " + intent.toURI());
    }
    String packageName = intent.getComponent().getPackageName();
    // A TARGET_LOADED intent carrying a nonzero status reports a failed load. The queue is dropped
    // and the status is forwarded, with no dispatch.
    if (TextUtils.equals(intent.getAction(), "com.baidu.megapp.action.TARGET_LOADED")) {
      int status = intent.getIntExtra("megapp_extra_target_loaded_status_code", 0);
      if (status != 0) {
        removeCacheIntents(context, packageName);
        sendLoadedStatus(context, intent, packageName, status);
        return false;
      }
    }
    ProxyEnvironment env = environments.get(packageName);
    boolean enterActivityProxy = false;
    // The environment may have been destroyed between enterProxy and this call. The queue is
    // cleared and status -1000000 is broadcast instead.
    if (env == null) {
      removeCacheIntents(context, packageName);
      sendLoadedStatus(context, intent, packageName, -1000000);
      if (AppDebugFlags.isDebug()) {
        Log.e("ProxyEnvironment", "ProxyEnvironment ### launchIntent while env removed!");
      }
      ErrorLogger.log("MegLocalLogTracker", " ProxyEnvironment launchIntent env is null.");
      return enterActivityProxy;
    }
    List<Intent> intentList = null;
    MAApplication app = null;
    // Only the first launch creates an Application. Later launches skip this block, so intentList
    // stays null and only the current intent is dispatched.
    if (!env.applicationCreated && env.application == null) {
      String appName = env.pluginConfig.getClassName();
      // 由插件自己创建Application
      if (appName != null && !"".equals(appName) && !Application.class.getName().equals(appName)) {
        // asSubclass throws ClassCastException when the class does not extend MAApplication. That
        // case, like a missing class or constructor, ends in the catch below.
        try {
          app = (MAApplication) env.dexClassLoader.loadClass(appName)
              .asSubclass(MAApplication.class).newInstance();
          if (AppDebugFlags.isMonitorEnabled()) {
            Log.e("CallPluginSpeed", "由插件创建Application：" + (System.currentTimeMillis() - AppDebugFlags
                .getFileSize()));
          }
          PluginInvokeSpeedLogger
              .storeRecord(context, "ProxyEnvironment.launchIntent",
                  "由插件创建Application", packageName, "",
                  "16");
          if (failedPackages.contains(packageName)) {
            failedPackages.remove(packageName);
          }
        } catch (Exception e) {
          // On failure, the queue is dropped, status -3 is sent, and the environment is replaced
          // by a freshly loaded one with a new class loader. The call returns false without
          // dispatching anything.
          String type = "";
          if (failedPackages.contains(packageName)) {
            type = "retry";
            failedPackages.remove(packageName);
          } else {
            failedPackages.add(packageName);
          }
          if (AppDebugFlags.isDebug()) {
            Log.e("ProxyEnvironment",
                "ProxyEnvironment #launchIntent MAApplication newInstance exception:" + Log
                    .getStackTraceString(e));
          }
          String errorMsg = ", dexClassLoader:" + env.dexClassLoader + ",parentClassLoader:"
              + env.dexClassLoader.getParent();
          ErrorLogger.log("MegLocalLogTracker",
              "ProxyEnvironment launchIntent MAApplication newInstance " + type + " className:"
                  + appName + ", packageName：" + packageName + errorMsg + " exception:" + Log
                  .getStackTraceString(e));
          removeCacheIntents(context, packageName);
          sendLoadedStatus(context, intent, packageName, -3);
          if (environments.containsKey(packageName)) {
            environments.remove(packageName);
          }
          loadEnvironment(context, packageName);
          return enterActivityProxy;
        }
      } else { // 由megapp层创建插件的Application
        app = new MAApplication();
        if (AppDebugFlags.isDebug()) {
          Log.e("ProxyEnvironment", "ProxyEnvironment launchIntent MAApplication new MAApplication.");
        }
        if (failedPackages.contains(packageName)) {
          failedPackages.remove(packageName);
        }
        if (AppDebugFlags.isMonitorEnabled()) {
          Log.e("CallPluginSpeed", "由megapp层创建插件的Application：" + (System.currentTimeMillis()
              - AppDebugFlags.getFileSize()));
        }
        PluginInvokeSpeedLogger
            .storeRecord(context, "ProxyEnvironment.launchIntent",
                "由megapp层创建插件的Application", packageName, "",
                "15");
      }
      // The cast holds because the constructor stored hostContext as the application context.
      app.setApplicationProxy((Application) env.hostContext);
      app.setTargetPackageName(packageName);
      // onCreate runs outside the lock, so the environment can be destroyed or replaced while it
      // runs.
      app.onCreate();
      if (AppDebugFlags.isMonitorEnabled()) {
        Log.e("CallPluginSpeed", "执行插件Application的onCreate：" + (System.currentTimeMillis()
            - AppDebugFlags.getFileSize()));
      }
      PluginInvokeSpeedLogger
          .storeRecord(context, "ProxyEnvironment.launchIntent",
              "执行插件Application的onCreate", packageName, "",
              "8");
      // Checks by identity that this environment is still the registered one. If it is not, the
      // new Application is discarded, nothing is dispatched, and the method returns false.
      synchronized (cacheIntents) {
        if (environments.get(packageName) != env) {
          if (AppDebugFlags.isDebug()) {
            Log.e("ProxyEnvironment", "launchIntent: env different!!!!!");
          }
          return enterActivityProxy;
        }
        env.application = app;
        env.applicationCreated = true;
        // Taking the queue under the same lock that sets applicationCreated means a concurrent
        // enterProxy either appended before this point or will launch directly.
        intentList = cacheIntents.remove(packageName);
      }
    }
    if (intentList == null) {
      intentList = new ArrayList<Intent>();
      intentList.add(intent);
    }
    for (Intent loarIntent : intentList) {
      String targetClassName = "";
      if (loarIntent.getComponent() != null) {
        targetClassName = loarIntent.getComponent().getClassName();
      }
      // Intents whose component class is megapp_loadtarget_stub are skipped and never dispatched.
      if (TextUtils.equals(targetClassName, "megapp_loadtarget_stub")) {
        continue;
      }

      // A null or empty component class falls back to the main activity declared by the plugin.
      if (TextUtils.isEmpty(targetClassName)) {
        targetClassName = env.getPluginConfig().getMainActivityName();
      }
      Class<?> targetClass = null;
      try {
        targetClass = env.dexClassLoader.loadClass(targetClassName);
      } catch (Exception e) {
        if (AppDebugFlags.isDebug()) {
          Log.v("ProxyEnvironment",
              "ProxyEnvironment #launchIntent loadClass targetClass = MAActivity.class exception："
                  + e.getMessage());
        }
        ErrorLogger.log("MegLocalLogTracker",
            "ProxyEnvironment launchIntent packageName:" + packageName + " targetClassName:"
                + targetClassName + " dexClassLoader.loadClass Exception:" + e.getMessage());
        targetClass = PluginActivityBase.class;
      }
      // Services are rewritten to a proxy service class by remapStartServiceIntent before
      // startService. If the plugin declares no such service, the intent is started unchanged.
      if (IntentServiceKind.class.isAssignableFrom(targetClass)
          || ServiceKind.class.isAssignableFrom(targetClass)) {
        env.remapStartServiceIntent(loarIntent, targetClassName);
        context.startService(loarIntent);
      } else if (BroadcastReceiver.class.isAssignableFrom(targetClass)) {
        Intent cacheBundleIntent = new Intent(loarIntent);
        cacheBundleIntent.setComponent(null);
        cacheBundleIntent.putExtra("megapp_extra_target_pacakgename", packageName);
        cacheBundleIntent.setPackage(context.getPackageName());
        context.sendBroadcast(cacheBundleIntent);
      } else {
        // The class is first set to ActivityProxy. remapStartActivityIntent replaces it with a
        // mapped proxy class, but keeps ActivityProxy when the plugin declares no matching
        // activity.
        Intent aIntent = new Intent(loarIntent);

        aIntent.setClass(context, ActivityProxy.class);
        if (!(context instanceof Activity)) {
          aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        env.remapStartActivityIntent(aIntent, targetClassName);
        context.startActivity(aIntent);
        enterActivityProxy = true;
      }
    }
    if (AppDebugFlags.isMonitorEnabled()) {
      Log.e("CallPluginSpeed", "执行插件目标方法：" + (System.currentTimeMillis() - AppDebugFlags
          .getFileSize()));
    }
    PluginInvokeSpeedLogger
        .storeRecord(context, "ProxyEnvironment.launchIntent",
            "执行插件目标方法", packageName, "",
            "9");
    return enterActivityProxy;
  }

  /**
   * True for any key present, including one holding an empty or null list.
   */
  public static boolean hasCacheIntents(Context context, String packageName) {
    if (packageName == null) {
      return false;
    }
    synchronized (cacheIntents) {
      boolean hasIntents = cacheIntents.containsKey(packageName);
      return hasIntents;
    }
  }

  public static boolean isLoaded(String packageName) {
    if (packageName == null) {
      return false;
    }
    return environments.containsKey(packageName);
  }

  /**
   * Returns true at once if the package is already registered. A missing installed APK or an
   * environment that fails setup returns false and registers nothing.
   */
  public static boolean loadEnvironment(Context context, String packageName) {
    if (environments.containsKey(packageName)) {
      return true;
    }
    File apkFile = InstallHelper.getInstalledApkFile(context, packageName);
    if (apkFile != null) {
      ProxyEnvironment env = new ProxyEnvironment(context, apkFile);
      if (env.valid) {
        environments.put(packageName, env);
        return true;
      }
    }
    return false;
  }

  /**
   * Reads under the cacheIntents lock so it agrees with the state that launchIntent publishes
   * under the same lock.
   */
  public static boolean isApplicationCreated(String packageName) {
    if (packageName == null) {
      return false;
    }
    synchronized (cacheIntents) {
      ProxyEnvironment env = environments.get(packageName);
      if (env != null && env.applicationCreated) {
        return true;
      }
      return false;
    }
  }

  public static PluginCallback getCallback(String packageName) {
    if (packageName == null) {
      return null;
    }
    return callbacks.get(packageName);
  }

  /**
   * Only builds the path InstallHelper base dir plus package name; it creates no directory.
   */
  public static File getDataDir(Context hostContext, String packageName) {
    File origin = new File(InstallHelper.getDataBaseDir(hostContext), packageName);
    return origin;
  }

  /**
   * Never returns null. A URI that fails to parse is skipped, so three entries with one malformed
   * yield a list of two. A JSON error keeps the intents added before it.
   */
  public static List<Intent> parseIntents(String uris) {
    List<Intent> list = new ArrayList<Intent>();
    if (TextUtils.isEmpty(uris)) {
      return list;
    }
    try {
      JSONArray array = new JSONArray(uris);
      for (int i = 0; i < array.length(); i++) {
        String item = array.getString(i);
        try {
          Intent itent = Intent.parseUri(item, 0);
          list.add(itent);
        } catch (URISyntaxException e) {
          e.printStackTrace();
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return list;
  }

  /**
   * Only unregisters the environment. Unlike destroyEnvironment, it does not terminate the
   * Application or undo class injection.
   */
  public static void removeEnvironment(String packageName) {
    if (TextUtils.isEmpty(packageName)) {
      return;
    }
    if (environments.containsKey(packageName)) {
      environments.remove(packageName);
    }
  }

  private File getLibDir() {
    return new File(dataRoot, "lib");
  }

  /**
   * Pending means a queue key exists; otherwise it is loaded only if the environment's Application
   * was created. destroyEnvironment calls it while holding the cacheIntents lock.
   */
  private static boolean isPendingOrLoaded(String packageName) {
    if (packageName == null) {
      return false;
    }
    boolean ret = cacheIntents.containsKey(packageName);
    if (ret == false) {
      ret = environments.containsKey(packageName) && environments.get(packageName).applicationCreated;
    }
    return ret;
  }

  /**
   * A path that is not a regular file ending in .apk throws in debug builds; in other builds it
   * marks the environment invalid.
   */
  private boolean isApkValid() {
    boolean valid = apkFile.isFile() && apkFile.getName().endsWith(".apk");
    if (!valid) {
      if (AppDebugFlags.isDebug()) {
        throw new IllegalArgumentException("Target file is not an apk.");
      } else {
        this.valid = false;
        return false;
      }
    }
    return true;
  }

  /**
   * With meta-data megapp_cfg_datainhost true, data goes to the parent of the host files
   * directory. Otherwise it goes to the per-plugin directory from getDataDir. The chosen path is
   * written back into pluginConfig.
   */
  private void createDataRoot() {
    if (pluginConfig != null && pluginConfig.getMetaData() != null && this.pluginConfig.getMetaData()
        .getBoolean("megapp_cfg_datainhost")) {
      dataRoot = new File(hostContext.getFilesDir().getParent());
    } else {
      dataRoot = getDataDir(hostContext, this.pluginConfig.getPackageName());
    }
    dataRoot.mkdirs();
    this.pluginConfig.setDataDir(dataRoot.getAbsolutePath());
  }

  /**
   * Builds a DexClassLoader with the host class loader as parent, dataRoot as the optimized-dex
   * directory and dataRoot/lib for native libraries. A mismatch between this class's loader and
   * the host context's loader is only logged.
   */
  private boolean createClassLoader() {
    if (super.getClass().getClassLoader() != hostContext.getClass().getClassLoader()) {
      if (AppDebugFlags.isDebug()) {
        Log.v("MegLocalLogTracker",
            "ProxyEnvironment appContextClassLoader:" + hostContext.getClass().getClassLoader()
                + ",supperClassLoader:" + super.getClass().getClassLoader());
      }
      ErrorLogger.log("MegLocalLogTracker",
          "ProxyEnvironment appContextClassLoader:" + hostContext.getClass().getClassLoader()
              + ",supperClassLoader:" + super.getClass().getClassLoader());
    }
    dexClassLoader = new DexClassLoader(apkFile.getAbsolutePath(), dataRoot.getAbsolutePath(),
        getLibDir().getAbsolutePath(), hostContext.getClass().getClassLoader());
    boolean injectPlugin = pluginConfig.getMetaData() != null && pluginConfig.getMetaData()
        .getBoolean("megapp_class_inject");
    // With meta-data megapp_class_inject true, the APK is also injected into the host class
    // loader, excluding the plugin's R class by name. A failed injection invalidates the
    // environment.
    if (injectPlugin) {
      ClassInjector.InjectResult result = ClassInjector
          .inject(hostContext.getClass().getClassLoader(), apkFile, dataRoot, getLibDir(),
              pluginConfig.getPackageName() + ".R");
      if (AppDebugFlags.isDebug()) {
        Log.v("MegLocalLogTracker", "ProxyEnvironment inject result:" + result.message);
      }
      if (!result.success) {
        ErrorLogger.log("MegLocalLogTracker", "inject result:" + result.message);
        valid = false;
        return false;
      }
    }
    return true;
  }

  /**
   * Creates an AssetManager by reflection and adds only the plugin APK path; an error here
   * invalidates the environment. The Resources reuse the host display metrics and a copy of the
   * host configuration with orientation left undefined, so the plugin does not inherit a fixed
   * orientation.
   */
  @SuppressLint("NewApi")
  private boolean createTargetResource() {
    try {
      AssetManager anAssets = (AssetManager) AssetManager.class.newInstance();
      ReflectUtil.invokeMethod(anAssets, "addAssetPath", apkFile.getAbsolutePath());
      targetAssets = anAssets;
    } catch (Exception e) {
      e.printStackTrace();
      ErrorLogger.log("MegLocalLogTracker",
          "ProxyEnvironment createTargetResource, Exception:" + Log.getStackTraceString(e));
      this.valid = false;
      return false;
    }
    Resources r = hostContext.getResources();
    Configuration config = new Configuration();
    config.setTo(r.getConfiguration());
    config.orientation = Configuration.ORIENTATION_UNDEFINED;
    targetResources = new ResourcesWrapper(targetAssets, r.getDisplayMetrics(), config, r);
    targetTheme = targetResources.newTheme();
    // The host theme is copied first, so attributes the plugin theme does not define still
    // resolve. The existing comment's plugin theme is then forced over it.
    targetTheme.setTo(hostContext.getTheme());
    // 将主题设置为插件的主题
    targetTheme.applyStyle(pluginConfig.getMainActivityTheme(), true);
    return true;
  }

  /**
   * Parses the APK into an ArchivePackage. An invalid package clears valid; otherwise it derives
   * dataWithPrefix from the meta-data.
   */
  private boolean assertApkFile() {
    pluginConfig = new ArchivePackage(hostContext, apkFile);

    if (!pluginConfig.isValid()) {
      valid = false;
      return false;
    }
    this.dataWithPrefix = pluginConfig.getMetaData() == null || !pluginConfig.getMetaData().getBoolean(
        "megapp_cfg_data_without_prefix");
    return true;
  }

  private void addPermissions() {
  }

  /**
   * Loads the plugin activity class, falling back to PluginActivityBase when it cannot be loaded.
   * ProxyActivityMapper then chooses a host proxy class from that class, the activity's declared
   * theme and the process choice for the package.
   */
  public Class<?> getRemapedActivityClass(String packageNme, String targetActivity) {
    Class<?> targetActivityClass = null;
    try {
      targetActivityClass = dexClassLoader.loadClass(targetActivity);
    } catch (Exception e) {
      ErrorLogger.log("MegLocalLogTracker",
          "ProxyEnvironment PrxoyEnviroment getRemapedActivityClass packageName: " + packageNme
              + ",targetActivity:" + targetActivity + " Exception:" + Log.getStackTraceString(e));
      targetActivityClass = PluginActivityBase.class;
    }

    ActivityInfo ai = pluginConfig.getActivityInfo(targetActivity);
    int theme = ai.theme;

    Class<?> activityClass = ProxyActivityMapper.getInstance()
        .loadProxyClass(targetActivityClass, theme,
            ProcessHelper.isUseExtForPackage(hostContext, packageNme));
    return activityClass;
  }

  /**
   * Adds at the head, so the head is always the most recently added activity.
   */
  public void addActivity(Activity activity) {
    activities.addFirst(activity);
  }

  /**
   * An intent without a component is left unchanged.
   */
  public void remapStartActivity(Intent intent) {
    if (intent.getComponent() == null) {
      return;
    }
    String targetActivity = intent.getComponent().getClassName();
    remapStartActivityIntent(intent, targetActivity);
  }

  /**
   * Returns without changes for an activity the plugin does not declare. Otherwise the target
   * extras are set before dealLaunchMode, because that method reads megapp_extra_target_activity.
   * The plugin loader is set for extras so that plugin Parcelable types can be unmarshalled.
   */
  public void remapStartActivityIntent(Intent intent, String targetActivity) {
    if (AppDebugFlags.isDebug()) {
      Log.e("ProxyEnvironment", "remapStartActivityIntent intent: " + intent.toURI());
      Log.e("ProxyEnvironment", "remapStartActivityIntent targetActivity: " + targetActivity);
    }
    ActivityInfo ai = pluginConfig.getActivityInfo(targetActivity);
    if (ai == null) {
      return;
    }
    intent.setExtrasClassLoader(dexClassLoader);
    intent.putExtra("megapp_extra_target_activity", targetActivity);
    intent.putExtra("megapp_extra_target_pacakgename", pluginConfig.getPackageName());

    Class<?> targetActivityClass = getRemapedActivityClass(pluginConfig.getPackageName(),
        targetActivity);
    if (targetActivityClass != null) {
      intent.setClass(hostContext, targetActivityClass);
    }
    dealLaunchMode(intent);
  }

  public boolean isDataWithPrefix() {
    return this.dataWithPrefix;
  }

  public String getApkPath() {
    return apkFile.getAbsolutePath();
  }

  /**
   * An intent without a component is left unchanged.
   */
  public void remapStartService(Intent intent) {
    if (intent.getComponent() == null) {
      return;
    }
    String targetService = intent.getComponent().getClassName();
    remapStartServiceIntent(intent, targetService);
  }

  /**
   * Undeclared services leave the intent unchanged. A class that fails to load falls back to
   * ServiceKind, and a failure from the resolver keeps the default ServiceProxy, so a declared
   * service always ends up with some proxy class.
   */
  public void remapStartServiceIntent(Intent intent, String targetService) {
    if (pluginConfig.getServiceInfo(targetService) == null) {
      return;
    }
    intent.putExtra("megapp_extra_target_service", targetService);
    intent.putExtra("megapp_extra_target_pacakgename", pluginConfig.getPackageName());
    Class<?> targetClass = null;
    try {
      targetClass = dexClassLoader.loadClass(targetService);
    } catch (Exception e) {
      ErrorLogger.log("MegLocalLogTracker",
          "ProxyEnvironment PrxoyEnviroment remapStartServiceIntent targetService:" + targetService
              + " Exception:" + Log.getStackTraceString(e));
      targetClass = ServiceKind.class;
    }
    Class<?> proxyClass = ServiceProxy.class;
    try {
      proxyClass = ServiceProxyResolver.getInstance().getProxyClass(targetClass,
          ProcessHelper.isUseExtForPackage(hostContext, pluginConfig.getPackageName()));
    } catch (Exception e) {
      e.printStackTrace();
      ErrorLogger.log("MegLocalLogTracker",
          "ProxyEnvironment PrxoyEnviroment remapStartServiceIntent getAvailableService:" + targetService
              + " Exception:" + e.getMessage());
    }
    intent.setClass(hostContext, proxyClass);
  }

  /**
   * Returns true only when the activity was found and removed from the stack.
   */
  public boolean removeActivity(Activity activity) {
    boolean ret = false;
    if (!activities.isEmpty()) {
      ret = activities.remove(activity);
    }
    return ret;
  }

  public ClassLoader getDexClassLoader() {
    return dexClassLoader;
  }

  /**
   * Mimics the declared launch mode over the proxy stack. singleTop adds FLAG_ACTIVITY_SINGLE_TOP
   * only when the head hosts the same plugin class. singleInstance forces a new, multiple task.
   * The standard mode adds nothing.
   */
  public void dealLaunchMode(Intent intent) {
    if (AppDebugFlags.isDebug()) {
      Log.e("ProxyEnvironment", "dealLaunchMode: " + intent.toURI());
    }
    String targetActivity = intent.getStringExtra("megapp_extra_target_activity");
    if (targetActivity == null) {
      return;
    }
    ActivityInfo ai = pluginConfig.getActivityInfo(targetActivity);
    if (ai.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
      if (AppDebugFlags.isDebug()) {
        Log.e("ProxyEnvironment", "dealLaunchMode: singleTop");
      }
      Activity activity = null;
      if (!activities.isEmpty()) {
        activity = activities.getFirst();
      }
      if (activity instanceof PluginActivityHolder) {
        PluginActivityBase pluginActivity = ((PluginActivityHolder) activity).getPluginActivity();
        if (pluginActivity != null && TextUtils
            .equals(targetActivity, pluginActivity.getClass().getName())) {
          intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
      }
    } else if (ai.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
      if (AppDebugFlags.isDebug()) {
        Log.e("ProxyEnvironment", "dealLaunchMode: singleTask");
      }
      Activity activity = null;
      for (Activity a : activities) {
        if (a instanceof PluginActivityHolder) {
          PluginActivityBase pluginActivity = ((PluginActivityHolder) a).getPluginActivity();
          if (pluginActivity != null && TextUtils
              .equals(targetActivity, pluginActivity.getClass().getName())) {
            activity = a;
            break;
          }
        }
      }
      if (activity != null) {
        for (Activity a : activities) {
          if (a == activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            break;
          } else {
            a.finish();
          }
        }
      }
    } else if (ai.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE) {
      if (AppDebugFlags.isDebug()) {
        Log.e("ProxyEnvironment", "dealLaunchMode: singleInstance");
      }
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    }
  }

  public Resources getTargetResources() {
    return targetResources;
  }

  /**
   * An intent without a component is left unchanged. Otherwise the receiver class and the package
   * are stored as extras, and the intent is pointed at the main-process or Ext receiver proxy by
   * ProcessHelper.isUseExt.
   */
  public void remapBroadcastIntent(Intent intent) {
    if (intent.getComponent() == null) {
      return;
    }
    intent.putExtra("megapp_extra_target_receiver", intent.getComponent().getClassName());
    intent.putExtra("megapp_extra_target_pacakgename", pluginConfig.getPackageName());
    if (!ProcessHelper.isUseExt(hostContext, intent)) {
      intent.setClass(hostContext, BroadcastReceiverProxy.class);
    } else {
      intent.setClass(hostContext, BroadcastReceiverProxyExt.class);
    }
  }

  public Resources.Theme getTargetTheme() {
    return targetTheme;
  }

  /**
   * Returns the theme resource id the plugin declares for the activity.
   */
  public int getResourceId(String targetActivity) {
    int theme = pluginConfig.getActivityTheme(targetActivity);
    return theme;
  }

  public PackageSource getPluginConfig() {
    return pluginConfig;
  }

  public int getScreenOrientation(String targetActivity) {
    ActivityInfo ai = pluginConfig.getActivityInfo(targetActivity);
    return ai.screenOrientation;
  }

  /**
   * Acts only when a class loader exists and meta-data megapp_class_inject is true, matching the
   * condition under which createClassLoader injected.
   */
  public void uninjectClasses() {
    if (dexClassLoader != null && pluginConfig.getMetaData() != null && pluginConfig
        .getMetaData().getBoolean("megapp_class_inject")) {
      ClassInjector.uninject(hostContext.getClassLoader(), dexClassLoader);
    }
  }

  /**
   * Rebuilds extras that were packed into a byte array. An intent without
   * megapp_extra_target_packed_extras is returned as it is.
   */
  public static class ExtraPackor {
    public static Intent unpackExtras(Intent intent, ClassLoader loader) {
      if (!intent.hasExtra("megapp_extra_target_packed_extras")) {
        Log.e("ProxyEnvironment", "ExtraPackor unpack return !");
        return intent;
      }
      // The result is a new intent that carries only extras: action, data and component are not
      // copied. The intent's own extras are put over the unpacked bundle, so on duplicate keys the
      // outer value wins, and the packed array itself is copied too. The parcel is recycled even
      // on failure.
      Parcel parcel = Parcel.obtain();
      try {
        Intent newIntent = new Intent();
        byte[] packedExtras = intent.getByteArrayExtra("megapp_extra_target_packed_extras");
        parcel.unmarshall(packedExtras, 0, packedExtras.length);
        parcel.setDataPosition(0);
        Bundle extras = parcel.readBundle();
        if (AppDebugFlags.isDebug()) {
          Log.e("ProxyEnvironment", "ExtraPackor unpack: " + extras);
        }
        extras.putAll(intent.getExtras());
        newIntent.setExtrasClassLoader(loader);
        newIntent.putExtras(extras);
        return newIntent;
      } finally {
        parcel.recycle();
      }
    }
  }

  /**
   * Null until launchIntent has created and published the plugin Application.
   */
  public MAApplication getApplication() {
    return application;
  }
}
