/*
 * Chains onto the default uncaught-exception handler that is current when this one is built, first
 * cleaning a Tinker patch that loaded successfully if the crash comes within ten seconds of
 * application start.
 */
package zgxt.business.hotfix.tinker.crash;

import android.os.SystemClock;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;

import zgxt.business.hotfix.tinker.TinkerHelper;

/**
 * Catches crashes: a crash soon after a patched start cleans the patch, so a bad patch can't keep the app from
 * starting; then the previous handler takes the crash.
 */
public class PatchCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final long QUICK_CRASH_ELAPSE = 10 * 1000;
    /**
     * Captured at construction, before this handler takes the default's place.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ApplicationLike appLike = TinkerHelper.getApplicationLike();
        if (appLike != null && TinkerApplicationHelper.isTinkerLoadSuccess(appLike)
                && SystemClock.elapsedRealtime() - appLike.getApplicationStartElapsedTime() < QUICK_CRASH_ELAPSE) {
            TinkerApplicationHelper.cleanPatch(appLike);
        }
        // Without a previous handler, nothing further is done here.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
