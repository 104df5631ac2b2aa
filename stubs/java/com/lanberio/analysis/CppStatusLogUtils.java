/* Stand-in for the live-class SDK's CppStatusLogUtils (not served): posts the native status log to the status URL. */
package com.lanberio.analysis;

import com.lanberio.util.Constants;
import com.lanberio.util.OkhttpUtils;

public class CppStatusLogUtils {
    public static void sendLog2Server(String msg) {
        OkhttpUtils.getInstance().postJson(Constants.CPP_STATUS_URL, msg, null);
    }
}
