/*
 * Holds process-wide static state for the plugin framework: the application context, a main-thread
 * Handler, the package's ApplicationInfo with metadata, and whether the running process is the
 * app's main process. init must run before isMainProcess or getApplicationInfo2, because both read
 * the context it stores. Each lazy value is built once under the class lock and then reused, so
 * callers on any thread see the same instance.
 */
package com.baidu.searchbox.aps.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.searchbox.aps.base.utils.DebugUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Every lazy getter here dereferences getContext(), so each one fails until init sets the static
 * context.
 */
public class ApsEnvironment {

    private static Context context;

    private static Handler mainHandler;

    private static boolean mainProcess = true;
    /**
     * A non-null processName marks that the main-process check has already run; mainProcess is
     * only meaningful after that.
     */
    private static String processName;
    private static String currentProcessName;

    /**
     * 判断当前进程是否主进程
     */
    public static boolean isMainProcess() {
        // Compares the process name declared in ApplicationInfo with the name of the running
        // process whose pid equals ours. For example, declared "com.x" against a running
        // "com.x:remote" gives false.
        synchronized (ApsEnvironment.class) {
            if (null == processName) {
                ApplicationInfo info = ApsEnvironment.getContext().getApplicationInfo();
                processName = info.processName;
                int pid = android.os.Process.myPid();

                ActivityManager am = (ActivityManager) ApsEnvironment.getContext()
                        .getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> lpi;
                lpi = (am == null ? null : am.getRunningAppProcesses());
                if (lpi != null) {
                    Iterator<ActivityManager.RunningAppProcessInfo> iterator = lpi.iterator();
                    while (iterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo next = iterator.next();
                        if (next.pid == pid) {
                            currentProcessName = next.processName;
                            break;
                        }
                    }
                }
                // If ActivityManager is missing or no entry matches our pid, currentProcessName
                // stays null and the process counts as main.
                mainProcess = (TextUtils.isEmpty(currentProcessName)
                        || TextUtils.equals(processName, currentProcessName));
            }
            return mainProcess;
        }
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Only the first context is kept, as its application context; later calls change nothing.
     */
    public static synchronized void init(Context ctx) {
        if (context == null) {
            context = ctx.getApplicationContext();
        }
    }

    public static Handler getMainHandler() {
        synchronized (ApsEnvironment.class) {
            if (mainHandler == null) {
                // Bound to the main looper, so anything posted runs on the UI thread whichever
                // thread called this.
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    private static ApplicationInfo applicationInfo;

    public static ApplicationInfo getApplicationInfo2() {
        synchronized (ApsEnvironment.class) {
            if (applicationInfo == null) {
                try {
                    // GET_META_DATA fills info.metaData, which CallbackManager reads for host
                    // class names. On failure the field stays null, so the next call tries again.
                    applicationInfo = getContext().getPackageManager().
                            getApplicationInfo(getContext().getPackageName(),
                                    PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    if (DebugUtils.isDebug()) {
                        e.printStackTrace();
                    }
                } catch (RuntimeException e) {
                    if (DebugUtils.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            return applicationInfo;
        }
    }
}
