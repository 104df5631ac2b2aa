/* Stand-in for the push SDK's notification message (not served): the fields the app reads. */
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    /** JSON object of the extras, e.g. {"url": "zgxt://com.zallalix.app/view/..."} */
    public String notificationExtras;
}
