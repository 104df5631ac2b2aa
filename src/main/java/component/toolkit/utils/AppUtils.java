package component.toolkit.utils;

import android.content.Context;

/**
 * 应用信息。
 */
public class AppUtils {

    /** 应用版本名，取不到时为""。 */
    public static String getAppVersionName() {
        Context context = App.getInstance().app;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
