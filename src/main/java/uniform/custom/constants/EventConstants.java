package uniform.custom.constants;

/**
 * 事件常量定义
 *
 */

public interface EventConstants {

    /**
     * 刷新VIP信息
     */
    int EVENT_REFRESH_VIP = 1;
    /**
     * 应用被切换到前台
     */
    int EVENT_ENTER_FOREGROUND = 2;
    /**
     * 网络状态改变
     */
    int EVENT_NETWORK_STATE_CHANGE = 3;

    /**
     * 课程详情关闭媒体播放器
     */
    int EVENT_MEDIA_PLAYER_SHUT_DOWN = 4;
    /**
     * 钻石练习绑定状态变化
     */
    int EVENT_EXERCISE_STATE = 5;
    /**
     * 编辑学生信息
     */
    int EVENT_EDIT_STUMENT_MSG = 6;
    /**
     * 播放器媒体来源模块变化
     */
    int EVENT_MEDIA_PLAYER_START = 7;
    /**
     * 课程下载状态变化
     */
    int EVENT_DOWNLOAD_STATE = 8;
    /**
     * 播放器倍速变化
     */
    int EVENT_PLAYER_SPEED_CHANGED = 9;

    /**
     * 视频播放器开始播放
     */
    int EVENT_VIDEO_PLAYER_START = 10;

    /**
     * 用户购买套餐
     */
    int EVENT_BUY_MEMBER_SUCCESS = 11;

    /**
     * 购买订正包成功
     */
    int EVENT_BUY_CORRECTION_PACKAGE_SUCCESS = 12;
    /**
     * 设置年级和学期信息
     */
    int EVENT_GRADE_TERM = 13;
    /**
     * 课程年级
     */
    int EVENT_COURSE_INDEX_GRADE = 14;
    /**
     * 激活会员
     */
    int EVENT_ACTIVATION_MEMBER = 15;
    /**
     * 配置更新
     */
    int EVENT_CONFIG_UPDATE = 16;
    /**
     * 直播开始
     */
    int EVENT_LIVE_START = 17;

    /**
     * 强制退出登录
     */
    int EVENT_FORCE_LOGOUT = 18;

    /**
     * 刷新VIP状态
     */
    int EVENT_REFRESH_VIP_STATE = 19;

    /**
     * 显示新用户引导
     */
    int EVENT_SHOW_NEW_USER_GUIDE = 20;

    /**
     * 登录成功
     */
    int EVENT_LOGIN = 30;

    /**
     * 修改学生年级成功
     */
    int EVENT_GRADE_UPDATE = 31;

    /**
     * 学生信息发生改变时
     */
    int EVENT_CURRENT_INFO = 32;

    /**
     * 刷新我的摘录
     */
    int EVENT_REFRESH_MY_EXCERPT = 40;

    /**
     * 美文阅读是否点赞
     */
    int EVENT_MATERIAL_STATE = 41;

    /**
     * 轩辕之星是否点赞
     */
    int EVENT_AMERICAN_LIKE_STATE = 42;

    /**
     * 清除缓存
     */
    int EVENT_CLEARE_CACHED = 43;

    /**
     * 保存上次收到的集合数据
     */
    int EVENT_SAVE_LAST_COL_DATA = 44;

    /**
     * 后台服务开启收到的消息
     */
    int EVENT_SERVICE_STARTED_STATE = 45;

    /**
     * 刷新地址列表
     */
    int EVENT_REFRESH_ADDRESS_LIST = 46;

    /**
     * 获取到用户地址信息
     */
    int EVENT_GET_ADDRESS_INFO = 47;

    /**
     * 刷新FM列表
     */
    int EVENT_REFRESH_FM_LIST = 48;

}
