/* Stand-in for the live-class SDK's AdminCallback (not served): messages from the room's admin console. */
package com.lanberio.callback;

public interface AdminCallback {
    void showAdminMessage(String type, String message);
}
