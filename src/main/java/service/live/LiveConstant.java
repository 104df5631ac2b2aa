/*
 * Groups the live module's string constants (service paths, Duobei account values, router paths
 * and the named strings used with the playback and big-screen routes) plus one request code.
 */
package service.live;

public interface LiveConstant {
    String HOST = "/live";

    interface Share {
        String SHARE_SERVICE_PATH = "/liveshare/share";
    }

    interface LiveState {
        String STATE_SERVICE_PATH = "/livestate/state";
    }

    interface Duobei {
        public static final String PID = "YOUR_DUOBEI_PID";
        public static final String APPKEY = "YOUR_DUOBEI_APPKEY";
        public static final String DES_KEY = "YOUR_DES_KEY";
        /**
         * Router paths are built on HOST, so this one resolves to "/live/duobei/live"; the share
         * and state service paths above are not prefixed.
         */
        public static final String ROUTER_DOUBEI_LIVE = HOST+"/duobei/live";
        public static final String ROUTER_DOUBEI_PLAYBACK = HOST+"/duobei/playback";
        /**
         * Unlike the routes, these strings carry no HOST prefix.
         */
        public static final String ROUTER_DOUBEI_PLAYBACK_UID_VALUE = "dby_uid";
        public static final String ROUTER_DOUBEI_PLAYBACK_ROOMID_VALUE = "dby_roomid";
        public static final String ROUTER_DOUBEI_PLAYBACK_TITLE_VALUE = "title";
        public static final String ROUTER_DOUBEI_PLAYBACK_NICKNAME_VALUE = "dby_nickname";
        public static final String ROUTER_DOUBEI_PLAYBACK_KID_VALUE = "dby_kid";
        public static final String ROUTER_DOUBEI_PLAYBACK_SUB_KID_VALUE = "dby_sub_kid";
        public static final String ROUTER_DOUBEI_BIGSCREEN_LIVE = HOST+"/duobei/bigscreen/live";//大屏助手-正播课预览
        public static final String ROUTER_DOUBEI_BIGSCREEN_PLAYBACK = HOST+"/duobei/bigscreen/playback";//大屏助手-点播

        public static final String ROUTER_DOUBEI_BIGSCREEEN_URL_VALUE = "big_screen_url";
        /**
         * Hex literal, equal to 114 in decimal.
         */
        public static final int SCAN_REQUEST_CODE = 0x72;
    }

}
