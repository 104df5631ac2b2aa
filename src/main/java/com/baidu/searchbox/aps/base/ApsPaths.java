/*
 * Builds the plugin download and icon directories under the external storage root, resolving that
 * root on every call; nothing here creates the directories.
 */
package com.baidu.searchbox.aps.base;

import android.os.Environment;

import java.io.File;

public class ApsPaths {

    /**
     * Relative path; both subdirectories are derived from it when the class loads.
     */
    private static String baseDir = "baidu/searchbox/aps";

    private static String downloadDir = baseDir + "/download";

    private static String iconDir = baseDir + "/icon";


    public static File getDownloadDir() {
        return new File(Environment.getExternalStorageDirectory(), downloadDir);
    }

    public static File getIconDir() {
        return new File(Environment.getExternalStorageDirectory(), iconDir);
    }
}
