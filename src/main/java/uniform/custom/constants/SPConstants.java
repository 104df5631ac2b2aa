/*
 * Names the SharedPreferences files and the keys stored in them, with one nested interface per
 * file: its NAME_SP_ constant is the file name and its other strings are keys inside that file.
 * These strings are what gets written to the device, so changing a value leaves data saved under
 * the old string unreachable. Keys are case-sensitive and are separate per file. StudentInfo.UID
 * (uid) and StudentInfo.STUDENT_ID (id) share one file but are two distinct entries, even though
 * both are described as the current student ID.
 */
package uniform.custom.constants;

/**
 * SharedPreferenceKey
 */
public interface SPConstants {

    /**
     * app配置信息key定义
     */
    interface AppConfig {
        // 保存推送开关状态的键
        String KEY_PUSH_SWITCH = "push_switch";
        // app是否第一次进入标志
        String APP_FIRST_ENTRY_APP = "first_enter_app";
        // app 首次播放窗口提示
        String APP_FIRST_PLAY_WINDOW_TIP = "first_play_window_tip";
        // app_流量提醒允许提示
        String APP_FLOW_REMIND_ALLOW_TIP = "app_flow_remind_allow_tip";
        // 配置文件名称
        String NAME_SP_APP_CONFIG_NAME = "app_config";
    }

    /**
     * 个人相关key定义
     */
    interface StudentInfo {
        //整体学生列表（json）
        String KEY_STUDENT_INFO_JSON = "student_info_json";
        //SP文件名称
        String NAME_SP_STUDENT_INFO = "answers_sp_student_info";
        //当前学生ID
        String UID = "uid";
        // 当前学生昵称
        String STUDENT_NAME = "name";
        // 当前学生icon
        String STUDENT_ICON = "icon";
        // 当前学生学号
        String STUDENT_NO = "student_no";
        // 当前学生年级信息（name）中文名
        String GRADE = "grade";
        // 当前学生ID
        String STUDENT_ID = "id";
        // 当前学生所在城市
        String CITY = "city";
        //年级ID
        String GRADE_ID = "grade_id";
        //vip年级
        String VIP_GRADE = "vip_grade";
        // vip年级ID
        String VIP_GRADE_ID = "vip_grade_id";
    }

    /**
     * 用户信息key定义
     */
    interface UserInfo {
        //SP文件名称
        String NAME_SP_USER_INFO = "answers_sp_user_info";
        //用户信息（json）
        String KEY_USER_INFO = "user_info";
        //用户VIP状态（json）
        String KEY_USER_VIP_JSON = "user_vip_json";
        //钻石练习是否绑定
        String KEY_USER_DRILL_STATUS = "user_drill_status";
        //钻石练习信息
        String KEY_USER_DRILL_JSON = "user_drill_json";
        // 普通vip 是否领取
        String KEY_USER_VIP_STATUS = "user_status";
        // 点字成金 绑定状态
        String KEY_USER_EXPPRESS_STATUS = "user_express_status";
        // 点字成金详情
        String KEY_USER_EXPRESS_JSON = "user_express_json";
        /**
         * 是否领取过免费会员标识
         */
        String KEY_USER_VIP_ISRECEIVEDFREEVIP = "user_is_received_free_vip";
    }

    /**
     * Player
     *
     */
    interface Player {
        //SP文件名称
        String NAME_SP_PlAYER_INFO = "zgxt_sp_player";

        //最后一次播放的数据
        String KEY_SP_LAST_COL_DATA = "key_sp_last_col_data";
        //播放模式
        String KEY_SP_PLAY_MODEL = "key_sp_playModel";

        // 播放倍速
        String KEY_SP_SPEED = "key_sp_playspeed";

        // 是否静音
        String KEY_SP_MUTE = "key_sp_isMute";

        // 播放视频页锁屏的key
        String KEY_PLAYING_OPEN_LOCK_PAGE = "playing_open_lock_page";

        // 播放视频页不锁屏的key
        String KEY_PLAYING_NO_LOCK = "playing_no_lock";

        // 播放来源的key
        String KEY_PLAYING_SOURCE = "key_playing_source";

        // 播放页手势引导
        String KEY_SP_FIRST_GUID1 = "key_sp_first_guid1";
        /**
         * Second gesture-guide flag; it shares the comment above with KEY_SP_FIRST_GUID1, and its
         * different suffix keeps the two flags as separate entries in the zgxt_sp_player file, so
         * each can be set or cleared on its own.
         */
        String KEY_SP_FIRST_GUID2 = "key_sp_first_guid2";
    }

    /**
     * 公共配置
     *
     */
    interface CommonConfig {
        /**
         * Key for the stored server host address, kept in zgxt_sp_common_config next to the H5
         * host key on the following lines, so both host addresses are held in the same preferences
         * file and must be looked up through NAME_SP_COMMON_CONFIG.
         */
        String KEY_SERVER_HOST_ADDRESS = "server_host_address";
        // H5
        String KEY_FE_HOST_ADDRESS = "fe_host_address";
        /**
         * Not the same flag as AppConfig.APP_FIRST_ENTRY_APP: the strings differ (first_entry_app
         * versus first_enter_app) and they live in different files (zgxt_sp_common_config versus
         * app_config), so setting one leaves the other unchanged and each must be read from its
         * own file.
         */
        String KEY_FIRST_ENTRY_APP = "first_entry_app";
        // 是否开启省流量模式的键
        String KEY_FLOW_DOWNLOAD = "flow_download";
        // 是否是夜间模式保存的键
        String KEY_NIGHT_MODE = "is_night_mode";
        // 保存的webviewUA
        String KEY_WEBVIEW_UA = "webview_user_agent";
        // 客服悬浮窗状态
        String KEY_CUSTOMSERVICE_FLOATVIEW_STATE = "customservice_floatview_state";
        //SP文件名称
        String NAME_SP_COMMON_CONFIG = "zgxt_sp_common_config";
        // 保存用户是否同意过隐私协议
        String KEY_SP_AGREE_PRIVACY_AGREEMENT = "is_agree_privacy_agreement";
    }

    /**
     * 新手引导 相关的
     */
    interface Guide {
        //SP文件名称
        String NAME_SP_GUIDE_INFO = "zgxt_sp_guide_info";

        // 是否跳过引导页
        String KEY_SP_IS_SKIP_GUIDE = "key_sp_is_skip_guide";

        // 是否展示滑动引导
        String KEY_SP_IS_DISPLAY_SLIDE_GUIDE = "key_sp_is_display_slide_guide";

        // 是否展示单元引导图
        String KEY_SP_IS_DISPLAY_UNIT_GUIDE = "key_sp_is_display_unit_guide";

        // 是否展示直播引导图
        String KEY_SP_IS_DISPLAY_LIVE_GUIDE = "key_sp_is_display_live_guide";

        // 是否展示首页引导图
        String KEY_SP_IS_DISPLAY_MAIN_GUIDE = "key_sp_is_display_main_guide";

        // 是否展示会员引导
        String KEY_SP_IS_DISPLAY_MEMBER_GUIDE = "key_sp_is_display_member_guide";
    }

    /**
     * 答案识别
     */
    interface AnswerInfo {
        // 答案识别--整体SP文件名称
        String NAME_SP_ANSWER_INFO = "answer_info";

        // 是否第一次弹出年级选择
        String KEY_FIRST_SHOW_ANSWER_GRADE_SELECT = "FIRST_SHOW_ANSWER_GRADE_SELECT";

        // 答案识别 章节
        String KEY_ANSWER_SECTION = "answer_section";
        // 是否第一次弹出学段选择
        String KEY_FIRST_SHOW_SECTION_SELECT = "first_show_section_select";

        // 答案详情页面的提示是否已展示
        String KEY_FIND_ANSWER_DETAIL_TIPS_SHOW = "find_answer_detail_tips_show";
        // 答案详情页通知是否已关闭
        String KEY_FIND_ANSWER_DETAIL_NOTIFY_CLOSED = "find_answer_detail_notify_closed";
        // 答案详情页“有用”提示
        String KEY_FIND_ANSWER_DETAIL_USEFUL_TIPS = "find_answer_detail_useful_tips";

        // 年级对象key
        String GRADE_OBJECT_KEY = "grade_object_key";
        // 答案上传成功提示框，点击确定传递参数
        String KEY_UPLOAD_CONFIRM_DIALOG_DATA = "upload_confirm_dialog_data";
        // 答案上传成功提示框，点击确定次数
        String KEY_UPLOAD_CONFIRM_DIALOG_SHOWNUM = "upload_confirm_dialog_showNum";
        /*答案显示引导*/
        String KEY_SHOW_ANSWER_GIDE_DIALOG = "show_answer_gide_dialog";
        /*答案上传成功*/
        String KEY_SHOW_UPLOAD_ANSWER_TIP_DIALOG = "show_upload_answer_tip_dialog";
        /*封面上传成功*/
        String KEY_SHOW_UPLOAD_COVER_TIP_DIALOG = "show_upload_cover_tip_dialog";
        /*是否开启答案推送*/
        String ANSWER_OPEN_PUSH_KEY = "answer_open_push";
    }

    /**
     * 分享相关sp key定义
     *
     */
    interface ShareInfo {
        //SP文件名称
        String NAME_SP_SHARE_INFO = "zgxt_sp_share_info";
        //分享图片地址
        String SHARE_IMG = "share_img";

    }

}
