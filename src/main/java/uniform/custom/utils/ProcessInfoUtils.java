/*
 * Forwards to ProcessNameUtils for the name of the process running this code.
 */
package uniform.custom.utils;

import android.content.Context;

public class ProcessInfoUtils {

    /** The name of the process this code runs in. */
    public static String getProcessName(Context context) {
        return ProcessNameUtils.getAppProcessName(context);
    }
}
