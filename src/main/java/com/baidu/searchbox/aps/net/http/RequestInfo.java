/*
 * Describes one request: url, method type byte, timeout in milliseconds and extra headers. Its
 * equality and hash cover url, type, time and auth but not headers, so ListenerDispatcher matches
 * a result to its request by those four values.
 */
package com.baidu.searchbox.aps.net.http;

import java.util.List;

public class RequestInfo {

    final String url;
    /**
     * HttpRequester reads 1 as GET, 2 as POST, 3 as PUT and 4 as HEAD; any other value makes the
     * request fail.
     */
    final byte type;
    final byte auth;
    final int time;
    /**
     * May be null; HttpRequester then adds no extra headers.
     */
    private List<HttpParam<?>> headers;

    public RequestInfo(String url, byte type) {
        // Default timeout of 30 seconds.
        this(url, type, 30 * 1000);
    }

    public RequestInfo(String url, byte type, int time) {
        this(url, type, time, (byte) 1);
    }

    public RequestInfo(String url, byte type, int time, byte auth) {
        super();
        this.url = url;
        this.type = type;
        this.time = time;
        // the given auth value is not used, auth is always 1
        this.auth = 1;
    }

    public String getUrl() {
        return url;
    }

    public byte getType() {
        return type;
    }

    public byte getAuth() {
        return auth;
    }

    public int getTime() {
        return time;
    }

    public List<HttpParam<?>> getHeaders() {
        return headers;
    }

    @Override
    public boolean equals(Object o) {
        boolean flag = false;
        if(o != null && (o instanceof RequestInfo)) {
            RequestInfo info = (RequestInfo) o;

            if (this == info) {
                flag = true;
            } else {
                // url must not be null here, or this call throws.
                if (url.equals(info.getUrl())) {
                    if(type == info.getType()) {
                        if(time == info.getTime()) {
                            if(auth == info.getAuth()) {
                                flag = true;
                            }
                        }
                    }
                }
            }
        }

        return flag;
    }

    @Override
    public int hashCode() {
        // Sums the same four fields that equals compares, so equal infos share a hash; e.g. type
        // 1, time 30000 and auth 1 add 30002 to the url's hash.
        return this.url.hashCode() + this.type + this.time + this.auth;
    }

    @Override
    public String toString() {
        StringBuilder bUrl = new StringBuilder();
        bUrl.append("{");
        bUrl.append("url=");
        bUrl.append(url);
        bUrl.append(", ");

        bUrl.append("type=");
        bUrl.append(type);
        bUrl.append(", ");

        bUrl.append("time=");
        bUrl.append(time);
        bUrl.append(", ");
        
        bUrl.append("auth=");
        bUrl.append(auth);
        bUrl.append("}");
        
        return bUrl.toString();
    }
}
