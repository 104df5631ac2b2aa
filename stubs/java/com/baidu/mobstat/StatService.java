package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Map;

/**
 * Stand-in for the mobile analytics SDK (not served): keeps the app key, channel and switch, and writes each page
 * and event to the log instead of sending it.
 */
public class StatService {
    private static final String TAG = "StatService";
    private static String appKey;
    private static String channel;
    private static boolean on = true;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setAppChannel(Context context, String appChannel, boolean save) {
        channel = appChannel;
    }

    /**
     * Any nonzero flag turns this stub's logging on and zero turns it off; in the Baidu SDK the
     * flag instead selects extra collection, such as StatService.EXCEPTION_LOG for crash reports.
     */
    public static void setOn(Context context, int flag) {
        on = flag != 0;
    }

    public static void autoTrace(Context context) {
        log("autoTrace key=" + appKey + " channel=" + channel);
    }

    public static void trackWebView(Context context, WebView webView, WebChromeClient chromeClient) {
        log("trackWebView");
    }

    public static void onResume(Context context) {
        log("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        log("pause " + context.getClass().getName());
    }

    public static void onPageStart(Context context, String page) {
        log("pageStart " + page);
    }

    public static void onPageEnd(Context context, String page) {
        log("pageEnd " + page);
    }

    public static void onEvent(Context context, String id, String label) {
        onEvent(context, id, label, 1, null);
    }

    public static void onEvent(Context context, String id, String label, int acc) {
        onEvent(context, id, label, acc, null);
    }

    public static void onEvent(Context context, String id, String label, int acc, Map<String, String> attributes) {
        log("event " + id + " " + label + " x" + acc + (attributes == null ? "" : " " + attributes));
    }

    public static void onEventStart(Context context, String id, String label) {
        log("eventStart " + id + " " + label);
    }

    public static void onEventEnd(Context context, String id, String label) {
        log("eventEnd " + id + " " + label);
    }

    private static void log(String message) {
        if (on) {
            Log.d(TAG, message);
        }
    }
}
