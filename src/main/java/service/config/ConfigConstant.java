/*
 * Holds string keys for the remote configuration. Some name whole config files and the rest name
 * fields inside their JSON. Values must match the server's spelling exactly, and nearby groups
 * differ in case style, such as start_time against startTime.
 */
package service.config;

/**
 * Des:配置相关常量类
 */

public class ConfigConstant {

    /**
     * CONFIG_DEFAULT_CONFIG, CONFIG_SPLASH_CONFIG, CONFIG_RECOMMEND_SPEECH, CONFIG_COMMON,
     * SEARCH_PLACE_HOLDER_KEYWORD and XPAGE_UPDATE_CONFIG_FILE are the file names
     * ConfigDownloadManager.initUrl requests in its _services list.
     */
    public static final String CONFIG_DEFAULT_CONFIG = "aitingDefaultConfig";
    public static final String CONFIG_SPLASH_CONFIG = "aitingSplashConfig";
    public static final String RECOMMEND_SPEECH_CONFIG = "config";
    public static final String CONFIG_RECOMMEND_SPEECH = "speechConfig";
    public static final String RECOMMEND_SPEECH_HOT_CONFIG = "hot_config";
    public static final String CONFIG_TEXT_LINK_ARRAY = "aitingTxtLinksArray";
    public static final String CONFIG_TEXT_LINK = "aitingTxtLinkConfig";
    public static final String CONFIG_TEXT_LINK_POSITION = "aitingLinkConfigPosition";
    public static final String CONFIG_TEXT_LINK_MYLISTEN = "link_mylisten";
    public static final String CONFIG_TEXT_LINK_DISCOVERY = "link_discovery";
    public static final String CONFIG_TEXT_LINK_NAME = "linkName";
    public static final String CONFIG_TEXT_LINK_URL = "linkUrl";

    /**
     * initUrl reads this key from the zgxt_sp_common_config preferences, with a default of 0, and
     * compares it with the app's versionCode to decide whether cached MD5s may be sent.
     */
    public static final String CONFIG_CODE = "configCode";

    public static final String CONFIG_SPLASH_IMAGE_URL = "targetImageUrl";
    public static final String CONFIG_SPLASH_WAIT_TIME = "waitTime";
    public static final String CONFIG_SPLASH_LINKED_URL = "targetUrl";

    /**
     * These field names are snake_case, whereas the search placeholder time fields below use
     * camelCase. Each key has to be used with the file it belongs to.
     */
    public static final String CONFIG_START_TIME = "start_time";
    public static final String CONFIG_END_TIME = "expire_time";


    /** 搜索占位词配置 */
    public static final String SEARCH_PLACE_HOLDER_KEYWORD = "aitingSearchHitConfig";
    /**
     * The placeholders array key inside the search hint config. Each element carries text plus
     * startTime and endTime.
     */
    public static final String SEARCH_PLACE_HOLDER_QUERY = "placeholders";
    public static final String SEARCH_PLACE_HOLDER_TEXT = "text";
    public static final String SEARCH_PLACE_HOLDER_START_TIME = "startTime";
    public static final String SEARCH_PLACE_HOLDER_END_TIME = "endTime";

    /**
     * common 公共配置
     */
    public static final String CONFIG_COMMON = "aitingCommonConfig";
    /**
     * These field names live inside the aitingCommonConfig file named just above.
     */
    public static final String COMMON_OPEN_COMMENT_CHECK = "is_open_comment_check";
    public static final String COMMON_OPEN_DISCUSS = "is_open_discuss";
    public static final String COMMON_OPEN_DISCUSS_INTERVAL = "discuss_max_time_interval";
    public static final String COMMON_PLAY_MIN_SAVE_TIME = "audio_playing_min_save_time";
    public static final String COMMON_MAX_UPLOAD_TIME = "audio_max_upload_time";
    public static final String COMMON_ADVERTISEMENT_URL = "advertisement_url";//广告请求地址
    public static final String COMMON_ADVERTISEMENT_WEB_URL = "advertisement_linked_url";//广告跳转页面的url

    /**
     * 众筹页
     */
    public static final String COMMON_CROWD_FUNDING_URL = "crowd_funding_url";
    public static final String COMMON_CROWD_FUNDING_KEY_GIFT_TYPE = "crowd_funding_gift_type";
    public static final String COMMON_CROWD_FUNDING_KEY_STAY_TIME = "crowd_funding_stay_time";
    public static final String COMMON_CROWD_FUNDING_KEY_MAX_COUNT = "crowd_funding_max_page_num";
    public static final String COMMON_CROWD_FUNDING_KEY_RETRY_COUNT = "crowd_funding_retry_num";
    public static final String COMMON_CROWD_FUNDING_KEY_WORD = "crowd_funding_keyword";
    public static final String COMMON_CROWD_FUNDING_MAX_PAGE_TIME = "crowd_funding_max_page_time";

    /**
     * 启动屏配置
     */
    public static final String CONFIG_SPLASH_ROM_SELECT = "rom_select";
    /**
     * Together these bound the app version codes for which a splash entry applies.
     */
    public static final String CONFIG_SPLASH_VERSIONCODE_MIN = "versioncode_min";
    public static final String CONFIG_SPLASH_VERSIONCODE_MAX = "versioncode_max";
    public static final String CONFIG_SPLASH_WORK_NOW = "isWorkNow";

    /**
     * 升级配置
     */
    public static final String XPAGE_UPDATE_CONFIG = "xpage_update_config";
    /**
     * Unlike XPAGE_UPDATE_CONFIG, this is the file name that initUrl places in the requested
     * services.
     */
    public static final String XPAGE_UPDATE_CONFIG_FILE = "androidNormalUpdateSet";//升级配置文件名

}
