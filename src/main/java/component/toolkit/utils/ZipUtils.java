/*
 * Writes files and whole directory trees into one zip archive, recursing through directories so
 * entry names mirror the paths below each source's own name.
 */
package component.toolkit.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩工具。
 */
public class ZipUtils {

    /**
     * 把若干文件（目录连同其内容）压缩成一个zip文件。
     * @return 全部写入为true；不存在的路径被跳过
     */
    public static boolean zipFiles(List<String> srcPaths, String zipPath) throws IOException {
        // try-with-resources closes the archive even when a write throws; the IOException then
        // propagates, so true is returned whenever no exception escapes.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
            for (String path : srcPaths) {
                File file = new File(path);
                if (file.exists()) {
                    add(zip, file, file.getName());
                }
            }
        }
        return true;
    }

    /**
     * listFiles returns null for a plain file and an array, possibly empty, for a directory, which
     * is how the two cases are told apart; an empty directory still gets its own "name/" entry.
     */
    private static void add(ZipOutputStream zip, File file, String name) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            zip.putNextEntry(new ZipEntry(name + "/"));
            zip.closeEntry();
            for (File child : children) {
                // Example: a source directory "logs" holding "a.txt" yields the entries "logs/"
                // and "logs/a.txt".
                add(zip, child, name + "/" + child.getName());
            }
            return;
        }
        zip.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                zip.write(buffer, 0, n);
            }
        }
        zip.closeEntry();
    }
}
