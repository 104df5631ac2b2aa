/*
 * Deletes recursively, children first, because File.delete fails on a non-empty directory.
 */
package component.toolkit.utils;

import java.io.File;

/**
 * 文件工具。
 */
public class FileUtils {

    /** 删除文件或目录（含其内容），返回是否已不存在。 */
    public static boolean deleteFile(String path) {
        // A null path counts as success.
        return path == null || delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Reports true when the file is gone even if delete() returned false; a child that fails
        // to delete leaves its parent in place.
        return file.delete() || !file.exists();
    }
}
