/*
 * Integer message codes for the playback side, mixing decimal literals with hex ones such as
 * 0x0101 (257) through 0x0112 (274) and an SDK block from 0x1000 (4096) upward. Checked one by
 * one, no two constants in this class share a value. Many names repeat those in LiveMessage but
 * with other numbers: TOTAL_TIME is 290 here and 0x34 (52) there, and SEEK_END is 288 here and
 * 0x38 (56) there. A code on its own therefore does not say which class it came from.
 */
package com.lanberio.type;

/**
 * A handler has to know it is receiving playback codes: SDK_DOWN_LOAD_DAT2START here is 0x1000,
 * the same number as LiveMessage.TASK_THREAD_INIT_PUSH_AUDIO.
 */
public class PlaybackMessage {

    /**
     * Decimal 313 falls in the same 306 to 313 range as TYPE_SCROLL, START_PARSE_EVENT,
     * ON_SEEK_EVENT and CHANGE_ROUNTE_INDEX_RESTART.
     */
    public static final int ENETER_ROOM_RESULT = 313;

    // 播放时间
    public static final int TYPE_PLAY_TIME = 0x0101;

    // 涂鸦被清理
    public static final int TYPE_DRAW_CLEAN = 0x0102;

    // 切换PPT
    public static final int TYPE_PPT_CHANGE = 0x0104;

    // 切换页
    public static final int TYPE_SLIDE_CHANGE = 0x0103;

    // 画线
    public static final int TYPE_DRAW = 0x0110;

    // 画线
    public static final int TYPE_DRAW_LINE = 0x0111;

    // 画文本
    public static final int TYPE_DRAW_TEXT = 0x0112;

    /**
     * 聊天池
     */
    public static final int REFRESH_CHAT_LIST = 0x130;

    /**
     * 播放暂停
     */
    public static final int PLAY_PAUSE = 0x0131;

    /**
     * 加载结束
     */
    public static final int LOAD_FILE_END = 0x0135;

    /**
     * 系统消息
     */
    public static final int ALL_OK = 0x0100;
    /**
     * 解析event list成功
     */
    public static final int PARSE_EVENT_OK = 275;
    /**
     * 代表返回json格式，但是解析失败
     */
    public static final int PARSE_EVENT_FAIL = 276;
    /**
     * 代表返回event list出错，服务端返回出错消息
     */
    public static final int TYPE_EVENT_ERROR = 277;

    /**
     * 视频出图
     */
    public static final int VIDEO_FRAME = 278;
    /**
     * CLIENT ON LINE 通知
     */
    public static final int KICK_OFF = 279;
    /**
     * CALL_CLIENT_STATUS_DATA_NOTIFY 返回代码
     */
    public static final int CLIENT_STATUS = 280;
    /**
     * 收到播放消息，seek时使用
     */
    public static final int SEEK_START = 281;
    /**
     * 当前PPT图加载完成
     */
    public static final int TYPE_LOAD_FINISH = 0x0106;
    /**
     * 开始加载PPT图
     */
    public static final int TYPE_LOADING = 0x0105;
    /**
     * 播放结束
     */
    public static final int TYPE_PLAY_FINISH = 0x0107;
    /**
     * seek结束
     */
    public static final int SEEK_END = 288;
    /**
     * 当前播放时间
     */
    public static final int CURRENT_TIME = 289;

    /**
     * 获取视频总时长
     */
    public static final int TOTAL_TIME = 290;
    /**
     * PPT字幕滚动
     */
    public static final int PPT_SCROLL = 291;
    /**
     * imageView 加载失败
     */
    public static final int IMAGE_LOAD_FAIL = 292;
    /**
     * 底层cdn异常
     */
    public static final int CDN_RETRY = 293;
    /**
     * 切换到下一个回放地址
     */
    public static final int CDN_CHANGED = 294;

    /**
     * 加载图片失败，重试
     */
    public static final int LOAD_IMAGE_RETRY = 295;

    /**
     * 隐藏底层视频录制视频桢
     */
    public static final int HIDE_VIDEO_FRAME = 296;

    /**
     * 播放seek异常，一般是因为在处理前一次seek请求过程中, seek函数在短时间内被多次调用了
     */
    public static final int SEEK_ERROR = 297;

    /**
     * 开启学生视频
     */
    public static final int START_STUDENT_VIDEO = 0x160;
    /**
     * 学生视频隐藏
     */
    public static final int STUDENT_VIDEO_HIDE = 0x170;
    /**
     * 学生视频显示
     */
    public static final int STUDENT_VIDEO_SHOW = 0x171;


    /**
     * 回放切换路线成功
     */
    public static final int CHANGE_ROUNTE_INDEX_RESTART = 311;
    /**
     * seek事件
     */
    public static final int ON_SEEK_EVENT = 308;
    /**
     * 底层seek返回值
     */
    public static final int SDK_SEEK = 0x1100 /*4352*/;
    /**
     * 底层移动离线文件
     */
    public static final int SDK_DOWN_LOAD_DAT2START = 0x1000;

    /**
     * 底层切换回放路线返回值
     */
    public static final int SDK_CHANGE_ROUTE = 0x1185 /*4485*/;

    /**
     * 切换倍速返回值
     */
    public static final int SDK_CHANGE_SPEED = 0x1110 /**4368**/;
    /**
     * 回复播放返回的结果
     */
    public static final int SDK_RESTART = 0x1105 /*4357*/;
    /**
     * 重新播放回调接口结果
     */
    public static final int SDK_RECOVERPBAPI = 0x1123 /*4387*/;
    /**
     * 获取底层播放暂停返回值
     */
    public static final int SDK_PAUSE = 0x1175 /*4469*/;
    /**
     * 获取底错误日志上传结果
     */
    public static final int LOG_RECORD_INITVIDEO = 0x1170/**4464**/;
    /**
     * 不支持的教室类型
     */
    public static final int NOT_SUPPORT_ROOM_TYPE = 0x195 /**405**/;
    /**
     * 底层透传消息返回
     */
    public static final int STOPDBY_RESULT = 400;
    /**
     * Written in decimal with the hex form in the trailing note, the reverse of the SDK_ codes
     * above it; 4480 is 0x1180, next to SDK_PAUSE at 0x1175 and SDK_CHANGE_ROUTE at 0x1185.
     */
    public static final int SDK_RECOVER = 4480/*0x1180*/;
    public static final int SDK_STOP = 4386/*0x1122*/;
    /**
     * SDK_START 4384 (0x1120), SDK_STOP 4386 (0x1122), SDK_RECOVERPBAPI 4387 (0x1123) and
     * UI_2_SDK_PAUSE_API 4389 (0x1125) all sit in one small block.
     */
    public static final int SDK_START = 4384/*0x1120*/;
    public static final int UI_2_SDK_PAUSE_API = 4389;
    /**
     * 408 is close to NOT_SUPPORT_ROOM_TYPE 0x195 (405) and STOPDBY_RESULT 400, but does not
     * collide with either.
     */
    public static final int THUMPUP = 408;
    /**
     * 开始parse event数组
     */
    public static final int START_PARSE_EVENT = 307;
    /**
     * 滚动条拖动seek
     */
    public static final int TYPE_SCROLL = 306;
    /**
     * 画线列表
     */
    public static final int TYPE_DRAW_LINE_LIST = 265;
    /**
     * 文本列表
     */
    public static final int TYPE_DRAW_TEXT_LIST = 264;

}
