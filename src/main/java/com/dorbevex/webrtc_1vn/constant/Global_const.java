/*
 * App-wide constants: intent extra keys, a switchable server base used to build the room-config
 * endpoint, 16:9 defaults, the slide-image prefix, the chat image placeholder pattern and the
 * emoji token map. ROOM_CONFIGURE and STATAS_BAR_ENABLE are mutable statics; BaseActivity reads
 * the status-bar flag in onCreate.
 */
package com.dorbevex.webrtc_1vn.constant;

import java.util.HashMap;

public class Global_const {

    public static final String INFO_COM = "info";
    public static final String INVITIED_CODE = "code";
    public static final String URL = "url";
    public static final String NICK_NICKNAME = "nickname";

    // 测试环境
    private static final String NET_BASE_DEV = "http://api-dev.classroom.example";
    // 正式环境
    private static final String NET_BASE_NET = "http://api.classroom.example";
    /**
     * Starts on the production base; resetEnv switches it.
     */
    private static String NET_BASE = NET_BASE_NET;
    /**
     * Computed once when the class initialises; changing NET_BASE alone would not update it, so
     * resetEnv rebuilds it too.
     */
    public static String ROOM_CONFIGURE = NET_BASE + "/api/room/config";

    public static int DEFAULT_16_9_WIDTH = 16;
    public static int DEFAULT_16_9_HEIGHT = 9;


    // oos资源 URL 前缀
    public static final String RESOURCE_NET_BASE = "https://static2.classroom.example/slides_pic/";

    // 双字节 图片占位符
    public static final String CHAT_IMAGE_PATTERN_BEGIN_STRING = "#face";

    /**
     * Matches the four digits between "#face" and "_1" in CHAT_IMAGE_PATTERN.
     */
    public static final int CHAT_IMAGE_PATTERN_ID_LENGTH = 4;

    public static final String REPLACE_LATE_MODULE = CHAT_IMAGE_PATTERN_BEGIN_STRING + "XXXX" + "_1"; // 新加表情用这个

    /**
     * Regex: "#face0007_1" matches, while "#face7_1" does not, because exactly four digits are
     * required.
     */
    public static final String CHAT_IMAGE_PATTERN = CHAT_IMAGE_PATTERN_BEGIN_STRING + "[0-9][0-9][0-9][0-9]_1";


    // 表情解析
    public static HashMap<String, String> emojiFaceKeyMap = new HashMap<>();

    static {
        // Maps each chat text token to a name equal to a drawable entry name;
        // MessageDialog.getEmojiKey searches the values to find the token to insert.
        emojiFaceKeyMap.put("[:问好]", "hello");
        emojiFaceKeyMap.put("[:比心]", "love");
        emojiFaceKeyMap.put("[:微笑]", "smile");
        emojiFaceKeyMap.put("[:开心]", "happy");
        emojiFaceKeyMap.put("[:伤心]", "sad");
        emojiFaceKeyMap.put("[:是的]", "yes");
        emojiFaceKeyMap.put("[:反对]", "no");
        emojiFaceKeyMap.put("[:疑问]", "question");
        emojiFaceKeyMap.put("[:气愤]", "angry");
        emojiFaceKeyMap.put("[:再见]", "bye");
        emojiFaceKeyMap.put("[:喜欢]", "like");
        emojiFaceKeyMap.put("[:流泪]", "cry");

        emojiFaceKeyMap.put("[:加油]", "fight");
        emojiFaceKeyMap.put("[:抱歉]", "sorry");
        emojiFaceKeyMap.put("[:大笑]", "louldy");
        emojiFaceKeyMap.put("[:努力]", "strive");
        emojiFaceKeyMap.put("[:惊讶]", "amazing");
        emojiFaceKeyMap.put("[:哼]", "hum");
        emojiFaceKeyMap.put("[:分割线]", "divider");
    }

    /**
     * Call before reading ROOM_CONFIGURE; a copy taken earlier keeps the old base.
     */
    public static void resetEnv(boolean isDev) {
        NET_BASE = isDev ? NET_BASE_DEV : NET_BASE_NET;
        ROOM_CONFIGURE = NET_BASE + "/api/room/config";

    }

    /**
     * true makes BaseActivity use AppTheme_NoActionBar; false makes it use MyTheme.
     */
    public static boolean STATAS_BAR_ENABLE = true;
}
