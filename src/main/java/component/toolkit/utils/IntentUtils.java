/*
 * Builds a direct-dial Intent; NEW_TASK lets it start from a non-Activity context, and the number
 * is appended after tel: unescaped.
 */
package component.toolkit.utils;

import android.content.Intent;
import android.net.Uri;

/**
 * 常用Intent。
 */
public class IntentUtils {

    /** 拨打电话的Intent（需CALL_PHONE权限）。 */
    public static Intent getCallIntent(String phoneNumber) {
        return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
