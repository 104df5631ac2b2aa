/* Stand-in for the live-class SDK's DealMsgType (not served): room messages handed to the app by type. */
package com.lanberio.callback;

public interface DealMsgType {
    void dealMsg(int type, String msg);
}
