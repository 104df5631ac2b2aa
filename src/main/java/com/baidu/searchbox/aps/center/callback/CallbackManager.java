/*
 * Resolves three pluggable callbacks (preset-data events, command handling and UI hooks) for the
 * rest of the module, through one process-wide instance. Each getter reads a class name from the
 * application info's metaData bundle, loads the class by reflection and creates it with its
 * no-argument constructor. The getters cache the result in a field. When the key is absent or
 * empty, the class is not found, or it cannot be instantiated, the getter falls back to a
 * do-nothing default. After the first call, each getter therefore returns the same non-null
 * object.
 */
package com.baidu.searchbox.aps.center.callback;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.baidu.searchbox.aps.base.ApsEnvironment;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.center.callback.impl.DefaultCommandActivator;
import com.baidu.searchbox.aps.center.callback.impl.DefaultPresetCallback;
import com.baidu.searchbox.aps.center.callback.impl.DefaultUICallback;

/**
 * @description APS模块事件回调管理器
 */
public class CallbackManager {

    private Context context;
    /**
     * Created by the first getInstance call, so that call's context is the one kept.
     */
    private static CallbackManager instance;
    private PresetCallback presetCallback;
    private CommandActivator activator;
    private UICallback uiCallback;

    private CallbackManager(Context context) {
        // Stores the application context so the singleton does not hold on to a short-lived
        // Activity or Service passed by its first caller; the argument must be non-null.
        this.context = context.getApplicationContext();
    }

    /**
     * Later calls ignore their context argument and return the instance built on the first call.
     */
    public static synchronized CallbackManager getInstance(Context context) {
        if (instance == null) {
            instance = new CallbackManager(context);
        }
        return instance;
    }

    /**
     * 获取预置数据初始化事件回调器
     * @return 返回预置数据初始化事件回调器
     */
    public synchronized PresetCallback getPresetCallback() {
        // Resolution is attempted only while the field is null, and the fallback below makes it
        // non-null, so metaData is read at most once per process.
        if (this.presetCallback == null) {
            try {
                ApplicationInfo info = ApsEnvironment.getApplicationInfo2();
                if (info != null && info.metaData != null) {
                    String className = info.metaData.getString("aps.plugin.callback.preset");
                    if (!TextUtils.isEmpty(className)) {
                        Class clazz = Class.forName(className);
                        if (clazz != null) {
                            // Needs a public no-argument constructor; a class that cannot be
                            // created that way ends in one of the catch blocks below.
                            this.presetCallback = (PresetCallback) clazz.newInstance();
                        }
                    }
                }
            } catch (ClassNotFoundException e) {
                // Load and creation failures are swallowed and printed only in debug builds; the
                // default below is then used.
                if (DebugUtils.isDebug()) e.printStackTrace();
            } catch (InstantiationException e) {
                if (DebugUtils.isDebug()) e.printStackTrace();
            } catch (IllegalAccessException e) {
                if (DebugUtils.isDebug()) e.printStackTrace();
            }
        }
        // Guarantees a non-null return, so callers never need to check for a missing preset
        // callback.
        if (this.presetCallback == null) {
            this.presetCallback = new DefaultPresetCallback();
        }
        return this.presetCallback;
    }

    /**
     * 获取交互指令激活器
     * @return 返回交互指令激活器
     */
    public synchronized CommandActivator getActivator() {
        // Uses the same lookup and fallback as getPresetCallback, reading the activator key
        // instead.
        if (this.activator == null) {
            try {
                ApplicationInfo info = ApsEnvironment.getApplicationInfo2();
                if (info != null && info.metaData != null) {
                    String className = info.metaData.getString("aps.plugin.callback.activator");
                    if (!TextUtils.isEmpty(className)) {
                        Class clazz = Class.forName(className);
                        if (clazz != null) {
                            this.activator = (CommandActivator) clazz.newInstance();
                        }
                    }
                }
            } catch (ClassNotFoundException e) {
                if (DebugUtils.isDebug()) e.printStackTrace();
            } catch (InstantiationException e) {
                if (DebugUtils.isDebug()) e.printStackTrace();
            } catch (IllegalAccessException e) {
                if (DebugUtils.isDebug()) e.printStackTrace();
            }
        }
        if (this.activator == null) {
            this.activator = new DefaultCommandActivator();
        }
        return this.activator;
    }

    /**
     * Same lookup and fallback as getPresetCallback, keyed on the UI metaData entry, with
     * DefaultUICallback as the fallback.
     */
    public synchronized UICallback getUICallback() {
        if (this.uiCallback == null) {
            try {
                ApplicationInfo info = ApsEnvironment.getApplicationInfo2();
                if (info != null && info.metaData != null) {
                    String className = info.metaData.getString("aps.plugin.callback.ui");
                    if (!TextUtils.isEmpty(className)) {
                        Class clazz = Class.forName(className);
                        if (clazz != null) {
                            this.uiCallback = (UICallback) clazz.newInstance();
                        }
                    }
                }
            } catch (ClassNotFoundException e) {
                if (DebugUtils.isDebug()) e.printStackTrace();
            } catch (InstantiationException e) {
                if (DebugUtils.isDebug()) e.printStackTrace();
            } catch (IllegalAccessException e) {
                if (DebugUtils.isDebug()) e.printStackTrace();
            }
        }
        if (this.uiCallback == null) {
            this.uiCallback = new DefaultUICallback();
        }
        return this.uiCallback;
    }
}
