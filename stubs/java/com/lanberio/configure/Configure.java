/* Stand-in for the live-class SDK's Configure (not served): client configuration fetched from the server (none until fetched). */
package com.lanberio.configure;

import java.util.List;

public class Configure {
    public Common comon;

    public static class Common {
        public List<Route> PLAYBACK_URL;
    }

    public static class Route {
        public String url;
    }
}
