// Stand-in for the QQ open SDK (not served): hands a share to the QQ app by an intent; without QQ the listener gets onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        send(activity, "shareToQQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, "shareToQzone", params, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, "publishToQzone", params, listener);
    }

    private void send(Activity activity, String action, Bundle params, IUiListener listener) {
        Intent intent = new Intent(action).setPackage("com.tencent.mobileqq").putExtras(params).putExtra("appid", appId);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            if (listener != null) listener.onError(new UiError(-1, "QQ not installed", action));
            return;
        }
        activity.startActivity(intent);
    }

    /** The QQ app's answer to a share started for a result (request code 10103): OK completes, anything else cancels. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // Only 10103, the QQ share, is handled here; the QQ SDK also handles 10104 for Qzone
        // shares, which this stub leaves unanswered by returning false.
        if (requestCode != 10103 || listener == null) return false;
        if (resultCode == Activity.RESULT_OK) listener.onComplete(data == null ? null : data.getExtras());
        else listener.onCancel();
        return true;
    }
}
