/*
 * Shared constants, grouped under CommonData, which holds the GSP_APP_ID string.
 */
package com.alvobex.passport.utils;

public interface CommonUtils {

    interface CommonData {
        /**
         * 极验验证
         */
        String GSP_APP_ID = "YOUR_GSP_APP_ID";

    }

}
