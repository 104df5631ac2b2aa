package com.lanberio.type;

/**
 * Integer message codes for live-class events. Codes mix decimal and hex literals, so compare by
 * value, not by how a code is written. VoteType and WebrtcBroadcastEventType map server strings
 * onto some of these codes.
 */
public class LiveMessage {

    //请注意此处的消息字不要重用

    public static final int ERROR = 0;


    /**
     * 底层c++传过来的url
     */
    public static final int CDN_RETRY = 0x21;

    /** 发生cdn切换 */
    public static final int CDN_CHANGED = 0x22;


    // 状态变更通知
    public static final int TEACHER_STATUS = 1;

    // 教室内在线人数
    public static final int ONLINE_USER_COUNT = 2;

    // 收到聊天消息
    public static final int CHAT_MESSAGE = 3;

    // 初始化ppt
    public static final int INIT_PRESENTATION = 4;

    // 画线
    public static final int PRESENTATION_DRAW_LINE = 5;

    // ppt换页
    public static final int PRESENTATION_SLIDE_CHANGED = 6;

    // ppt清除
    public static final int PRESENTATION_CLEAN = 7;

    // 绘制文本
    public static final int PRESENTATION_DRAW_TEXT = 8;

    // 客户端状态变更
    public static final int CLIENT_STATUS = 9;

    // 踢下课
    public static final int KICK_OFF = 17;

    // 聊天冷却时间中发信
    public static final int CHAT_RATE_FREQ = 18;

    // 系统通知
    public static final int ANNOUNCE_MESSAGE = 19;

    // 视频出图
    public static final int VIDEO_FRAME = 20;

    // 隐藏在线人数
    public static final int HIDE_ONLINE_USER_COUNT = 21;

    // 隐藏视频桢
    public static final int HIDE_VIDEO_FRAME = 22;

    // 图片断网重连
    public static final int LOAD_IMAGE_RETRY = 23;

    // 全员禁言
    public static final int ALL_MEMBER_CHAT_DENY = 24;

    // 图片加载失败
    public static final int IMAGE_LOAD_FAIL = 25;

    //学生连麦请求（音频） （学生请求连麦时 - 发给老师  发送的数据类型为一个一位的String类型数据"1"）
    public static final int MIC_AUDIO_REQUEST = 665;

    //老师发起连麦后-学生接受命令
    public static final int STUDENT_ACCEPT = 664;

    //注销音频连麦 - 在音频连麦注销功能处于 ON 状态时 （老师和学生有数据收发）
    public static final int MIC_AUDIO_UNREGISTER = 512;

    //连麦人数时，（接受人数未超过分配人数时 - 学生接受连麦，
    // 学生通过聊天信息接受连麦请求后  连麦请求人数已经超过直播间连麦分配人数）
    public static final int MIC_COUNT_LIMIT = 513;

    //连麦中，（学生连麦后自己主动挂断）
    public static final int MIC_ON_USER_STOP = 514;

    //WEBRTC 打开本地摄像头预览
    public static final int WEBRTC_CAMERA = 1024;

    //WEBRTC 打开本地摄像头成功
    public static final int WEBRTC_CAMERA_STATE_CHANGE = 1040;

    //老师发起点赞
    public static final int WEBRTC_ThumbsUp = 1045;


    public static final int SU = 39;

    /**
     * VoteType.voteMap maps the "VOTE" key to this code. VOTE_START, VOTE_END and VOTE_CLOSE (35,
     * 36, 37) are reached the same way from V_START, V_END and V_CLOSE.
     */
    public static final int VOTE = 38;
    // 投票开始
    public static final int VOTE_START = 35;

    // 投票结束
    public static final int VOTE_END = 36;

    // 投票关闭
    public static final int VOTE_CLOSE = 37;

    /****
     * PPT字体滚动
     */
    public static final int PPT_SCROLL = 0x20;
    //初始化推流接口
    public static final int INIT_PUSH_VIDEO = 0x28;

    //结束推流
    public static final int DESTROY_PUSH_VIDEO = 0x29;


    /**
     * 请求打开学生摄像头
     */
    public static final int REQUEST_STUDENT_CAMERA = 0x33;

    //初始化推流音频
    public static final int INIT_PUSH_AUDIO = 0x30;

    //停止推流结果
    public static final int STOPDBY_RESULT = 0x32;
    //结束推音频流
    public static final int DESTROY_PUSH_AUDIO = 0x31;

    /**
     * In decimal, TOTAL_TIME is 52, CURRENT_TIME is 53 and PLAYER_FINISH is 54.
     */
    public static final int TOTAL_TIME = 0x34;

    public static final int CURRENT_TIME = 0x35;

    public static final int PLAYER_FINISH = 0x36;

    /**
     * In decimal, the seek codes 0x37 to 0x39 are 55, 56 and 57.
     */
    public static final int SEEK_START = 0x37;
    public static final int SEEK_END = 0x38;
    public static final int SEEK_ERROR = 0x39;

    /**
     * 刷新聊天列表，用于PC端缩放顺序改变后，刷新
     */
    public static final int REFRESH_CHAT_LIST = 0x40;


    //布局改变时更新视频图片
    public static final int TEACHERONLINE = 0x41;

    //刷新PPT图片....
    public static final int GETSLIDEURL = 0x42;

    //刷新观看端音视频状态
    public static final int GETCLENTSET = 0x43;

    //举手结果Hand
    public static final int RAISEHANDRESULT = 0x44;

    /**
     * This is an int message code. Constants.DOWNHAND is a separate handler string,
     * "call.handler.downHand".
     */
    public static final int DOWNHAND = 0x45;

    public static final int ANSWERCODE = 0x46;

    //sdk发送消息给flash播放器
    public static final int SENDMESSAGES = 0x47;

    public static final int FAILE_CAMERA = 0x48;

    public static final int FAILE_MIC = 0x49;

    //h5 发送 音视频授权
    public static final int JSTARTDBY = 0x80;

    //h5 取消 音视频授权
    public static final int JSTOPDBY = 0x81;

    //h5 发送 暂停播放
    public static final int JPAUSE = 0x85;

    //h5 发送 恢复播放
    public static final int JRECOVY = 0x86;

    //h5 发送 画线
    public static final int JSENDDRAWLINEMESSAGE = 0x87;

    //h5 发送 举手
    public static final int JRAISEHAND = 0x88;

    //h5 发送 请求连麦
    public static final int JSENDMICREQ = 0x89;

    //h5 发送 连接服务器
    public static final int JSENDONLINE = 0x82;

    //h5 sdk 发送 聊天消息
    public static final int SENDTEXTMESSAGE = 0x83;

    //h5 sdk 发送 投票数据
    public static final int VOTEMESSAGE = 0x84;

    /**问答**/
    //发布试题、发布判分、断网重新拉取最后试题相关数据
    public static final int QUESTION_ANSWER = 0x300 /*768*/;

    /**
     * Sits five above QUESTION_ANSWER, so both question-and-answer codes fall in the 0x300 range.
     */
    public static final int PULL_QUESTION_ANSWER_DATA = 0x305/*773*/;

    //老师邀请连麦
    public static final int BROADCAST_TEACHER_INVITE = 0x556/*1366*/;
    //老师踢下麦
    public static final int BROADCAST_AUDIO_KICK_OUT = 0x566/*1382*/;

    /**禁言**/
    /**全员禁言*/
    public static final int MEMBER_CHAT_DENY = 0x90;
    /**禁止公共聊天*/
    public static final int DENY_PUBLIC_CHAT = 0x56;


    //结束上课
    public static final int TEACHER_HANDED_FINISH_CLASS = 0x55;
    //客户端在线
    public static final int CLIENT_ON_LINE = 0x57;

    //清空举手列表
    public static final int CLEAN_HAND_LIST = 0x93;
    //学生端关闭视频录制
    public static final int CLOSE_AUDIO_VIDEO = 0x94;
    //通知老师（学生端关闭视频录制的结果）
    public static final int CLOSE_AUDIO_VIDEO_RESULT = 0x95;

    public static final int INIT_AUDIO_PCM =  0x52;
    //视频录制
    public static final int OPEN_VIDEO_REC = 0x91;

    /**答题后点击查看详情的操作**/
    public static final int EXCHANGE_STUDENT_PREVIEW = 0x60;


    public static final int OPEN_MY_CAMERA = 0x92;

    public static final int START_DBY_RESULT = 0x96;

    /**
     * 开始视频检测线程
     */
    public static final int START_VIDEO_CHECK_THREAD = 0x97;


    //延迟初始化推音频流 task
    public static final int TASK_THREAD_INIT_PUSH_AUDIO = 0x1000;
    /**
     * The task codes form their own 0x1000 block: 0x1001 is 4097 and 0x1002 is 4098. This block
     * sits well above every other live code.
     */
    public static final int TASK_THRAD_INIT_PUSH_VIDEO = 0x1001;
    public static final int TASK_THRAD_DESTROY_PUSH_VIDEO = 0x1002;


    /**
     * 0x1003 is 4099, the last code in the task block.
     */
    public static final int TASK_THRAD_DESTROY_PUSH_AUDIO = 0x1003;


}
