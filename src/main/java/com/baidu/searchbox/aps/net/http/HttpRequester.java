/*
 * Performs one blocking HTTP request described by a RequestInfo and passes the outcome to a
 * listener. requestSync checks connectivity and calls doRequest. doRequest builds a GET, POST, PUT
 * or HEAD request from the parameters, opens a client with the info's timeouts, copies the
 * response headers and picks a plain or gzip stream. deliverResult then parses that stream and
 * passes status, headers and value either to a ResponseHandler as a message or straight to the
 * listener. The volatile cancelled flag is checked between these steps, and a cancelled request
 * reports nothing.
 */
package com.baidu.searchbox.aps.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.android.common.net.ProxyHttpClient;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.base.utils.PluginUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequester<R> {

    private static final String TAG = "HttpRequester";

    protected Context context;
    /**
     * Read several times during doRequest and once in deliverResult; once it is true, the
     * remaining steps and the callback are skipped. requestSync clears it at the start.
     */
    protected volatile boolean cancelled = false;

    /**
     * By default no gzip request header is sent, POST bodies are form-encoded, and the client's
     * own retry handler is left in place.
     */
    private boolean acceptGzip = false;
    private boolean jsonBody = false;
    private boolean retryEnabled = true;

    /**
     * default constructor
     *
     * @param context
     */
    public HttpRequester(Context context) {
        // Keeps the application context rather than the given one, so the requester does not hold
        // on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * build url with request info & parameters
     *
     * @param url
     * @param parameters
     * @return String
     */
    protected String buildUrl(String url, List<HttpParam<?>> parameters) {
        if (parameters != null && !parameters.isEmpty()) {
            StringBuilder bUrl = new StringBuilder(url);

            // append parameters
            if (url.contains("?")) {
                // with parameter(s), just append
            } else {
                // without parameter, append first one and leave rest be appended after '&'
                HttpParam<?> first = parameters.remove(0);
                // The first parameter was removed from the caller's list just above, so the list
                // passed in is one shorter after this call.
                try {
                    bUrl.append('?');
                    bUrl.append(URLEncoder.encode(first.getName(), "UTF-8"));
                    bUrl.append('=');
                    bUrl.append(URLEncoder.encode(first.getValue(), "UTF-8"));

                } catch (UnsupportedEncodingException e) {
                    if (DebugUtils.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            // Each remaining name and value is UTF-8 URL-encoded and prefixed with '&'.
            for (HttpParam<?> param : parameters) {
                try {
                    bUrl.append('&');
                    bUrl.append(URLEncoder.encode(param.getName(), "UTF-8"));
                    bUrl.append('=');
                    bUrl.append(URLEncoder.encode(param.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    if (DebugUtils.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }

            url = bUrl.toString();
        }

        return url;
    }

    /**
     * build post entity
     *
     * @param parameters
     * @return
     */
    protected HttpEntity buildPostEntity(List<HttpParam<?>> parameters) {
        // Returns null when there are no parameters, so the request is sent without a body.
        HttpEntity entity = null;

        if (parameters != null && !parameters.isEmpty()) {
            try {
                // With jsonBody each value goes in as a string, and a repeated name keeps only its
                // last value; the form branch keeps every pair in order.
                if (jsonBody) {
                    JSONObject obj = new JSONObject();
                    for (HttpParam<?> param : parameters) {
                        try {
                            obj.put(param.getName(), param.getValue());
                        } catch (JSONException e) {
                            if (DebugUtils.isDebug()) {
                                e.printStackTrace();
                            }
                        }
                    }
                    entity = HttpClientUtils.createJsonEntity(obj.toString());
                } else {
                    entity = new UrlEncodedFormEntity(parameters, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            }
        }

        return entity;
    }

    /**
     * build put entity
     *
     * @param parameters
     * @return
     */
    protected HttpEntity buildPutEntity(List<HttpParam<?>> parameters) {
        // Always form-encoded as UTF-8, whatever jsonBody says; returns null for an empty or null
        // list.
        HttpEntity entity = null;

        if (parameters != null && !parameters.isEmpty()) {
            try {
                entity = new UrlEncodedFormEntity(parameters, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            }
        }

        return entity;
    }

    /**
     * A null entity throws at its first use here; doRequest's catch then leaves the result null.
     */
    protected InputStream getInputStream(HttpEntity entity) throws IllegalStateException, IOException {

        if (DebugUtils.isDebug()) {
            Log.d(TAG, "HttpRequester.getInputStream(), " + "content length = " + entity.getContentLength() + " b");
        }

        InputStream content = null;
        Header contentEncoding = entity.getContentEncoding();

        // Gzip is chosen when Content-Encoding contains gzip in any letter case, e.g. "x-gzip" or
        // "GZIP"; if wrapping fails, the raw content is returned instead.
        if (contentEncoding != null && contentEncoding.getValue().toLowerCase().indexOf("gzip") != -1) {
            try {
                // 判断是否gzip压缩
                content = new GZIPInputStream(entity.getContent());
            } catch (Exception e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            }
        }

        return (content == null) ? entity.getContent() : content;
    }

    /**
     * Actual request got through
     * here.
     *
     * @param info
     * @param parseAdapter
     * @param listener
     */
    private void doRequest(RequestInfo info, List<HttpParam<?>> parameters,
            ResponseParser<InputStream, R> parseAdapter, ListenerDispatcher<R> listener, ResponseHandler<R> handler) {
        InputStream result = null;
        List<HttpParam<String>> headers = null;
        // Stays 404 if the request is never executed or fails before a status line arrives, so the
        // listener still gets a non-success status.
        int status = 404;

        // A request cancelled before it starts returns with no callback at all.
        if (cancelled) {
            return;
        } else {
            ProxyHttpClient client = null;
            try {
                String url = info.getUrl();
                if (DebugUtils.isDebug()) {
                    Log.d(TAG, "Org url:" + url);
                }

                HttpUriRequest request = null;
                switch (info.getType()) {
                    // Only GET puts parameters in the query string; POST and PUT send them as a
                    // body, and HEAD drops them.
                    case 1: // GET
                    url = buildUrl(url, parameters);
                    request = new HttpGet(url);
                    break;
                    case 2: // POST
                    request = new HttpPost(url);
                    ((HttpPost) request).setEntity(buildPostEntity(parameters));
                    break;
                    case 3: // PUT
                    request = new HttpPut(url);
                    ((HttpPut) request).setEntity(buildPutEntity(parameters));
                    break;
                    case 4: // HEAD
                    request = new HttpHead(url);
                    break;
                    // Any other type byte throws; the catch below turns this into a delivery with
                    // status 404 and a null result.
                    default:
                    throw new RuntimeException("Only support the HTTP_POST & HTTP_GET & HTTP_PUT & HTTP_HEAD request now.");
                }

                if(acceptGzip) {
                    request.setHeader("Accept-Encoding", "gzip");
                }

                // Headers from the info are added after the gzip header, so a caller header with
                // the same name adds a second value rather than replacing it.
                List<HttpParam<?>> headers4Request = info.getHeaders();
                if(headers4Request != null && !headers4Request.isEmpty()) {
                    for(HttpParam<?> header : headers4Request) {
                        request.addHeader(header.getName(), header.getValue());
                    }
                }

                if (!cancelled) {
                    client = HttpClientUtils.createClient(context);
                    // The connect timeout is the info's time and the read timeout is half of it:
                    // the default 30000 ms gives 30000 and 15000.
                    HttpConnectionParams.setConnectionTimeout(client.getParams(), info.getTime());
                    HttpConnectionParams.setSoTimeout(client.getParams(), info.getTime() / 2);
                    // Zero retries, and no retry of requests already sent, so a failed request is
                    // tried only once.
                    if (!retryEnabled) {
                        client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
                    }

                    if (!cancelled) {
                        // A null response leaves status at 404 and result null.
                        HttpResponse response = client.executeSafely(request);
                        if (response != null) {
                            StatusLine statusLine = response.getStatusLine();
                            status = statusLine.getStatusCode();

                            // header
                            org.apache.http.Header[] tmpHeaders = response.getAllHeaders();
                            if (tmpHeaders != null && tmpHeaders.length > 0) {
                                // Headers are copied into HttpParam pairs; when there are none,
                                // the list stays null, not empty.
                                headers = new ArrayList<HttpParam<String>>(tmpHeaders.length);
                                for (Header h : tmpHeaders) {
                                    HttpParam<String> param = new HttpParam<String>(h.getName(), h.getValue());
                                    headers.add(param);
                                }
                            }

                            result = getInputStream(response.getEntity());
                        }
                    }
                }
            } catch (Exception e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            } finally {
                // Delivery runs in finally so a started request reports even after an exception,
                // unless cancelled. It runs before close so the parser can still read the response
                // stream.
                try { deliverResult(info, parseAdapter, listener, handler, status, headers, result); } catch (Exception e) { if (DebugUtils.isDebug()) { e.printStackTrace(); } };
                if (client != null) {
                    client.close();
                }
            }
        }
    }

    /**
     * deliver result to listener
     *
     * @param result
     */
    protected void deliverResult(RequestInfo info, ResponseParser<InputStream, R> parseAdapter,
            ResultListener<R> listener, ResponseHandler<R> handler, int status, List<HttpParam<String>> headers, InputStream result) {
        // Parsing happens on the calling thread before any handoff; without a parser the stream
        // itself is cast to R, so callers must then use an InputStream type as R.
        R response = null;

        if (null == result) {
            if (DebugUtils.isDebug()) {
                Log.d(TAG, "(0) result=" + null);
            }
            response = null;
        } else {
            if (parseAdapter != null) {
                response = parseAdapter.parse(result);
                if (DebugUtils.isDebug()) {
                    Log.d(TAG, "(response = mParser.parseResponse(result)) = " + (response == null ? "null" : response.toString()));
                }
            } else {
                // without a parser the raw stream is delivered as the response
                response = (R) result;
                if (DebugUtils.isDebug()) {
                    Log.d(TAG, "parser=null");
                }
            }
        }

        // A cancel that arrives during parsing still drops the parsed value, and nothing is
        // delivered.
        if (cancelled) {
            return;
        }

        // A handler takes precedence: its message (what 0) carries status, headers and value to
        // the handler's thread. Only without a handler is the listener called directly, on this
        // thread.
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, 0, new ResponseData<R>(status, headers, response)));
        } else if (listener != null) {
            if (DebugUtils.isDebug()) {
                Log.d(TAG, "handleMessage(info=" + info + ", status=" + status + ", response=" + response + ")");
            }
            listener.onResponse(info, status, headers, response);
        }
    }

    /**
     * Handle the request in sync way.
     *
     * @param info
     * @param parameters
     * @param parseAdapter
     * @param listener
     */
    public void requestSync(RequestInfo info, List<HttpParam<?>> parameters,
            ResponseParser<InputStream, R> parseAdapter, ListenerDispatcher<R> listener) {
        // Blocks the calling thread; since no handler is given, the listener is called on this
        // thread too.
        try {
            cancelled = false;

            // if network is fine
            if (PluginUtils.isNetworkAvailable(context)) {
                doRequest(info, parameters, parseAdapter, listener, null);

            } else {
                if (DebugUtils.isDebug()) {
                    Log.d(TAG, "HttpRequester.requestSync(Network is not connected):" + info);
                }
                // Without network the listener gets status -1 with no headers or result; a null
                // listener throws here, and the catch swallows it.
                listener.onResponse(info, -1, null, null);
            }
        } catch (Exception e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    // BEGIN: 内置handler，方便在指定消息队列空间中执行后续回调过程
    static class ResponseData<R> {

        /**
         * Holds one response's status, headers and parsed value while it travels in a Message.
         */
        int status;
        List<HttpParam<String>> headers;
        R response;

        public ResponseData(int status, List<HttpParam<String>> headers, R response) {
            this.status = status;
            this.headers = headers;
            this.response = response;
        }

        @Override
        public String toString() {
            // Prints headers as {[a=1],[b=2]}, dropping the last comma; with no headers it prints
            // null.
            StringBuilder bHeaders = null;
            if (headers != null && !headers.isEmpty()) {
                bHeaders = new StringBuilder("{");
                for (HttpParam<String> h : headers) {
                    bHeaders.append("[");
                    bHeaders.append(h);
                    bHeaders.append("],");
                }
                int lastIndex = bHeaders.length() - 1;
                bHeaders.deleteCharAt(lastIndex);
                bHeaders.append("}");
            }
            return "ResponseData [status=" + status + ", headers=" + bHeaders + ", response=" + response + "]";
        }
    }

    /**
     * Receives the messages deliverResult posts and calls the listener on the thread of this
     * handler's Looper.
     */
    static class ResponseHandler<R> extends Handler {

        private RequestInfo info;
        private ResultListener<R> listener;

        @Override
        public void handleMessage(Message msg) {

            // Messages with a null listener or a null payload are logged in debug builds and
            // otherwise ignored.
            if (listener != null) {
                @SuppressWarnings("unchecked")
                ResponseData<R> data = (ResponseData<R>) msg.obj;
                if (data != null) {
                    if (DebugUtils.isDebug()) {
                        Log.d(TAG, "handleMessage(info=" + info + "data=" + data.toString() + ")");
                    }
                    listener.onResponse(info, data.status, data.headers, data.response);
                } else {
                    if (DebugUtils.isDebug()) {
                        Log.e(TAG, "handleMessage(ResponseData<R> data == null)");
                    }
                }
            } else {
                if (DebugUtils.isDebug()) {
                    Log.e(TAG, "handleMessage(mHandler == null)");
                }
            }
        }
    }
    // END: 内置handler，方便在指定消息队列空间中执行后续回调过程
}
