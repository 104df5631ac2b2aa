/*
 * Declares the hook that receives a plugin-list request URL and a status listener and returns a
 * boolean.
 */
package com.baidu.searchbox.aps.net.callback;

import com.baidu.searchbox.aps.net.PluginList;
import com.baidu.searchbox.aps.net.http.ResultListener;

public interface NetCallback {
    public boolean handleRequest(String url, ResultListener.StatusListener<PluginList> listener);
}
