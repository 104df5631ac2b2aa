/*
 * Uses DefaultLoadReporter unchanged and only passes the Context up, so patch-load states get
 * Tinker's default reporting.
 */
package zgxt.business.hotfix.tinker.reporter;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

/**
 * Reports the states of loading a patch (Tinker's default handling).
 */
public class TinkerStatusReporter extends DefaultLoadReporter {
    public TinkerStatusReporter(Context context) {
        super(context);
    }
}
