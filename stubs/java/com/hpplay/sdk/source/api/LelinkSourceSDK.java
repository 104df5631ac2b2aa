// Stand-in for the screen-cast SDK (not served): no LAN search here, so it finds only the receivers put into RECEIVERS.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkSourceSDK {
    public static final List<LelinkServiceInfo> RECEIVERS = new ArrayList<>();

    public static List<LelinkServiceInfo> browse() {
        return new ArrayList<>(RECEIVERS);
    }
}
