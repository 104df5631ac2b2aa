/*
 * A WebViewClient that serves page resources through a WebViewCache and supplies that cache with
 * request context. initCache builds the cache and limits it to MIME types read from the
 * answers_fe_config store. shouldInterceptRequest then routes every request through the cache,
 * passing this object as the CacheClientListener. The listener methods keep a de-duplicated list
 * of visited URLs, whose last entry gives the origin and referer, and a per-URL header map. clear
 * drops both collections, after which the listener methods return empty or null results.
 */
package service.extension.web.cache;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import service.web.cache.CacheConfig;
import service.web.cache.CacheStrategy;
import service.web.cache.WebViewCache;
import service.web.cache.listener.CacheClientListener;
import service.web.system.AgentWebViewClient;

public class CacheWebViewClient extends AgentWebViewClient implements CacheClientListener {
    /**
     * Ordered history of visited URLs; the last element feeds getOriginUrl and getRefererUrl.
     * clear sets it to null.
     */
    private Vector<String> visitUrls = null;
    private HashMap<String, Map<String, String>> headerMap = null;
    private String userAgent = "";
    private WebViewCache webViewCache;

    public CacheWebViewClient() {
        super();
        initCache();
        initFields();
    }

    private void initFields() {
        headerMap = new HashMap<>();
        visitUrls = new Vector<>();
        userAgent = SPUtils.getInstance("answers_fe_config").getString("user_agent", "");
    }


    /**
     * Configures and opens the cache; an IOException from opening is only logged, and construction
     * continues.
     */
    public void initCache() {
        webViewCache = new WebViewCache(new CacheStrategy(CacheStrategy.CACHE),
                CacheConfig.buildDefaultCacheConfig(App.getInstance().app));
        try {
            Set<String> mimeTypes = new HashSet<>();
            // 缓存的 MIME 类型以 JSON 数组形式保存在配置中
            String cacheMimeType = SPUtils.getInstance("answers_fe_config").getString("fe_cache_types", "");
            // With no stored configuration, an empty set is passed to setCacheMimeConfig.
            if (!TextUtils.isEmpty(cacheMimeType)) {
                JSONArray array = JSON.parseArray(cacheMimeType);
                int len = array.size();
                for (int i = 0; i < len; i++) {
                    String type = "" + array.get(i);
                    if (!TextUtils.isEmpty(type))
                        mimeTypes.add(type);
                }
            }
            webViewCache.setCacheMimeConfig(mimeTypes);
            webViewCache.openCache(App.getInstance().app);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
        // Read on every request, so switching fe_cache_enable takes effect without recreating the
        // client.
        boolean enable = SPUtils.getInstance("answers_fe_config").getBoolean("fe_cache_enable", false);
        return webViewCache.getWebResourceResponse(this, url, "UTF-8", CacheStrategy.CACHE, enable);
    }

    @Override
    public Map<String, String> getHeader(String url) {
        if (headerMap != null)
            return headerMap.get(url);
        return null;
    }

    @Override
    public void addHeaderMap(String url, Map<String, String> headers) {

        if (headerMap != null && headers != null)
            headerMap.put(url, headers);
    }

    @Override
    public void addVisitUrl(String url) {

        // Duplicates are skipped, so revisiting a URL leaves it at its earlier position rather
        // than moving it to the end.
        if (visitUrls != null && !visitUrls.contains(url))
            visitUrls.add(url);
    }

    @Override
    public void clearLastUrl() {

        // Removes the newest entry, so origin and referer fall back to the previous page; an empty
        // list is left alone.
        if (visitUrls != null && visitUrls.size() > 0)
            visitUrls.remove(visitUrls.size() - 1);
    }

    @Override
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public String getOriginUrl() {

        if (visitUrls == null) return "";

        String origin = "";
        try {
            origin = visitUrls.lastElement();
            URL url = new URL(origin);
            int port = url.getPort();
            origin = url.getProtocol() + "://" + url.getHost() + (port == -1 ? "" : (":" + port));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return origin;
    }

    @Override
    public String getRefererUrl() {

        if (visitUrls == null)
            return "";
        String refererUrl;
        try {
            if (visitUrls.size() > 0)
                refererUrl = visitUrls.get(visitUrls.size() - 1);
            else
                refererUrl = "";
        } catch (Exception ignore) {
            refererUrl = "";
        }
        return refererUrl;
    }

    @Override
    public void clear() {

        if (visitUrls != null) {
            visitUrls.clear();
            visitUrls = null;
        }

        if (headerMap != null) {
            headerMap.clear();
            headerMap = null;
        }

    }
}
