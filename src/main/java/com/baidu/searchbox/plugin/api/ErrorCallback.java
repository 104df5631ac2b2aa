/*
 * Receives a numeric error code and a message when a plugin call fails.
 */
package com.baidu.searchbox.plugin.api;

public interface ErrorCallback {
    public void onError(int errorCode, String errorMessage);
}
