package component.toolkit.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态。
 */
public class NetworkUtils {

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected(App.getInstance().app);
    }

    public static boolean isWifiAvailable() {
        NetworkInfo info = activeInfo(App.getInstance().app);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** 当前网络类型：WIFI、MOBILE等，无网络时为"NONE"。 */
    public static String getNetworkTypeStr() {
        NetworkInfo info = activeInfo(App.getInstance().app);
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }
}
