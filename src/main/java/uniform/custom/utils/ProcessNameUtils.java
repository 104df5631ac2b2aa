/*
 * Gives process names: getProcessName reads the manifest's default, and getAppProcessName finds
 * the process running this code. A service declared in its own process has a different name, and
 * only getAppProcessName reports it.
 */
package uniform.custom.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class ProcessNameUtils {

    /** The app's main process name (its package name). */
    public static String getProcessName(Context context) {
        // Comes from the application info, so every process of the app sees the same value.
        return context.getApplicationInfo().processName;
    }

    /** The name of the process this code runs in. */
    public static String getAppProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                // Matches by process ID against the running processes the ActivityManager lists
                // for this app.
                if (info.pid == Process.myPid()) return info.processName;
            }
        }
        // Reached when the list is unavailable or holds no match; Application.getProcessName asks
        // the runtime directly.
        return android.app.Application.getProcessName();
    }
}
