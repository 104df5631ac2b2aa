/*
 * Collects the names of the ARouter route table classes present in this build and writes them,
 * with the app's version name and code, into ARouter's router map preferences so ARouter.init
 * finds them without scanning.
 */
package com.alibaba.android.arouter.routes;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * The route tables of this app (module "app", made by the ARouter processor) and of arouter-api, handed to ARouter the way
 * its dex scan hands them on a device: in its router map cache, which ARouter.init reads on a run of a version it has
 * seen. A host without dex files (a JVM) has nothing to scan.
 */
public final class RouteTables {

    public static void cache(Context context) {
        Set<String> tables = new HashSet<>();
        // Each name is probed with Class.forName; a missing class is skipped, so the set holds
        // only the tables this build contains.
        for (String name : new String[]{"Root$$app", "Providers$$app", "Interceptors$$app", "Root$$arouterapi", "Providers$$arouterapi"}) {
            try {
                tables.add(Class.forName("com.alibaba.android.arouter.routes.ARouter$$" + name).getName());
            } catch (ClassNotFoundException e) {
                // no table of that kind in this build
            }
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // commit writes synchronously, so the cache is stored when cache returns; a failure
            // reading package info skips the whole write.
            context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit().putStringSet("ROUTER_MAP", tables)
                    .putString("LAST_VERSION_NAME", info.versionName).putInt("LAST_VERSION_CODE", info.versionCode).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
