/* Stand-in for the live-class SDK's RoomPolicyConfigChangeCallback (not served): a room policy value changed. */
package com.lanberio.callback;

public interface RoomPolicyConfigChangeCallback {
    void roomPolicyConfigChanged(String key, String value);
}
