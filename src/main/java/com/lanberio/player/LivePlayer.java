/*
 * Runs the student side of a live classroom session. It holds the room credentials, joins the room
 * through sdk, publishes local camera and microphone data, and passes classroom events (chat,
 * votes, raised hands, Q&A, WebRTC camera and mic invitations) to the app's listener interfaces.
 * Public methods and sdk callbacks do little work directly: sdk calls are posted as codes to
 * AsyCalback, and UI-facing results go back through sendMessage2Main and are dispatched in
 * handleMessage. A session needs a room-info setter and setLiveMessageCallback, then start() on
 * the UI thread; stopApi and release end it. roomInfoBean, RoomPolicyConfig.configMap, the
 * raise-hand bean and the camera-list ids are read by both handlers and by sdk callbacks.
 */
package com.lanberio.player;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.lanberio.analysis.AuthInfoUtils;
import com.lanberio.bean.AuthInfoBean;
import com.lanberio.bean.ChatBean;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.RaiseHandBean;
import com.lanberio.bean.WebrtcAudioBean;
import com.lanberio.bean.WebrtcCamerListBean;
import com.lanberio.callback.AnswerCallback;
import com.lanberio.callback.ClientCallback;
import com.lanberio.callback.DBLocalVideoCallback;
import com.lanberio.callback.DealMsgType;
import com.lanberio.callback.LiveMessageCallback;
import com.lanberio.callback.MicRequestCallback;
import com.lanberio.callback.QACallback;
import com.lanberio.callback.RaiseHandCallback;
import com.lanberio.callback.ReconnectionCallback;
import com.lanberio.callback.RoomPolicyConfigChangeCallback;
import com.lanberio.callback.VideoPositionChange;
import com.lanberio.callback.WebRtcUIBaseCallback;
import com.lanberio.callback.WebrtcInteractC_Callback;
import com.lanberio.callback.WebrtcMicCallback;
import com.lanberio.callback.WebrtcVideoStateChange;
import com.lanberio.callback.WebrtcVoteCallback;
import com.lanberio.callback.authinfo.AuthInfoCallback;
import com.lanberio.common.DBYHelper;
import com.lanberio.media.publisher.AudioPublisher;
import com.lanberio.media.publisher.VideoPublisher;
import com.lanberio.module.QuickClickControl;
import com.lanberio.player.base.BasePlayer;
import com.lanberio.type.ClassRoomEventType;
import com.lanberio.type.LiveMessage;
import com.lanberio.type.QuestionType;
import com.lanberio.type.WebrtcBroadcastEventType;
import com.lanberio.util.BitmapUtils;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.ConnectUtils;
import com.lanberio.util.Constants;
import com.lanberio.util.GetAuthInfoHelper;
import com.lanberio.util.ImageLoader;
import com.lanberio.util.JsonUtils;
import com.lanberio.util.LogMessageUtil;
import com.lanberio.util.OkhttpUtils;
import com.lanberio.util.PlayerUtils;
import com.lanberio.util.RoomPolicyConfig;
import com.lanberio.util.ThreadPoolManager;
import com.lanberio.util.log.LogUtils;
import com.lanberio.util.thread_check.UIThreadCheck;
import com.lanberio.util.webrtc_audio_json_create.JsonObjectCreate;
import com.lanberio.util.webrtc_audio_json_create.JsonParseHelper;
import com.lanberio.widget.LivePlayerView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:播放
 */

public class LivePlayer extends BasePlayer implements ClientCallback, WebrtcInteractC_Callback, AudioPublisher.AudioCallback, VideoPublisher.FrameCallback {
    /**
     * Set once a stop is requested (stopApi, clientkickOff) and cleared again just before a join.
     * While it is true, camera and microphone frames are no longer forwarded to sdk, and release
     * skips its own stopDBY call.
     */
    private boolean isdostop;
    /**
     * Updated by clientCanChat. False blocks sendMessage (returning -3) and also makes a
     * raise-hand attempt come back as a ban.
     */
    private boolean canChat = true;//是否可以发文字 默认可以
    /**
     * Set true when local video publishing starts and false when it is released.
     */
    private boolean canOpenCamera = false;//是否可以打开摄像头
    /**
     * Last count passed on by onlineUsers. Only a different count produces a new ONLINE_USER_COUNT
     * message, and clear() resets it to 0.
     */
    private int currentOnlineStudentCount = 0;
    /**
     * Static, so the send-rate window in sendMessage is shared by every LivePlayer in the process
     * and survives clear(). It is updated only when a message is actually queued.
     */
    private static long lastChatTime;    //上次发文字消息时间
    private AudioPublisher audioPublisher;//音频
    private VideoPublisher videoPublisher;//视频
    /**
     * Used as the room type only by the auth-info setPlayInfo; nothing in this class changes it.
     */
    private boolean isOne2More = true;   //一对多音视频
    /**
     * Created lazily by raiseHand. Its server-state field is -1 after a raise, 0 once the
     * microphone is opened and 2 once the camera is opened; clientDownHand reads it to decide
     * whether to report a hand-down.
     */
    private RaiseHandBean raiseHandBean;         //举手
    private DealMsgType dealMsgType;
    private ReconnectionCallback reconnectcb;
    private RaiseHandCallback raiseHandCallback;
    /**
     * When true (the default), URL entry first downloads the auth info over HTTP and joins by auth
     * info. When false, the URL is handed straight to sdk.startDBYURL.
     */
    private boolean RequestHttp = true;    //是否通过HTTP请求
    private AnswerCallback answerCallback;
    private DBLocalVideoCallback dbLocalVideoCallback;//本地摄像回掉
    /**
     * Milliseconds passed to the sdk join calls and logged with their results.
     */
    private int timeout = 5000;    //加入房间超时
    private MicRequestCallback micRequestCallback;
    //旺聊  状态回掉
    private WebrtcMicCallback webrtcMicCallback;
    private QACallback qaCallback;
    private WebRtcUIBaseCallback webRtcUIBaseCallback;//旺聊ui相关部分
    private WebrtcVideoStateChange webrtcVideoStateChange;//旺聊摄像头相关部分
    private WebrtcVoteCallback webrtcVoteCallback;
    private static final String VOTE_ID_KEY = "id";
    /**
     * Set when a join starts; startDBYSuccess reports the elapsed time to analytics.
     */
    private long enterRoomStartTime;
    private LiveMessageCallback cb;
    /**
     * Remembered by requestStudentOpenCamera and sent back with the camera status reply in
     * OPEN_MY_CAMERA.
     */
    private String cameraTeacherId;//请求打开摄像头的老师id
    /**
     * Vote tally, replaced by a new object on each VOTE_START and merged with each VOTE message by
     * PlayerUtils.processVoteInfo.
     */
    private JSONObject voteResult;
    private LivePlayerView mLivePlayerView;

    /**
     * Set by the connection-error, reconnecting and poor-network codes and cleared on a successful
     * join. It gates the reconnectedSuccess notification.
     */
    private boolean isreconnect;
    /**
     * Set when the WebRTC camera list invites this user while video is not yet pushing. Cleared
     * when the user is absent from the invited list.
     */
    public boolean webrtcOpenLocalVideoInnaitve = false;    //老主动打开摄像头  邀请打开摄像头


    /**
     * Id of the active WebRTC vote, -1 when none. VOTE_END and VOTE_CLOSE reset it, and WebRTC
     * vote answers carry it.
     */
    private int mVoteItemID = -1;
    private VideoPositionChange videoPositionChange;

    /**
     * 房间政策改变回调
     */
    private RoomPolicyConfigChangeCallback roomPolicyConfigChangeCallback;

    //旺聊部分回调方法
    public void setWebRtcUIBaseCallback(WebRtcUIBaseCallback webRtcUIBaseCallback) {
        this.webRtcUIBaseCallback = webRtcUIBaseCallback;
    }

    public void setWebrtcVideoStateChange(WebrtcVideoStateChange webrtcVideoStateChange) {
        this.webrtcVideoStateChange = webrtcVideoStateChange;
    }

    public void setWebrtcVoteCallback(WebrtcVoteCallback webrtcVoteCallback) {
        this.webrtcVoteCallback = webrtcVoteCallback;
    }

    /**
     * @param dealMsgType
     */
    public void setDealMsgType(DealMsgType dealMsgType) {
        this.dealMsgType = dealMsgType;
    }

    public void setQaCallback(QACallback qaCallback) {
        this.qaCallback = qaCallback;
    }

    public void setWebrtcMicCallback(WebrtcMicCallback webrtcMicCallback) {
        this.webrtcMicCallback = webrtcMicCallback;
    }

    public void setReconnectionCallback(ReconnectionCallback reconnectcb) {
        this.reconnectcb = reconnectcb;
    }

    public void setDbLocalVideoCallback(DBLocalVideoCallback dbLocalVideoCallback) {
        this.dbLocalVideoCallback = dbLocalVideoCallback;
    }

    public void setVideoPositionChange(VideoPositionChange videoPositionChange) {
        this.videoPositionChange = videoPositionChange;
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param mLpv    播放视图控件
     */
    public LivePlayer(Context context, LivePlayerView mLpv) throws Exception {
        // The view is checked and bound to this player in both directions before init. init
        // registers the WebRTC callback on sdk and starts the handlers and the stream check, so
        // nothing may post messages before it runs.
        super(context);
        setLogType("TYPE_LIVE_PLAY : ");
        if (mLpv == null) {
            throw new RuntimeException("传入的LivePlayerView不能为空");
        }
        mLivePlayerView = mLpv;
        mLivePlayerView.setPlayer(this);
        setPlayerViewListener(mLivePlayerView);
        init(context.getApplicationContext());
        // GLES 2.0 support is probed from the caller's context once init has finished.
        isSupportOpengles20 = CommonUtils.detectOpenGLES20(context);
    }

    /**
     * 修改视图
     *
     * @param lpv 播放视图控件
     */
    public void setLivePlayerView(LivePlayerView lpv) {
        // A null view is ignored, and the current one stays bound.
        if (lpv == null) {
            return;
        }
        mLivePlayerView = lpv;
        mLivePlayerView.setPlayer(this);
        setPlayerViewListener(mLivePlayerView);
    }

    /**
     * 获取视图
     */
    public LivePlayerView getLivePlayerView() {
        return mLivePlayerView;
    }

    /**
     * 设置授权信息
     *
     * @param pid    Partnerid
     * @param appkey 口令
     */


    @Deprecated
    public void setAuth(String pid, String appkey) {
        // When no room info exists yet, this creates room-id style info holding only the partner
        // id and app key. A later room-id setPlayInfo then fills in the rest instead of replacing
        // these credentials.
        if (roomInfoBean == null) {
            roomInfoBean = new RoomInfoBean.RoomInfoTypeRoomid(null, true, pid, appkey, null, 2, null).generateRoomInfoBean();
        } else {
            roomInfoBean.setPartnerId(pid);
            roomInfoBean.setAppkey(appkey);
        }
        LogUtils.d(logType, "pid : " + pid);
    }


    /**
     * 启动
     * 需要 LiveMessageCallback  setPlayInfo
     */
    public void start() throws Exception {


        // Preconditions are checked in order. A LiveMessageCallback must be set (else
        // RuntimeException), the call must be on the main thread (else a checked Exception), and a
        // network must be present (else networkNotConnected and return without joining).
        if (cb == null) {
            throw new RuntimeException("LiveMessageCallback=null");
        }

        if (!UIThreadCheck.isMainThread()) {
            throw new Exception("call this method on uithread");
        }

        if (!ConnectUtils.CheckNetWork(mContext)) {
            cb.networkNotConnected();
            return;
        }

        // loading is reported before JSTARTDBY is queued, so the listener sees it before any
        // START_DBY_RESULT from the join.
        cb.loading();

        sendAsyThreadMessage(LiveMessage.JSTARTDBY, 0, 0, null);
    }

    /**
     * 设置授权 URL 和 支持连麦,昵称
     *
     * @param playUrl        认证url
     * @param nickname       昵称
     * @param roomType1vN true 多人 false 1v1
     */
    @Deprecated
    public void setPlayInfo(String playUrl, String nickname, boolean roomType1vN) {
        // Replaces any earlier room info, so credentials set through setAuth do not carry over to
        // this entry way.
        roomInfoBean = new RoomInfoBean.RoomInfoTypeURL(nickname, roomType1vN, playUrl).generateRoomInfoBean();
        LogUtils.d(logType, "url : " + playUrl + ",nickname:" + nickname);
    }

    /**
     * 通过邀请码进入房间
     *
     * @param yaoqingCode    邀请码
     * @param nickname       昵称
     * @param roomType1vN true 多人 false 1v1
     * @param cb             回调
     */


    @Deprecated
    public void setPlayInfo(String yaoqingCode, String nickname, boolean roomType1vN, LiveMessageCallback cb) {

        // cb is set before room info so setBasecallback hands the same listener to the base class.
        // The join later goes invite code, then fetched auth info, then startByAuthinfo.
        this.cb = cb;
        roomInfoBean = new RoomInfoBean.RoomInfoTypeInviteCode(nickname, roomType1vN, yaoqingCode).generateRoomInfoBean();
        setBasecallback(this.cb);
        LogUtils.d(logType, "code : " + yaoqingCode + ",nickname:" + nickname);
    }

    /**
     * 通过授权码方式,昵称
     *
     * @param authInfo 授权码
     * @param nickname 昵称
     */

    @Deprecated
    public void setPlayInfo(String authInfo, String nickname) {
        // The room type comes from isOne2More, which stays true. The course type is read from the
        // decoded auth info when it parses; otherwise it stays whatever the room-info builder set.
        roomInfoBean = new RoomInfoBean.RoomInfoTypeAuthinfo(nickname, isOne2More, authInfo).generateRoomInfoBean();
        AuthInfoBean authInfoBean = JsonUtils.GsonToBean(roomInfoBean.getAuthInfo(), AuthInfoBean.class);
        if (authInfoBean != null) {
            roomInfoBean.setCourseType(authInfoBean.getCourseType());
        }
    }

    public void setLiveMessageCallback(LiveMessageCallback liveCallback) {
        // The same listener is handed to the base class, so base-class status codes reach it too.
        cb = liveCallback;
        setBasecallback(cb);
    }


    public void setRaiseHandCallback(RaiseHandCallback raiseHandCallback) {
        this.raiseHandCallback = raiseHandCallback;
    }

    public void setMicRequestCallback(MicRequestCallback micRequestCallback) {
        this.micRequestCallback = micRequestCallback;
    }

    /**
     * 答题器
     *
     * @param answerCallback AnswerCallback
     */
    public void setAnswerCallback(AnswerCallback answerCallback) {
        this.answerCallback = answerCallback;
    }


    /**
     * 直接通过roomid播放
     *
     * @param uid      用户uid
     * @param nickname 用户昵称
     * @param roomid   房间号
     * @param roomType1vN true 多人 false 1v1
     * @param cb       LiveMessageCallback
     */

    @Deprecated
    public void setPlayInfo(String uid, String roomid, String nickname, int roleType, boolean roomType1vN, LiveMessageCallback cb) {
        this.cb = cb;

        // Reuses room info created by setAuth so its partner id and app key survive; only identity
        // and room fields are overwritten.
        if (roomInfoBean == null) {
            roomInfoBean = new RoomInfoBean.RoomInfoTypeRoomid(nickname, roomType1vN, null, null, roomid, roleType, uid).generateRoomInfoBean();
        } else {
            roomInfoBean.setNickname(nickname);
            roomInfoBean.setRoomType1vN(roomType1vN);
            roomInfoBean.setRoomId(roomid);
            roomInfoBean.setRoleType(roleType);
            roomInfoBean.setUid(uid);
        }
        setBasecallback(this.cb);
    }


    /**
     * 获取预览界面的宽高
     */
    public int getPreViewWidth() {
        // Reads VideoPublisher's static current size, the same values onPreviewFrame passes to sdk
        // with every frame.
        return VideoPublisher.CURRENT_WIDTH;
    }

    public int getPreViewHeight() {
        return VideoPublisher.CURRENT_HEIGHT;
    }

    /**
     * 申请音频权限--发言权限接口
     *
     * @param isOpen 是否打开
     */

    public void sendMicReq(boolean isOpen) {
        // The boolean travels as arg1 (1 open, 0 close), and JSENDMICREQ turns it back into
        // sdk.sendMicReq.
        sendAsyThreadMessage(LiveMessage.JSENDMICREQ, isOpen ? 1 : 0, 0, null);
    }

    /**
     * 关闭本地音视频
     *
     * @return 0
     */

    public int closeLocalAudioVideo() {
        // Does nothing unless a publisher is currently pushing. In a WebRTC room, an audio-only
        // push is ended by the mic unregister/request pair, while a video push sends the camera
        // decide request (WEBRTC_CAMERA arg 3) with the id taken from the invited list. Other
        // rooms ask sdk to close both and report the outcome through CLOSE_AUDIO_VIDEO_RESULT. The
        // return value is 0 in every case.
        if(isStarStudentVideoPushing()|| isStarStudentAudioPushing()) {
            if (isWebrtcRoom(roomInfoBean.getCourseType())) {
                if (!isStarStudentVideoPushing()) {//只有音频老师音频权限不受影响
                    closeWebRtcLocalAudio();
                } else {
                    sendAsyThreadMessage(LiveMessage.WEBRTC_CAMERA, 3, 0, null);//下镜
                }
            } else {
                sendAsyThreadMessage(LiveMessage.CLOSE_AUDIO_VIDEO, 0, 0, null);
            }
        }
        return 0;
    }



    /**
     * 举手接口
     *
     * @return 0（已发送举手请求）
     * -1（点击过于频繁）
     */

    public int raiseHand() {
        // A throttled call returns -1 without sending. Otherwise the bean is created once and
        // kept, and the async JRAISEHAND step decides whether the hand is really raised.
        if (QuickClickControl.isForbiddenRaiseHandTrigerSDK()) {
            return -1;
        }

        if (raiseHandBean == null) {
            raiseHandBean = new RaiseHandBean();
        }
        sendAsyThreadMessage(LiveMessage.JRAISEHAND, 0, 0, null);
        return 0;
    }


    /**
     * 投票
     *
     * @param index 选项
     */

    public void vote(int index) {
        // Without sdk the vote is dropped silently; the option index travels as arg1.
        if (sdk != null) {
            sendAsyThreadMessage(LiveMessage.VOTEMESSAGE, index, 0, null);
        }
    }

    /**
     * 切换摄像头
     */

    public void exchangeCamera(int cameraType) {

        // Camera switching is skipped in rooms where isRoomType1vN is true.
        if (roomInfoBean.isRoomType1vN()) {
            return;
        }
        if (videoPublisher != null) {
            videoPublisher.exchangeCamera(cameraType);
        }
    }

    /**
     * 切换到某开发者设备
     *
     * @param devsid
     */

    public void switchToDev(int devsid) {
        if (sdk != null) {
            sdk.switchToDev(devsid);
        }
    }

    /**
     * 打开本地视频
     *
     * @param isOpen
     * @return -1 请求太过频繁
     */

    public int openVideoRec(boolean isOpen) {
        // Shares the QuickClickControl throttle used by setUserCameraStatus; -1 means nothing was
        // sent.
        if (QuickClickControl.isForbiddenTrigerSDK()) {
            return -1;
        }
        sendAsyThreadMessage(LiveMessage.OPEN_VIDEO_REC, isOpen ? 1 : 0, 0, null);
        return 0;
    }

    /**
     * 设置学生端是否可画
     *
     * @param isCanClientDraw 是否可以画
     */

    public void canClientDraw(boolean isCanClientDraw) {
        // Ignored in rooms where isRoomType1vN is true, the same as exchangeCamera and
        // sendDrawLine.
        if (roomInfoBean.isRoomType1vN()) {
            return;
        }
        if (mLivePlayerView != null) {
            mLivePlayerView.getDuobeiDrawView().canClientDraw(isCanClientDraw);
        }
    }


    /**
     * 添加水印
     *
     * @param content  添加水印文本
     * @param cornerId 水印位置
     */

    public void setWeaterMarkText(String content, int cornerId) {
        if (mLivePlayerView != null) {
            mLivePlayerView.getDuobeiDrawView().setWatermarkContent(content, cornerId);
        }
    }

    /**
     * 设置摄像头状态 对 自己摄像头有效
     *
     * @param status 摄像头状态
     */

    public int setUserCameraStatus(int status) {
        // Throttled calls return -1 and send nothing.
        if (QuickClickControl.isForbiddenTrigerSDK()) {
            return -1;
        } else {
            // Maps the caller's status to the value sent in the reply: 300012 gives 0, 200013
            // gives 100, and any other status gives 200. The reply goes out from the async handler
            // with the teacher id stored by requestStudentOpenCamera.
            int value;
            if (status == 300012) {
                value = 0;
            } else if (status == 200013) {
                value = 100;
            } else {
                value = 200;
            }
            sendAsyThreadMessage(LiveMessage.OPEN_MY_CAMERA, value, 0, null);
            return 0;
        }
    }

    /**
     * 切换预览
     */

    public void changePreview() {
        if (videoPublisher == null) {
            return;
        }
        if (!canOpenCamera) {
            return;
        }
    }

    private void init(Context mContext) {
        // super.init runs first because sdk is used on the next line. initThreadHandle is
        // overridden below to also start the two-second stream check.
        super.init();

        sdk.setWebrtcInteractC_callback(this);
        isLive = true;
        this.mContext = mContext;
        initThreadHandle();
    }

    @Override
    protected BaseAsyCalback getAsycallback() {
        // Supplies AsyCalback, whose cases handle the codes this class posts with
        // sendAsyThreadMessage.
        return new AsyCalback();
    }


    private void startPushLocalVideo() {
        // Runs on the async handler after initVideoRecord has created videoPublisher, so the
        // publisher exists here. Frames then arrive in onPreviewFrame.
        canOpenCamera = true;
        videoPublisher.setFrameCallback(this);
        videoPublisher.startPublishVideo();
    }

    private void releaseLocalVideo() {
        if (videoPublisher != null) {
            canOpenCamera = false;
            videoPublisher.stopPublishVideo();
        }
    }

    private void startPushLocalAudio() {
        // The WebRTC mic listener is notified even when no AudioPublisher exists.
        if (audioPublisher != null) {
            audioPublisher.setAudioCallback(this);
            audioPublisher.startPublishAudio();
        }
        if (webrtcMicCallback != null) {
            webrtcMicCallback.startPushLocalAudio();
        }
    }

    private void releaseLocalAudio() {
        if (audioPublisher != null) {
            audioPublisher.stopPublishAudio();
        }
        if (webrtcMicCallback != null) {
            webrtcMicCallback.stopPushLocalAudio();
        }
    }

    /**
     * 主线程消息处理
     */
    @Override
    public void handleMessage(Message msg) {
        // A null message is ignored. Every other message goes to the base class first and is then
        // matched against the codes below; each code is forwarded only when the listener that owns
        // it is set.
        if (msg == null) {
            return;
        }
        super.handleMessage(msg);
        switch (msg.what) {
            case LiveMessage.TEACHER_STATUS://老师上下线
                if (cb != null) {
                    // arg1 is 1 for online and 0 for offline, as set by teacherStatus. The teacher
                    // id from obj is prefixed to the text.
                    if (msg.arg1 == 1) {
                        cb.statusCode(300001, msg.obj + ":老师上线了");
                    } else {
                        cb.statusCode(300002, msg.obj + ":老师下线了");
                    }
                }
                break;
            case LiveMessage.ONLINE_USER_COUNT://在线人数
                if (cb != null) {
                    cb.onlineUserCount(msg.arg1);
                }
                break;
            case LiveMessage.CHAT_RATE_FREQ://发文字消息太快
                if (cb != null) {
                    cb.statusCode(300003, "");
                }
                break;
            case LiveMessage.VIDEO_FRAME:
                videoFirstFrame.clear();
                if (videoCallback != null) {
                    videoCallback.showvideo(msg.arg1);
                }
                break;
            case LiveMessage.HIDE_VIDEO_FRAME:
                videoFirstFrame.clear();
                // arg1 tells the stream kind: 1 for a teacher handle, 2 for a student handle, and
                // 0 when destroyVideoPlayer matched neither map.
                if (videoCallback != null) {
                    videoCallback.hidenVideo(msg.arg1);
                }
                break;
            case LiveMessage.ALL_MEMBER_CHAT_DENY:
                if (cb != null) {
                    cb.statusCode(300005, "全员禁言");
                }
                break;
            case LiveMessage.VOTE_START: {//投票开始
                // A new tally object is started for every vote. Non-WebRTC rooms report voteStart
                // whenever the question type "qt" is known. In WebRTC rooms, voteStart is reported
                // only when no vote id is active; if one is active, the tally and the WebRTC vote
                // listener are reset instead. Either way, the new vote's "id" then becomes the
                // active id, or -1 when absent.
                voteResult = new JSONObject();
                int questionType = ((JSONObject) msg.obj).optInt("qt");
                if (!isWebrtcRoom(roomInfoBean.getCourseType())) {
                    if (cb != null && QuestionType.questionMap.containsKey(questionType)) {
                        cb.voteStart(QuestionType.questionMap.get(questionType).intValue());
                    }
                    break;
                }
                if (mVoteItemID == -1) {
                    if (cb != null && QuestionType.questionMap.containsKey(questionType)) {
                        cb.voteStart(QuestionType.questionMap.get(questionType).intValue());
                    }
                } else {
                    if (voteResult != null) {
                        PlayerUtils.resetVoteInfo(voteResult);
                    }
                    if (webrtcVoteCallback != null) {
                        webrtcVoteCallback.reset(QuestionType.questionMap.get(questionType).intValue());
                    }
                }
                mVoteItemID = getVoteId((JSONObject) msg.obj);
                break;
            }
            case LiveMessage.VOTE_END:
                // Ending or closing a vote clears the active id, so the next WebRTC VOTE_START is
                // treated as a fresh vote.
                resetVoteId();
                if (cb != null) {
                    cb.voteEnd();
                }
                break;
            case LiveMessage.VOTE_CLOSE:
                resetVoteId();
                if (cb != null) {
                    cb.voteClose();
                }
                break;
            case LiveMessage.VOTE: {
                // Merges the incoming vote data into the tally started at VOTE_START.
                JSONObject voteInfo = PlayerUtils.processVoteInfo((JSONObject) msg.obj, voteResult);
                if (cb != null) {
                    cb.voteInfo(voteInfo);
                }
                break;
            }
            case LiveMessage.INIT_PUSH_VIDEO:
                if (dbLocalVideoCallback != null) {
                    dbLocalVideoCallback.showLocalVideo();
                }
                break;
            case LiveMessage.DESTROY_PUSH_VIDEO:
                // Local video teardown is reported only if a publisher was ever created. The local
                // renderer is released here, on the main side.
                if (videoPublisher != null) {
                    if (dbLocalVideoCallback != null) {
                        dbLocalVideoCallback.closeLocalVideo();
                    }
                    if (renderer_local_video != null) {
                        renderer_local_video.release();
                    }
                }
                break;
            case LiveMessage.INIT_PUSH_AUDIO:
                if (micRequestCallback != null) {
                    micRequestCallback.startSendMic();
                }
                break;
            case LiveMessage.DESTROY_PUSH_AUDIO:
                if (micRequestCallback != null) {
                    micRequestCallback.closeMic();
                }
                break;
            case LiveMessage.STOPDBY_RESULT:
                // arg1 carries the return value of sdk.stopDBY from the JSTOPDBY step.
                if (cb != null) {
                    cb.statusCode(300011, "livePlaystopresult:" + msg.arg1);
                }
                break;
            case LiveMessage.REQUEST_STUDENT_CAMERA:
                if (raiseHandCallback != null) {
                    raiseHandCallback.requestCamera();
                }
                break;
            case LiveMessage.TEACHERONLINE:
                if (cb != null) {
                    cb.teacherOnline();
                }
                break;
            case LiveMessage.RAISEHANDRESULT: {//举手结果
                // 1 reports success and 0 failure. Anything else, including the -1 posted when
                // raising is denied, reports a ban.
                int handResult = msg.arg1;
                if (raiseHandCallback != null) {
                    if (handResult == 1) {
                        raiseHandCallback.handSuccess();
                    } else if (handResult == 0) {
                        raiseHandCallback.handFail();
                    } else {
                        raiseHandCallback.banHand();
                    }
                }
                break;
            }
            case LiveMessage.DOWNHAND:
                if (raiseHandCallback != null) {
                    raiseHandCallback.downHand();
                }
                break;
            case LiveMessage.ANSWERCODE:
                if (answerCallback != null) {
                    // arg1 is the value sdk.sendanswerbroadcast returned in VOTEMESSAGE; only 1
                    // counts as success.
                    if (msg.arg1 == 1) {
                        answerCallback.answerSuccess();
                    } else {
                        answerCallback.answerFial();
                    }
                }
                break;
            case LiveMessage.SENDMESSAGES: {//自己发送的文字消息
                // arg1 is the result of sdk.sendTextMsg and obj is the original text. Only a
                // result of 0 shows the message as the user's own.
                int sendResult = msg.arg1;
                String content = (String) msg.obj;
                try {
                    // Lone percent signs become %25 and plus signs become %2B, so URLDecoder
                    // neither throws on a bad escape nor turns + into a space. For example,
                    // "50%+x" becomes "50%25%2Bx" and decodes back to "50%+x".
                    String decoded = URLDecoder.decode(content.replaceAll("%(?![0-9a-fA-F]{2})", "%25")
                            .replaceAll("\\+", "%2B"), "UTF-8");
                    // With a chat refresh listener, the message is merged into the shared chat
                    // list; otherwise it goes straight to cb. A role type of 0 is shown as 2 in
                    // both paths.
                    if (chatMsgRefreshCallback != null) {
                        if (sendResult == 0) {
                            ArrayList list = new ArrayList();
                            ChatBean chatBean = new ChatBean(roomInfoBean.getNickname(),
                                    roomInfoBean.getRoleType() == 0 ? 2 : roomInfoBean.getRoleType(), decoded,
                                    System.currentTimeMillis(), true);
                            list.add(chatBean);
                            updateAllChatMsg(list);
                            notifyChatMsg2UI();
                        }
                    } else if (cb != null && sendResult == 0) {
                        ChatBean chatBean = new ChatBean(roomInfoBean.getNickname(),
                                roomInfoBean.getRoleType() == 0 ? 2 : roomInfoBean.getRoleType(), decoded,
                                System.currentTimeMillis(), true);
                        cb.handleContent(chatBean);
                    }
                } catch (Exception e) {
                    // A decode failure only logs, and the sent message is then not shown locally.
                    e.printStackTrace();
                    LogUtils.e(logType, " LiveMessage.SENDMESSAGES UnsupportedEncodingException :" + e);
                }
                break;
            }
            case LiveMessage.FAILE_CAMERA:
                if (cb != null) {
                    cb.statusCode(300009, "摄像头打开失败，请检查是否开启摄像头权限");
                }
                break;
            case LiveMessage.FAILE_MIC:
                if (cb != null) {
                    cb.statusCode(300010, "麦克风打开失败，请检查是否开启录音权限");
                }
                break;
            case LiveMessage.TEACHER_HANDED_FINISH_CLASS:
                if (cb != null) {
                    cb.statusCode(300015, "老师主动下课");
                }
                break;
            case LiveMessage.DENY_PUBLIC_CHAT:
                // The listener gets the current denyPublicChat value from the policy map, which
                // initRoomActivityPolicy stores before posting this code.
                if (roomPolicyConfigChangeCallback != null) {
                    roomPolicyConfigChangeCallback.roomPolicyConfigChanged("denyPublicChat",
                            RoomPolicyConfig.configMap.get("denyPublicChat"));
                }
                break;
            case LiveMessage.CLIENT_ON_LINE:
                if (cb != null) {
                    // obj is the uid passed to clientOnline.
                    cb.statusCode(300016, "" + msg.obj);
                }
                break;
            case LiveMessage.MEMBER_CHAT_DENY:
                if (cb != null) {
                    cb.statusCode(300006, "你被老师禁言了");
                }
                break;
            case LiveMessage.CLOSE_AUDIO_VIDEO_RESULT:
                if (cb != null) {
                    // arg1 is 0 when sdk accepted the close request and 1 otherwise.
                    cb.statusCode(300014, "" + msg.arg1);
                }
                break;
            case LiveMessage.MIC_COUNT_LIMIT:
                if (webrtcMicCallback != null) {
                    webrtcMicCallback.outCountLimit();
                }
                break;
            case 768: {//问答
                // Code 768 is what parseQACallback posts, with the Q&A type in arg1. Types 1 and 2
                // carry a parsed list to add, and 3 a value to remove. Any other type is handed to
                // dealMsgType with obj cast to String, but only when qaCallback is also set, since
                // the whole switch sits inside that check.
                int qaType = msg.arg1;
                if (qaCallback != null) {
                    switch (qaType) {
                        case 1:
                        case 2:
                            qaCallback.addQa((List) msg.obj);
                            break;
                        case 3:
                            qaCallback.removeQa((String) msg.obj);
                            break;
                        default:
                            if (dealMsgType != null) {
                                dealMsgType.dealMsg(qaType, (String) msg.obj);
                            }
                            break;
                    }
                }
                break;
            }
            case LiveMessage.WEBRTC_CAMERA_STATE_CHANGE:
                if (webrtcVideoStateChange != null) {
                    webrtcVideoStateChange.onVideoSateChange((WebrtcCamerListBean) msg.obj);
                }
                break;
            case LiveMessage.WEBRTC_ThumbsUp:
                if (webRtcUIBaseCallback != null) {
                    // arg2 and obj are passed on as the listener's count and string.
                    webRtcUIBaseCallback.addedThumbsUp(msg.arg2, (String) msg.obj);
                }
                break;
            case 1366:
                if (webrtcMicCallback != null) {
                    webrtcMicCallback.receiveMicInvite();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The asynchronous side of the player: it makes the sdk calls for each posted code and sends
     * UI-facing results back through sendMessage2Main. Every code is dropped while sdk is null,
     * and the method always returns false.
     */
    public class AsyCalback extends BaseAsyCalback {
        @Override
        public boolean handleMessage(Message msg) {
            super.handleMessage(msg);

            if (sdk == null) {
                return false;
            }
            switch (msg.what) {
                case LiveMessage.EXCHANGE_STUDENT_PREVIEW:
                    break;
                case LiveMessage.JSTARTDBY://启动
                    startdby();
                    break;
                case LiveMessage.START_VIDEO_CHECK_THREAD://检查视频流
                    checkVideoStream();
                    // Re-posts itself with a 2000 ms delay, so after initThreadHandle queues the
                    // first one the stream check repeats every two seconds.
                    sendAsyThreadMessageDelay(LiveMessage.START_VIDEO_CHECK_THREAD, 0, 0, null, 2000);
                    break;
                case LiveMessage.JSTOPDBY://退出
                    // The joined camera-list id is forgotten before leaving, so a later session
                    // does not reuse it. Analytics are marked offline and stopped, and all pending
                    // HTTP requests are cancelled.
                    requestJoinCameraListId = null;
                    int stopResult = sdk.stopDBY();
                    if (mAnalysisCollectUtils != null) {
                        mAnalysisCollectUtils.clientOffline();
                        mAnalysisCollectUtils.stop();
                    }
                    OkhttpUtils.getInstance().closeAllRequest();//取消所有的请求
                    // arg1 is 0 for stopApi() and stopApi(true) and 1 for stopApi(false). Only the
                    // first case reports STOPDBY_RESULT, so a kick-off produces no stop result.
                    boolean resultBoolean = msg.arg1 == 0;//stopDBY()都是主动离开
                    if (resultBoolean) {
                        sendMessage2Main(LiveMessage.STOPDBY_RESULT, stopResult, 0, null);
                    }
                    LogUtils.e(logType, "stopResult：" + stopResult + ",msg.arg1 is leave:" + resultBoolean);

                    break;
                case LiveMessage.JSENDONLINE://打开摄像头  根据站位与否
                    // Posted from clientOnline. When the role passes PlayerUtils.checkSendAV,
                    // rooms with isRoomType1vN true re-request only what is already pushing:
                    // camera first, otherwise microphone, neither when idle. Other rooms request
                    // both.
                    videoFirstFrame.clear();
                    if (mAnalysisCollectUtils != null) {
                        mAnalysisCollectUtils.clientOnline();
                    }
                    if (roomInfoBean.isRoomType1vN()) {


                        if (PlayerUtils.checkSendAV(roomInfoBean.getRoleType())) {
                            if(isStarStudentVideoPushing()) {
                                sdk.sendCamReq(true);
                                LogUtils.d(logType, "sendCamReq  true");
                            }else if(isStarStudentAudioPushing()){
                                sdk.sendMicReq(true);
                                LogUtils.d(logType, "sendMicReq  true");
                            }
                        }
                    } else {
                        if (PlayerUtils.checkSendAV(roomInfoBean.getRoleType())) {
                            sdk.sendCamReq(true);
                            sdk.sendMicReq(true);
                            LogUtils.d(logType, "sendCamReq sendMicReq true");
                        }
                    }
                    break;

                case LiveMessage.JRAISEHAND://举手
                    //老师是否允许举手状态 判断是是否可以举手的主要标准

                    String denyRaiseHand = RoomPolicyConfig.configMap.get("denyRaiseHand");

                    // Raising is refused with -1 (shown as a ban) when the policy map's
                    // denyRaiseHand is exactly "true" or the user is muted; otherwise sdk decides.
                    if ((denyRaiseHand != null && denyRaiseHand.equals("true")) || !canChat) {//被老师禁止举手
                        sendMessage2Main(LiveMessage.RAISEHANDRESULT, -1, 0, null);
                        return false;
                    }

                    // The bean records whether sdk accepted (result 1) and resets the server state
                    // to -1, which clientDownHand treats as no reply from the teacher yet.
                    int handRaiseResult = sdk.raiseHand();
                    if (raiseHandBean != null) {
                        raiseHandBean.raiseHand2ServerResult = handRaiseResult == 1;//举手请求成功  客户端
                        raiseHandBean.raiseHandUid = roomInfoBean.getUid();
                        raiseHandBean.raiseHandServer2ClientState = -1;
                    }
                    sendMessage2Main(LiveMessage.RAISEHANDRESULT, handRaiseResult, 0, null);
                    // The hand is lowered automatically 15000 ms after every attempt that reached
                    // sdk, through CLEAN_HAND_LIST.
                    sendAsyThreadMessageDelay(LiveMessage.CLEAN_HAND_LIST, 0, 0, null, 15000);

                    break;

                case LiveMessage.CLOSE_AUDIO_VIDEO://关闭本地音视频
                    // Needs a non-empty uid; without one nothing is sent and no result is posted.
                    if (sdk != null && !TextUtils.isEmpty(roomInfoBean.getUid())) {
                        boolean result = sdk.requestCloseLocalAudioVideo(roomInfoBean.getUid());

                        // true is reported as 0 and false as 1.
                        sendMessage2Main(LiveMessage.CLOSE_AUDIO_VIDEO_RESULT, result ? 0 : 1, 0, null);
                        LogUtils.e(logType, "CLOSE_AUDIO_VIDEO result:" + result);
                    } else {
                        LogUtils.e(logType, "CLOSE_AUDIO_VIDEO:uid null");
                    }
                    break;

                case LiveMessage.CLEAN_HAND_LIST://放下手
                    sdk.sendMsgByJson(Constants.DOWNHAND, PlayerUtils.getDownHandStr(roomInfoBean.getUid()));
                    break;

                case LiveMessage.SENDTEXTMESSAGE://发文字消息
                    // Analytics see the text, and the main side gets sdk's result together with
                    // the original text for local display.
                    String message = (String) msg.obj;
                    int wordResult = sdk.sendTextMsg(message);
                    if (mAnalysisCollectUtils != null) {
                        mAnalysisCollectUtils.stutterChat(message, mContext.getApplicationContext());
                    }
                    sendMessage2Main(LiveMessage.SENDMESSAGES, wordResult, 0, message);
                    break;
                case LiveMessage.JSENDDRAWLINEMESSAGE://发送涂鸦
                    sendDrawLine((ArrayList<DrawPointBean>) msg.obj);
                    break;
                case LiveMessage.VOTEMESSAGE://投票
                    int voteResult = 0;
                    // WebRTC answers also carry the active vote id from VOTE_START; for example,
                    // id 7 with option 2 builds the JSON from both values. Other rooms send only
                    // the option.
                    if (isWebrtcRoom(roomInfoBean.getCourseType())) {
                        voteResult = sdk.sendanswerbroadcast(JsonObjectCreate.getVoteJson(mVoteItemID, msg.arg1));
                    } else {
                        voteResult = sdk.sendanswerbroadcast(JsonObjectCreate.getVoteJson(msg.arg1));
                    }
                    sendMessage2Main(LiveMessage.ANSWERCODE, voteResult, 0, null);
                    break;
                case LiveMessage.JPAUSE://暂停
                    // Only publishers that are currently pushing are paused, and the same check
                    // decides which ones resume in JRECOVY.
                    if (isStarStudentAudioPushing() && audioPublisher != null) {
                        audioPublisher.setPause(true);
                    }
                    if (isStarStudentVideoPushing() && videoPublisher != null) {
                        videoPublisher.setPause(true);
                    }
                    sdk.pauseApi();
                    if (mAnalysisCollectUtils != null) mAnalysisCollectUtils.pause();
                    break;
                case LiveMessage.JRECOVY://恢复
                    if (isStarStudentAudioPushing() && audioPublisher != null) {
                        audioPublisher.setPause(false);
                    }
                    if (isStarStudentVideoPushing() && videoPublisher != null) {
                        videoPublisher.setPause(false);
                    }
                    sdk.recoveryApi();
                    if (mAnalysisCollectUtils != null) mAnalysisCollectUtils.resume();
                    break;
                case LiveMessage.OPEN_MY_CAMERA://回复老师的摄像头状态
                    // The reply is built from the teacher id stored by requestStudentOpenCamera
                    // and the value chosen in setUserCameraStatus.
                    String cameraJson = PlayerUtils.setSendMyCameraJson(cameraTeacherId, msg.arg1);
                    sdk.sendMsgByJson(Constants.STUDENT_OPEN_CAMERA, cameraJson);
                    break;
                case LiveMessage.JSENDMICREQ://手动申请音频
                    boolean onAir = msg.arg1 == 1;
                    sdk.sendMicReq(onAir);
                    break;
                case LiveMessage.OPEN_VIDEO_REC:
                    boolean flag = msg.arg1 == 1;
                    sdk.sendReceivedVideoReq(flag);
                    break;
                case LiveMessage.STUDENT_ACCEPT://教师邀请
                    // receiveMicInvite posts arg1 0: the accept broadcast is sent and mic
                    // permission is requested for this uid. refuseMicInvite posts 1, which sends
                    // only the refusal.
                    boolean kickout = msg.arg1 == 0;//默认 1
                    LogUtils.e(logType, "STUDENT_ACCEPT:" + kickout);
                    sdk.sendBroadcast(kickout ? JsonObjectCreate.getStudentAcceptJson(roomInfoBean.getNickname()) : JsonObjectCreate.getStudentRefuseJson(roomInfoBean.getNickname()));
                    if(kickout){
                        LogUtils.e(logType, "requestWebrtcAudioMicPermission:true");
                        sdk.requestWebrtcAudioMicPermission(roomInfoBean.getUid(), true);
                    }
                    break;
                case LiveMessage.MIC_AUDIO_REQUEST://老师关闭学生音频
                    // arg1 0 calls sdk.sendMicRequest(true) and 1 calls sendMicRequest(false).
                    // setMicAuditReqCallback posts 0, while the kick-out and closeWebRtcLocalAudio
                    // paths post 1.
                    boolean close = msg.arg1 == 0;//默认 1
                    LogUtils.e(logType, "MIC_AUDIO_REQUEST:" + close);
                    if (sdk != null) {
                        sdk.sendMicRequest(close);
                    }
                    break;
                case LiveMessage.MIC_AUDIO_UNREGISTER://取消麦克风权限
                    LogUtils.e(logType, "MIC_AUDIO_UNREGISTER:false");
                    // Withdraws this uid's WebRTC mic permission. Every path that ends a mic
                    // session queues this ahead of MIC_AUDIO_REQUEST.
                    sdk.requestWebrtcAudioMicPermission(roomInfoBean.getUid(), false);
                    break;
                case LiveMessage.WEBRTC_CAMERA://摄像头列表相关请求

                    if (sdk != null) {
                        // arg1 selects the request. 0 fetches the camera list state, 1 joins with
                        // this user's uid and name, and 2 leaves using the recorded join id
                        // (skipped when none). 3 sends the decide request with the id from the
                        // invited list, and 4 sends a thumbs-up carrying arg2 as text.
                        if (msg.arg1 == 0) {
                            sdk.sendWebRtcWithResult("CameraInviteStat", null);
                        } else if (msg.arg1 == 1) {
                            sdk.sendWebRtcWithResult("CameraInviteJoin", JsonObjectCreate.getCameraRequestJoinJson(roomInfoBean.getUid(), roomInfoBean.getNickname(), "2"));
                        } else if (msg.arg1 == 2) {
                            if (!TextUtils.isEmpty(requestJoinCameraListId)) {
                                sdk.sendWebRtcWithResult("CameraInviteLeave", requestJoinCameraListId);
                            }
                        } else if (msg.arg1 == 3) {
                            sdk.sendWebRtcWithResult("CameraInviteDecide", requestCloseCameraListId);//下镜
                        }else if (msg.arg1 == 4) {
                            sdk.sendWebRtcWithResult("ThumbsUp", ""+msg.arg2);
                        }
                    }
                    break;
                case 773://刷新问答
                    if (sdk != null) {
                        // Code 773 is posted by startPullQA and asks for the Q&A list; answers
                        // come back through parseQACallback.
                        sdk.sendWebRtcWithResult("customListFetch", "QUESTION_AND_ANSWER");
                    }
                    break;
                case LiveMessage.TASK_THREAD_INIT_PUSH_AUDIO:
                    // These four codes are queued by initRecordPcm, initVideoRecord,
                    // destoryVideoRecord and destroyRecordPcm. The publishers start and stop here,
                    // while the matching main-side codes update the UI.
                    startPushLocalAudio();
                    break;
                case LiveMessage.TASK_THRAD_INIT_PUSH_VIDEO:
                    startPushLocalVideo();
                    break;
                case LiveMessage.TASK_THRAD_DESTROY_PUSH_VIDEO:
                    releaseLocalVideo();
                    break;
                case LiveMessage.TASK_THRAD_DESTROY_PUSH_AUDIO:
                    releaseLocalAudio();
                    break;
                default:
                    break;
            }
            return false;
        }
    }


    /**
     * Without sdk, the attempt is only logged and no START_DBY_RESULT is posted. Any entry way
     * other than 1 to 4 does nothing.
     */
    private void startdby() {
        if (sdk == null) {
            getLogInfo("normal", "startdby", "startdby sdk null ");
            return;
        }
        enterRoomStartTime = System.currentTimeMillis();
        switch (roomInfoBean.getEnterRoomWay()) {
            case 1://邀请码
                startByInviteCode();
                break;
            case 2://URL
                startByUrl();
                break;
            case 3://授权码
                startByAuthinfo();
                break;
            case 4://房间号
                startByRoomid();
                break;
            default:
                break;
        }
    }


    /**
     * 根据邀请码进入房间
     */
    private void startByInviteCode() {
        final String yaoqingCode = roomInfoBean.getInviteCode();
        final String nickname = roomInfoBean.getNickname();
        // On success, the fetched auth info replaces the invite code and the entry way becomes 3,
        // so a later start goes straight to auth info. On failure, START_DBY_RESULT reports 901.
        GetAuthInfoHelper.getAuthInfoByCode(yaoqingCode, nickname, new AuthInfoCallback() {
            @Override
            public void getAuthInfoSuccess(AuthInfoBean bean, String data) {
                roomInfoBean.setAuthInfo(data);
                roomInfoBean.setAuthInfoBean(bean);
                roomInfoBean.setCourseType(bean.getCourseType());
                roomInfoBean.updateRoomWay(3);
                startByAuthinfo();
            }

            @Override
            public void getAuthInfoFailed(Exception e) {
                sendMessage2Main(LiveMessage.START_DBY_RESULT, 901, 0, null);
                LogUtils.d(logType, "startDBYCode : inviteCode:" + yaoqingCode + ",nickname:" + nickname + ",result:" + 901);
                getLogInfo("normal", "startDBYCode", "yaoqingCode:" + yaoqingCode, "nickname:" + nickname, "timeout:" + timeout + ",result:" + 901);
            }
        });
    }

    /**
     * 根据URL进入房间
     */
    private void startByUrl() {

        // An invalid URL is reported through statusCode, and no join is attempted.
        if (!checkURLLegality(roomInfoBean.getEnterRoomUrl())) {
            //URL不合法 不做请求
            statusCode(300013);
            return;
        }


        if (!RequestHttp) {
            int state = sdk.startDBYURL(roomInfoBean.getEnterRoomUrl(), timeout);
            getLogInfo("normal", "startDBYURL", "lessonUrl:" + roomInfoBean.getEnterRoomUrl(), "timeout:" + timeout + ",result:" + state);
            LogUtils.d(logType, "startDBYURL : lessonUrl:" + roomInfoBean.getEnterRoomUrl() + ",timeout:" + timeout + ",result:" + state);
            sendMessage2Main(LiveMessage.START_DBY_RESULT, state, 0, null);
        } else {
            // On the HTTP path the join continues inside requestAuthInfo's callback.
            requestAuthInfo(roomInfoBean.getEnterRoomUrl(), timeout);
        }

        // Reports the entry URL to sdk once the join or HTTP request has been started.
        sdk.setJoinRoomType((roomInfoBean.getEnterRoomUrl()));//统计加入房间方式
    }

    /**
     * 根据roomid进入房间
     */
    private void startByRoomid() {
        // Builds the entry URL from app key, partner id, room id, uid, nickname and role, then
        // stores it, because startByUrl and startDBYSuccess read it from room info.
        String url = AuthInfoUtils.generateUrl(roomInfoBean.getAppkey(), roomInfoBean.getPartnerId(), roomInfoBean.getRoomId(), roomInfoBean.getUid(), roomInfoBean.getNickname(), roomInfoBean.getRoleType() + "");
        roomInfoBean.setEnterRoomUrl(url);
        startByUrl();
    }

    /**
     * 根据授权码和口令进入房间
     */
    private int startByAuthinfo() {


        // Applies the domain and protocol choices from DBYHelper, resets the room policy map to
        // defaults, and sets the WebRTC streaming and Opus flags from the course type before
        // joining. Course type "5" sets fetching to 0; any other value sets it to 1. The join
        // result is posted as START_DBY_RESULT and returned; without sdk, 0 is posted and
        // Integer.MIN_VALUE is returned.
        if (sdk != null) {
            sdk.switchDomain(DBYHelper.getInstance().isUsedDBNetDomain());
            sdk.switchProtocol(DBYHelper.getInstance().isUseHttpsProtocol());
            RoomPolicyConfig.setDefaultValue();//加入房间默认值设置 需要在给sdk
            if (roomInfoBean != null) {
                //统计加入房间设置协议和拉流解码
                sdk.setStreamingProtocol(isWebrtcRoom(roomInfoBean.getCourseType()));
                sdk.setAudioOpusEncoding(isWebrtcRoom(roomInfoBean.getCourseType()));
                sdk.setFetching(!"5".equals(roomInfoBean.getCourseType()) ? 1 : 0);

            }
            // Cleared just before joining so that frames are forwarded again after an earlier
            // stop.
            isdostop = false;
            int state = sdk.startDBYByAuthInfo(roomInfoBean.getAuthInfo(), timeout);
            getLogInfo("normal", "startByAuthinfo result:" + state);
            sendMessage2Main(LiveMessage.START_DBY_RESULT, state, 0, null);
            LogUtils.d(logType, "startByAuthinfo : result:" + state);
            return state;
        } else {
            sendMessage2Main(LiveMessage.START_DBY_RESULT, 0, 0, null);
            LogUtils.d(logType, "startByAuthinfo : sdk null");
            return Integer.MIN_VALUE;
        }

    }

    private void requestAuthInfo(String url, int timeout) {
        // The response body itself is the auth info. It must parse as AuthInfoBean, after which
        // the course type, raw text and role are stored and the join continues. An empty body or a
        // parse failure posts -3, a missing sdk posts -4, and a request failure posts -1.
        OkhttpUtils.getInstance().get(url, new OkhttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (sdk != null) {
                    if (!TextUtils.isEmpty(response)) {
                        AuthInfoBean bean = JsonUtils.GsonToBean(response, AuthInfoBean.class);
                        if (bean == null) {
                            LogUtils.e(logType, "requestAuthInfo onSuccess parse null");
                            getLogInfo("normal", "requestAuthInfo", "error: response parse null ");
                            sendMessage2Main(LiveMessage.START_DBY_RESULT, -3, 0, null);
                            return;
                        }
                        roomInfoBean.setAuthInfoBean(bean);
                        roomInfoBean.setCourseType(bean.getCourseType());
                        roomInfoBean.setAuthInfo(response);
                        try {
                            // A non-numeric role only logs, and the previous role type is kept.
                            roomInfoBean.setRoleType(Integer.parseInt(bean.getAuthInfo().getUserRole()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        startByAuthinfo();
                    } else {//授权码为空
                        LogUtils.e(logType, "requestAuthInfo onSuccess result null");
                        getLogInfo("normal", "requestAuthInfo", "error: response null ");
                        sendMessage2Main(LiveMessage.START_DBY_RESULT, -3, 0, null);
                    }
                } else {//sdk未实例化
                    LogUtils.e(logType, "skd null");
                    sendMessage2Main(LiveMessage.START_DBY_RESULT, -4, 0, null);
                }
            }

            @Override
            public void onFail(Exception e) {
                LogUtils.e(logType, "requestAuthInfo error:" + e.toString());
                getLogInfo("normal", "requestAuthInfo", "error:" + e.toString());
                sendMessage2Main(LiveMessage.START_DBY_RESULT, -1, 0, null);
            }
        });


    }

    /**
     * 发送放大板涂鸦数据
     */
    private void sendDrawLine(ArrayList<DrawPointBean> list) {
        // Skipped in rooms where isRoomType1vN is true, and when sdk is missing. The point list is
        // flattened by PlayerUtils.changeLine and sent with its length.
        if (roomInfoBean.isRoomType1vN()) {
            return;
        }
        if (sdk == null) {
            return;
        }
        float[] dataList = PlayerUtils.changeLine(list);
        if (dataList == null) return;
        sdk.publicDrawLineMsg(dataList, dataList.length);
    }

    /**
     * Drops the message when mHandler is null, which is the case after lastRelease, so callbacks
     * arriving after release post nothing.
     */
    private void sendMessage2Main(int type, int arg1, int arg2, Object object) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = type;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = object;
            mHandler.sendMessage(msg);
        }
    }


    @Override
    protected boolean disposeStatucode(int statucode) {
        if (cb == null) {
            return false;
        }

        switch (statucode) {
            case 100://连麦连接成功
                // Reconnected success is reported only after an earlier error, reconnect or
                // poor-network code has set isreconnect.
                if (reconnectcb != null && isreconnect) {
                    reconnectcb.reconnectedSuccess();
                }
                LogUtils.d(logType, "AUDIO_CONNECT_OK ");
                break;
            case 101: //连麦连接错误
                isreconnect = true;
                if (reconnectcb != null) {
                    reconnectcb.reconnectError();
                }
                LogUtils.d(logType, "AUDIO_CONNECT_ERRs ");
                break;
            case 102://连麦重新连接
                isreconnect = true;
                if (reconnectcb != null) {
                    reconnectcb.reconnecting();
                }
                LogUtils.d(logType, "AUDIO_RECONNECT ");
                break;
            case 200000://网络不稳定
                isreconnect = true;
                if (reconnectcb != null) {
                    reconnectcb.netIsPoor();
                }
                LogUtils.d(logType, "NET_ERROR ");
                break;
            case 200001://网络恢复稳定
                if (reconnectcb != null) {
                    reconnectcb.netIsFine();
                }
                LogUtils.d(logType, "NET_OK ");
                break;
            default:
                break;
        }

        super.disposeStatucode(statucode);
        return true;
    }


    @Override
    public void onPreviewFrame(byte[] data, int len, int rotation) {
        if (sdk != null && !isdostop) {
            sdk.transformLocalVideo(data, len, VideoPublisher.CURRENT_WIDTH, VideoPublisher.CURRENT_HEIGHT, rotation);
            sdk.recordVideoData(data, len, VideoPublisher.CURRENT_WIDTH, VideoPublisher.CURRENT_HEIGHT, rotation);
        }
    }


    @Override
    public void cameraOpenFail() {//摄像头打开失败
        // Reported to the main side as FAILE_CAMERA, which reaches cb as a status code.
        sendMessage2Main(LiveMessage.FAILE_CAMERA, 0, 0, null);
    }

    @Override
    public void onGetPcmFrame(byte[] data, int len) {
        // PCM data stops reaching sdk once a stop was requested.
        if (isdostop) return;
        if (sdk != null) {
            sdk.recordAudioData(data, len);
        }

    }


    @Override
    public void AudioOPenFail() {
        sendMessage2Main(LiveMessage.FAILE_MIC, 0, 0, null);
    }

    @Override
    public void audioState(int state) {//音频停止卡顿上报
        if (mAnalysisCollectUtils != null) {
            // Reports the audio state to analytics together with this user's uid.
            mAnalysisCollectUtils.sendMediaswitch(0, 1, roomInfoBean.getUid(), state + "");
        }
    }

    @Override
    public void publicDrawLineMsg(ArrayList<DrawPointBean> list) {
        // The drawing points are sent later from the async handler, in JSENDDRAWLINEMESSAGE.
        sendAsyThreadMessage(LiveMessage.JSENDDRAWLINEMESSAGE, 0, 0, list);
    }

    public void startPullQA(){
         sendAsyThreadMessage(773, 0, 0, null);
    }

    //ClientCallback


    /**
     * 老师状态回调
     */
    @Override
    public void teacherStatus(boolean isonline, String teacherid) {
        // The teacher id travels as obj, and the online state as arg1 (1 or 0).
        sendMessage2Main(LiveMessage.TEACHER_STATUS, isonline ? 1 : 0, 0, teacherid);
    }

    @Override
    public void onlineUsers(int onlines) {

        // Counts are passed on only when the policy map's denyOnlineNumber is absent, empty or
        // "false", and only when they differ from the last one sent; for example, 30, 30, 31 sends
        // 30 and 31. While the count is hidden, currentOnlineStudentCount is not updated.
        String denyOnlineNumber = RoomPolicyConfig.configMap.get("denyOnlineNumber");
        if (TextUtils.isEmpty(denyOnlineNumber) || denyOnlineNumber.equals("false")) {
            if (currentOnlineStudentCount != onlines) {
                currentOnlineStudentCount = onlines;
                sendMessage2Main(LiveMessage.ONLINE_USER_COUNT, onlines, currentOnlineStudentCount, null);
            }
        }

    }

    @Override
    public void initRoomActivityPolicy(HashMap<String, String> roomActivityPolicy) {

        // announceContent and videoPosition go to their listeners and are not stored. Every other
        // key is stored in RoomPolicyConfig.configMap, which sendMessage, JRAISEHAND, onlineUsers
        // and setMicAuditReqCallback read. A non-numeric videoPosition is only logged.
        if (roomActivityPolicy == null) {
            return;
        }


        for (Object o : roomActivityPolicy.keySet()) {
            String key = (String) o;
            String value = roomActivityPolicy.get(key);

            if ("announceContent".equals(key)) {
                if (cb != null) {
                    cb.handleAnnounceMessage(value);
                }
            } else if ("videoPosition".equals(key)) {
                if (videoPositionChange != null) {
                    try {
                        videoPositionChange.videoPositionChange(Integer.parseInt(value));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                RoomPolicyConfig.configMap.put(key, value);
            }

            // After storing, denyOnlineNumber "true" posts a hide of the online count, and any
            // denyPublicChat value posts DENY_PUBLIC_CHAT, whose handler reads the value just
            // stored.
            if ("denyOnlineNumber".equals(key) && value.equals("true")) {
                sendMessage2Main(LiveMessage.HIDE_ONLINE_USER_COUNT, 0, 0, null);
            } else
                if ("denyPublicChat".equals(key)) {
                    sendMessage2Main(LiveMessage.DENY_PUBLIC_CHAT, 0, 0, null);
                }
        }
    }

    @Override
    public void destroyVideoPlayer(int handle) {
        // Classifies the handle as teacher (1) or student (2); student wins when both maps hold
        // it, and 0 is used when neither does. The hide message is posted only when video views
        // are not bound by handle, and the base class then destroys the player.
        int teahceridtype = 0;
        if (teacherVideoMap != null && teacherVideoMap.containsValue(handle)) {
            teahceridtype = 1;//teacher
        }
        if (studentVideoMap != null && studentVideoMap.containsValue(handle)) {
            teahceridtype = 2;//student
        }
        if (!isUsedVideoViewBind()) {
            sendMessage2Main(LiveMessage.HIDE_VIDEO_FRAME, teahceridtype, 0, null);
        }
        super.destroyVideoPlayer(handle);
    }


    @Override
    public void clientCanChat(boolean canchat) {
        canChat = canchat;
    }

    @Override
    public void clientBroadcast(HashMap<String, String> broadcastData) {
        // The event name in "t" is looked up first in the classroom event map. A hit posts its
        // mapped code to the main side with "json" parsed as a JSONObject, or null when it is
        // empty or malformed. Otherwise a WebRTC event name goes to the mic invite and kick-out
        // handling. Unknown names are ignored, and nothing happens when the classroom map is null.
        if (broadcastData == null) {
            return;
        }
        String jsonString = broadcastData.get("json");
        String courseString = broadcastData.get("t");
        JSONObject jsonObject = null;

        if (ClassRoomEventType.eventMap != null) {
            if (ClassRoomEventType.eventMap.containsKey(courseString)) {
                int type = ClassRoomEventType.eventMap.get(courseString);

                try {
                    if (!TextUtils.isEmpty(jsonString)) {
                        jsonObject = new JSONObject(jsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.e(logType, "clientBroadcast : JSONException " + e);
                }
                sendMessage2Main(type, 0, 0, jsonObject);
            }
            else if(WebrtcBroadcastEventType.eventMap!=null&&WebrtcBroadcastEventType.eventMap.containsKey(courseString)){
                int type = WebrtcBroadcastEventType.eventMap.get(courseString);
                dealWebRtcAudioRequest(courseString,jsonString,type);
            }
        }
    }

    private void dealWebRtcAudioRequest(String courseString,String jsonString, int type) {
        // Only TEACHER_INVITE and TEACHER_KICK_OUT are handled; other WebRTC events are ignored.
        if("TEACHER_INVITE".equals(courseString)){//老师端主动邀请
            dealWebrtcMicReceivedInvite(courseString,jsonString,type);
        }else if("TEACHER_KICK_OUT".equals(courseString)){//老师端下麦或答复老师拒绝或老师挂断连麦或学生机位达到上限老师挂断连麦
            dealWebrtcMicKickout(courseString,jsonString,type);
        }
    }

    /**
     * 处理老师端 TEACHER_INVITE  （收到老师端的邀请上麦广播）
     */
    private void dealWebrtcMicReceivedInvite(String courseString,String jsonString, int type) {
        // Only an invite whose extra.toUid equals this user's uid is posted, with the raw JSON as
        // obj and the mapped WebRTC code as what. Broadcasts for other students, or without extra,
        // are dropped.
        WebrtcAudioBean webrtcAudioBean = JsonUtils.GsonToBean(jsonString, WebrtcAudioBean.class);
        LogUtils.e(logType,"dealWebrtcMicReceivedInvite");
        if (webrtcAudioBean == null) return;
        if(webrtcAudioBean.extra ==null) return;
        String toUid = webrtcAudioBean.extra.toUid;
        if(TextUtils.isEmpty(toUid)) return;
        if (toUid.equals(roomInfoBean.getUid())) {
            sendMessage2Main(type, 0, 0, jsonString);
        }
    }

    /**
     * 老师端下麦或答复老师拒绝或老师挂断连麦或学生机位达到上限老师挂断连麦
     * TEACHER_KICK_OUT
     */
    private void dealWebrtcMicKickout(String courseString,String jsonString, int type) {
        WebrtcAudioBean webrtcAudioBean = JsonUtils.GsonToBean(jsonString, WebrtcAudioBean.class);
        // Only kick-outs addressed to this uid are handled. TIME_OUT only logs. MIC_INVITE_END and
        // KICK_OUT withdraw mic permission and then post MIC_AUDIO_REQUEST with 1, the same pair
        // closeWebRtcLocalAudio uses. The mic listener is told the reason for every addressed
        // kick-out, including unlisted reasons.
        if(!isDealKickoutBroadCast(webrtcAudioBean)){
            return;
        }
        if(webrtcAudioBean!=null&&webrtcAudioBean.extra !=null){
            String reason = webrtcAudioBean.extra.kickOutReason;
            if ("TIME_OUT".equals(reason)) {
                LogUtils.e(logType,"TIME_OUT");
            } else if ("MIC_INVITE_END".equals(reason)) {
                LogUtils.e(logType,"KICKOUT_REASON_MIC_INVITE_END");
                sendAsyThreadMessage(LiveMessage.MIC_AUDIO_UNREGISTER, 1, 0, null);
                sendAsyThreadMessage(LiveMessage.MIC_AUDIO_REQUEST, 1, 0, null);
            } else if("KICK_OUT".equals(reason)) {
                LogUtils.e(logType,"KICKOUT_REASON_KICK_OUT");
                sendAsyThreadMessage(LiveMessage.MIC_AUDIO_UNREGISTER, 1, 0, null);
                sendAsyThreadMessage(LiveMessage.MIC_AUDIO_REQUEST, 1, 0, null);
            }

            if (webrtcMicCallback != null) {
                webrtcMicCallback.kickOut(reason);
            }
        }
    }

    private boolean isDealKickoutBroadCast(WebrtcAudioBean webrtcAudioBean) {
        // A broadcast without a parsed bean or without extra is never handled; otherwise the
        // target uid must equal this user's uid.
        if (webrtcAudioBean == null || webrtcAudioBean.extra == null) {
            return false;
        }
        return roomInfoBean.getUid().equals(webrtcAudioBean.extra.toUid);
    }

    /**
     * 老师端下麦
     */
    private void closeWebRtcLocalAudio() {
        // Unregister is queued before the mic request, so the async handler withdraws the
        // permission first.
        sendAsyThreadMessage(LiveMessage.MIC_AUDIO_UNREGISTER, 1, 0, null);
        sendAsyThreadMessage(LiveMessage.MIC_AUDIO_REQUEST, 1, 0, null);
    }

    /**
     * 初始化本地摄像头
     */
    @Override
    public String initVideoRecord() {
        // The publisher is created once and reused, and the raise-hand state becomes 2. Publishing
        // starts on the async handler, and the UI is told on the main side. The returned value is
        // this user's uid.
        if (mAnalysisCollectUtils != null) {
            mAnalysisCollectUtils.sendMediaswitch(1, 1, roomInfoBean.getUid(), "");
        }
        if (videoPublisher == null) {
            videoPublisher = new VideoPublisher(mContext);
        }
        if (raiseHandBean != null) {
            raiseHandBean.raiseHandServer2ClientState = 2;//老师把 摄像头打开
        }
        sendAsyThreadMessage(LiveMessage.TASK_THRAD_INIT_PUSH_VIDEO, 0, 0, null);
        sendMessage2Main(LiveMessage.INIT_PUSH_VIDEO, 0, 0, null);
        getLogInfo("normal", "initVideoRecord");
        return roomInfoBean.getUid();
    }

    /**
     * 停止使用摄像头
     */
    @Override
    public void destoryVideoRecord() {
        // Teardown is split the same way: the publisher stops on the async handler, and the local
        // view closes on the main side.
        if (mAnalysisCollectUtils != null) {
            mAnalysisCollectUtils.sendMediaswitch(1, 2, roomInfoBean.getUid(), "");
        }
        sendAsyThreadMessage(LiveMessage.TASK_THRAD_DESTROY_PUSH_VIDEO, 0, 0, null);
        sendMessage2Main(LiveMessage.DESTROY_PUSH_VIDEO, 0, 0, null);
        getLogInfo("normal", "destoryVideoRecord");
    }

    /**
     * 初始化麦克风
     */
    @Override
    public String initRecordPcm() {
        // Same pattern as initVideoRecord, for the microphone. The raise-hand state becomes 0,
        // after which clientDownHand ignores hand-down broadcasts if sdk had accepted the raise.
        if (audioPublisher == null) {
            audioPublisher = new AudioPublisher();
        }

        if (raiseHandBean != null) {
            raiseHandBean.raiseHandServer2ClientState = 0;
        }

        sendAsyThreadMessage(LiveMessage.TASK_THREAD_INIT_PUSH_AUDIO, 0, 0, null);
        sendMessage2Main(LiveMessage.INIT_PUSH_AUDIO, 0, 0, null);
        getLogInfo("normal", "initRecordPcm");
        return roomInfoBean.getUid();
    }

    /**
     * 停止使用麦克风
     */
    @Override
    public void destroyRecordPcm() {
        sendAsyThreadMessage(LiveMessage.TASK_THRAD_DESTROY_PUSH_AUDIO, 0, 0, null);
        sendMessage2Main(LiveMessage.DESTROY_PUSH_AUDIO, 0, 0, null);
        getLogInfo("normal", "destroyRecordPcm");
        if (mAnalysisCollectUtils != null) {
            mAnalysisCollectUtils.sendMediaswitch(0, 2, roomInfoBean.getUid(), "");
        }

    }

    /**
     * 老师请求学生打开摄像头
     */
    @Override
    public void requestStudentOpenCamera(String teacherId) {
        // The teacher id is kept for the reply sent from setUserCameraStatus; the listener is
        // asked on the main side.
        cameraTeacherId = teacherId;
        sendMessage2Main(LiveMessage.REQUEST_STUDENT_CAMERA, 0, 0, null);
    }

    @Override
    public void clientDownHand(String downhanduid) {
        // Ignored without a local uid. Also ignored while this user's raise was accepted by sdk
        // and the teacher has since opened the mic or camera (state not -1). Otherwise a hand-down
        // for this uid is shown; for example, after an accepted raise with no reply yet, state -1
        // lets the hand-down through.
        if (TextUtils.isEmpty(roomInfoBean.getUid())) return;
        boolean isRaiseHandSuccess = (raiseHandBean != null && raiseHandBean.raiseHand2ServerResult && raiseHandBean.raiseHandServer2ClientState != -1);
        if (isRaiseHandSuccess) return;

        if (roomInfoBean.getUid().equals(downhanduid)) {
            sendMessage2Main(LiveMessage.DOWNHAND, 0, 0, null);
        }
    }


    /**
     * 发消息
     *
     * @param content 消息内容
     * @return 0 发送成功, -1 消息为空, -2 全员禁言, -3 被老师禁言, -4 发文字消息太快, -5 消息太长
     */
    public int sendMessage(String content) {
        // Checks run in the order of the return codes: empty text, the room-wide mute in the
        // policy map, the personal mute, the send rate, then length. Only a message that is
        // actually queued updates lastChatTime.
        if (TextUtils.isEmpty(content)) {
            return -1;
        }

        String forbiden = RoomPolicyConfig.configMap.get("denyPublicChat");

        if (!TextUtils.isEmpty(forbiden) && "true".equals(forbiden)) {
            sendMessage2Main(LiveMessage.ALL_MEMBER_CHAT_DENY, 0, 0, null);
            return -2;
        }

        if (!canChat) {
            sendMessage2Main(LiveMessage.MEMBER_CHAT_DENY, 0, 0, null);
            return -3;
        }

        long currentTime = System.currentTimeMillis();

        String num = RoomPolicyConfig.configMap.get("sendChatRate");

        // sendChatRate is a number of seconds and defaults to 1 when absent. For example, with "3"
        // and a previous send at 10000 ms, a send at 12000 ms gives 2000 < 3000 and returns -4.
        int interval = 1;
        if (num != null) {
            interval = Integer.parseInt(num);
        }
        if (currentTime - lastChatTime < interval * 1000) {
            Message msg = Message.obtain();
            msg.what = 18;
            mHandler.sendMessage(msg);
            return -4;
        }

        // Length counts UTF-16 chars, so 256 Chinese characters pass and 257 do not.
        if (content.length() > 256) {
            return -5;
        }
        sendAsyThreadMessage(LiveMessage.SENDTEXTMESSAGE, 0, 0, content);
        lastChatTime = currentTime;
        return 0;
    }

    @Override
    public void clientkickOff() {
        // The stop is marked first, so frame callbacks stop forwarding. Any local push is then
        // closed, and the room is left without a STOPDBY_RESULT (arg 1) before the base class
        // handles the kick-off.
        isdostop = true;
        closeLocalAudioVideo();
        stopApi(false);
        super.clientkickOff();
    }

    /**
     * 退出房间 带广播发送
     */
    public int stopApi() {
        // Behaves like stopApi(true): the leave is reported through STOPDBY_RESULT.
        isdostop = true;
        sendAsyThreadMessage(LiveMessage.JSTOPDBY, 0, 0, null);
        return 0;
    }

    /**
     * 退出房间
     *
     * @param isclient true 主动退出 false 非主动退出
     */
    public int stopApi(boolean isclient) {
        isdostop = true;
        sendAsyThreadMessage(LiveMessage.JSTOPDBY, isclient ? 0 : 1, 0, null);
        return 0;
    }

    /**
     * 释放内存
     */
    @Override
    public void release() {
        // Tears down publishers, handler, listener and view through lastRelease and detaches this
        // player from sdk. If no stop was requested, sdk.stopDBY runs on a ThreadPoolManager
        // thread instead of through the message handlers.
        super.release();
        lastRelease();
        if (sdk != null) {
            sdk.setCallback(null);
            if (!isdostop) {
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        sdk.stopDBY();
                    }
                });
            }
        }
    }

    private void lastRelease() {
        // Once mHandler is null, sendMessage2Main drops every later main-side message. The view is
        // destroyed and cleared, so getLivePlayerView returns null afterwards.
        BitmapUtils.cleanBitmap();
        if (videoPublisher != null) {
            videoPublisher.stopPublishVideo();
        }
        if (audioPublisher != null) {
            audioPublisher.stopPublishAudio();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (cb != null) {
            cb = null;
        }
        if (mLivePlayerView != null) {
            mLivePlayerView.destory();
            mLivePlayerView = null;
        }
        ImageLoader.getinstance().destoryImageLoader();
        Runtime.getRuntime().gc();
    }

    /**
     * 以便再次使用
     */
    @Override
    public void clear() {
        // Resets the online count, so any non-zero first count in the next session is reported.
        super.clear();

        currentOnlineStudentCount = 0;
        getLogInfo("normal", "clear");
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        // Publishers and sdk are paused on the async handler through JPAUSE; the room id and uid
        // are logged with the collected log messages.
        super.pause();
        sendAsyThreadMessage(LiveMessage.JPAUSE, 0, 0, null);
        getLogInfo("normal", "pause");
        LogMessageUtil.getRoomInfo(roomInfoBean.getRoomId(), roomInfoBean.getUid(), logMessageBeanList);
    }

    /**
     * 恢复
     */
    @Override
    public void recovery() {
        super.recovery();
        sendAsyThreadMessage(LiveMessage.JRECOVY, 0, 0, null);
        getLogInfo("normal", "recovery");
    }

    /**
     * 设置横竖屏
     *
     * @param isLandscape true 横屏 false 竖屏
     */

    public void isLand(boolean isLandscape) {
        // Orientation reaches the publisher only once one exists; before initVideoRecord the call
        // is ignored.
        if (videoPublisher != null) {
            videoPublisher.isLand(isLandscape);
        }
    }

    @Override
    public void clientOnline(String uid, String name, int roleType) {
        // After the base class handles the user, the async handler re-requests camera and mic
        // (JSENDONLINE), and the UI gets the uid.
        super.clientOnline(uid, name, roleType);
        sendAsyThreadMessage(LiveMessage.JSENDONLINE, 0, 0, null);
        sendMessage2Main(LiveMessage.CLIENT_ON_LINE, 0, 0, uid);
    }

    @Override
    protected void initThreadHandle() {
        // Starts the repeating stream check right after the base class sets up its handlers.
        super.initThreadHandle();
        startCheckVideoThread();
    }

    //启动视频流检测
    private void startCheckVideoThread() {
        sendAsyThreadMessage(LiveMessage.START_VIDEO_CHECK_THREAD, 0, 0, null);
    }


    public boolean isStarStudentVideoPushing() {
        // False until a publisher exists; afterwards, whatever VideoPublisher.isPushing reports.
        if (videoPublisher != null) {
            return videoPublisher.isPushing();
        } else {
            return false;
        }
    }

    public boolean isStarStudentAudioPushing() {
        if (audioPublisher != null) {
            return audioPublisher.isPushing();
        } else {
            return false;
        }
    }

    private void checkVideoStream() {
        doCheckVideoStream();
    }

    /**
     * Runs every 2000 ms from the async handler. Each handle whose last update is 20000 ms or more
     * old is hidden; for example, a last update at 0 and a check at 20500 hides it.
     */
    private void doCheckVideoStream() {
        if (videoHandleUpdatesMap != null) {
            Iterator<Integer> it = videoHandleUpdatesMap.keySet().iterator();
            int key;
            long value, now = System.currentTimeMillis();
            while (it.hasNext()) {
                key = it.next();
                value = videoHandleUpdatesMap.get(key);
                if (now - value >= 20000L) {//超过20秒
                    hideVideoPlayerByhandle(key);
                }
            }
        }
    }

    /**
     * 20 秒 无更新隐藏 代码层隐藏 不显示占位图
     *
     * @param key
     */
    private void hideVideoPlayerByhandle(int key) {
        // The timestamp is reset before hiding, so a handle that stays silent is hidden again at
        // most every 20 s (next at 40500 in the example above) instead of on every check. Teacher
        // and student handles are hidden through HIDE_VIDEO_FRAME with 1 or 2. Other handles are
        // hidden directly only when views are bound by handle, by setting their surface to GONE on
        // mHandler.
        videoHandleUpdatesMap.put(key, System.currentTimeMillis());//重置
        if (teacherVideoMap.containsValue(key)) {//是老师的流
            sendMessage2Main(LiveMessage.HIDE_VIDEO_FRAME, 1, 0, null);
            LogUtils.e(logType, "long time no video stream to destory teacher:" + key);
        } else if (studentVideoMap.containsValue(key)) {//是学生的流
            sendMessage2Main(LiveMessage.HIDE_VIDEO_FRAME, 2, 0, null);
            LogUtils.e(logType, "long time no video stream to destory student:" + key);
        } else if (isUsedVideoViewBind()) {
            LogUtils.e(logType, "long time no video stream to destory handle:" + key);
            final GLSurfaceView sv = getVideoGLFrameSurfaceByHandle(key);
            videoFirstFrame.clear();
            if (sv != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (sv != null) {
                            sv.setVisibility(View.GONE);
                        }
                    }
                });
            }

        }
    }

    /**
     * webrtc 解析广播接口
     *
     */
    @Override
    public void parseThumbsUp(int count, String toUid) {
    }

    @Override
    public void parseQACallback(int QAType, String QAList) {
        // Turns the raw Q&A JSON into the payload that case 768 of handleMessage expects: a parsed
        // array for types 1 and 2, a parsed item for 3, an extracted id for 4, and the raw string
        // otherwise.
        switch (QAType){
            case 1:
            case 2:
                sendMessage2Main(768, QAType, 0, JsonParseHelper.parseJsonArrayString(QAList));
                break;
            case 3:
                sendMessage2Main(768, QAType, 0, JsonParseHelper.parseJson(QAList));
                break;
            case 4:
                sendMessage2Main(768, QAType, 0, JsonParseHelper.getID(QAList));
                break;
            default:
                sendMessage2Main(768, QAType, 0, QAList);
                break;
        }

    }

    /**
     * 摄像头列表相关
     */
    private String requestJoinCameraListId;
    /**
     * Id of this user's invited entry; the WEBRTC_CAMERA decide request sent by
     * closeLocalAudioVideo uses it.
     */
    private String requestCloseCameraListId;

    @Override
    public void setJoinCameraListId(String joinCameraListId) {
        // Also filled by parseCarmeListCallback from the joined list when still empty, and cleared
        // in JSTOPDBY; leave requests need it.
        requestJoinCameraListId = joinCameraListId;


    }

    /**
     * 获取摄像头列表
     */
    public void getCameraList() {
        // The three camera-list requests share one code; arg1 0, 1 or 2 chooses stat, join or
        // leave.
        sendAsyThreadMessage(LiveMessage.WEBRTC_CAMERA, 0, 0, null);
    }

    public void requestJoinCameraList() {
        sendAsyThreadMessage(LiveMessage.WEBRTC_CAMERA, 1, 0, null);
    }

    public void requestLeaveCameraList() {
        sendAsyThreadMessage(LiveMessage.WEBRTC_CAMERA, 2, 0, null);
    }

    /**
     * Timestamp of the newest camera list applied; older or equal ones are ignored.
     */
    private long cameraListTimestamp;

    @Override
    public void parseCarmeListCallback(WebrtcCamerListBean cameraList) {
        // Only lists newer than the last applied one are used; for example, time 120 after 100 is
        // applied, and a later 90 is ignored. Being in the invited list sends a camera request if
        // not already pushing; being absent while pushing closes the local push. The list then
        // always goes to the video-state listener.
        if (cameraList != null && dealCameraList(cameraList.time)) {
            resetWebrtcCarmeraJoinListId(cameraList);
            cameraListTimestamp = cameraList.time;
            if (needStartLocalVideo(cameraList)) {
                if(!isStarStudentVideoPushing()) {
                    this.webrtcOpenLocalVideoInnaitve = true;
                    sdk.sendCamReq(true);
                }
            } else {
                webrtcOpenLocalVideoInnaitve = false;
                if(isStarStudentVideoPushing()) {
                    sendAsyThreadMessage(LiveMessage.CLOSE_AUDIO_VIDEO, 0, 0, null);
                }
            }

            sendMessage2Main(LiveMessage.WEBRTC_CAMERA_STATE_CHANGE, 0, 0, cameraList);
        }
    }

    private void resetWebrtcCarmeraJoinListId(WebrtcCamerListBean cameraList) {
        if (cameraList == null) return;
        // Keeps an id that is already known. Otherwise it takes the id of this user's entry in the
        // joined list, the last one if several match.
        if (!TextUtils.isEmpty(requestJoinCameraListId)) return;
        if (cameraList.joinedList != null) {
            for (WebrtcCamerListBean.Bean bean : cameraList.joinedList) {
                if (bean.userId.equals(roomInfoBean.getUid())) {
                    requestJoinCameraListId = bean.Id;
                }
            }
        }
    }

    //invite的注意过滤
    private boolean needStartLocalVideo(WebrtcCamerListBean cameraList) {
        if (cameraList == null) return false;
        if (cameraList.invitedList == null) return false;
        for (WebrtcCamerListBean.Bean bean : cameraList.invitedList) {
            // Also remembers this user's invited entry id for the later decide request; the first
            // match wins.
            if (bean.userId.equals(roomInfoBean.getUid())) {
                requestCloseCameraListId = bean.Id;
                return true;
            }
        }
        return false;
    }

    private boolean dealCameraList(long time) {
        return time > cameraListTimestamp;
    }

    //接受连麦请求
    public void receiveMicInvite() {
        sendAsyThreadMessage(LiveMessage.STUDENT_ACCEPT,0,0,null);
    }

    public void refuseMicInvite() {
        sendAsyThreadMessage(LiveMessage.STUDENT_ACCEPT,1,0,null);
    }


    @Deprecated
    public void setPushVideoType(boolean ispushVideo) {
    }

    @Override
    protected void startDBYSuccess() {
        // A successful join clears the reconnect flag and the chat module, then starts analytics
        // and reports the entry URL with the milliseconds since startdby began.
        isreconnect = false;
        if (chatModule != null) {
            chatModule.clear();
        }
        if (sdk != null) {
            initAnalysisCollectUtils();
            if (mAnalysisCollectUtils != null) {
                mAnalysisCollectUtils.start();
                mAnalysisCollectUtils.sendEnv(roomInfoBean.getEnterRoomUrl(), System.currentTimeMillis() - enterRoomStartTime);
            }
        }
    }

    /**
     * 连麦审核结果
     *
     * @param agree          是否同意
     * @param currentPersons 当前上麦人数
     */
    @Override
    public void setMicAuditReqCallback(boolean agree, int currentPersons) {
        LogUtils.e(logType, "setMicAuditReqCallback:" + agree + ",currentPersons:" + currentPersons);
        // The limit comes from studentOnAirLimit in the policy map: a missing or non-numeric value
        // gives -1, and a null map gives 0. An approval within the limit posts MIC_AUDIO_REQUEST
        // with arg1 0; for example, limit 4 with 3 current persons passes, while 5 posts
        // MIC_COUNT_LIMIT. With limit -1, any approval with 0 or more persons counts as over the
        // limit. Refusals only log.
        int micCountsLimit;
        if (RoomPolicyConfig.configMap != null) {
            try {
                micCountsLimit = Integer.parseInt(RoomPolicyConfig.configMap.get("studentOnAirLimit"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                micCountsLimit = -1;
            }
        } else {
            micCountsLimit = 0;
        }
        if (agree && currentPersons <= micCountsLimit) {
            LogUtils.e(logType, "已经同意举手");
            sendAsyThreadMessage(LiveMessage.MIC_AUDIO_REQUEST, 0, 1, null);
        } else if (agree && currentPersons > micCountsLimit) {
            LogUtils.e(logType, "mic out of limit micCountsLimit:" + micCountsLimit + ",currentPersons:" + currentPersons);
            sendMessage2Main(LiveMessage.MIC_COUNT_LIMIT, 0, 0, null);
        } else {
            LogUtils.e(logType, "on:off don't deal");
        }
    }

    @Override
    public void setVideoServerInfo(String videoServerInfo) {
        if (mAnalysisCollectUtils != null) {
            mAnalysisCollectUtils.setCurrentVideoServerInfo(videoServerInfo);
        }
    }

    private int getVoteId(JSONObject jsonObject) {
        // A null object, or a missing or non-numeric "id", gives -1, the value meaning no active
        // vote.
        if (jsonObject == null) {
            return -1;
        }
        return jsonObject.optInt(VOTE_ID_KEY, -1);
    }

    private void resetVoteId() {
        mVoteItemID = - 1;
    }

    /**
     * 房间政策改变回调
     *
     */
    public void setRoomPolicyConfigChangeCallback(RoomPolicyConfigChangeCallback roomPolicyConfigChangeCallback) {
        this.roomPolicyConfigChangeCallback = roomPolicyConfigChangeCallback;
    }

}
