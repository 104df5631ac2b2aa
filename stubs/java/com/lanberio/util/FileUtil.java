/* Stand-in for the live-class SDK's FileUtil (not served): saving downloads and copying files. */
package com.lanberio.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.Response;

public class FileUtil {
    /** Saves the body of response as file. */
    public static void wiriteFile(File file, Response response) {
        file.getParentFile().mkdirs();
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The version tag of a download: its ETag, else its Last-Modified. */
    public static String getTag(Response response) {
        String tag = response.header("ETag");
        return tag != null ? tag : String.valueOf(response.header("Last-Modified"));
    }

    public static void fileCopy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
        }
    }

    /** A file of the app's files folder as text, or null when it can't be read. */
    public static String readFile(Context context, String name) {
        try {
            return new String(Files.readAllBytes(new File(context.getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeFile(Context context, String name, String content) {
        try {
            Files.write(new File(context.getFilesDir(), name).toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
