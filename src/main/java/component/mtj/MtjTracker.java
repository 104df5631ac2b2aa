/*
 * Gives the app one static entry point for statistics and forwards every call to MtjStatistics.
 * The init overloads set up the library or set its app key and channel, the id getters read device
 * identifiers, and the resume, pause and page methods mark screen time. Many event methods are
 * aliases: each three-argument one ends in trackEvent with a label, and each five-argument one
 * ends in trackEvent with a count and attributes.
 */
package component.mtj;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Map;

/**
 * 应用统计入口，交由{@link MtjStatistics}记录页面与事件。
 */
public class MtjTracker {

    public static void init(Context context) {
        MtjStatistics.init(context);
    }

    /**
     * An empty or null app key or channel is skipped, so passing only one leaves the other setting
     * unchanged; this overload does not call MtjStatistics.init.
     */
    public static void init(Context context, String appKey, String channel) {
        if (!TextUtils.isEmpty(appKey)) {
            MtjStatistics.setMtjAppKey(appKey);
        }
        if (!TextUtils.isEmpty(channel)) {
            MtjStatistics.setAppChannel(context, channel);
        }
    }

    /**
     * Unlike the three-argument init, this passes the channel on even when it is empty.
     */
    public static void initChannel(Context context, String channel) {
        MtjStatistics.setAppChannel(context, channel);
    }

    public static String getCuid(Context context) {
        return MtjStatistics.getCuid(context);
    }

    public static String getDeviceId(Context context) {
        return MtjStatistics.getDeviceId(context);
    }

    /** 设备标识信息（cuid与设备id），供复制反馈。 */
    public static String getDeviceInfo(Context context) {
        // Gives two lines; for example, a cuid of abc and a device id of 123 give "cuid:abc" and
        // "deviceId:123", separated by a newline.
        return "cuid:" + getCuid(context) + "\ndeviceId:" + getDeviceId(context);
    }

    /**
     * The chrome client is handed to MtjStatistics.init together with the web view.
     */
    public static void trackWebView(Context context, WebView webView, WebChromeClient chromeClient) {
        MtjStatistics.init(context, webView, chromeClient);
    }

    public static void bindWebView(Context context, WebView webView, WebChromeClient chromeClient) {
        trackWebView(context, webView, chromeClient);
    }

    public static void onResume(Activity activity) {
        MtjStatistics.onResume(activity);
    }

    public static void onPause(Activity activity) {
        MtjStatistics.onPause(activity);
    }

    public static void onPageStart(Context context, String pageName) {
        MtjStatistics.onPageStart(context, pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        MtjStatistics.onPageEnd(context, pageName);
    }

    public static void trackEvent(Context context, String eventId, String label) {
        MtjStatistics.onStatisticEvent(context, eventId, label);
    }

    /**
     * acc and attributes are passed to MtjStatistics unchanged.
     */
    public static void trackEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
        MtjStatistics.onStatisticEvent(context, eventId, label, acc, attributes);
    }

    /**
     * track, onEvent, trackClick and the attribute and param variants below add no behavior; they
     * call trackEvent with the same arguments.
     */
    public static void track(Context context, String eventId, String label) {
        trackEvent(context, eventId, label);
    }

    public static void track(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
        trackEvent(context, eventId, label, acc, attributes);
    }

    public static void onEvent(Context context, String eventId, String label) {
        trackEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
        trackEvent(context, eventId, label, acc, attributes);
    }

    public static void trackClick(Context context, String eventId, String label) {
        trackEvent(context, eventId, label);
    }

    public static void trackEventWithAttributes(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
        trackEvent(context, eventId, label, acc, attributes);
    }

    public static void trackEventWithParams(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
        trackEvent(context, eventId, label, acc, attributes);
    }
}
