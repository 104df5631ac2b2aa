/*
 * Runs an MD5 match against the value given to setPatchMd5 before DefaultPatchListener's own
 * checks.
 */
package zgxt.business.hotfix.tinker.reporter;

import android.content.Context;

import com.tencent.tinker.lib.listener.DefaultPatchListener;

/**
 * Checks a received patch: besides Tinker's checks its MD5 must be the one the patch list gave.
 */
public class CustomPatchListener extends DefaultPatchListener {
    public static final int ERROR_PATCH_MD5 = -20;
    private String patchMd5;

    public CustomPatchListener(Context context) {
        super(context);
    }

    public void setPatchMd5(String patchMd5) {
        this.patchMd5 = patchMd5;
    }

    @Override
    protected int patchCheck(String path, String md5) {
        // Without an expected MD5 only the default checks run; the match ignores letter case, and
        // a mismatch returns ERROR_PATCH_MD5 without running them.
        if (patchMd5 != null && !patchMd5.equalsIgnoreCase(md5)) {
            return ERROR_PATCH_MD5;
        }
        return super.patchCheck(path, md5);
    }
}
