/*
 * Passes the Application held by App to AppUtil, so it depends on App.app being set.
 */
package component.toolkit.utils;

import com.component.utils.AppUtil;

/**
 * 应用信息（见{@link AppUtil}）。
 */
public class AppUtils {

    /** 本应用的版本名。 */
    public static String getAppVersionName() {
        return AppUtil.INSTANCE.getVersionName(App.getInstance().app);
    }
}
