/* Stand-in for the live-class SDK's DbNetConstants (not served): resource hosts of the second domain. */
package com.lanberio.util;

public class DbNetConstants {
    public static final String IMAGE_URL_HEADER_1 = "http://static2.liveclass-net.example/slides_pic/";
    public static final String RESOUCE_PPT_URL = "http://docs-source.liveclass-net.example/slides_pic";
    public static final String PLAYBACK_URL = "http://playback2.liveclass-net.example";
}
