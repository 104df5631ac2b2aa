/*
 * Appends one line per call to request_log.txt in the app cache directory, which it finds through
 * the Application held by App.
 */
package component.net.util;

import android.content.Context;

import component.toolkit.utils.App;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 请求日志：每个请求一行，追加到应用缓存目录下的请求日志文件。
 */
public class RequestUtil {

    public static String getRequestLogFile() {
        Context context = App.getInstance().app;
        // Returns null while App.getInstance().app is still unset, so callers must handle a
        // missing path.
        return context == null ? null : new File(context.getCacheDir(), "request_log.txt").getPath();
    }

    /**
     * synchronized so concurrent calls don't interleave their lines. Append mode keeps earlier
     * entries. An IOException is printed and dropped, never thrown to the caller.
     */
    public static synchronized void saveRequestToLocalFile(String logData) {
        String path = getRequestLogFile();
        if (path == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(path, true)) {
            writer.write(logData + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
