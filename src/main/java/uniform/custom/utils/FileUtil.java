package uniform.custom.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * File helpers of the config store: {@link FileUtils} plus whole-file text reads and writes.
 */
public class FileUtil extends FileUtils {

    public static String getFileContent(File file) {
        // A null or missing file reads as "", so callers cannot tell it apart from an empty file.
        return file != null && file.exists() ? readFileText(file) : "";
    }

    /** Writes the text as the file's whole content (folders made as needed). */
    public static boolean saveContentFile(String path, String content) {
        File file = new File(path);
        // The mkdirs result is ignored; if the folders cannot be made, opening the stream throws
        // and the method returns false.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        // FileOutputStream truncates an existing file, so the new text replaces the old content
        // entirely. content must not be null.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(File file) {
        // False for null, a missing file, or a failed delete; a folder is deleted only when it is
        // empty.
        return file != null && file.exists() && file.delete();
    }

    public static String getRootDirPath(Context context) {
        return getAppDataDir(context);
    }

    /** Turns \\uXXXX escapes into their characters. */
    public static String unicodeToString(String text) {
        Matcher m = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
