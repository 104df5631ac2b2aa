/* Stand-in for the live-class SDK's WebrtcAudioBean (not served): a WebRTC mic/camera request (JSON). */
package com.lanberio.bean;

public class WebrtcAudioBean {
    public Extra extra;

    public static class Extra {
        public String toUid;
        public String kickOutReason;
    }
}
