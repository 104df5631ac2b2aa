/*
 * Wraps one int. WebViewCache serves from disk only when both its default strategy and the
 * per-request value equal CACHE.
 */
package service.web.cache;

/**
 * 缓存策略：NORMAL 不缓存，CACHE 命中本地缓存则直接返回，否则下载后缓存
 */
public class CacheStrategy {

    public static final int NORMAL = 0;
    public static final int CACHE = 1;

    private final int strategy;

    public CacheStrategy(int strategy) {
        this.strategy = strategy;
    }

    public int getStrategy() {
        return strategy;
    }
}
