/*
 * Fallback NetCallback used by NetCallbackProvider when no class is configured; it ignores the URL
 * and listener and always returns false.
 */
package com.baidu.searchbox.aps.net.callback.impl;

import com.baidu.searchbox.aps.net.PluginList;
import com.baidu.searchbox.aps.net.callback.NetCallback;
import com.baidu.searchbox.aps.net.http.ResultListener;

public class DefaultNetCallback implements NetCallback {
    @Override
    public boolean handleRequest(String url, ResultListener.StatusListener<PluginList> listener) {
        return false;
    }
}
