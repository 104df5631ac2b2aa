/*
 * Static check that a saved search result and a found receiver are the same device.
 */
package service.throwscreen.lebo.util;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import component.toolkit.bean.ThrowScreenSearchDetailBean;

public class ServiceMatcher {
    /**
     * The same receiver: uid and ip agree.
     */
    public static boolean matches(ThrowScreenSearchDetailBean bean, LelinkServiceInfo info) {
        // TextUtils.equals treats two nulls as equal, so a uid and an ip missing on both sides
        // still match.
        return bean != null && info != null && android.text.TextUtils.equals(bean.getUid(), info.getUid())
                && android.text.TextUtils.equals(bean.getIp(), info.getIp());
    }
}
