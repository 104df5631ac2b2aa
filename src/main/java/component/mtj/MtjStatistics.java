/*
 * Wraps the StatService analytics calls and the DeviceId lookups in static methods, most of them
 * gated by a single static switch. After setSwitch(false), page, event, lifecycle, channel, CUID
 * and setOn calls do nothing. The two init overloads, getDeviceId and setMtjAppKey still run.
 * Event methods also skip a null context, and their int overloads resolve the number as a string
 * resource id with context.getString before reporting it.
 */
package component.mtj;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.android.common.util.DeviceId;
import com.baidu.mobstat.StatService;

import java.util.Map;

public class MtjStatistics {
    /**
     * Starts as true, so reporting happens unless setSwitch(false) is called; being static, it
     * applies to every caller in the process.
     */
    private static boolean mSwitch = true;

    public static void setSwitch(boolean onOff){
        mSwitch = onOff;
    }

    /**
     * Hooks tracking into the given WebView and its WebChromeClient; the switch does not affect
     * this call.
     */
    public static void init(Context context, WebView webView, WebChromeClient chromeClient) {
        StatService.trackWebView(context, webView, chromeClient);
    }

    public static void init(Context cxt) {
        StatService.autoTrace(cxt);
    }

    /**
     * Unlike getCuid, this ignores the switch; any exception from the lookup is printed and null
     * is returned.
     */
    public static String getDeviceId(Context context) {

        try {
            return DeviceId.getDeviceID(context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setStatServiceOn(Context context) {
        if (mSwitch)
            StatService.setOn(context, 1);
    }

    /**
     * Returns null both when the switch is off and when the lookup throws, so a null result does
     * not tell the caller which case happened.
     */
    public static String getCuid(Context context) {
        if (mSwitch) {
            try {
                return DeviceId.getCUID(context);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static void setAppChannel(Context context, String channel) {
        if (mSwitch) {
            StatService.setAppChannel(context, channel, true);
        }
    }

    public static void onResume(Activity context) {
        if (mSwitch) {
            StatService.onResume(context);
        }
    }

    public static void onPause(Activity context) {
        if (mSwitch) {
            StatService.onPause(context);
        }
    }

    public static void onPageStart(Context context, String pageName) {
        if (mSwitch) {
            StatService.onPageStart(context, pageName);
        }
    }

    public static void onPageEnd(Context context, String pageName) {
        if (mSwitch) {
            StatService.onPageEnd(context, pageName);
        }
    }

    public static void onStatisticEvent(Context context, String eventName, String eventDesc) {
        if (mSwitch && context != null) {
            StatService.onEvent(context, eventName, eventDesc);
        }
    }

    public static void onStatisticEvent(Context context, String eventName, int eventDesc) {
        if (mSwitch && context != null) {
            // eventDesc is a string resource id whose text becomes the label; an id missing from
            // the resources makes getString throw, and that exception is not caught here.
            StatService.onEvent(context, eventName, context.getString(eventDesc));
        }
    }

    public static void onStatisticEvent(Context context, String eventName, int eventDesc, int count) {
        if (mSwitch && context != null) {
            // count is passed to the library as the amount added for this event.
            StatService.onEvent(context, eventName, context.getString(eventDesc), count);
        }
    }

    public static void onStatisticEventStart(Context context, String eventId, int eventLabelId) {
        if (mSwitch && context != null) {
            // The label comes from a resource id; onStatisticEventEnd resolves its label the same
            // way, so give both calls the same eventId and eventLabelId.
            StatService.onEventStart(context, eventId, context.getString(eventLabelId));
        }
    }

    public static void onStatisticEventEnd(Context context, String eventId, int eventLabelId) {
        if (mSwitch && context != null) {
            StatService.onEventEnd(context, eventId, context.getString(eventLabelId));
        }
    }

    public static void onStatisticEventRawStr(Context context, String eventId, String eventLabel) {
        if (mSwitch && context != null) {
            // Same as the String overload of onStatisticEvent: the label is passed unchanged, with
            // no resource lookup.
            StatService.onEvent(context, eventId, eventLabel);
        }
    }

    /**
     * @param context 上下文
     * @param eventId 事件Id
     * @param label   事件标签
     * @param acc     自定义累加值
     * @param kv      不同的value
     */
    public static void onStatisticEvent(Context context, String eventId, String label, int acc, Map<String, String> kv) {
        if (mSwitch && context != null) {
            StatService.onEvent(context, eventId, label, acc, kv);
        }
    }

    /**
     * Not gated by the switch, so the key is set even while reporting is off.
     */
    public static void setMtjAppKey(String mtjAppKey) {
        // 设置百度应用统计的appKey
        StatService.setAppKey(mtjAppKey);
    }

}
