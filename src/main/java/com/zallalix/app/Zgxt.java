/*
 * Application entry point that enables every Tinker feature and delegates app startup to
 * ZgxtAppProxy through TinkerLoader.
 */
package com.zallalix.app;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class Zgxt extends TinkerApplication {
    public Zgxt() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.zallalix.app.ZgxtAppProxy", "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
