/*
 * Measures and empties the app's internal and external cache folders, walking each tree
 * recursively. Size counts file lengths only, and clearing deletes the contents but keeps both
 * cache roots.
 */
package uniform.custom.utils;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * The app's cache folders (internal and external): their size and clearing them.
 */
public class CacheUtils {

    public static String getCacheSize(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable; sizeOf counts that
        // as 0.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Formats the total byte count as short readable text with a unit, using the context's
        // locale.
        return Formatter.formatFileSize(context, size);
    }

    public static void clearCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        // A file contributes its length; a folder contributes the sum over its children, counted
        // recursively.
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when a folder cannot be read, and such a folder counts as 0
        // bytes.
        if (children != null) for (File child : children) size += sizeOf(child);
        return size;
    }

    /** Deletes what the folder holds, keeping the folder. */
    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Children are emptied before they are deleted because File.delete fails on a folder
            // that still has entries; failed deletions are ignored.
            delete(child);
            child.delete();
        }
    }
}
