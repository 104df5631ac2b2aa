/*
 * Immutable pair of a cache directory and a byte limit. The default is a web_cache folder under
 * the app cache dir, capped at 100 * 1024 * 1024 = 104857600 bytes.
 */
package service.web.cache;

import android.content.Context;

import java.io.File;

/**
 * 缓存目录与容量
 */
public class CacheConfig {

    private final File cacheDir;
    private final long maxSize;

    public CacheConfig(File cacheDir, long maxSize) {
        this.cacheDir = cacheDir;
        this.maxSize = maxSize;
    }

    public static CacheConfig buildDefaultCacheConfig(Context context) {
        return new CacheConfig(new File(context.getCacheDir(), "web_cache"), 100 * 1024 * 1024);
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public long getMaxSize() {
        return maxSize;
    }
}
