/*
 * Abstract bridge that the host supplies to convert values passed between host and plugin code,
 * and to receive activity lifecycle and plugin notifications. wrapArg passes whitelisted types
 * through unchanged and hands other wrappable objects to unwrapResult. unwrapArg first tries to
 * turn an IBinder into a typed AIDL proxy by reflection, then sends unwrappable objects to
 * wrapResult and passes whitelisted ones through. Both return null for anything they cannot
 * handle. getLaunchIntent prefers the subclass's intent and otherwise uses the app's own launcher
 * intent.
 */
package com.baidu.searchbox.aps.base.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.SparseArray;

import com.baidu.searchbox.aps.base.ApsEnvironment;
import com.baidu.searchbox.aps.base.utils.DebugUtils;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

public abstract class PluginProxy {

    public abstract boolean isWrappable(Object obj);

    public abstract boolean isUnwrappable(Object obj);

    protected abstract Intent createIntent(String pkgName);

    protected abstract Object wrapResult(Object obj);

    protected abstract Object unwrapResult(Object obj);

    protected abstract Object wrapBinder(IInterface iinterface);

    public abstract boolean checkInterface(IInterface iinterface);

    public abstract void onInit();

    public abstract void onActivityCreate(Activity activity, Bundle savedInstanceState, boolean installed);

    public abstract void onActivityStart(Activity activity, boolean installed);

    public abstract void onActivityResume(Activity activity, boolean installed);

    public abstract void onActivityPause(Activity activity, boolean installed);

    public abstract void onActivityStop(Activity activity, boolean installed);

    public abstract void onActivityDestroy(Activity activity, boolean installed);

    public abstract void notifyPlugin(String pkgName);

    /**
     * By default no features are reported and the API version is 0; subclasses override these to
     * announce more.
     */
    public boolean supportsFeature(String feature) {
        return false;
    }

    public int getApiVersion() {
        return 0;
    }

    /**
     * A non-null result from createIntent wins. Otherwise the host package's launcher intent gets
     * FLAG_ACTIVITY_CLEAR_TOP, so an existing instance is brought forward and the activities above
     * it are cleared. This path needs ApsEnvironment to be initialised.
     */
    public Intent getLaunchIntent(String packageName) {
        Intent intent = createIntent(packageName);
        if (intent != null) {
            return intent;
        } else {
            Context context = ApsEnvironment.getContext();
            String selfPackageName = context.getPackageName();
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(selfPackageName);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return launchIntent;
        }
    }

    /**
     * The whitelist is checked before isWrappable, so an object that is both wrappable and, for
     * example, Serializable is returned unchanged. An object that is neither becomes null.
     */
    public Object wrapArg(Object arg) {
        if (arg == null) {
            return null;
        }
        if (isValidArg(arg)) {
            return arg;
        } else if (isWrappable(arg)) {
            return unwrapResult(arg);
        }
        return null;
    }

    /**
     * A null or empty array gives null rather than an empty array; otherwise the result has the
     * same length, converted element by element.
     */
    public Object[] wrapArgs(Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        Object[] newArgs = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            newArgs[i] = wrapArg(args[i]);
        }
        return newArgs;
    }

    public Object unwrapArg(Object arg) {
        if (arg == null) {
            return null;
        }
        // The stub proxy is built twice, once for the check and once to wrap. If the check fails,
        // control falls through, and because IBinder is whitelisted the raw binder is returned
        // unless isUnwrappable claims it.
        if (arg instanceof IBinder) {
            IBinder binder = (IBinder) arg;
            if (checkInterface(createStubProxy(binder))) {
                return wrapBinder(createStubProxy(binder));
            }
        }

        // isUnwrappable is checked before the whitelist, which is the reverse of wrapArg's order.
        if (isUnwrappable(arg)) {
            return wrapResult(arg);
        } else if (isValidResult(arg)) {
            return arg;
        }
        return null;
    }

    public Object[] unwrapArgs(Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        Object[] newArgs = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            newArgs[i] = unwrapArg(args[i]);
        }
        return newArgs;
    }

    // Builds the AIDL "$Stub$Proxy" for the binder's interface descriptor via reflection.
    private IInterface createStubProxy(IBinder binder) {
        if (binder == null) {
            return null;
        }
        try {
            // By AIDL convention the descriptor is the interface's qualified name, so "a.b.IFoo"
            // loads "a.b.IFoo$Stub$Proxy". Its constructor is not public, hence setAccessible. Any
            // failure yields null, which is then passed to checkInterface.
            String descriptor = binder.getInterfaceDescriptor();
            Class<?> proxyClass = Class.forName(descriptor + "$Stub$Proxy");
            Constructor<?> constructor = proxyClass.getDeclaredConstructor(IBinder.class);
            constructor.setAccessible(true);
            Object object = constructor.newInstance(binder);
            return ((IInterface) object);
        } catch (IllegalArgumentException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        } catch (InstantiationException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        } catch (IllegalAccessException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        } catch (InvocationTargetException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        } catch (RemoteException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        } catch (ClassNotFoundException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Overridable hooks. Both default to the same whitelist.
     */
    public boolean isValidArg(Object arg) {
        return isSupportedType(arg);
    }

    public boolean isValidResult(Object obj) {
        return isSupportedType(obj);
    }

    /**
     * null counts as supported. Every Java array and every boxed number or String is Serializable,
     * so in effect the check accepts anything Serializable, Parcelable, Map, List, SparseArray,
     * CharSequence or IBinder.
     */
    private static boolean isSupportedType(Object obj) {
        if (obj == null
                || obj instanceof String
                || obj instanceof Integer
                || obj instanceof Map
                || obj instanceof Bundle
                || obj instanceof Parcelable
                || obj instanceof Short
                || obj instanceof Long
                || obj instanceof Float
                || obj instanceof Double
                || obj instanceof Boolean
                || obj instanceof CharSequence
                || obj instanceof List
                || obj instanceof SparseArray
                || obj instanceof Serializable
                || obj instanceof byte[]
                || obj instanceof String[]
                || obj instanceof CharSequence[]
                || obj instanceof IBinder
                || obj instanceof Parcelable[]
                || obj instanceof Object[]
                || obj instanceof int[]
                || obj instanceof long[]
                || obj instanceof Byte
                || obj instanceof boolean[]) {
            return true;
        }
        return false;
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onReset() {
    }
}
