/*
 * Receives one request's outcome. StatusListener offers empty callbacks for status-only,
 * header-only and data responses, so subclasses override only what they need.
 */
package com.baidu.searchbox.aps.net.http;

import java.util.List;

public interface ResultListener<R> {

    void onResponse(RequestInfo info, int status, List<HttpParam<String>> headers, R result);

    class StatusListener<R> {

        public void onStatus(int status) {
        }

        public void onStatusHeaders(int status, List<HttpParam<String>> headers) {
        }

        public void onStatusData(int status, List<HttpParam<String>> headers, R result) {
        }
    }
}
