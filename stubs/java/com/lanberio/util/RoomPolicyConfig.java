/* Stand-in for the live-class SDK's RoomPolicyConfig (not served): the room's policy values (denyPublicChat, sendChatRate, ...). */
package com.lanberio.util;

import java.util.HashMap;

public class RoomPolicyConfig {
    public static HashMap<String, String> configMap = new HashMap<>();

    /** Back to no policy: every key unset, so the callers' own defaults apply. */
    public static void setDefaultValue() {
        configMap.clear();
    }
}
