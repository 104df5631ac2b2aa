/*
 * Thin forwards to AppInfoUtils and the toolkit's DensityUtils, with no logic of its own.
 */
package uniform.custom.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class DeviceUtil {

    public static PackageInfo getPackageInfo(Context context) {
        return AppInfoUtils.getPackageInfo(context);
    }

    /**
     * Converts with the toolkit's own context, so no Context argument is needed.
     */
    public static int dip2px(float dp) {
        return component.toolkit.utils.DensityUtils.dip2px(dp);
    }
}
