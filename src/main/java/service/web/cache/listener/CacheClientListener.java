/*
 * Page-side state that WebViewCache reads while downloading: per-URL headers, the referer URL and
 * the user agent. The remaining methods record visited URLs and clear stored state.
 */
package service.web.cache.listener;

import java.util.Map;

/**
 * 缓存请求所需的页面信息（请求头、来源、UA）
 */
public interface CacheClientListener {

    Map<String, String> getHeader(String url);

    void addHeaderMap(String url, Map<String, String> headers);

    void addVisitUrl(String url);

    void clearLastUrl();

    void setUserAgent(String userAgent);

    String getUserAgent();

    String getOriginUrl();

    String getRefererUrl();

    void clear();
}
