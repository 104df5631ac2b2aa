/*
 * Runs plugin-server requests in the background. A subclass supplies the request parameters and a
 * result parser, and this class picks the URL path from the request type, sends the request on a
 * new thread and routes the response. The caller builds a task, optionally sets a status listener,
 * then calls execute, which checks connectivity and starts run on a named thread. run hands the
 * parameters, an inner stream handler and a listener dispatcher to HttpRequester. The handler
 * reads the body, decodes it with ApiResult and, on errno 0, calls the subclass parser; otherwise
 * it reports the errno to the listener.
 */
package com.baidu.searchbox.aps.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.common.net.ConnectManager;
import com.baidu.searchbox.aps.base.ApsEnvironment;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.base.utils.PluginUtils;
import com.baidu.searchbox.aps.net.http.ApiResult;
import com.baidu.searchbox.aps.net.http.HttpClientUtils;
import com.baidu.searchbox.aps.net.http.HttpParam;
import com.baidu.searchbox.aps.net.http.HttpRequester;
import com.baidu.searchbox.aps.net.http.ListenerDispatcher;
import com.baidu.searchbox.aps.net.http.RequestInfo;
import com.baidu.searchbox.aps.net.http.ResponseParser;
import com.baidu.searchbox.aps.net.http.ResultListener;

import java.io.InputStream;
import java.util.List;

public abstract class ActionBaseTask<T> implements Runnable {

    public enum RequestType {
        LIST,
        ONE;

        /**
         * LIST and any type other than ONE fall through to the default branch, so only ONE selects
         * the single-plugin path.
         */
        public static String getUrlPath(RequestType type) {
            switch (type) {
                case ONE:
                    return HttpClientUtils.UrlPaths.onePath;
                default:
                    return HttpClientUtils.UrlPaths.listPath;
            }
        }

        /**
         * ONE gets an empty suffix, and every other type gets "pluginlist".
         */
        public static String getPathSuffix(RequestType type) {
            switch (type) {
                case ONE:
                    return "";
                default:
                    return "pluginlist";
            }
        }
    }

    protected Context context;
    private RequestType taskType;
    private ResultListener.StatusListener<T> callback;
    private String url;
    /**
     * Shared by all tasks and guarded by the class lock in getChannel; null means the lookup has
     * not happened yet.
     */
    private static String sChannel = null;

    public ActionBaseTask(Context context, RequestType type) {
        // Keeps the application context, so a task running on its own thread does not hold on to
        // the caller's context.
        this.context = context.getApplicationContext();
        this.taskType = type;
        // The URL depends only on the type, so it is fixed at construction.
        resolveUrl();
    }

    protected static String getChannel() {
        // The class lock makes the lookup happen once even when several task threads call this at
        // the same time.
        synchronized (ActionBaseTask.class) {
            if (sChannel == null) {
                ApplicationInfo info = null;
                try {
                    info = ApsEnvironment.getContext()
                            .getPackageManager()
                            .getApplicationInfo(ApsEnvironment.getContext().getPackageName(),
                                    PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    if (DebugUtils.isDebug()) {
                        e.printStackTrace();
                    }
                }
                if (info != null && info.metaData != null) {
                    // Bundle.getInt yields 0 when the key is absent or is not an int, and 0 is
                    // treated as no channel.
                    int channel = info.metaData.getInt("aps.plugin.param.channel");
                    if (channel != 0) {
                        sChannel = String.valueOf(channel);
                    }
                    if (DebugUtils.isDebug()) {
                        Log.d("ActionBaseTask",
                                "getChannel: info != null && info.metaData != null && sChannel=" + sChannel);
                    }
                }
                // Any failure (unknown package, no meta-data, value 0) caches "", so the lookup is
                // never repeated and callers never get null; a channel of 1234 is cached as
                // "1234".
                if (TextUtils.isEmpty(sChannel)) {
                    sChannel = "";
                }
            }
        }
        return sChannel;
    }

    private void resolveUrl() {
        this.url = RequestType.getUrlPath(taskType);
    }

    abstract protected List<HttpParam<?>> getParamList();

    /**
     * Set this before execute: run reads it on the worker thread, and ResponseHandler sends error
     * codes to it.
     */
    public void setCallback(ResultListener.StatusListener<T> callback) {
        this.callback = callback;
    }

    abstract protected ResultParser<T> getResponseParser();

    /**
     * @return false if failed
     */
    public boolean execute() {
        // Offline returns false without touching the callback; true only means the worker thread
        // was started, not that the request succeeded.
        if (!ConnectManager.isNetworkConnected(this.context)) {
            if (DebugUtils.isDebug()) {
                Log.e("ActionBaseTask", "Network is not available");
            }
            return false;
        }
        // The thread name carries the type, for example "ActionBaseTask_ONE".
        PluginUtils.newNamedThread(this, "ActionBaseTask_" + taskType).start();
        return true;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // An invalid URL ends the task silently, and the callback gets no status.
        if (!HttpClientUtils.isValidUrl(url)) {
            if (DebugUtils.isDebug()) {
                Log.e("ActionBaseTask", "Invalid url: " + url);
            }
            return;
        }
        List<HttpParam<?>> paramList = getParamList();
        ResponseHandler responseHandler = new ResponseHandler();
        // If the subclass returns a null parameter list, no request is sent.
        if (paramList != null) {
            RequestInfo requestInfo = new RequestInfo(url, (byte) 2);
            ListenerDispatcher listenerDispatcher = new ListenerDispatcher<>(requestInfo, callback);
            new HttpRequester<>(context).requestSync(requestInfo, paramList,
                    responseHandler, listenerDispatcher);
        }
    }

    /**
     * Runs on the worker thread and turns the raw body into T through ApiResult and the subclass's
     * ResultParser.
     */
    private class ResponseHandler implements ResponseParser<InputStream, T> {
        @Override
        public T parse(InputStream data) {
            String response = "";
            // If reading fails, even by running out of memory, response stays "" and is still
            // passed to ApiResult.parseJson.
            try {
                response = HttpClientUtils.readStream(data);
                if (DebugUtils.isDebug()) {
                    Log.d("ActionBaseTask", "response=(" + response + ")");
                }
            } catch (Exception e1) {
                if (DebugUtils.isDebug()) {
                    e1.printStackTrace();
                }
            } catch (OutOfMemoryError e2) {
                if (DebugUtils.isDebug()) {
                    e2.printStackTrace();
                }
            }
            if (DebugUtils.isDebug()) {
                Log.d("ActionBaseTask", "response: " + response);
            }
            ApiResult result = ApiResult.parseJson(response);
            if (result == null) {
                return null;
            }
            int errorCode = result.getErrno();

            // Errno 0 means success, and the subclass parser builds the value. Any other errno
            // goes to the listener as a status, and the method returns null.
            if (errorCode == 0) {
                if (result != null) {
                    ResultParser<T> parser = getResponseParser();
                    if (parser != null) {
                        return parser.parse(result);
                    }
                }
            } else {
                if (DebugUtils.isDebug()) {
                    Log.d("ActionBaseTask", "Error=" + errorCode);
                }
                if (callback != null) {
                    callback.onStatus(errorCode);
                }
            }
            return null;
        }
    }

}
