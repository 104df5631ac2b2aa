package com.lanberio.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/** Stand-in for the live-class SDK's FileUtil (not served): saving downloads and copying files. */
public class FileUtil {
    /** Saves the body of response into dir (a folder), under the last part of the request path. */
    public static void wiriteFile(File dir, Response response) {
        dir.mkdirs();
        String name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(new File(dir, name))) {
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

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
