package com.lanberio.callback;

/** Stand-in for the live-class SDK's DealMsgType (not served): room messages handed to the app by type. */
public interface DealMsgType {
    void dealMsg(int type, String msg);
}
