/*
 * Permission check under another name: it hands straight to FileUtils.isStoragePermissionGranted
 * and returns that answer unchanged.
 */
package uniform.custom.utils;

import android.content.Context;

/**
 * Storage helpers ({@link FileUtils}) under the name the update code uses.
 */
public class StorageUtils extends FileUtils {

    public static boolean hasStoragePermission(Context context) {
        return isStoragePermissionGranted(context);
    }
}
