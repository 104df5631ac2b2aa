/* Stand-in for the live-class SDK's RaiseHandBean (not served): state of a raised hand. */
package com.lanberio.bean;

public class RaiseHandBean {
    public boolean raiseHand2ServerResult;
    public String raiseHandUid;
    public int raiseHandServer2ClientState = -1;
}
