/*
 * Serves WebView resource requests from a disk cache keyed by the MD5 of the URL. openCache must
 * run first to set and create the directory; until then every lookup returns null.
 * getWebResourceResponse filters each request by strategy, scheme and MIME type, downloads a
 * missing file through a temporary file using the page's headers and user agent, and then wraps
 * the cached file in a WebResourceResponse. Any failure along the way yields null.
 */
package service.web.cache;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import service.web.cache.listener.CacheClientListener;

/**
 * H5 静态资源的磁盘缓存：配置的 MIME 类型按 url 存入缓存目录，再次请求时从磁盘返回
 */
public class WebViewCache {

    private final CacheStrategy defaultStrategy;
    private final CacheConfig config;
    /**
     * Holds the MIME types eligible for caching; it stays empty until setCacheMimeConfig is
     * called, so nothing is cached by default.
     */
    private Set<String> mimeTypes = new HashSet<>();
    private File dir;

    public WebViewCache(CacheStrategy strategy, CacheConfig config) {
        this.defaultStrategy = strategy;
        this.config = config;
    }

    public void setCacheMimeConfig(Set<String> mimeTypes) {
        this.mimeTypes = mimeTypes;
    }

    public void openCache(Context context) throws IOException {
        dir = config.getCacheDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can not create " + dir);
        }
    }

    public WebResourceResponse getWebResourceResponse(CacheClientListener client, String url, String encoding, int strategy, boolean enable) {
        // Both the per-request strategy and the default must be CACHE, and only URLs starting with
        // http pass, which covers https.
        if (!enable || dir == null || strategy != CacheStrategy.CACHE || defaultStrategy.getStrategy() != CacheStrategy.CACHE
                || url == null || !url.startsWith("http")) {
            return null;
        }
        // The MIME type comes from the URL's extension; for example, a URL ending in .png maps to
        // image/png, which must be in the configured set.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        if (mime == null || !mimeTypes.contains(mime)) {
            return null;
        }
        try {
            // The file name is the hex MD5 of the full URL, so URLs that differ only in their
            // query string are stored as separate entries.
            File file = new File(dir, md5(url));
            if (!file.exists()) {
                download(client, url, file);
            }
            // An existing file counts as a hit; each call opens a new stream on it, and a failed
            // download falls through to null.
            return new WebResourceResponse(mime, encoding, new FileInputStream(file));
        } catch (Exception e) {
            return null;
        }
    }

    private void download(CacheClientListener client, String url, File file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Copies the headers recorded for the referer page onto the request, then sets the user
        // agent when one is set.
        Map<String, String> headers = client.getHeader(client.getRefererUrl());
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        if (!TextUtils.isEmpty(client.getUserAgent())) {
            conn.setRequestProperty("User-Agent", client.getUserAgent());
        }
        // A non-200 status throws before any file is created, so the caller returns null.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("http " + conn.getResponseCode());
        }
        // Writing to a temporary file in the same directory means a partly written download never
        // carries the final name, which the lookup would treat as a hit.
        File tmp = File.createTempFile(file.getName(), ".tmp", dir);
        try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            tmp.delete();
            throw e;
        }
        // The download is kept only while the directory total stays within maxSize; otherwise the
        // temporary file is deleted and the request gets null, and no older entries are removed.
        if (dirSize() + tmp.length() > config.getMaxSize()) {
            tmp.delete();
            throw new IOException("cache full");
        }
        tmp.renameTo(file);
    }

    private long dirSize() {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.length();
            }
        }
        return size;
    }

    private static String md5(String s) throws Exception {
        return new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))).toString(16);
    }
}
