/*
 * Receives an error code together with the result object of a call.
 */
package com.baidu.searchbox.plugin.api;

public interface ResultCallback {
    public void onResult(int errorCode, Object result);
}
