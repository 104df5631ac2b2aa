/*
 * Maps an action path to a command. Only /player/play is recognised; it toggles the player through
 * BusinessTransfer, and only when the parameter map is non-null and non-empty. Other paths do
 * nothing.
 */
package com.zallalix.app.base.route;

import android.content.Context;

import business.interfaces.BusinessTransfer;

import java.util.Map;

public class RouterActionManager {

    public static void executeRounterAction(Context context, String action, Map<String, String> data) {
        int index = -1;
        switch (action) {
            case "/player/play":
                index = 0;
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                if (data != null && data.size() > 0) {
                    BusinessTransfer.$().getiPlayer().playOrPause();
                }
            default:
                break;
        }
    }
}
