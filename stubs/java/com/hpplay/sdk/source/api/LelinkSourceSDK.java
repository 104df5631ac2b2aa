// Stand-in for the screen-cast SDK (not served): no LAN search here, so it finds only the receivers put into RECEIVERS;
// a receiver that plays reports its position through receiverPosition.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkSourceSDK {
    public static final List<LelinkServiceInfo> RECEIVERS = new ArrayList<>();

    private static ILelinkPlayerListener playListener;

    /**
     * Copies RECEIVERS at once; the real SDK searches the LAN and reports to a browse listener.
     */
    public static List<LelinkServiceInfo> browse() {
        return new ArrayList<>(RECEIVERS);
    }

    public static void setPlayListener(ILelinkPlayerListener listener) {
        playListener = listener;
    }

    /** A receiver that plays the cast reports where it is; the SDK hands it to the player callback. */
    public static void receiverPosition(LelinkServiceInfo receiver, long duration, long position) {
        if (receiver.isConnect() && playListener != null) {
            playListener.onPositionUpdate(duration, position);
        }
    }
}
