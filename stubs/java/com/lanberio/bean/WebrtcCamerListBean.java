/* Stand-in for the live-class SDK's WebrtcCamerListBean (not served): the camera list of a WebRTC room. */
package com.lanberio.bean;

import java.util.ArrayList;

public class WebrtcCamerListBean {
    public long time;
    public ArrayList<Bean> invitedList;
    public ArrayList<Bean> joinedList;

    public static class Bean {
        public String Id;
        public String userId;
        public String userName;
        public String userRole;
    }
}
