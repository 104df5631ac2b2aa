/*
 * Dispatches action paths parsed by UrlRouter; only "/player/play" with a non-empty parameter map
 * does anything, toggling the player through BusinessTransfer.
 */
package com.zallalix.app.base.route;

import android.content.Context;

import business.interfaces.BusinessTransfer;

import java.util.Map;

public class ActionRouter {
    public static void handleAction(Context context, String action, Map<String,String> params){
        // A null action throws NullPointerException from the string switch, which RouterImpl
        // catches.
        switch (action) {
            case "/player/play":
                if (params != null && params.size() > 0) {
                    BusinessTransfer.$().getiPlayer().playOrPause();
                }
                return;
            default:
                return;
        }
    }
}
