/* Stand-in for the live-class SDK's DBYHelper (not served): the SDK's global settings (package, version, domain, protocol)
 * and its client configuration (DBConfigParse). */
package com.lanberio.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class DBYHelper {
    public static String packagename = "";
    public static String mVersionName = "";
    private static final DBYHelper INSTANCE = new DBYHelper();
    private boolean usedDBNetDomain;
    private boolean useHttpsProtocol;

    public static DBYHelper getInstance() {
        return INSTANCE;
    }

    public void initDBY(Context context, boolean usedDBNetDomain, boolean useHttpsProtocol) {
        packagename = context.getPackageName();
        try {
            mVersionName = context.getPackageManager().getPackageInfo(packagename, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            mVersionName = "";
        }
        this.usedDBNetDomain = usedDBNetDomain;
        this.useHttpsProtocol = useHttpsProtocol;
        DBConfigParse config = new DBConfigParse();
        config.usedDBNetDomain = usedDBNetDomain;
        config.useHttpsProtocol = useHttpsProtocol;
        config.initConfigInfo(context);
    }

    /** The players hand this to the SDK when they enter a room. */
    public void switchDomain(boolean usedDBNetDomain) {
        this.usedDBNetDomain = usedDBNetDomain;
    }

    public boolean isUsedDBNetDomain() {
        return usedDBNetDomain;
    }

    public boolean isUseHttpsProtocol() {
        return useHttpsProtocol;
    }

    public int getMemUsed() {
        Runtime r = Runtime.getRuntime();
        return (int) ((r.totalMemory() - r.freeMemory()) / 1024);
    }
}
