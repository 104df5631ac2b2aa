/*
 * Uses DefaultPatchReporter unchanged and only passes the Context up, so patch-merge states get
 * Tinker's default reporting.
 */
package zgxt.business.hotfix.tinker.reporter;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;

/**
 * Reports the states of merging a patch (Tinker's default handling).
 */
public class TinkerUpgradeReporter extends DefaultPatchReporter {
    public TinkerUpgradeReporter(Context context) {
        super(context);
    }
}
