/*
 * Turns a route's query map into a show or hide call on the quick-play view of the given Activity,
 * using the quick-play service obtained from ServiceTransfer.
 */
package com.zallalix.app.base.quickview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import service.interfaces.ServiceTransfer;

public class QuickViewRouterControl {
    public static final String PARAM_IS_SHOW = "show";
    public static final String PARAM_ANIMATE_ENABLE = "animated";

    public static final String QUICK_VIEW_SHOW = "1";
    public static final String QUICK_VIW_HIDE = "0";

    /**
     * Returns silently when the map is null or empty or the context is not an Activity. A missing
     * or empty "show" value does nothing, "1" shows with true, and any other value, such as "0",
     * hides.
     */
    public static void actionDeliver(Context context, Map<String, String> data) {
        if (data == null || data.size() <= 0) return;
        if (context == null || !(context instanceof Activity)) return;
        String isShow = "";
        if (data.containsKey(PARAM_IS_SHOW)) {
            isShow = data.get(PARAM_IS_SHOW);
        }
        if (data.containsKey(PARAM_ANIMATE_ENABLE)) {
            String animEnable = data.get(PARAM_ANIMATE_ENABLE);
        }
        if (!TextUtils.isEmpty(isShow)) {
            if (QUICK_VIEW_SHOW.equals(isShow)) {
                ServiceTransfer.$().getQuickPlay().showQuick((Activity) context, true);
            } else {
                ServiceTransfer.$().getQuickPlay().hideQuick((Activity) context);
            }

        }

    }
}
