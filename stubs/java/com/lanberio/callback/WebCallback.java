/* Stand-in for the live-class SDK's WebCallback (not served): live events for an H5 courseware page. */
package com.lanberio.callback;

public interface WebCallback {
    void loadslideurl(String url, String uuid, String page);

    void sendWebMessage(String type, String msg);

    void sendclientBroadcastEvent(String msg);

    void sendclientRetrieveStatus(String msg);

    void sendclientStatusSet(String msg);
}
