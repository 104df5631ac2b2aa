/*
 * Connects the DBYSDK callback interface to Android views and audio output, and serves as the
 * shared base of the live and playback players. Audio PCM from every stream goes into one
 * AudioPlayer. Each video handle is mapped either to the fixed teacher/student surfaces or texture
 * views through teacherVideoMap and studentVideoMap, or, when a VideoRenderViewBind is set, to a
 * surface per handle in allVideoGLSurfaceViews; pushed YUV frames are then drawn by that target's
 * GLFrameRenderer. Chat, PPT, kick-off and status events arrive on SDK threads and are posted
 * through BaseHandler to handleMessage on the main thread, which calls the registered listeners. A
 * worker HandlerThread takes asynchronous work, and duplicate queued messages are filtered.
 * Construct the player on the main thread, set the surfaces or bind callback before video starts,
 * call init() to register with the SDK, and call release() last.
 */
package com.lanberio.player.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.lanberio.analysis.AnalysisCollectUtils;
import com.lanberio.analysis.AvDownAnalysis;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.bean.InnerUidBean;
import com.lanberio.bean.MessageBean;
import com.lanberio.callback.BaseCallbackNewAdded;
import com.lanberio.callback.ChatMsgRefreshCallback;
import com.lanberio.callback.DBCallback;
import com.lanberio.callback.DBHandlerCallback;
import com.lanberio.callback.EnterRoomResultCallback;
import com.lanberio.callback.FirstVideoFrameCallback;
import com.lanberio.callback.OpenglSupport;
import com.lanberio.callback.VideoCallback;
import com.lanberio.callback.VideoRenderViewBind;
import com.lanberio.common.DBYHelper;
import com.lanberio.live.DBYSDK;
import com.lanberio.media.player.AudioPlayer;
import com.lanberio.module.ChatModule;
import com.lanberio.module.QuickClickControl;
import com.lanberio.opengles.GLFrameRenderer;
import com.lanberio.opengles.GLFrameSurface;
import com.lanberio.opengles.video_textureview.HTextureView;
import com.lanberio.player.RoomInfoBean;
import com.lanberio.type.LiveMessage;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.Constants;
import com.lanberio.util.ImageLoader;
import com.lanberio.util.PlayerUtils;
import com.lanberio.util.log.LogUtils;
import com.lanberio.util.thread_check.UIThreadCheck;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclasses supply startDBYSuccess and may override getAsycallback to handle worker-thread
 * messages. Everything else here reacts to SDK callbacks and main-thread messages.
 */
public abstract class BasePlayer implements DBCallback, DBHandlerCallback {
    /**
     * Sentinel that checkVideoCache, getVideoHandle and initVideoPlay return when a uid has no
     * video handle.
     */
    private static final int INVAULED_HANDLE = -1;

    /**
     * isWebrtcRoom compares a room's course type with this key, and initAnalysisCollectUtils then
     * reports the course type "1vn-v2".
     */
    protected static final String WEBRTC_CLASS_TYPE_KEY = "5";
    /**
     * Worker thread created by initThreadHandle. mChildHandler posts to its looper and is replaced
     * in clearEventsInQ.
     */
    protected HandlerThread mAsyThread;
    protected Handler mChildHandler;
    private BaseAsyCalback mAsyCalback;
    protected PlayerViewListener mPlayerViewListener;
    private BaseCallback mBaseCallback;
    protected BaseCallbackNewAdded newAddedBaseCallback;

    protected RoomInfoBean roomInfoBean;
    private AudioPlayer audioPlayer;
    /**
     * Only clear() writes this, resetting it to 0.
     */
    protected int audioHandler = 0;
    protected String mUuid;

    protected Context mContext;
    protected BaseHandler mHandler;
    protected DBYSDK sdk;
    /**
     * getLogInfo appends one MessageBean per call while holding this object's lock.
     */
    protected List<MessageBean> logMessageBeanList = new ArrayList<>();
    protected ChatModule chatModule;
    protected ChatMsgRefreshCallback chatMsgRefreshCallback;

    /**
     * Limits statusCode's getLogInfo entries to three, and code 10 resets the count.
     */
    private int appserrcount = 0;
    protected AnalysisCollectUtils mAnalysisCollectUtils;
    protected boolean isLive = true;

    /**
     * Size of the last teacher frame sent to renderer_teacher. Starting at -1 makes the first real
     * frame differ, so setWidth_Height runs for it.
     */
    private int oldWidth_teacher = -1;
    private int oldHeight_teacher = -1;

    /**
     * Same tracking as the teacher size, for the local camera renderer.
     */
    private int oldWidth_LocalVideo = -1;
    private int oldHeight_LocalVideo = -1;
    protected EnterRoomResultCallback enterRoomResultCallback;
    /**
     * Defaults to false. Until a subclass sets it, the planar pushVideoDatabuffer drops every
     * frame.
     */
    protected boolean isSupportOpengles20;
    protected boolean isUseOpengl = true;

    private int oldWidth_student = -1;
    private int oldHeight_student = -1;
    private FirstVideoFrameCallback firstVideoFrameCallback;
    protected String logType = "TYPE_LIVE_PLAY : ";
    /**
     * Local camera preview surface. pushLocalVideoDatabuffer draws into it once
     * setLocalVideoFrameSurface has attached renderer_local_video.
     */
    private GLFrameSurface localVideoFrameSurface;
    protected GLFrameRenderer renderer_local_video;
    private VideoRenderViewBind videoRenderViewBind;
    //是否用GLSurfaceView 来显示画面
    private boolean useGLSurfaceView = false;
    /**
     * Fixed surfaces and renderers used when no VideoRenderViewBind is set. initVideoPlay sends
     * role 1 or 4 to the teacher pair and role 2 to the student pair.
     */
    private GLFrameSurface teacherFrameSurface;
    private GLFrameSurface studentFrameSurface;
    private GLFrameRenderer renderer_teacher;
    private GLFrameRenderer renderer_student;
    protected VideoCallback videoCallback;
    /**
     * When set and useGLSurfaceView is false, these views take the frames in place of the GL
     * surfaces.
     */
    private HTextureView teacherTextureView;
    private HTextureView studentTextureView;

    /**
     * In playback mode it is passed to AvDownAnalysis.sendMediaTime with each teacher or bound
     * frame.
     */
    protected String pathPreURL = Constants.PLAYBACK_URL;
    /**
     * Filled by clientOnline. initVideoPlay reads the role type from it before it asks the SDK.
     */
    protected HashMap<String, InnerUidBean> uidBeanHashMap = new HashMap<>();
    /**
     * These two fields throttle notifyChatMsg2UI on the elapsedRealtime clock. A last time of 0
     * lets the first message through.
     */
    private long receiveChatNow;
    private long receiveChatLastTime = 0L;
    /**
     * Wall-clock time of the last analytics report in statusCode(code, extra), used for a 2000 ms
     * throttle.
     */
    private long logTimeLast = 0;
    /**
     * Maps uid to video handle in non-bind mode. destroyVideoPlayer and the frame dispatch search
     * it by value.
     */
    protected HashMap<String, Integer> teacherVideoMap = new HashMap<>();
    /**
     * Counter behind new handles. Starting at -1 makes the first handle 0.
     */
    protected int videoCount = -1;
    protected HashMap<String, Integer> studentVideoMap = new HashMap<>();
    /**
     * Handle to the wall-clock time of its last pushed frame. It is written on every frame and
     * cleared in destroyVideoPlayer.
     */
    protected Map<Integer, Long> videoHandleUpdatesMap = new ConcurrentHashMap<>();
    //每个videoHandle 是否发送了首帧
    protected Hashtable<Integer, String> videoFirstFrame = new Hashtable<>();

    /**
     * Bind mode only: handle to bound surface. The runnable posted by initVideoPlay adds entries
     * on the main thread, and destroyVideoPlayer removes them.
     */
    private HashMap<Integer, GLFrameSurface> allVideoGLSurfaceViews ;
    /**
     * Bind mode only: uid to the handle whose surface is posted to the main thread and not bound yet.
     */
    private Map<String, Integer> pendingBindVideoMap = new ConcurrentHashMap<>();
    /**
     * For each message "what", the messages sent to the worker that it has not handled yet.
     * filteAndInqueueSdkMessage uses this record to skip duplicates.
     */
    private SparseArray<LinkedList<Message>> sdkMessageBeanArrayList = new SparseArray<>();

    /**
     * The check throws unless the constructor runs on the main thread, which is where BaseHandler
     * is created. initThreadHandle calls the overridable getAsycallback from here, so an override
     * runs before the subclass's own field initializers.
     */
    protected BasePlayer(Context context) throws Exception{
        if (!UIThreadCheck.isMainThread()){
            throw new Exception("call this method on uithread");
        }
        mHandler =  new BaseHandler(this);
        mContext = context;
        allVideoGLSurfaceViews = new HashMap<>();
        chatModule = new ChatModule();
        //开启异步线程,异步过程放在该线程
        initThreadHandle();
    }

    public void setEnterRoomResultCallback(EnterRoomResultCallback enterRoomResultCallback) {
        this.enterRoomResultCallback = enterRoomResultCallback;
    }


    public void setRoomInfoBean(RoomInfoBean roomInfoBean) {
        this.roomInfoBean = roomInfoBean;
    }

    public void setChatMsgFreshTime(long chatMsgFreshTime) {
        this.chatModule.setChatMsgFreshTime(chatMsgFreshTime);
    }

    public void setChatMsgMaxCountLimit(int chatMsgMaxCountLimit) {
        chatModule.setChatMsgCountLimit(chatMsgMaxCountLimit);
    }

    public void setChatMsgRefreshCallback(ChatMsgRefreshCallback chatMsgRefreshCallback) {
        this.chatMsgRefreshCallback = chatMsgRefreshCallback;
    }


    public void setVideoRenderViewBind(VideoRenderViewBind videoRenderViewBind) {
        this.videoRenderViewBind = videoRenderViewBind;
    }

    protected void setLogType(String logType) {
        this.logType = logType;
    }

    /**
     * Accepts only 1 to 50999 ms and ignores other values. The value goes into a static field, so
     * it affects every player in the process.
     */
    public void setMaxDiffTimeBetweenClicks( long maxDiffTimeBetweenClicks) {
        if (maxDiffTimeBetweenClicks > 0 && maxDiffTimeBetweenClicks < 51000){
            QuickClickControl.MAX_DIFF_TIME_BETWEEN_CLICKS = maxDiffTimeBetweenClicks;
        }
    }

    public void setNewAddedBaseCallback(BaseCallbackNewAdded newAddedBaseCallback) {
        this.newAddedBaseCallback = newAddedBaseCallback;
    }

    /**
     * The view must not be null. Its live flag is copied from isLive at the time of this call, so
     * later changes to isLive do not reach it.
     */
    public void setTeacherTextureView(HTextureView teacherTextureView) {
        this.teacherTextureView = teacherTextureView;
        this.teacherTextureView.setLive(isLive);
    }

    public void setStudentTextureView(HTextureView studentTextureView) {
        this.studentTextureView = studentTextureView;
        this.studentTextureView.setLive(isLive);
    }

    /**
     * When false and a texture view is set, dealVideoTeacher and dealVideoStudent draw into the
     * texture view instead of the GL surface.
     */
    public boolean isUseGLSurfaceView() {
        return useGLSurfaceView;
    }

    public void setUseGLSurfaceView(boolean useGLSurfaceView) {
        this.useGLSurfaceView = useGLSurfaceView;
    }

    /**
     * Only renderers that already exist receive the support object. Call this after
     * setTeacherFrameSurface or setStudentFrameSurface. The local and bound renderers are not
     * updated.
     */
    public void setOpenglSupport(OpenglSupport openglSupport) {
        if (renderer_student != null){
            renderer_student.setOpenglSupport(openglSupport);
        }
        if (renderer_teacher != null){
            renderer_teacher.setOpenglSupport(openglSupport);
        }
    }

    /**
     * Forwards GLSurfaceView.onPause to the fixed and local surfaces. Surfaces bound per handle
     * are not paused here.
     */
    public void pause() {
        if (teacherFrameSurface != null) {
            teacherFrameSurface.onPause();
        }
        if (studentFrameSurface != null) {
            studentFrameSurface.onPause();
        }
        if (localVideoFrameSurface != null) {
            localVideoFrameSurface.onPause();
        }
    }

    public void recovery() {
        if (teacherFrameSurface != null) {
            teacherFrameSurface.onResume();
        }
        if (studentFrameSurface != null) {
            studentFrameSurface.onResume();
        }
        if (localVideoFrameSurface != null) {
            localVideoFrameSurface.onResume();
        }
    }

    /**
     * Setting this to false makes the planar pushVideoDatabuffer drop frames. The deprecated
     * single-buffer overload does not check it.
     */
    public void setUseOpengl(boolean useOpengl) {
        isUseOpengl = useOpengl;
        LogUtils.d(logType,"setOpenglSupport : "+isUseOpengl);
    }

    /**
     * initFrameSurface must run before setRenderer, because GLSurfaceView accepts
     * setEGLContextClientVersion only before a renderer is set. setRenderMode is valid only after
     * setRenderer.
     */
    public void setLocalVideoFrameSurface(GLFrameSurface localVideoFrameSurface) throws Exception{
        if (localVideoFrameSurface == null){
            throw new Exception("surface can't be null");
        }
        if (!UIThreadCheck.isMainThread()){
            throw new Exception("call this method on uithread");
        }
        this.localVideoFrameSurface = localVideoFrameSurface;
        initFrameSurface(localVideoFrameSurface);
        renderer_local_video = new GLFrameRenderer(this.localVideoFrameSurface,
                this.localVideoFrameSurface.getResources().getDisplayMetrics());
        this.localVideoFrameSurface.setRenderer(renderer_local_video);
        this.localVideoFrameSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        localVideoFrameSurface.setOpenGLRender(renderer_local_video);
    }

    public void setTeacherFrameSurface(GLFrameSurface teacherFrameSurface) throws Exception{
        if(teacherFrameSurface == null){
            throw new Exception("surface can't be null");
        }
        if (!UIThreadCheck.isMainThread()){
            throw new Exception("call this method on uithread");
        }
        this.teacherFrameSurface = teacherFrameSurface;
        initFrameSurface(this.teacherFrameSurface);
        renderer_teacher = new GLFrameRenderer(this.teacherFrameSurface,
                this.teacherFrameSurface.getResources().getDisplayMetrics());
        // The placeholder RenderInfo has handle -1, no uid and role 1. initVideoPlay later writes
        // the uid and stream id into it, and destroyVideoPlayer reads the stream id back.
        teacherFrameSurface.setRenderInfo(new GLFrameSurface.RenderInfo(-1,null, 1));
        teacherFrameSurface.setRenderer(renderer_teacher);
        teacherFrameSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        teacherFrameSurface.setOpenGLRender(renderer_teacher);
    }

    public void setStudentFrameSurface(GLFrameSurface studentFrameSurface) throws Exception{
        if (studentFrameSurface == null){
            throw new Exception("surface can't be null");
        }
        if (!UIThreadCheck.isMainThread()){
            throw new Exception("call this method on uithread");
        }
        this.studentFrameSurface = studentFrameSurface;
        initFrameSurface(this.studentFrameSurface);
        renderer_student = new GLFrameRenderer(this.studentFrameSurface, this.studentFrameSurface.getResources().getDisplayMetrics());
        // Same as the teacher surface, but with role 2.
        studentFrameSurface.setRenderInfo(new GLFrameSurface.RenderInfo(-1,null, 2));
        studentFrameSurface.setRenderer(renderer_student);
        studentFrameSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        studentFrameSurface.setOpenGLRender(renderer_student);
    }

    /**
     * Puts the surface above the window with a transparent format so it composites over other
     * views. It requests an OpenGL ES 2 context and keeps that context across onPause, so textures
     * survive pause and recovery.
     */
    private void initFrameSurface(GLFrameSurface  frameSurface) {
        //设置Surface 置于窗口最上层
        frameSurface.setZOrderOnTop(true);
        frameSurface.setZOrderMediaOverlay(true);
        frameSurface.setEGLContextClientVersion(2);
        frameSurface.setPreserveEGLContextOnPause(true);
        frameSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);
    }
    /**
     * Frames are dropped until the renderer reports successful initialization. After that,
     * update(width, height) and the buffer upload run for every frame.
     */
    private void dealLocalCameraVideo(ByteBuffer byteBufferY, ByteBuffer byteBufferU, ByteBuffer byteBufferV, int width, int height, ByteBuffer videoBuf) {
        if (localVideoFrameSurface == null) {
            return;
        }
        if (renderer_local_video == null) {
            return;
        }
        //渲染器未初始化完成时不处理
        if (!renderer_local_video.isInitSuccess()){
            return;
        }
        // Example: frames at 640x480 then 1280x720. The first 640x480 frame differs from -1x-1 and
        // calls setWidth_Height. Later 640x480 frames skip it. The first 1280x720 frame calls it
        // again.
        if (oldWidth_LocalVideo != width || oldHeight_LocalVideo != height) {
            renderer_local_video.setWidth_Height(width, height);
            LogUtils.d(logType,"dealLocalCameraVideo width: " + width + ",height : " + height);
        }
        oldWidth_LocalVideo = width;
        oldHeight_LocalVideo = height;
        renderer_local_video.update(width,height);
        renderer_local_video.update(byteBufferY, byteBufferU, byteBufferV,videoBuf);
    }

    /**
     * Uses the teacher texture view when one is set and GL mode is off. Otherwise it takes the GL
     * surface path, which has the same init and size tracking as the local camera path.
     */
    private void dealVideoTeacher(ByteBuffer byteBufferY, ByteBuffer byteBufferU, ByteBuffer byteBufferV, int width, int height, ByteBuffer videoBuf) {
        if ( (teacherTextureView != null) && (!useGLSurfaceView) ){
            if (teacherTextureView != null && teacherTextureView.getRenderer() !=null){
                teacherTextureView.getRenderer().updateWidth_Height(width,height);
                teacherTextureView.getRenderer().addVideoByte(byteBufferY, byteBufferU, byteBufferV,videoBuf);
            }
        }else {
            if (teacherFrameSurface == null) {
                return;
            }
            if (renderer_teacher == null) {
                return;
            }
            if (!renderer_teacher.isInitSuccess()) {
                return;
            }
            if (oldWidth_teacher != width || oldHeight_teacher != height) {
                renderer_teacher.setWidth_Height(width, height);
                LogUtils.d(logType,"dealVideoTeacher width: " + width + ",height : " + height);
            }
            oldWidth_teacher = width;
            oldHeight_teacher = height;
            renderer_teacher.update(width,height);
            renderer_teacher.update(byteBufferY, byteBufferU, byteBufferV,videoBuf);
        }
    }
    /**
     * Single-buffer form: the Y, U and V buffers are null and videoBuf carries the whole frame.
     */
    protected void dealVideoTeacher(ByteBuffer videoBuf,int width, int height){
        dealVideoTeacher(null, null, null, width, height, videoBuf);
    }
    /**
     * Planar form: videoBuf is null and the three planes are passed on.
     */
    protected void dealVideoTeacher(ByteBuffer byteBufferY, ByteBuffer byteBufferU, ByteBuffer byteBufferV, int width, int height) {
        dealVideoTeacher(byteBufferY, byteBufferU, byteBufferV,width, height, null);
    }

    /**
     * Student version of dealVideoTeacher, using studentTextureView or the student surface and its
     * own size fields.
     */
    protected void dealVideoStudent(ByteBuffer byteBufferY, ByteBuffer byteBufferU, ByteBuffer byteBufferV, int width, int height, ByteBuffer videoBuf) {
        if ((studentTextureView != null) && (!useGLSurfaceView) ){
            if (studentTextureView != null && studentTextureView.getRenderer() !=null){
                studentTextureView.getRenderer().updateWidth_Height(width,height);
                studentTextureView.getRenderer().addVideoByte(byteBufferY, byteBufferU, byteBufferV,videoBuf);
            }
        }else {
            if (studentFrameSurface == null) {
                return;
            }
            if (renderer_student == null) {
                return;
            }
            if (!renderer_student.isInitSuccess()) {
                return;
            }
            if (oldWidth_student != width || oldHeight_student != height) {
                renderer_student.setWidth_Height(width, height);
                LogUtils.d(logType,"dealVideoStudent width: " + width + ",height : " + height);
            }
            oldWidth_student = width;
            oldHeight_student = height;
            renderer_student.update(width,height);
            renderer_student.update(byteBufferY, byteBufferU, byteBufferV,videoBuf);
        }
    }
    protected void dealVideoStudent(ByteBuffer videoBuf,int width, int height){
        dealVideoStudent(null,null,null,width, height,videoBuf);
    }
    protected void dealVideoStudent(ByteBuffer byteBufferY, ByteBuffer byteBufferU, ByteBuffer byteBufferV, int width, int height) {
        dealVideoStudent(byteBufferY, byteBufferU, byteBufferV,width, height, null);
    }


    protected void dealDynamicVideoRender(ByteBuffer videoBuf,int width, int height,int handle){
        dealDynamicVideoRender(null, null, null, width, height, videoBuf, handle);
    }

    protected void dealDynamicVideoRender(ByteBuffer byteBufferY, ByteBuffer byteBufferU, ByteBuffer byteBufferV, int width, int height,int handle) {
        dealDynamicVideoRender(byteBufferY, byteBufferU, byteBufferV,width, height, null,handle);
    }

    /**
     * Bind mode: the surface is looked up by handle. A handle whose surface is still pending on
     * the main thread has no entry, so its frames are dropped. The last size is kept in that
     * surface's RenderInfo, not in shared fields.
     */
    private void dealDynamicVideoRender(ByteBuffer byteBufferY, ByteBuffer byteBufferU, ByteBuffer byteBufferV, int width, int height, ByteBuffer videoBuf, int handle) {
        GLFrameSurface glFrameSurface = allVideoGLSurfaceViews.get(handle);
        if (glFrameSurface == null) {
            return;
        }
        GLFrameRenderer glFrameRenderer = glFrameSurface.getOpenGLRender();
        if (!glFrameRenderer.isInitSuccess()){
            return;
        }
        GLFrameSurface.RenderInfo renderInfo = glFrameSurface.getRenderInfo();
        // update(width, height) runs only when the size changes. Example: a RenderInfo at 320x240
        // receiving a 640x360 frame is resized once; later 640x360 frames skip straight to the
        // buffer upload.
        if (renderInfo.width != width || renderInfo.height != height) {
            glFrameRenderer.setWidth_Height(width,height);
            renderInfo.width = width;
            renderInfo.height = height;
            glFrameRenderer.update(width,height);
        }
        glFrameRenderer.update(byteBufferY,byteBufferU,byteBufferV,videoBuf);
    }

    protected void setBasecallback(BaseCallback basecallback) {
        this.mBaseCallback = basecallback;
    }

    protected void setPlayerViewListener(PlayerViewListener listener) {
        this.mPlayerViewListener = listener;
    }

    public void setVideoCallback(VideoCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    /**
     * Registers this object as the SDK callback, so no DBCallback method is called before init. It
     * also passes the app package and version name to the SDK.
     */
    protected void init() {
        // 初始化sdk
        sdk = DBYSDK.getInstance();
        //监听sdk回调
        sdk.setCallback(this);
        sdk.setVersion(DBYHelper.packagename + "_" + DBYHelper.mVersionName, "dp_2.7.2.0");
        getLogInfo("normal", "init", "context");
        LogUtils.d(logType, "init : " + "sdk");
    }

    public void setBeforePpt(int uuid, int slidenum) {
        if (mPlayerViewListener != null) {
            mPlayerViewListener.setBeforePpt(uuid, slidenum);
        }
    }

    /**
     * Synchronized on this, the same lock that getLogInfo takes.
     */
    protected synchronized void updateAllChatMsg(ArrayList msgBeanArrayList){
        chatModule.upateAllMsg(msgBeanArrayList);
    }

    /**
     * Posts at most one UI refresh per chatModule.getChatMsgFreshTime() interval. Example: with a
     * 1000 ms interval and the last refresh at 5000, a message at 5400 posts nothing and one at
     * 6100 posts. The runnable reads chatModule's whole list when it runs, so messages whose own
     * calls were skipped still show then.
     */
    protected void notifyChatMsg2UI(){
        receiveChatNow = SystemClock.elapsedRealtime();
        if (receiveChatNow - receiveChatLastTime >= chatModule.getChatMsgFreshTime()){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (chatMsgRefreshCallback != null) {
                        chatMsgRefreshCallback.refreshChatMsg(chatModule.getAllChatMsg());
                    }
                }
            });
            receiveChatLastTime = receiveChatNow;
        }
    }

    /**
     * With chatMsgRefreshCallback set, messages are merged into chatModule and refreshes are
     * throttled, and cleanHistoryMsg first empties chatModule. Without it, each batch is posted as
     * REFRESH_CHAT_LIST for mBaseCallback.handleContent and cleanHistoryMsg has no effect.
     */
    @Override
    public void showMessage(ArrayList<HashMap<String, byte[]>> arrayList, boolean cleanHistoryMsg) {
        if (mHandler == null) {
            return;
        }
        if (chatMsgRefreshCallback != null){
            if (cleanHistoryMsg) {
                chatModule.clear();
            }
            updateAllChatMsg(PlayerUtils.getChatBeanArray(arrayList));
            notifyChatMsg2UI();
        }else {
            mHandler.sendMessage2Main(
                    LiveMessage.REFRESH_CHAT_LIST,
                    0,
                    0,
                    PlayerUtils.getChatBeanArray(arrayList));
        }

    }

    @Override
    public void statusCode(int code) {
        if (mHandler == null) {
            return;
        }
        // The codes listed here are only logged. Any other code is posted as CLIENT_STATUS, which
        // handleMessage passes to disposeStatucode on the main thread.
        switch (code) {
            case 10:
            case 200:
            case 202:
            case 300:
            case 301:
            case 400:
            case 401:
            case 100019:
            case 100020:
            case 100021:
                LogUtils.d(logType,"code "+code);
                break;
            case 2001:
                LogUtils.d(logType,"音频编码失败code "+code);
                break;
            case 2002:
                LogUtils.d(logType,"音频解码失败code "+code);
                break;
            case 2003:
                LogUtils.d(logType,"视频编码失败code "+code);
                break;
            case 2004:
                LogUtils.d(logType,"视频解码失败code "+code);
                break;
            default:
                mHandler.sendMessage2Main(LiveMessage.CLIENT_STATUS, code, 0, null);
                break;
        }
        // Example: codes 15, 15, 15, 15 give three log entries, because the fourth finds the count
        // at 3. A following code 10 is not logged either, but it resets the count to 0.
        if (appserrcount < 3) {
            appserrcount++;
            getLogInfo("normal", "statusCode", ("code:" + code));
        }
        // Code 10 also empties chatModule.
        if (10 == code) {
            appserrcount = 0;
            chatModule.clear();
        }
    }

    /**
     * Status handling still runs for every code. Only the analytics report is throttled, to one
     * per 2000 ms of wall-clock time, so codes arriving within that window are not collected.
     */
    @Override
    public void statusCode(int code,String extra) {
        statusCode(code);
        long curTime = System.currentTimeMillis();
        if (curTime - logTimeLast >= 2000) {
            logTimeLast = curTime;
            if (mAnalysisCollectUtils != null) {
                mAnalysisCollectUtils.collectCodeStatusInfo(code,extra);
            }
        }
    }

    @Override
    public void initRoomActivityPolicy(HashMap<String, String> map) {
    }

    /**
     * The kick-off is posted as KICK_OFF and reaches mBaseCallback.kickoff on the main thread.
     */
    @Override
    public void clientkickOff() {
        if (mHandler != null) {
            mHandler.sendMessage2Main(LiveMessage.KICK_OFF, 0, 0, null);
            getLogInfo("normal", "clientkickOff");
        }
        LogUtils.d(logType,"clientkickOff_","uid : ", this.mUuid, "roomId",this.roomInfoBean.getRoomId(), "userId",roomInfoBean.getUid());
    }

    @Override
    public void clientBroadcast(HashMap<String, String> map) {
    }

    @Override
    public void clientCanChat(boolean flag) {
    }

    @Override
    public void requestStudentOpenCamera(String uid) {
    }

    /**
     * Posts MIC_ON_USER_STOP for newAddedBaseCallback.notifyUISdk2DeletAudioPcm and reports the
     * switch to analytics. The shared AudioPlayer keeps running; destroyPcmPlayer is what stops
     * it.
     */
    @Override
    public void deleteUserOnMicByuid(String uid) {
        mHandler.sendMessage2Main(LiveMessage.MIC_ON_USER_STOP, 0, 0, uid);
        LogUtils.e(logType,"deleteUserOnMicByuid:uid"+uid);
        if (mAnalysisCollectUtils != null) {
            mAnalysisCollectUtils.sendMediaswitch(0,4,uid,"");
        }
    }

    /**
     * All audio streams share one AudioPlayer, created and started when none exists. This
     * always returns 0.
     */
    @Override
    public int initAudioPcm(String uid) {
        getLogInfo("normal", "initAudioPcm", ("uid" + uid));
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer();
            audioPlayer.startPlayer();
        }
        LogUtils.e(logType,"initAudioPcm", "uid : ", uid, "roomId",this.roomInfoBean.getRoomId(), "userId",roomInfoBean.getUid());
        if (mHandler!= null) {
            // handleMessage handles what 82 by passing this uid to
            // newAddedBaseCallback.notifyUISdk2CreateAudioPcm.
            mHandler.sendMessage2Main(82, 0, 0, uid);
        }
        if (mAnalysisCollectUtils != null) {
            mAnalysisCollectUtils.sendMediaswitch(0,3,uid,"");
        }
        return 0;
    }

    @Override
    public String initRecordPcm() {
        return "";
    }

    @Override
    public void onlineUsers(int userNumber) {
    }

    /**
     * A second online event for the same uid replaces the earlier entry, including its role type.
     */
    @Override
    public void clientOnline(String uid, String name, int roleType) {
        InnerUidBean uidBean = new InnerUidBean(uid,name,roleType);
        uidBeanHashMap.put(uid,uidBean);

    }

    @Override
    public void clientDownHand(String uid) {

    }

    @Override
    public void clientOffline(String uid) {

    }

    @Override
    public void destroyRecordPcm() {

    }

    /**
     * Strips a stream-id suffix through getUid before asking the SDK. It returns null before
     * init().
     */
    public Object getUserInfoByUid(String uid, int roleType) {
        if (sdk != null) {
            return sdk.getUserInfoByUid(getUid(uid), roleType);
        }
        return null;
    }

    @Override
    public void durationCallBack(long time) {

    }

    /**
     * The field is read once into a local, so a destroyPcmPlayer that nulls audioPlayer between
     * the check and the call cannot cause a NullPointerException. handle and datalenth are not
     * used, so every stream's data goes to the same player. With no player the result is 0.
     */
    @Override
    public int pushPcmData(int handle, byte[] chunkInfo, int datalenth) {
        AudioPlayer player = audioPlayer;
        if (player != null) {
            return player.addAudioData(chunkInfo);
        }
        return 0;
    }

    /**
     * Stops the shared player whatever the handle is. The next initAudioPcm creates and starts a
     * new one.
     */
    @Override
    public void destroyPcmPlayer(int handle) {
        getLogInfo("normal", "destroyPcmPlayer", ("handle:" + handle));
        LogUtils.e(logType,"AudioPlayer destroyPcmPlayer :"+System.currentTimeMillis() + ",handle : "+handle);
        if (audioPlayer != null) {
            audioPlayer.stopPlayer();
            audioPlayer = null;
        }
    }

    /**
     * In bind mode a handle still waiting for its surface comes first, then the surfaces are
     * searched by uid. Otherwise the teacher map is checked before the student map.
     * INVAULED_HANDLE means nothing is cached.
     */
    private int checkVideoCache(boolean isUsedVideoRenderViewBind, String uid){
        if (isUsedVideoRenderViewBind){
            Integer pendingHandle = pendingBindVideoMap.get(uid);
            return pendingHandle != null ? pendingHandle : getVideoHandle(uid);
        }else if (teacherVideoMap.containsKey(uid)) {
            LogUtils.d(logType,"VideoPlayer initVideoPlay teacher  cache : " + teacherVideoMap.get(uid));
            return teacherVideoMap.get(uid);
        } else if (studentVideoMap.containsKey(uid)) {
            LogUtils.d(logType,"VideoPlayer initVideoPlay student cache : "+ studentVideoMap.get(uid));
            return studentVideoMap.get(uid);
        }else {
            return INVAULED_HANDLE;
        }
    }

    /**
     * Same setup order as the fixed surfaces. The RenderInfo records handle, uid, role and stream
     * id, which getVideoHandle, getVideoGLFrameSurfaceByHandle and destroyVideoPlayer read back.
     */
    private void initDynamicBindingView(GLFrameSurface frameSurface, int videoCount, String uid, int roleType,String streamid) {
        this.initFrameSurface(frameSurface);
        GLFrameRenderer glFrameRenderer = new GLFrameRenderer(frameSurface, frameSurface.getResources().getDisplayMetrics());
        frameSurface.setRenderer(glFrameRenderer);
        frameSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        GLFrameSurface.RenderInfo renderInfo = new GLFrameSurface.RenderInfo(videoCount,uid,roleType);
        renderInfo.streamId = streamid;
        frameSurface.setRenderInfo(renderInfo);
        frameSurface.setOpenGLRender(glFrameRenderer);
    }


    /**
     * The input must not be null. Examples: "123" has no dash and is returned as is. "video-123"
     * contains "video" and yields the second piece, "123". "123-a" yields the first piece, "123".
     * "7-" splits into just ["7"] and is returned unchanged.
     */
    protected String getUid(String uidStr){
        if (!uidStr.contains("-")){
            return uidStr;
        }
        String[] uidStr_array = uidStr.split("-");
        if (uidStr_array == null) {
            return uidStr;
        }else {
            if (uidStr.contains("video")){
                if (uidStr_array.length < 2) {
                    return uidStr;
                }else {
                    return uidStr_array[1];
                }
            }else {
                if (uidStr_array.length < 2) {
                    return uidStr;
                }else {
                    return uidStr_array[0];
                }
            }
        }

    }

    /**
     * Returns the handle that the SDK later passes with frames. A uid that is cached or pending
     * gets its existing handle back. A new uid takes the next videoCount value, even when sdk is
     * null and nothing else is set up. In non-bind mode the teacher or student GLFrameSurface must
     * have been set, because its RenderInfo is written even when a texture view shows the video.
     */
    @Override
    public int initVideoPlay(String streamId) {
        final String uid = getUid(streamId);
        if (TextUtils.isEmpty(uid)) {
            return INVAULED_HANDLE;
        }
        if (mAnalysisCollectUtils != null) {
            mAnalysisCollectUtils.sendMediaswitch(1,3,streamId,"");
        }
        int resultHandle;
        final boolean isUsedVideoViewBind = isUsedVideoViewBind();
        final int cacheHandle = checkVideoCache(isUsedVideoViewBind,uid);
        if (cacheHandle != INVAULED_HANDLE){
            // Reusing a handle also clears the first-frame records, so FirstVideoFrameCallback
            // fires again for the next frame.
            videoFirstFrame.clear();
            return cacheHandle;
        }

        // Example: videoCount -1 gives handle 0 for the first new uid, and the next new uid gets
        // 1.
        videoCount++;
        resultHandle = videoCount;
        if (sdk == null) {
            return resultHandle;
        }

        // The role from clientOnline takes precedence. The SDK lookup is used only for uids not
        // seen online.
        InnerUidBean uidBean = uidBeanHashMap.get(uid);
        int roleTypeCache;
        if (uidBean != null) {
            roleTypeCache = uidBean.roleType;
        } else {
            roleTypeCache = sdk.getRoleByUid(uid, isLive);
        }

        videoFirstFrame.clear();
        if (isUsedVideoViewBind){
            final int finalRoleType = roleTypeCache;
            final int finalVideoCount = videoCount;
            // The view is bound later on the main thread, so the handle is returned before its
            // surface exists. dealDynamicVideoRender drops frames for it until the surface is put
            // into allVideoGLSurfaceViews. Until then a second call for the uid gets this handle.
            pendingBindVideoMap.put(uid, finalVideoCount);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A uid whose surface is bound already keeps it.
                    int tempCacheHandle = getVideoHandle(uid);
                    if (tempCacheHandle != INVAULED_HANDLE) {
                        return;
                    }
                    GLFrameSurface  frameSurface = null;
                    if (videoRenderViewBind != null) {
                        frameSurface = videoRenderViewBind.bindVideoView(uid, finalVideoCount, finalRoleType);
                    }
                    if (frameSurface == null) {
                        // A null from bindVideoView throws on the main thread inside this
                        // runnable, not in initVideoPlay's caller.
                        throw new IllegalArgumentException("bindVideoView get null");
                    }
                    initDynamicBindingView(frameSurface,finalVideoCount,uid,finalRoleType,streamId);
                    if (allVideoGLSurfaceViews != null) {
                        // The surface is added before the pending entry is removed, so
                        // checkVideoCache finds the handle in one of the two maps at every point.
                        allVideoGLSurfaceViews.put(finalVideoCount,frameSurface);
                    }
                    pendingBindVideoMap.remove(uid);
                    LogUtils.d(logType,"VideoPlayer initVideoPlay role : " + finalRoleType + ",handle : "+finalVideoCount + ",uid:" + uid);
                }
            });
        }else {
            videoFirstFrame.clear();
            // Role 1 or 4 takes the teacher slot and role 2 the student slot. Other roles consume
            // a handle but get no map entry, so their frames match no target and are dropped.
            if (roleTypeCache == 1
                    || roleTypeCache == 4) {
                teacherVideoMap.put(uid, videoCount);
                teacherFrameSurface.getRenderInfo().streamId = streamId;
                teacherFrameSurface.getRenderInfo().uid = uid;
                if (teacherTextureView != null) {
                    teacherTextureView.streamId = streamId;
                }
                showVideo(1, videoCount);
                LogUtils.d(logType,"VideoPlayer initVideoPlay teacher new : " + videoCount+",uid:" + uid);
            } else if (roleTypeCache == 2) {
                studentVideoMap.put(uid, videoCount);
                studentFrameSurface.getRenderInfo().streamId = streamId;
                studentFrameSurface.getRenderInfo().uid = uid;
                if (studentTextureView != null) {
                    studentTextureView.streamId = streamId;
                }
                showVideo(2, videoCount);
                LogUtils.d(logType,"VideoPlayer initVideoPlay student new : " + videoCount+",uid:" + uid);
            }
        }
        return resultHandle;
    }

    /**
     * Matches RenderInfo.renderHandle rather than the map key; the two are equal for bound
     * surfaces. It returns null while the handle's surface is still pending.
     */
    public GLFrameSurface getVideoGLFrameSurfaceByHandle(int handle) {
        Iterator<Integer> iterator = allVideoGLSurfaceViews.keySet().iterator();
        final int bindVideoHandle = handle;
        while (iterator.hasNext()) {
            int temHandle = iterator.next() ;
            GLFrameSurface frameSurface = allVideoGLSurfaceViews.get(temHandle);
            if (bindVideoHandle == frameSurface.getRenderInfo().renderHandle) {
                return frameSurface;
            }
        }
        return null;
    }

    /**
     * Bind mode depends only on whether a VideoRenderViewBind is set. Setting or clearing it after
     * handles exist changes which maps later calls consult.
     */
    protected boolean isUsedVideoViewBind() {
        return videoRenderViewBind != null;
    }

    /**
     * Linear search by uid that returns the first surface whose RenderInfo carries it. An empty
     * uid returns INVAULED_HANDLE.
     */
    private int getVideoHandle(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return INVAULED_HANDLE;
        }
        Iterator<Integer> iterator = allVideoGLSurfaceViews.keySet().iterator();
        while (iterator.hasNext()) {
            int temHandle = iterator.next();
            GLFrameSurface frameSurface =  allVideoGLSurfaceViews.get(temHandle);
            if (uid.equals(frameSurface.getRenderInfo().uid)) {
                LogUtils.d(logType,"VideoPlayer initVideoPlay  cache uid: " + frameSurface.getRenderInfo().uid + ",roleType :"
                + frameSurface.getRenderInfo().roleType);
                return temHandle;
            }
        }
        return INVAULED_HANDLE;
    }

    /**
     * Nothing happens without a videoCallback, even in bind mode, where the call goes to
     * videoRenderViewBind.showBindVideo. The frame path calls this for every frame. In bind mode
     * the role is ignored and the surface is found by handle.
     */
    private void showVideo(final int roleType, final int handle) {
        if (videoCallback != null) {
            if (!isUsedVideoViewBind()) {
                showVideoWhenNormalWay(roleType);
            }else {
                if (videoRenderViewBind != null) {
                    videoRenderViewBind.showBindVideo(getVideoGLFrameSurfaceByHandle(handle));
                }
            }
        }
    }

    /**
     * Takes the GL surface path when the role's GLFrameSurface is set, otherwise the texture view
     * path. Any role other than 1 is treated as the student.
     */
    private void showVideoWhenNormalWay(int roleType) {
        boolean isUseGLSurfaceView = false;
        if (roleType == 1) {
            isUseGLSurfaceView = teacherFrameSurface != null;
        }else {
            isUseGLSurfaceView = studentFrameSurface != null;
        }

        if (isUseGLSurfaceView) {
            showVideoWhenNormalWayWithGLSurfaceView(roleType);
        }else {
            showVideoWhenNormalWayWithGLTextureView(roleType);
        }
    }

    /**
     * Returns early when the role's surface is missing or already visible. Nothing here changes
     * visibility, so every frame posts another showvideo until the surface becomes visible.
     */
    private void showVideoWhenNormalWayWithGLSurfaceView(final int roleType) {
        if (roleType == 1 && teacherFrameSurface != null ){
            if (teacherFrameSurface.getVisibility() == View.VISIBLE) {
                return;
            }
        }

        if (roleType == 1 ) {
            if (teacherFrameSurface == null) {
                return;
            }
        }

        if (roleType == 2 && studentFrameSurface != null ){
            if (studentFrameSurface.getVisibility() == View.VISIBLE) {
                return;
            }
        }

        if (roleType == 2 ) {
            if (studentFrameSurface == null) {
                return;
            }
        }
        performShowVideoView(roleType);
    }

    /**
     * Same checks as the GL surface path, applied to the teacher and student texture views.
     */
    private void showVideoWhenNormalWayWithGLTextureView(final int roleType) {
        if (roleType == 1 && teacherTextureView != null ){
            if (teacherTextureView.getVisibility() == View.VISIBLE) {
                return;
            }
        }

        if (roleType == 1 ) {
            if (teacherTextureView == null) {
                return;
            }
        }

        if (roleType == 2 && studentTextureView != null ){
            if (studentTextureView.getVisibility() == View.VISIBLE) {
                return;
            }
        }

        if (roleType == 2 ) {
            if (studentTextureView == null) {
                return;
            }
        }

        performShowVideoView(roleType);
    }

    /**
     * Clearing the first-frame records on the main thread makes FirstVideoFrameCallback fire again
     * for the next frame after a show.
     */
    private void performShowVideoView(final int roleType){
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    videoFirstFrame.clear();
                    if (videoCallback != null) {
                        videoCallback.showvideo(roleType);
                    }
                }
            });
        }
    }

    /**
     * Bind mode hides and finally releases the handle's own surface. Non-bind mode removes the uid
     * mapping and calls release() rather than releaseFinal(), so the fixed renderer can take the
     * next stream. sid stays null for an unknown handle, and the analytics switch is still sent.
     */
    @Override
    public void destroyVideoPlayer(int handle) {
        final boolean isUsedVideoViewBind = isUsedVideoViewBind();
        String sid = null;
        if (isUsedVideoViewBind){
            videoFirstFrame.clear();
            videoHandleUpdatesMap.remove(handle);
            GLFrameSurface frameSurface = allVideoGLSurfaceViews.get(handle);
            if(videoRenderViewBind != null && frameSurface != null){
                sid = frameSurface.getRenderInfo().streamId;
                videoRenderViewBind.hideBindVideo(frameSurface);
            }
            if(allVideoGLSurfaceViews != null && frameSurface != null){
                frameSurface.getOpenGLRender().releaseFinal();
                allVideoGLSurfaceViews.remove(handle);
            }
        }else {
            videoFirstFrame.clear();
            videoHandleUpdatesMap.remove(handle);
            if (teacherVideoMap != null && teacherVideoMap.containsValue(handle)) {
                // When a texture view is set, its stream id replaces the one read from the
                // surface.
                sid = teacherFrameSurface.getRenderInfo().streamId;
                if (teacherTextureView != null){
                    sid = teacherTextureView.streamId;
                }
                Iterator<String> iterator = teacherVideoMap.keySet().iterator();
                while (iterator.hasNext()){
                    String uid = iterator.next();
                    // The map value is unboxed, so == compares numbers. Each handle comes from a
                    // fresh videoCount, so at most one uid holds it and the loop can stop at the
                    // first match.
                    if (teacherVideoMap.get(uid) == handle) {
                        iterator.remove();
                        break;
                    }
                }
                if (renderer_teacher != null) {
                    renderer_teacher.release();
                }
            }
            if (studentVideoMap != null && studentVideoMap.containsValue(handle)) {
                Iterator<String> iterator = studentVideoMap.keySet().iterator();
                sid = studentFrameSurface.getRenderInfo().streamId;
                if (studentTextureView != null){
                    sid = studentTextureView.streamId;
                }
                while (iterator.hasNext()){
                    String uid = iterator.next();
                    if (studentVideoMap.get(uid) == handle) {
                        iterator.remove();
                        break;
                    }
                }
                if (renderer_student != null) {
                    renderer_student.release();
                }
            }
        }
        if (mAnalysisCollectUtils != null) {
            mAnalysisCollectUtils.sendMediaswitch(1,4,sid,"");
        }
        getLogInfo("normal", "destroyVideoPlayer", ("handle:" + handle));
        LogUtils.d(logType,"destroyVideoPlayer : " + handle);
    }

    @Override
    public void initPPT(String uuid, int slidenum, int step) {
        if (mHandler!= null) {
            mHandler.sendMessage2Main(LiveMessage.INIT_PRESENTATION, slidenum, step, uuid);
            getLogInfo("normal", "initPPT", ("uuid:" + uuid), ("slideCount:" + slidenum),
                    ("pageID:" + step));
        }
    }

    @Override
    public void drawLine(HashMap<String, String> map) {
        if (mHandler == null) {
            return;
        }
        if (map == null) {
            return;
        }
        // The map is cloned so that removing LINECOLOR leaves the caller's map unchanged. Every
        // other entry becomes a draw point.
        HashMap<String, String> map_copy = (HashMap<String, String>) map.clone();
        int color = Color.RED;
        if (map_copy.containsKey("LINECOLOR")) {
            // Example: "0xFF0000" becomes "#FF0000", which parses to red. A value that
            // Color.parseColor cannot read throws IllegalArgumentException. Without the key the
            // line is red.
            color = Color.parseColor("#" + map_copy.get("LINECOLOR").replace("0x", ""));
            map_copy.remove("LINECOLOR");
        }
        ArrayList<DrawPointBean> pointbeanList = CommonUtils.getDrawPoints(map_copy);
        mHandler.sendMessage2Main(
                LiveMessage.PRESENTATION_DRAW_LINE,
                color,
                0,
                pointbeanList);

    }

    @Override
    public void presentationClean() {
        if (mHandler != null) {
            mHandler.sendMessage2Main(LiveMessage.PRESENTATION_CLEAN, 0, 0, null);
        }
    }

    @Override
    public void presentationOff() {
    }

    @Override
    public void pptSlideChange(int slidenum) {
        if (mHandler != null) {
            mHandler.sendMessage2Main(LiveMessage.PRESENTATION_SLIDE_CHANGED, slidenum, 0, null);
            getLogInfo("normal", "pptSlideChange", ("pageID:" + slidenum));
        }
    }

    @Override
    public void drawText(DrawTextBean drawTextBean) {
        if (mHandler != null) {
            mHandler.sendMessage2Main(
                    LiveMessage.PRESENTATION_DRAW_TEXT,
                    0,
                    0,
                    drawTextBean);
        }
    }

    @Override
    public void playEndCallBack() {
    }

    @Override
    public void presentationSlideScroll(double offset) {
        if (mHandler != null) {
            mHandler.sendMessage2Main(LiveMessage.PPT_SCROLL, 0, 0, offset);
        }
    }

    public void clear() {
        audioHandler = 0;
    }

    /**
     * Media is released first. The handler's queue is then emptied and mHandler set to null, so
     * posted work cannot run later and callbacks that check mHandler return early. The player
     * cannot be used again after this.
     */
    protected void release() {
        releaseMedia();
        if (chatModule != null) {
            chatModule.clear();
        }
        DBYSDK.tempLineInfo.clear();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.destory();
            mHandler = null;
        }

        setPlayerViewListener(null);
        if (mPlayerViewListener != null) {
            mPlayerViewListener = null;
        }
        clearrcyThread();

        //teacher
        if (teacherTextureView != null){
            teacherTextureView.release();
        }
        //student
        if (studentTextureView != null){
            studentTextureView.release();
        }
        AvDownAnalysis.getInstance().release();
    }

    /**
     * Stops audio but keeps the AudioPlayer reference. The fixed renderers are set to null, so
     * later frames and setOpenglSupport skip them. Renderers of bound surfaces are finally
     * released, but their map entries remain.
     */
    protected void releaseMedia(){
        if (audioPlayer != null) {
            audioPlayer.stopPlayer();
        }
        teacherVideoMap.clear();
        studentVideoMap.clear();

        if (renderer_teacher != null) {
            renderer_teacher.releaseFinal();
            renderer_teacher = null;
        }

        if (renderer_student != null) {
            renderer_student.releaseFinal();
            renderer_student = null;
        }
        if (allVideoGLSurfaceViews != null) {
            for (GLFrameSurface frameSurface : allVideoGLSurfaceViews.values()) {
                frameSurface.getOpenGLRender().releaseFinal();
            }
        }
    }


    /**
     * videoStreamId and byteLen are not used. Every local frame goes to the local camera renderer.
     */
    @Override
    public void pushLocalVideoDatabuffer(
            int videoStreamId,
            ByteBuffer byteBufferY,
            ByteBuffer byteBufferU,
            ByteBuffer byteBufferV,
            int byteLen,
            int width,
            int height) {
        dealLocalCameraVideo(byteBufferY, byteBufferU, byteBufferV, width, height, null);
    }

    /**
     * Returns the user uid from roomInfoBean, so roomInfoBean must be set first.
     */
    @Override
    public String initVideoRecord() {
        return roomInfoBean.getUid();
    }

    @Override
    public void destoryVideoRecord() {

    }

    @Override
    public void setPlaybackThumbup(int count, float rate) {

    }

    @Override
    public void teacherStatus(boolean online, String uid) {

    }

    @Override
    public void totalTimeCallBack(long totalTime) {

    }

    @Override
    public void startTimestampCallBack(long startTime) {

    }

    /**
     * Frames are dropped unless both GL flags are true. Bind mode takes precedence, then the
     * teacher map, then the student map. Playback mode reports media time for bound and teacher
     * frames only, and first-frame callbacks fire only for the fixed teacher and student targets.
     */
    @Override
    public void pushVideoDatabuffer(final int handle, ByteBuffer byteBufferY, ByteBuffer byteBufferU, ByteBuffer byteBufferV, int byteLen, int width, int height) {
        if (isSupportOpengles20 && isUseOpengl) {
            final boolean isUsedVideoViewBind = isUsedVideoViewBind();
            if (isUsedVideoViewBind) {
                showVideo(1,handle);
                if (!isLive) {
                    AvDownAnalysis.getInstance().sendMediaTime(false,pathPreURL,handle);
                }
                dealDynamicVideoRender(byteBufferY, byteBufferU, byteBufferV, width, height,handle);
            }else if (teacherVideoMap.containsValue(handle)) {
                showVideo(1,handle);
                if (!isLive) {
                    AvDownAnalysis.getInstance().sendMediaTime(false,pathPreURL,handle);
                }
                dealVideoTeacher(byteBufferY, byteBufferU, byteBufferV,width, height);
                dealReceiveVideoFirstFrame(1,handle);
            } else if (studentVideoMap.containsValue(handle)) {
                showVideo(2,handle);
                dealVideoStudent(byteBufferY, byteBufferU, byteBufferV, width, height);
                dealReceiveVideoFirstFrame(2,handle);
            }
            // The last-frame time is recorded even for a handle that matched no target.
            videoHandleUpdatesMap.put(handle, System.currentTimeMillis());
        }
    }

    public void setFirstVideoFrameCallback(FirstVideoFrameCallback firstVideoFrameCallback) {
        this.firstVideoFrameCallback = firstVideoFrameCallback;
    }

    /**
     * TextUtils.isEmpty is true for a missing entry, so the first frame of a handle stores the
     * marker and fires the callback. Later frames find the marker and do nothing until the table
     * is cleared.
     */
    private void dealReceiveVideoFirstFrame(int roleType, int videoHandle) {
        boolean isFirstPacketPerVideoHandle = TextUtils.isEmpty(videoFirstFrame.get(videoHandle));
        if (isFirstPacketPerVideoHandle){
            videoFirstFrame.put(videoHandle, "exist");
            if (firstVideoFrameCallback != null) {
                firstVideoFrameCallback.receiveVideoFirstFrame(roleType,videoHandle);
            }
        }
    }

    /**
     * Single-buffer path. It has no GL flag check, no first-frame callback and no playback
     * media-time report.
     */
    @Deprecated
    @Override
    public void pushVideoDatabuffer(final int handle, ByteBuffer videoBuf, int byteLen, int width, int height) {
        final boolean isUsedVideoViewBind = isUsedVideoViewBind();
        if (isUsedVideoViewBind) {
            showVideo(1,handle);
            dealDynamicVideoRender(videoBuf, width, height,handle);
        } else if (teacherVideoMap.containsValue(handle)) {
            showVideo(1,handle);
            dealVideoTeacher(videoBuf, width, height);
        } else if (studentVideoMap.containsValue(handle)) {
            showVideo(2,handle);
            dealVideoStudent(videoBuf, width, height);
        }
        videoHandleUpdatesMap.put(handle, System.currentTimeMillis());
    }

    //call on UIThread
    @Override
    public void handleMessage(Message msg) {
        // Each case casts msg.obj to the type its sender put there, so a sender and its case must
        // change together.
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case LiveMessage.KICK_OFF:
                if (mBaseCallback != null) {
                    mBaseCallback.kickoff();
                }
                break;
            case LiveMessage.PPT_SCROLL://ppt scroll
                if (mPlayerViewListener != null) {
                    mPlayerViewListener.pptScroll((Double) msg.obj);
                }
                break;
            case LiveMessage.REFRESH_CHAT_LIST://handle chat message
                if ( mBaseCallback != null) {
                    mBaseCallback.handleContent((ArrayList) msg.obj);
                }
                break;
            case 82://create audioplayer
                if (newAddedBaseCallback != null) {
                    newAddedBaseCallback.notifyUISdk2CreateAudioPcm((String)msg.obj);
                }
                break;
            case LiveMessage.INIT_PRESENTATION:
                // The document id is kept because PRESENTATION_SLIDE_CHANGED carries only a slide
                // number and refreshes this same document.
                mUuid = (String) (msg.obj);
                LogUtils.d(logType,"mUuid:" + mUuid);
                if (mPlayerViewListener != null) {
                    mPlayerViewListener.presentationClean();
                    // initPPT sends slidenum as arg1 and step as arg2. refreshPPT therefore
                    // receives the step, and pptMessage receives step first, then slidenum.
                    mPlayerViewListener.refreshPPT((String) (msg.obj), msg.arg2, true);
                }
                if(mBaseCallback !=null){
                    mBaseCallback.pptMessage(msg.arg2,msg.arg1);
                }
                break;
            case LiveMessage.PRESENTATION_DRAW_LINE:
                if (mPlayerViewListener != null) {
                    mPlayerViewListener.presentationDrawLine((ArrayList) msg.obj, msg.arg1);
                }
                break;
            case LiveMessage.PRESENTATION_SLIDE_CHANGED:
                if (mPlayerViewListener != null) {
                    mPlayerViewListener.presentationClean();
                    mPlayerViewListener.refreshPPT(mUuid, msg.arg1, false);
                }
                break;
            case LiveMessage.PRESENTATION_CLEAN:
                if (mPlayerViewListener != null) {
                    mPlayerViewListener.presentationClean();
                }
                break;
            case LiveMessage.PRESENTATION_DRAW_TEXT:
                if (mPlayerViewListener != null) {
                    mPlayerViewListener.presentationDrawText((DrawTextBean) (msg.obj));
                }
                break;
            case LiveMessage.CLIENT_STATUS:
                disposeStatucode(msg.arg1);
                break;
            case LiveMessage.START_DBY_RESULT:
                startDBYSuccess();

                // mBaseCallback must be set before this message arrives. An arg1 of 0 means the
                // room was entered; any other value is passed to enterRoomFailed as the error
                // code.
                mBaseCallback.connected();
                mBaseCallback.statusCode(150, "" + msg.arg1);
                if(msg.arg1 ==0){
                    if(enterRoomResultCallback!=null){
                        enterRoomResultCallback.enterRoomSuccess();
                    }
                }else {
                    if(enterRoomResultCallback!=null){
                        enterRoomResultCallback.enterRoomFailed(msg.arg1);
                    }
                }
                break;
            case LiveMessage.MIC_ON_USER_STOP://delete audioplayer
                if (newAddedBaseCallback != null) {
                    newAddedBaseCallback.notifyUISdk2DeletAudioPcm((String)msg.obj);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The lock on this keeps concurrent appends from SDK threads apart. Args are copied in order,
     * and with no args the MessageBean's argv is left unset.
     */
    protected void getLogInfo(String type, String method, String... args) {
        synchronized (this) {
            MessageBean messageBean = new MessageBean();
            messageBean.setLogType(this.logType);
            messageBean.setMethodName(method);
            if (args != null && args.length > 0) {
                List<String> argArray = new ArrayList<String>();
                for (int i = 0, k = args.length; i < k; i++) {
                    argArray.add(i, args[i]);
                }
                messageBean.setArgv(argArray);
            }
            if (logMessageBeanList != null) {
                logMessageBeanList.add(messageBean);
            }
        }
    }

    /**
     * Called on the main thread once a connection succeeds: from disposeStatucode on code 0 and
     * from the START_DBY_RESULT message.
     */
    protected abstract  void startDBYSuccess();

    /**
     * Copies the room id, uid and api id from the SDK into roomInfoBean, which must be set. The
     * analytics object is built only once. Live rooms use the current time as the course start,
     * and playback uses the SDK's begin time.
     */
    protected void initAnalysisCollectUtils() {
        String mapiUid = sdk.getApiUid();
        roomInfoBean.setRoomId(sdk.getRoomId());
        roomInfoBean.setUid(sdk.getUid());
        roomInfoBean.setApiId(mapiUid);
        LogUtils.e(logType,"enter roomSuccess roomid ",roomInfoBean.getRoomId(),"uid:"+roomInfoBean.getUid());
        if(mAnalysisCollectUtils==null) {
            mAnalysisCollectUtils = new AnalysisCollectUtils.Builder()
                    .setCourseStartTime(isLive ? System.currentTimeMillis() : sdk.getBeginTime())
                    .setSysId(roomInfoBean.getUid())
                    .setRoomId(roomInfoBean.getRoomId())
                    .setRole(roomInfoBean.getRoleType())
                    .setLive(isLive)
                    .setCourseType(isWebrtcRoom(roomInfoBean.getCourseType()) ? "1vn-v2" : (roomInfoBean.isRoomType1vN() ? "1vn" : "1v1"))
                    .setApiId(mapiUid)
                    .setNickname(roomInfoBean.getNickname())
                    .build();
        }
        // Runs even when the analytics object already existed, handing it to ImageLoader and
        // AvDownAnalysis again.
        initAnysis();
    }

    protected void initAnysis() {
        ImageLoader.getinstance().setAnalysisCollectUtils(mAnalysisCollectUtils);
        AvDownAnalysis.getInstance().setAnalysisCollectUtils(mAnalysisCollectUtils);
    }

    /**
     * Returns false only when no BaseCallback is set. Codes -1, 302, 900 to 903, 10000, 10001 and
     * 10003 call connectFail. Code 14 is ignored. The remaining codes go to statusCode with a
     * message text or an empty one.
     */
    protected  boolean disposeStatucode(int code){
        if (mBaseCallback == null) {
            return false;
        }
        switch (code) {
            case -1:
                mBaseCallback.connectFail("连接超时");
                LogUtils.d(logType,"connectFail 连接超时");
                break;
            case 0:
                startDBYSuccess();

                mBaseCallback.connected();
                LogUtils.d(logType,"connect success roomId :" + roomInfoBean.getRoomId() + ",userId :" + roomInfoBean.getUid());
                break;
            case 12:
                this.mBaseCallback.handleClearChat();
                // Code 12 also needs mPlayerViewListener to be set, because it clears the
                // presentation as well as the chat.
                this.mPlayerViewListener.presentationClean();
                LogUtils.d(logType,"APPS_RECONNECT ");
                break;
            case 13://0xD
                mBaseCallback.statusCode(code,"");
                LogUtils.d(logType,"APPS_NO_CLIENTONLINE 没有收到online消息");
                break;
            case 14:
                break;
            case 15:
                mBaseCallback.statusCode(code,"net work is very bad");
                break;
            case 104:
            case 204:
                mBaseCallback.statusCode(code,"音视频链接超时");
                LogUtils.d(logType,"音视频读包超时code ："+code);
                break;
            case 302:
            case 900:
            case 901:
            case 902:
            case 903:
            case 10000:
                mBaseCallback.connectFail("获取课程信息失败(code="+code+")");
                LogUtils.d(logType,"AUTHN "+code);
                break;
            case 10001:
                mBaseCallback.connectFail("课程未开始");
                LogUtils.d(logType,"课程未开始");
                break;
            case 10003:
                mBaseCallback.connectFail("课程已结束");
                LogUtils.d(logType,"课程已结束");
                break;
            case 300013:
                mBaseCallback.statusCode(code,"URL协议与设置的协议不符,不能成功进入教室！");
                break;
            default:
                mBaseCallback.statusCode(code,"");
                LogUtils.d(logType,"disposeStatucode "+code);
                break;
        }
        return true;
    }

    /**
     * Posts the visibility change to the main thread only when the role's surface is set and not
     * yet visible. Roles other than 1 and 2 do nothing.
     */
    protected void initRender(int roleType) {
        if (roleType == 1 && teacherFrameSurface != null) {
            if (teacherFrameSurface.getVisibility() != View.VISIBLE) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(teacherFrameSurface != null) {
                            teacherFrameSurface.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } else if (roleType == 2 && studentFrameSurface != null) {
            if (studentFrameSurface.getVisibility() != View.VISIBLE) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(studentFrameSurface != null) {
                            studentFrameSurface.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * The result is true exactly when the URL's use of "https" matches DBYHelper's https setting.
     * url must not be null, and "https" is found anywhere in the string, not only in the scheme.
     */
    protected boolean checkURLLegality(String url) {
        boolean isHttpsUrl = url.contains("https");
        boolean isUseHttpsProtocol = DBYHelper.getInstance().isUseHttpsProtocol();

        if ( (isHttpsUrl && isUseHttpsProtocol) || (!isHttpsUrl && !isUseHttpsProtocol) ){
            return true;
        }
        return false;
    }

    public ChatModule getChatModule() {
        return chatModule;
    }

    /**
     * The worker handler uses mAsyCalback, so messages sent by sendAsyThreadMessage are handled on
     * the "javacallcpp" thread.
     */
    protected void initThreadHandle() {
        mAsyThread = new HandlerThread("javacallcpp");
        mAsyThread.start();
        mAsyCalback = getAsycallback();

        //子线程的消息交给 mAsyCalback 处理
        mChildHandler = new Handler(mAsyThread.getLooper(), mAsyCalback);
    }

    /**
     * Drops every pending worker message and attaches a new handler to the same looper and
     * callback. mAsyThread must still exist, so this cannot follow release().
     */
    protected void clearEventsInQ(){
        if (mChildHandler != null) {
            mChildHandler.removeCallbacksAndMessages(null);
        }
        mChildHandler = new Handler(mAsyThread.getLooper(), mAsyCalback);
    }

    protected  BaseAsyCalback getAsycallback(){
        return  new BaseAsyCalback();
    }

    /**
     * The default handling only removes the handled message from the record. An override that
     * skips deletDealedMessage leaves the entry in place, and filteAndInqueueSdkMessage then
     * treats a later equal message as a duplicate.
     */
    public class BaseAsyCalback implements Handler.Callback{
        @Override
        public boolean handleMessage(Message msg) {
            deletDealedMessage(msg);
            return true;
        }
    }

    /**
     * quitSafely lets messages that are already due finish on API 18 and later. quit on older
     * versions drops them. mChildHandler is emptied and set to null so no later send reaches the
     * stopped looper.
     */
    private void clearrcyThread() {
        if (mAsyCalback != null) {
            mAsyCalback = null;
        }
        if (mAsyThread != null) {
            if (Build.VERSION.SDK_INT >= 18) {
                mAsyThread.quitSafely();
            }else {
                mAsyThread.quit();
            }
            mAsyThread = null;
        }
        if (mChildHandler != null) {
            mChildHandler.removeCallbacksAndMessages(null);
            mChildHandler = null;
        }
    }

    /**
     * Queued messages of the same "what" are removed first, so only the newest of a kind waits in
     * the queue. Nothing is sent after release, when mChildHandler is null.
     */
    protected void sendAsyThreadMessage(int msgWhat,int arg1,int arg2,Object obj) {
        if (mChildHandler != null) {
            Message msg = Message.obtain();
            msg.what = msgWhat;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = obj;
            //移除队列中尚未处理的同类消息
            mChildHandler.removeMessages(msgWhat);

            //如果是 sdk 的回调,并且存在 相同的消息了,就不再发送
            if (!filteAndInqueueSdkMessage(msg)) {
                mChildHandler.sendMessage(msg);
            }
        }
    }
    /**
     * Unlike the immediate send, this does not remove earlier queued messages of the same "what".
     * It only applies the duplicate check.
     */
    protected void sendAsyThreadMessageDelay(int msgWhat,int arg1,int arg2,Object obj,int delayMS) {
        if (mChildHandler != null) {
            Message msg = Message.obtain();
            msg.what = msgWhat;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = obj;

            //如果是 sdk 的回调,并且存在 相同的消息了,就不再发送
            if (!filteAndInqueueSdkMessage(msg)) {
                mChildHandler.sendMessageDelayed(msg,delayMS);
            }
        }
    }


    /**
     * Messages are equal when what, arg1 and arg2 match and obj is the same reference. Example:
     * sending (5, 1, 0, objA) twice before the worker runs records m1 and sends it. The second
     * call then finds m1, replaces it with m2 and returns true, so m2 is not sent. The new message
     * is recorded at the front in every case.
     */
    private boolean filteAndInqueueSdkMessage(Message message){
        boolean alreadyHasOneSameMsg = false;
        LinkedList<Message> arrayList = sdkMessageBeanArrayList.get(message.what);
        if (arrayList != null) {
            for (Message tempmessage: arrayList) {
                if (tempmessage.what == message.what && tempmessage.arg1 == message.arg1
                        && tempmessage.arg2 == message.arg2 && tempmessage.obj == message.obj ){
                    arrayList.remove(tempmessage);
                    alreadyHasOneSameMsg = true;
                }
            }
            if (alreadyHasOneSameMsg) {
                arrayList.addFirst(message);
                sdkMessageBeanArrayList.put(message.what,arrayList);
            }else {
                LinkedList<Message> msgList = new LinkedList<>();
                msgList.addFirst(message);
                sdkMessageBeanArrayList.put(message.what,msgList);
            }
        }else {
            LinkedList<Message> msgList = new LinkedList<>();
            msgList.addFirst(message);
            sdkMessageBeanArrayList.put(message.what,msgList);
        }

        return alreadyHasOneSameMsg;
    }


    /**
     * Removes every recorded entry with the same fields as the handled message, then drops the
     * list once it is empty, so the next lookup for that "what" returns null.
     */
    private void deletDealedMessage(Message message){
        LinkedList<Message> arrayList = sdkMessageBeanArrayList.get(message.what);
        if (arrayList == null) {
            return;
        }

        for (Message tempmessage: arrayList) {
            if (tempmessage != null && tempmessage.what == message.what && tempmessage.arg1 == message.arg1
                    && tempmessage.arg2 == message.arg2 && tempmessage.obj == message.obj ){
                arrayList.remove(tempmessage);
            }
        }
        if (arrayList.size() == 0) {
            sdkMessageBeanArrayList.remove(message.what);
        }
    }

    /**
     * equals is called on the constant, so a null course type returns false.
     */
    protected boolean isWebrtcRoom(String clazzType) {
        return WEBRTC_CLASS_TYPE_KEY.equals(clazzType);

    }

    /**
     * Returns an empty string until initAnalysisCollectUtils has built the analytics object.
     */
    @Override
    public String setDevInfo(String result) {
        //返回给sdk 设备信息
        if (mAnalysisCollectUtils != null) {
            return mAnalysisCollectUtils.getDeviceInfo(result);
        }
        return "";
    }
}
