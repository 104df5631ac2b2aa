package com.lanberio.callback;

/** Stand-in for the live-class SDK's AdminCallback (not served): messages from the room's admin console. */
public interface AdminCallback {
    void showAdminMessage(String type, String message);
}
