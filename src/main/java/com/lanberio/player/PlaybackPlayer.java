/*
 * Plays back a recorded room. It resolves room info and credentials, downloads the room's index
 * file into a local cache, starts the native SDK on that local copy, and relays SDK callbacks to a
 * PlaybackMessageCallback and the PlaybackPlayerView. Work runs on two queues:
 * sendAsyThreadMessage posts SDK_* messages to AsyCalback, which makes its SDK calls under
 * sdkLock, and sendMessage2Main posts UI messages to handleMessage. An init method or
 * setRoomInfoBean must run before startPlayback, and stopPlayback then release end a session. Seek
 * bars use a fixed 500-step scale mapped linearly onto totalTime, and a failed download tries the
 * next configured route before an error is reported.
 */
package com.lanberio.player;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.widget.SeekBar;

import com.duobei.dbysdk.R;
import com.lanberio.analysis.AvDownAnalysis;
import com.lanberio.bean.AuthInfoBean;
import com.lanberio.bean.InnerUidBean;
import com.lanberio.callback.DBOnlinePlayback;
import com.lanberio.callback.ISeekbarDragCallback;
import com.lanberio.callback.PlaybackMessageCallback;
import com.lanberio.callback.WebrtcPlaybackBaseCallback;
import com.lanberio.callback.authinfo.AuthInfoCallback;
import com.lanberio.common.DBYHelper;
import com.lanberio.module.QuickClickControl;
import com.lanberio.player.base.BasePlayer;
import com.lanberio.type.PlaybackMessage;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.ConnectUtils;
import com.lanberio.util.Constants;
import com.lanberio.util.FileUtil;
import com.lanberio.util.GetAuthInfoHelper;
import com.lanberio.util.ImageLoader;
import com.lanberio.util.JsonUtils;
import com.lanberio.util.OkhttpUtils;
import com.lanberio.util.PreferencesUtils;
import com.lanberio.util.ThreadPoolManager;
import com.lanberio.util.log.LogUtils;
import com.lanberio.widget.PlaybackPlayerView;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

/**
 * Listens to the seek bars itself, so drag start, drag preview and drag end all feed the seek path
 * below.
 */
public class PlaybackPlayer extends BasePlayer implements SeekBar.OnSeekBarChangeListener, DBOnlinePlayback {

    /**
     * Seek timeout given to setSeekTimeoutCount when the SDK starts and after every async message;
     * stop, pause and restart set it to 0 first.
     */
    private static final int DEFAULT_SEEK_TIME = 6000;
    /**
     * Negative returns of changePlaybackURL, setSpeedPlay and startPlayback; 0 from those methods
     * means the work was queued, not that playback started.
     */
    private static final int START_ERROR_FRERQUENCEY = -1;
    private static final int START_ERROR_NET = -2;
    private static final int START_ERROR_ROOM_BEAN_NULL = -3;
    private static final int START_ERROR_PARAMS = -4;
    private PlaybackPlayerView mPlaybackPlayerView;
    private static final int END_SEEK_NOW = 0;
    /**
     * Read from the SDK in startDBYSuccess once the room has been entered.
     */
    protected long mBeginTime, mEndTime;
    /**
     * Holds the last value reported by startTimestampCallBack.
     */
    private long realCourseStartTime;

    private PlaybackMessageCallback cb;
    private File downLoadFileDir;
    /**
     * Starts at 1 so the divisions by totalTime in the progress math stay defined until
     * totalTimeCallBack supplies the real length.
     */
    private long totalTime = 1;//总时长
    /**
     * Set true by a successful enter or by recovery, and false by pause or release;
     * disposeStatucode ignores codes 100010 and 100011 while it is false.
     */
    public boolean playing = false;
    /**
     * Set true only in startDBYSuccess. seekTo and the drag preview do nothing until then, and
     * reStart uses it to choose between an SDK restart and a full startPlayback.
     */
    private boolean playstart = false;
    /**当前播放位置*/
    private long currentTime = 0;
    private float speed = 1.0f;
    /**
     * Becomes true when the total time has been delivered; until then setProgress returns without
     * doing anything.
     */
    private boolean isrelleyOk = false;
    /**
     * True while the user drags a seek bar. durationCallBack drops SDK ticks during the drag, so
     * the thumb is not pulled away from the finger.
     */
    private boolean isseetstart = false;
    /**
     * Position at the start of a drag, passed to analytics as the seek origin in seekByTime; seeks
     * made through setProgress reuse the value from the last drag.
     */
    private long mStartSeekTime;
    private String downPath;
    /**
     * Route prefix. Each room path is built as pathPreURL + separator + roomId + separator, and
     * changeURL replaces the prefix with an entry from the configured route list.
     */
    private String pathPreURL = Constants.PLAYBACK_URL;
    //当前内部播放地址index
    private volatile int internal_play_rounte_index = 0;//内部替换播放地址，与用户无关
    //开始切换线路
    private volatile boolean startedChangeURL = false;
    private WebrtcPlaybackBaseCallback webrtcPlaybackBaseCallback;
    /**
     * Also keeps cb.playFinish from firing when TYPE_PLAY_FINISH arrives after the user has
     * stopped.
     */
    private volatile boolean ready2LeaveRoom = false;//在用户执行stopPlayback之后，此值为true
    private ISeekbarDragCallback iSeekbarDragCallback;
    /**
     * Throws if the view is null. Otherwise it links the view and the player both ways, runs init
     * and records whether OpenGL ES 2.0 is available.
     */
    public PlaybackPlayer(Context context, PlaybackPlayerView playbackPlayerView) throws Exception {
        super(context);
        setLogType("TYPE_ONLineLive_PLAY : ");
        if (playbackPlayerView == null){
            throw new RuntimeException("PlaybackPlayerView不能为null");
        }
        mPlaybackPlayerView = playbackPlayerView;
        playbackPlayerView.setPlayer(this);
        setPlayerViewListener(playbackPlayerView);
        init(context);
        isSupportOpengles20 = CommonUtils.detectOpenGLES20(context);
        LogUtils.d(logType, "isSupportOpengles20 : " + isSupportOpengles20);
    }

    public void setWebrtcPlaybackBaseCallback(WebrtcPlaybackBaseCallback webrtcPlaybackBaseCallback) {
        this.webrtcPlaybackBaseCallback = webrtcPlaybackBaseCallback;
    }

    public void setSeekbarDragCallback(ISeekbarDragCallback iSeekbarDragCallback){
        this.iSeekbarDragCallback = iSeekbarDragCallback;
    }

    /**
     * Reports the drag flag, not whether an SDK seek is still running.
     */
    public boolean isseeking() {
        return isseetstart;
    }

    /**
     * Also hands cb to the base class through setBasecallback, so both layers report to the same
     * listener.
     */
    public void setPlaybackMessageCallback(PlaybackMessageCallback cb) {
        this.cb = cb;
            setBasecallback(cb);
    }

    /**
     * Creates a bean holding only the partner id and app key when none exists, otherwise
     * overwrites those two fields; both values are then passed to the SDK.
     */
    public void authInit(String pid, String appkey) {
        if (roomInfoBean == null) {
            roomInfoBean = new RoomInfoBean.RoomInfoTypeRoomid(null, true, pid, appkey, null, 2, null).generateRoomInfoBean();
        } else {
            roomInfoBean.setPartnerId(pid);
            roomInfoBean.setAppkey(appkey);
        }
        sdk.initPartnerIdAndAppKey(pid, appkey);
        LogUtils.d(logType, "pid : " + pid + ",appkey : " + appkey);
    }

    /**
     * An existing bean gets every field, including the path, overwritten. A new bean is built from
     * nickname, room id, role and uid only, so playMod, timeout and the computed path are applied
     * only when an existing bean is updated.
     */
    @Deprecated
    public void initPlayInfo(String juid, String jnickname, String jroomId, int playMod, int rolety, int timeout, PlaybackMessageCallback cb) {
        this.cb = cb;
        // For example, prefix p and room r give p/r/ where the separator is a slash.
        String path = pathPreURL + File.separator + jroomId + File.separator;
        if (roomInfoBean == null) {
            roomInfoBean = new RoomInfoBean.RoomInfoTypeRoomid(jnickname, true, null, null, jroomId, rolety, juid).generateRoomInfoBean();
        } else {

            roomInfoBean.setUid(juid);
            roomInfoBean.setNickname(jnickname);
            roomInfoBean.setRoomId(jroomId);
            roomInfoBean.setPlayMod(playMod);
            roomInfoBean.setRoleType(rolety);
            roomInfoBean.setTimeOut(timeout);
            roomInfoBean.setPath(path);
        }
        setBasecallback(cb);
        LogUtils.d(logType, "juid : " + juid + ",jnickname : " + jnickname + ",jroomId :" + jroomId + ",playMod：" + playMod + ",path:" + path);
    }

    /**
     * Always replaces any existing bean with an invite-code bean, then fills in room id, mode,
     * role, timeout and path.
     */
    @Deprecated
    public void initPlayInfoByCode(String scode, String jnickname, String jroomId, int playMod, int rolety, int timeout, PlaybackMessageCallback cb) {
        this.cb = cb;
        roomInfoBean = new RoomInfoBean.RoomInfoTypeInviteCode(jnickname, true, scode).generateRoomInfoBean();
        roomInfoBean.setRoomId(jroomId);
        roomInfoBean.setPlayMod(playMod);
        roomInfoBean.setRoleType(rolety);
        roomInfoBean.setTimeOut(timeout);
        roomInfoBean.setPath(pathPreURL + File.separator + jroomId + File.separator);
        setBasecallback(cb);
        LogUtils.d(logType, "code : " + scode + ",jnickname : " + jnickname + ",jroomId :" + jroomId + ",playMod：" + playMod + ",path:" + roomInfoBean.getPath());
    }

    /**
     * @param type
     * @Description 切换线路
     * @Return
     */
    public int changePlaybackURL(int type) {
        // Returns -1 when QuickClickControl blocks rapid repeated triggers.
        if (QuickClickControl.isForbiddenTrigerSDK()) return START_ERROR_FRERQUENCEY;
        // While an index download is running, the request is ignored but still returns 0.
        if (startedChangeURL){
            //下载中不让其下载
            return 0;
        }
        // A route chosen by the user resets the internal fallback index to 0, so a later download
        // failure tries routes from index 1 onward.
        internal_play_rounte_index = 0;
        if (cb != null){
            cb.loadStart();
        }
        interChangePlaybackURL(type);
        return 0;
    }
    
    /**
     * Applies the route and then restarts. An out-of-range type leaves the current path in place,
     * so the restart reuses it.
     */
    private void interChangePlaybackURL(int type){
        changeURL(type);
        reStart();
    }
    
    /**
     * @param
     * @Description 获取切换地址的个数
     * @Return
     */
    public int getCanChangeUrlCounts() {
        // Returns 0 when the global configuration or its route list is missing.
        if (Constants.GlobalConfigure != null && Constants.GlobalConfigure.comon != null && Constants.GlobalConfigure.comon.PLAYBACK_URL != null) {
            return Constants.GlobalConfigure.comon.PLAYBACK_URL.size();
        }
        return 0;
    }
    
    /**
     * Chat is cleared before either branch, so messages from the previous route are not kept.
     */
    private void reStart(){
        if (chatModule != null) chatModule.clear();
        if (playstart){
            playstart = false;
            if (sdk != null){
                sdk.setSeekTimeoutCount(0);
            }
            // The async handler runs restart(), which stops the SDK and downloads the index again
            // from the new path.
            sendAsyThreadMessage(PlaybackMessage.SDK_RESTART, 0, 0, null);
        }else{
            // Before the first successful enter, startPlayback runs in full, including its network
            // and parameter checks.
            startPlayback();
        }
    }
    
    private void changeURL(int type){
        // type must be a valid index. With 3 routes, type 2 is applied and type 3 is only logged.
        if (Constants.GlobalConfigure != null && Constants.GlobalConfigure.comon != null && Constants.GlobalConfigure.comon.PLAYBACK_URL != null && Constants.GlobalConfigure.comon.PLAYBACK_URL.size() > type) {
            pathPreURL = Constants.GlobalConfigure.comon.PLAYBACK_URL.get(type).url;
            roomInfoBean.setPath(pathPreURL + File.separator + roomInfoBean.getRoomId() + File.separator);
            LogUtils.d(logType, "currenturl : " + roomInfoBean.getPath());
        } else {
            LogUtils.d(logType, "change route null!");
        }
    }

    /**
     * URL-based entry. It replaces the bean and builds the path from the room id passed here.
     */
    @Deprecated
    public void initPlayInfo(String jurl, String jroomId, int playMod, int timeout, PlaybackMessageCallback cb, String nickname) {
        this.cb = cb;
        roomInfoBean = new RoomInfoBean.RoomInfoTypeURL(nickname,true,jurl).generateRoomInfoBean();
        roomInfoBean.setPath(pathPreURL + File.separator + jroomId + File.separator);
        roomInfoBean.setRoomId(jroomId);
        roomInfoBean.setPlayMod(playMod);
        roomInfoBean.setTimeOut(timeout);
        setBasecallback(cb);
        LogUtils.d(logType, "jurl : " + jurl + ",jroomId : " + jroomId + ",playMod :" + playMod);
    }

    /**
     * Auth-info entry. The raw JSON string is kept on the bean and parsed later in getAuthInfo.
     */
    public void initPlayInfoByAuthInfo(String jauthInfo, String jroomId, int timeout, PlaybackMessageCallback cb) {
        this.cb = cb;
        roomInfoBean = new RoomInfoBean.RoomInfoTypeAuthinfo(null,true,jauthInfo).generateRoomInfoBean();
        roomInfoBean.setPath(pathPreURL + File.separator + jroomId + File.separator);
        roomInfoBean.setTimeOut(timeout);
        roomInfoBean.setRoomId(jroomId);
        roomInfoBean.setAuthInfo(jauthInfo);
        setBasecallback(cb);
        LogUtils.d(logType, "initPlayInfoByAuthInfo authInfo: " + jauthInfo + ",jroomId : " + jroomId);
    }

    /**
     * @param percentage 时间字符串
     * @Description 设置播放进度回放 从0开始
     * @Return
     */
    public void setProgress(String percentage) throws Exception {
        // Ignored until TOTAL_TIME has been handled, because totalTime would still be the
        // placeholder 1.
        if (!isrelleyOk) return;
        long time = CommonUtils.stringTime2long(percentage);
        if (time < 0 || time > totalTime) {
            throw new Exception("你传入的时间超出了播放时间");
        }
        // Maps the time onto the 500-step bar. With time 30000 and totalTime 120000,
        // 30000*1000*500/1000/120000 gives 125.
        mPlaybackPlayerView.setSeekProgress((int)((time * 1000) * 500 / 1000 / totalTime+ 0.5));
        // seekTo returns early before playstart, so the bar can move here without a seek taking
        // place.
        seekTo((int) time);
    }

    /**
     * @param speed
     * @return 播放视频速度
     * @Description 取值范围为0.5至2，1为正常播放
     * @Return
     */
    public float setSpeedPlay(float speed) {
        // Returns -1 when rapid triggers are blocked; otherwise it returns the speed actually
        // stored.
        if (QuickClickControl.isForbiddenTrigerSDK()) return -1f;
        // Clamps to the range 0.5 to 2: 0.3 becomes 0.5, 3 becomes 2 and 1.25 stays as it is.
        if (speed < 0.5f) {
            this.speed = 0.5f;
        } else if (speed > 2f) {
            this.speed = 2f;
        } else {
            this.speed = speed;
        }
        // The async handler reads the speed field when it runs, so the field is set before the
        // message is posted.
        sendAsyThreadMessage(PlaybackMessage.SDK_CHANGE_SPEED, 0, 0, null);
        return this.speed;
    }

    /**
     * @param seekbar
     * @Description 设置播放进回放 并且设置seekbar的长度
     * @Return
     */
    public void setSeekBar(SeekBar seekbar) {
        if (seekbar == null) throw new RuntimeException("SeekBar不能为空");
        mPlaybackPlayerView.setOutSeekbar(seekbar);
    }

    public void setLanSeekBar(SeekBar seekbar) {
        if (seekbar == null) throw new RuntimeException("SeekBar不能为空");
        mPlaybackPlayerView.setLanSeekBar(seekbar);
    }

    /**
     * Marks this player as not live; isLive is later passed to getRoleByUid.
     */
    protected void init(Context context) {
        super.init();
        LogUtils.e("playbackcode", "init : new sdk");
        isLive = false;
    }

    /**
     * @param
     * @Description 停止回放 在退出是必须调用
     * @Return
     */
    public int stopPlayback() {
        // Set before the stop message is posted, so a play-finish that arrives meanwhile does not
        // call cb.playFinish.
        ready2LeaveRoom = true;
        if (sdk != null){
            sdk.setSeekTimeoutCount(0);
        }
        // Asks OkhttpUtils to close its download task before the SDK stop is queued.
        OkhttpUtils.getInstance().closeDownLoadTask();
        // obj true makes the async handler clear its queued events and report the stop result to
        // cb as status 300011.
        sendAsyThreadMessage(PlaybackMessage.SDK_STOP, 0, 0, true);
        // Marks the session as stopped, so release skips its own SDK stop.
        isdostop = true;
        return 0;
    }

    /**
     * @param
     * @Description 播放前的准备工具
     * @Return
     */
    public int startPlayback() {

        // When cb is null the network check does not stop startup, and it continues.
        if (!ConnectUtils.CheckNetWork(mContext)&&cb!=null){
            cb.networkNotConnected();
            return START_ERROR_NET;
        }
        // A missing bean means no init method and no setRoomInfoBean has run; this is reported as
        // 300007.
        if (roomInfoBean == null){
            if (cb != null){
                cb.statusCode(300007,"");
            }
            return START_ERROR_ROOM_BEAN_NULL;
        }

        // Both the invalid-parameter branch and the start branch call cb without a null check, so
        // cb has to be set by this point.
        if (!roomInfoBean.checkParamsValid()) {
            cb.statusCode(300000, "");
            return START_ERROR_PARAMS;
        } else {
            // Clears the leave flag left by an earlier stop, so a later play-finish is reported
            // again.
            ready2LeaveRoom = false;
            playstart = false;
            cb.loadStart();
            mPlaybackPlayerView.setPlayerBackground(R.drawable.blackboard);
            // The download and the SDK start happen on the async thread, and the start result
            // comes back through ENETER_ROOM_RESULT.
            sendAsyThreadMessage(PlaybackMessage.SDK_DOWN_LOAD_DAT2START, 0, 0, null);
        }
        return 0;
    }

    /**
     * Compares against the string "true", so a null vod value counts as false.
     */
    private boolean isVod(){
        return "true".equals(roomInfoBean.getVod());
    }

    //先下载本地
    private void startLocalDownLoad(){
        // Marks a download as running, so changePlaybackURL ignores requests until onSuccess or
        // onFail clears the flag.
        startedChangeURL = true;
        // The temp directory path is computed once and then reused. The directory is recreated
        // below because a finished download deletes it.
        if (TextUtils.isEmpty(downPath)) {
            downPath = mContext.getExternalCacheDir().getAbsolutePath() + Constants.ONLINE_PLAY_BACK_LOGPATH_TEMP_SHORT;
            downLoadFileDir = new File(downPath);
        }
        if (!downLoadFileDir.exists()) {
            downLoadFileDir.mkdirs();
        }
        // Credentials are resolved before the vod check. Way 3 updates the bean right here; the
        // other ways update it through AuthInfoCallback.
        getAuthInfo();
        // Vod rooms are refused: the busy flag is cleared and NOT_SUPPORT_ROOM_TYPE reaches the UI
        // carrying 5000 as its number.
        if (isVod()) {
            startedChangeURL = false;
            sendMessage2Main(PlaybackMessage.NOT_SUPPORT_ROOM_TYPE, 5000, 0, null);//给予错误提示
            return;
        }
        // The index file URL is the room path followed by ONLINE_PLAY_BACK_LAST_NAME.
        StringBuffer sbPath = new StringBuffer().append(roomInfoBean.getPath()).append(Constants.ONLINE_PLAY_BACK_LAST_NAME);
        OkhttpUtils.getInstance().getSyn(sbPath.toString(), new OkhttpUtils.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                // The busy flag is cleared first, so a route change is accepted again even when
                // the steps below return early.
                startedChangeURL = false;
                if (response instanceof Response) {
                    Response httpResponse = (Response) response;
                    // Writes the response body to a temp file inside downLoadFileDir.
                    FileUtil.wiriteFile(new File(downLoadFileDir, Constants.ONLINE_PLAY_BACK_LOGPATH_TEMP_SHORT), httpResponse);
                    File file = new File(mContext.getExternalCacheDir().getAbsolutePath() + Constants.ONLINE_PLAY_BACK_LOGPATH_PRIVATE);
                    if (!file.exists()) {
                        // If the private cache root cannot be created, the method returns without
                        // starting playback.
                        boolean mSuccess = file.mkdirs();
                        if (!mSuccess) {
                            LogUtils.d(logType,"down load completed create real private store false");
                            return;
                        }
                    }
                    // The tag of this response is compared with the one stored under the room id,
                    // which defaults to "-1", to decide whether the cached copy is current.
                    String tag = FileUtil.getTag(httpResponse);
                    String sharedPTag = PreferencesUtils.getString(mContext,roomInfoBean.getRoomId(),"-1");
                    String realPath = mContext.getExternalCacheDir().getAbsolutePath() + Constants.ONLINE_PLAY_BACK_LOGPATH_PRIVATE +roomInfoBean.getRoomId();
                    String localPath = realPath + File.separator + Constants.ONLINE_PLAY_BACK_LAST_NAME;
                    File roomDir = new File(realPath);
                    if (!roomDir.exists()) roomDir.mkdir();
                    boolean isempty = true;
                    // listFiles is checked for null because it returns null when the directory
                    // cannot be listed.
                    if (roomDir.listFiles() != null && roomDir.listFiles().length > 0){
                        isempty = false;
                    }
                    //检测是否已经存在最新文件
                    if (sharedPTag.equals(tag) && isempty == false){
                        // The cached copy is current, so the fresh temp file is discarded and the
                        // cached file is played.
                        if (downLoadFileDir != null && downLoadFileDir.listFiles() != null && downLoadFileDir.listFiles().length > 0){
                            downLoadFileDir.listFiles()[0].delete();
                            downLoadFileDir.delete();
                        }
                        realStart(localPath);
                    }else{
                        // The tag differs or the cache is empty, so the temp file replaces the
                        // cached file and the new tag is saved. If there is no temp file, nothing
                        // starts.
                        if (downLoadFileDir != null && downLoadFileDir.listFiles() != null && downLoadFileDir.listFiles().length > 0){
                            File downloadedFile = downLoadFileDir.listFiles()[0];
                            File filelast = new File(localPath);
                            try {
                                FileUtil.fileCopy(downloadedFile,filelast);
                                // The tag is stored only after a successful copy, so a failed copy
                                // keeps the old tag and the next download copies again.
                                PreferencesUtils.putString(mContext,roomInfoBean.getRoomId(),tag);
                                downloadedFile.delete();
                                downLoadFileDir.delete();
                            } catch (IOException e) {
                                downLoadFileDir.delete();
                                e.printStackTrace();
                               LogUtils.d(logType," down load complete copy failed "+ e.toString());
                            }
                            // Starts even after a failed copy, using whatever file is already at
                            // localPath.
                            realStart(localPath);
                        }
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                startedChangeURL = false;
                // Moves on to the next configured route. With three routes, failures at index 0
                // and 1 try routes 1 and 2; a failure at index 2 resets the index to 0 and reports
                // 100001.
                if (canChangeURL(++internal_play_rounte_index)){
                    LogUtils.d(logType, "download internal auto changePlayURl  : " + roomInfoBean.getPath() + ",error:" + e.toString());
                    // The restart runs on the main thread through CHANGE_ROUNTE_INDEX_RESTART,
                    // which calls interChangePlaybackURL with the advanced index.
                    sendMessage2Main(PlaybackMessage.CHANGE_ROUNTE_INDEX_RESTART,311,0,null);
                }else{
                    internal_play_rounte_index = 0;
                    LogUtils.d(logType, "download error: " + e.toString());
                    // 100001 goes through disposeStatucode, which passes it on to cb.statusCode.
                    sendMessage2Main(PlaybackMessage.CLIENT_STATUS, 100001, 0, null);
                }
            }
        });
    }

    /**
    获取授权
     */
    private void getAuthInfo(){
        // Any entry way other than 1 to 4 leaves the bean unchanged.
        switch (roomInfoBean.getEnterRoomWay()){
            case 1:
                // Way 1 fetches credentials by invite code only when no entry URL is stored.
                if (checkUrlUnvalue()) {
                    //不存在url地址,code解析
                    resetURlOnCode();
                }
                break;
            case 2:
                //url解析
                resetURLOnUrl(roomInfoBean.getEnterRoomUrl());
                break;
            case 3:
                //直接解析authInfo
                dealInfoOngetAuthinfoSuccess(JsonUtils.GsonToBean(roomInfoBean.getAuthInfo(), AuthInfoBean.class), roomInfoBean.getAuthInfo());
                break;
            case 4: {//url 用户账号 getAuthInfo 授权认证
                String tempURL = GetAuthInfoHelper.generateUrl(roomInfoBean);
                resetURLOnUrl(tempURL);
                break;
            }
        }
    }

    //通过传完整的授权地址重新获取账号 并保存
    private void resetURLOnUrl(String url){
        // A failure is only logged, and nothing here stops the download that follows.
        GetAuthInfoHelper.getAuthInfoByURl(url, new AuthInfoCallback() {
            @Override
            public void getAuthInfoSuccess(AuthInfoBean authInfoBean, String authInfo) {
                //成功
                dealInfoOngetAuthinfoSuccess(authInfoBean, authInfo);
            }

            @Override
            public void getAuthInfoFailed(Exception e) {
                LogUtils.e(logType, "getAuthInfoFailed:" + e.toString());
            }
        });
    }

    //判断url是否存在
    private boolean checkUrlUnvalue(){
        return TextUtils.isEmpty(roomInfoBean.getEnterRoomUrl());
    }

    /**
     * vod is copied whenever the parsed bean is non-null. Course type, auth info, room id and path
     * are copied only when it carries nested auth info, and the path is rebuilt because the room
     * id may have changed.
     */
    private void dealInfoOngetAuthinfoSuccess(AuthInfoBean authInfoBean, String authInfo){
        if (authInfoBean != null) {
            roomInfoBean.setVod(authInfoBean.getVod());
            if (authInfoBean.getAuthInfo() != null) {
                //保存
                roomInfoBean.setCourseType(authInfoBean.getCourseType());
                roomInfoBean.setAuthInfo(authInfo);
                roomInfoBean.setAuthInfoBean(authInfoBean);
                roomInfoBean.setRoomId(authInfoBean.getAuthInfo().getRoomId());
                roomInfoBean.setPath(pathPreURL + File.separator + roomInfoBean.getRoomId() + File.separator);
            }
        }
    }
    
    /**
     * Uses the invite code and nickname stored on the bean; success and failure are handled the
     * same way as in resetURLOnUrl.
     */
    private void resetURlOnCode() {
        GetAuthInfoHelper.getAuthInfoByCode(roomInfoBean.getInviteCode(), roomInfoBean.getNickname(), new AuthInfoCallback() {
            @Override
            public void getAuthInfoSuccess(AuthInfoBean authInfoBean, String authInfo) {
                //成功
                dealInfoOngetAuthinfoSuccess(authInfoBean, authInfo);
            }

            @Override
            public void getAuthInfoFailed(Exception e) {
                LogUtils.e(logType, "getAuthInfoFailed:" + e.toString());
            }
        });
    }


    /**
     * Returns true when type is a valid index into the configured route list.
     */
    private boolean canChangeURL(int type){
        if (Constants.GlobalConfigure != null && Constants.GlobalConfigure.comon != null && Constants.GlobalConfigure.comon.PLAYBACK_URL != null && Constants.GlobalConfigure.comon.PLAYBACK_URL.size() > type) {
            return true;
        }

        return false;
    }

    /**
     * Points the SDK at the local index file at downURL, stops any earlier session and starts a
     * new one at currentTime, so a restart resumes from the last position.
     */
    private void realStart(String downURL) {
        LogUtils.d(logType, "realStart pathPreURL：" + downURL + " , downLoadURL:" + roomInfoBean.getPath());
        int stopResultOnStart = -1;
        int startResult = -1;
        if (sdk != null) {
            sdk.setOnlinePlaylocalPath(downURL);
            sdk.switchDomain(DBYHelper.getInstance().isUsedDBNetDomain());
            sdk.switchProtocol(DBYHelper.getInstance().isUseHttpsProtocol());
            sdk.setSeekTimeoutCount(DEFAULT_SEEK_TIME);
            // The course type decides both the streaming protocol and Opus audio encoding, through
            // isWebrtcRoom.
            sdk.setStreamingProtocol(isWebrtcRoom(roomInfoBean.getCourseType()));
            sdk.setAudioOpusEncoding(isWebrtcRoom(roomInfoBean.getCourseType()));
            // Fetching is set to 1 for every course type except "5".
            sdk.setFetching(!"5".equals(roomInfoBean.getCourseType()) ? 1 : 0);
            // The earlier session is stopped before each start, and the result of that stop is
            // only logged.
            stopResultOnStart = sdk.stopDBYPB();
            // All four entry ways start with auth info. Any other value leaves startResult at -1,
            // which handleMessage reports as a failed enter.
            switch (roomInfoBean.getEnterRoomWay()){
                case 1:
                case 2:
                case 3:
                case 4:
                    startResult = sdk.startDBYPBAuthInfo(roomInfoBean.getPath(), 0, (int) currentTime, roomInfoBean.getPlayMod(), roomInfoBean.getAuthInfo(), roomInfoBean.getTimeOut());
                    break;
            }
        }
        LogUtils.d(logType, "startPlayback start : start result：" + startResult + " , stopResultOnStart:" + stopResultOnStart);
        // Posted even when sdk is null, in which case it carries -1.
        sendMessage2Main(PlaybackMessage.ENETER_ROOM_RESULT, startResult, 0, null);
    }

    /**
     * Resumes through recoveryPBApi, the counterpart of the pausePBApi call that pause uses.
     */
    @Override
    public void recovery() {
        super.recovery();
        playing = true;
        if (mAnalysisCollectUtils != null) mAnalysisCollectUtils.resume();
        sendAsyThreadMessage(PlaybackMessage.SDK_RECOVERPBAPI, 0, 0, 0);
    }

    /**
     * Uses the SDK's online pause and play calls rather than those of pause and recovery, and
     * leaves the playing field unchanged. PLAY_PAUSE tells cb the new state: 1 for playing, 0 for
     * paused.
     */
    public void play(boolean isplay) {
        if (!isplay) {
            sendMessage2Main(PlaybackMessage.PLAY_PAUSE, 0, 0, 0);
            sendAsyThreadMessage(PlaybackMessage.SDK_PAUSE, 0, 0, 0);
        } else {
            sendMessage2Main(PlaybackMessage.PLAY_PAUSE, 1, 0, 0);
            sendAsyThreadMessage(PlaybackMessage.SDK_RECOVER, 0, 0, 0);
        }
    }

    /**
     * Clearing playing makes disposeStatucode ignore 100010 and 100011 while paused. The seek
     * timeout is set to 0 here, and the async handler sets it back to 6000 after pausing.
     */
    @Override
    public void pause() {
        playing = false;
        //也不需要置为stop
        if (sdk != null){
            sdk.setSeekTimeoutCount(0);
        }
        sendAsyThreadMessage(PlaybackMessage.UI_2_SDK_PAUSE_API, 0, 0, 0);
    }

    @Override
    public void release() {
        super.release();
        playing = false;
        if (sdk != null){
            // The SDK callback is detached before the stop, so no further SDK events reach this
            // player.
            sdk.setCallback(null);

            // Runs only when neither stopPlayback nor play end has already stopped the SDK. The
            // stop runs on a pool thread under sdkLock, then the SDK reference is dropped.
            if (!isdostop) {
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (sdkLock) {
                            if (sdk == null) return;
                            int stopResult = sdk.stopDBYPB();
                            LogUtils.d(logType, "playbackcode release  destory stopResult:" + stopResult);
                            playstart = false;
                            sdk = null;
                        }
                    }
                });
            }
        }

        // Removing the handler drops pending UI messages and turns later sendMessage2Main calls
        // into no-ops.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mPlaybackPlayerView != null) {
            mPlaybackPlayerView.destory();
            mPlaybackPlayerView = null;
        }
        if (mAnalysisCollectUtils != null){
            mAnalysisCollectUtils.stop();
        }
        ImageLoader.getinstance().destoryImageLoader();
        Runtime.getRuntime().gc();
    }

    /**
     * Main-thread side of the message split. It turns posted messages into calls on cb, the view
     * and the video callbacks.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        boolean isPlaying = true;
        switch (msg.what) {
            case PlaybackMessage.PLAY_PAUSE:
                isPlaying = msg.arg1 == 1 ? true : false;
                if (cb != null)
                    cb.playPuase(isPlaying);
                break;
            case PlaybackMessage.VIDEO_FRAME:
                if (videoCallback!=null)
                videoCallback.showvideo(msg.arg1);
                break;
            case PlaybackMessage.ENETER_ROOM_RESULT:
                if (enterRoomResultCallback != null){
                    // arg1 is the SDK start result: 0 means success and any other value is passed
                    // on as the failure code. Either way it then also goes through
                    // disposeStatucode.
                    if (msg.arg1 == 0){
                        enterRoomResultCallback.enterRoomSuccess();
                    }else{
                        enterRoomResultCallback.enterRoomFailed(msg.arg1);
                    }
                }
                disposeStatucode(msg.arg1);
                break;
            case PlaybackMessage.TYPE_PLAY_FINISH:
                // Reset so that the next realStart begins at the start of the recording.
                currentTime = 0;
                mPlaybackPlayerView.playFinish();
                if (sdk != null){
                    sdk.setSeekTimeoutCount(0);
                }
                // obj false stops the SDK without clearing queued events and without reporting
                // STOPDBY_RESULT.
                sendAsyThreadMessage(PlaybackMessage.SDK_STOP, 0, 0, false);
                resetWhenPlayFinish();
                if (cb != null) {
                    // When the user has already stopped, the handler returns here without calling
                    // cb.playFinish and without clearing playstart.
                    if (ready2LeaveRoom)return;
                    cb.playFinish();
                }
                playstart = false;
                break;
            case PlaybackMessage.CURRENT_TIME:
                // arg2 of 1 marks a drag preview, which updates only the time text and leaves the
                // bar under the finger.
                if (msg.arg2 == 0) mPlaybackPlayerView.setSeekProgress(msg.arg1);
                if (cb != null)
                    cb.currentTime((String) msg.obj);
                break;
            case PlaybackMessage.TOTAL_TIME:
                // From this point setProgress accepts calls.
                isrelleyOk = true;
                if (cb != null)
                    cb.getTotalTime((String) msg.obj);
                break;
            case PlaybackMessage.SEEK_ERROR:
                if (cb != null)
                    cb.connectFail("网络不太好，正在努力加载中......");
                break;
            case PlaybackMessage.SEEK_START:
                if (cb != null)
                    cb.loadStart();
                break;
            case PlaybackMessage.CLIENT_STATUS:
                disposeStatucode(msg.arg1);
                break;
            case PlaybackMessage.SEEK_END:
                if (cb != null) {
                    cb.connected();
                }
                break;
            // 310 is posted by presentationOff.
            case 310:
                mPlaybackPlayerView.setNoPPt();
                break;
            case PlaybackMessage.CHANGE_ROUNTE_INDEX_RESTART:
                // internal_play_rounte_index has already been advanced by onFail.
                interChangePlaybackURL(internal_play_rounte_index);
                break;
            case PlaybackMessage.NOT_SUPPORT_ROOM_TYPE:
                if (cb != null) {
                    cb.connected();
                    // arg1 carries the 5000 sent by startLocalDownLoad.
                    cb.statusCode(16,"不支持课程类型:"+msg.arg1);
                }
                break;
            case PlaybackMessage.HIDE_VIDEO_FRAME:
                if (videoCallback!=null) {
                    videoCallback.hidenVideo(msg.arg1);
                }
                break;
            // 309 is posted by disposeStatucode for code 100011 while playing.
            case 309:
                if (cb != null) {
                    cb.connected();
                }
                break;
            case PlaybackMessage.THUMPUP:
                // Only the uid from arg1 is forwarded; the position is always sent as 0.0f.
                if (webrtcPlaybackBaseCallback != null) webrtcPlaybackBaseCallback.setPlaybackThumbup(msg.arg1, 0.0f);
                break;
            case PlaybackMessage.STOPDBY_RESULT:
                if (cb != null)
                    cb.statusCode(300011, "" + msg.arg1);
                break;
        }
    }

    /**
     * Marks the session as started and playing, reads the begin and end times from the SDK and
     * starts analytics. cb and sdk must both be non-null here.
     */
    @Override
    protected void startDBYSuccess(){
        if (chatModule != null) chatModule.clear();
        playstart = true;
        //同步播放状态
        playing = true;
        cb.connected();
        mBeginTime = sdk.getBeginTime();
        mEndTime = sdk.getEndTime();
        initAnalysisCollectUtils();
        mAnalysisCollectUtils.start();
        LogUtils.e(logType, "enter room success");
    }

    /**
     * Maps SDK codes to callbacks: some codes only report, some also report connected, 100013
     * restarts, and unknown codes report a connection failure. It returns false only when cb is
     * null, and when not playing, 100010 and 100011 return true without reaching super.
     */
    @Override
    protected boolean disposeStatucode(int events) {
        if (cb ==null) return false;
        switch (events) {
            case 901:
                cb.connected();
                cb.statusCode(events, "协议设置不符");
                LogUtils.e(logType, "code : " + events);
                break;
            case 100002:
            case 100003:
            case 100004:
            case 100006:
            case 100012:
            case 100017:
            case 100018:
                cb.statusCode(events, "");
                LogUtils.e(logType,"code:"+events);
                break;
            case 100007:
            case 100008:
            case 100009:
                cb.connected();
                cb.statusCode(events, "");
                LogUtils.e(logType, "code : " + events);
                // failcount only grows, so analytics receives a running total for this player.
                failcount++;
                AvDownAnalysis.getInstance().sendMediaLoadFailed(pathPreURL, failcount);
                break;
            case 100013:
                // The restart goes through the async queue: stop, download again, then start at
                // currentTime.
                sendAsyThreadMessage(PlaybackMessage.SDK_RESTART, 0, 0, null);
                break;
            case 100001:
                this.cb.statusCode(events, "");
                break;
            case 0:
            case 100014:
            case 100015:
            case 100016:
                //这些状态码回放房间不进行处理
                break;
            case 100010:
                if (!playing){
                    return true;
                }
                this.cb.loadStart();
                LogUtils.e(logType, "code : " + events);
                break;
            case 100011:
                if (!playing){
                    return true;
                }
                // Forwarded to the main thread as 309, where it calls cb.connected.
                sendMessage2Main(309, 0, 0, 0);
                LogUtils.e(logType, "code : " + events);
                break;
            default:
                this.cb.statusCode(events, "");
                this.cb.connectFail("网络不太好，正在努力加载中...");
                LogUtils.e(logType, "code : " + events);
                break;
        }
        super.disposeStatucode(events);
        return true;
    }

    /**
     * Runs on the async thread for SDK_RESTART and does nothing once the SDK has been released.
     */
    private void restart() {
        if (sdk != null) {
            int onlineStopState = sdk.stopDBYPB();
            LogUtils.e(logType, "restart stopResult:" + onlineStopState);
            startLocalDownLoad();
        }
    }

    @Override
    public void totalTimeCallBack(long totaltimestamp) {
        // Stored before posting, so the progress math uses the new length; the string form goes to
        // cb.getTotalTime.
        totalTime = totaltimestamp;
        sendMessage2Main(PlaybackMessage.TOTAL_TIME, 0, 0, CommonUtils.long2TimeString(totaltimestamp));
    }

    /**
     * @param
     * @Description 播放过程不断回调的时间搓
     * @Return
     */
    @Override
    public void durationCallBack(long durationstamp) {

        if (isseetstart == true) {
            return;
        }
        currentTime = durationstamp;
        // A negative stamp clamps currentTime to 0, but the bar position below is computed from
        // the raw stamp.
        if (durationstamp < 0) {
            currentTime = 0;
        }

        if (mAnalysisCollectUtils!=null)
        mAnalysisCollectUtils.setCurrentTime(currentTime);

        // Bar position on the 500-step scale: 60000 of 120000 gives 250.
        sendMessage2Main(PlaybackMessage.CURRENT_TIME, (int)(durationstamp * 500 / totalTime), 0, CommonUtils.long2TimeString(currentTime));
    }

    /**
     * Set by stopPlayback, by play end and by SDK_STOP; release stops the SDK itself only while
     * this is false.
     */
    private boolean isdostop = false;

    /**
     * @param
     * @Description 播放完毕回调
     * @Return
     */
    @Override
    public void playEndCallBack() {
        // Posts TYPE_PLAY_FINISH, whose handler stops the SDK and resets the position.
        sendMessage2Main(PlaybackMessage.TYPE_PLAY_FINISH, 0, 0, null);
        isdostop = true;
    }

    /**
     * @param
     * @Description 回放时间戳
     * @Return
     */
    @Override
    public void startTimestampCallBack(long startTimestamp) {
        realCourseStartTime = startTimestamp;
    }



    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Preview only while dragging after a successful start. For example, progress 125 with
        // totalTime 120000 shows 30000.
        if (isseetstart && playstart) {
            sendMessage2Main(PlaybackMessage.CURRENT_TIME, 0, 1, CommonUtils.long2TimeString(seekBar.getProgress() * totalTime / 500));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isseetstart = true;
        // Same scale: progress 250 with totalTime 120000 gives 60000.
        mStartSeekTime = seekBar.getProgress() * totalTime / 500;
        if (iSeekbarDragCallback != null) iSeekbarDragCallback.startDrag();
    }

    /**
     * @param
     * @Description 如想在拖动时候，进度跟随seekbar线动请设置此监听
     * @Return
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isseetstart = false;
        int progress = seekBar.getProgress();
        // Affects display only. The bar is drawn at 499 at most, while the seek below uses the
        // real progress.
        if (progress == 500) progress = 500 - 1;// 显示进度不取最大值
        if (playstart){
            if (mPlaybackPlayerView!=null) {
                mPlaybackPlayerView.setSeekProgress(progress);
            }
        }
        // Stored before seeking, so a restart during the seek starts at the target. For example,
        // progress 500 with totalTime 120000 seeks to 120000.
        currentTime = seekBar.getProgress() * totalTime / 500;
        seekTo((int) currentTime);
        if (iSeekbarDragCallback != null) iSeekbarDragCallback.endDrag();
    }

    @Override
    public int initAudioPcm(String uid) {
        // Starts audio load timing for the uid before the base class sets up the player.
        AvDownAnalysis.getInstance().setmediaLoadTimeTemp(true, uid, audioHandler);
        return super.initAudioPcm(uid);
    }

    @Override
    public int pushPcmData(int playerHandler, byte[] data, int bytes) {
        // Reports a media time for each pushed PCM chunk, tagged with the current route prefix.
        AvDownAnalysis.getInstance().sendMediaTime(true, pathPreURL, playerHandler);
        return super.pushPcmData(playerHandler, data, bytes);
    }

    @Override
    public int initVideoPlay(String uid) {
        // Video load timing is handled on the async thread, where the role lookup may need the
        // SDK.
        sendAsyThreadMessage(PlaybackMessage.LOG_RECORD_INITVIDEO, 0, 0, uid);
        return super.initVideoPlay(uid);
    }

    @Override
    public void destroyVideoPlayer(int playerHandler) {
        // Role value sent with HIDE_VIDEO_FRAME: the handle itself in view-bind mode; otherwise 1
        // for a teacher handle, 2 for a student handle and 0 for neither. It is computed before
        // super.destroyVideoPlayer runs.
        int defaltrole = 0;
        if (isUsedVideoViewBind()){
            defaltrole = playerHandler;
        }else{
            if (teacherVideoMap.containsValue(playerHandler)) {
                defaltrole = 1;
            } else if (studentVideoMap.containsValue(playerHandler)) {
                defaltrole = 2;
            }
        }
        super.destroyVideoPlayer(playerHandler);
        if (!isUsedVideoViewBind()){
            sendMessage2Main(PlaybackMessage.HIDE_VIDEO_FRAME,defaltrole,0,null);
        }
        LogUtils.d(logType, "VideoPlayer destroy defalutrole: " + defaltrole+",handle : "+playerHandler);
    }

    /**
     * Needs a started session. SEEK_START makes cb show loading, then the async seekByTime reports
     * either SEEK_END or SEEK_ERROR.
     */
    private void seekTo(int time) {
        if (!playstart) return;
        if (mPlayerViewListener != null) mPlayerViewListener.presentationClean();
        sendMessage2Main(PlaybackMessage.SEEK_START, 0, 0, null);
        sendAsyThreadMessage(PlaybackMessage.SDK_SEEK, time, 0, null);
    }

    /**
     * Uses Message.obtain, so messages come from the Android message pool.
     */
    private void sendMessage2Main(int what, int arg1, int arg2, Object obj) {
        if (mHandler == null) return;
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    /**
     * Does nothing after release.
     */
    public void setWeaterMarkText(String weatermark, int color) {
        if (mPlaybackPlayerView != null) {
            mPlaybackPlayerView.getDuobeiDrawView().setWatermarkContent(weatermark, color);
        }
    }

    @Override
    protected void initAnalysisCollectUtils() {
        super.initAnalysisCollectUtils();
    }

    @Override
    public void presentationOff() {
        // 310 makes the view show its no-slides state on the main thread.
        sendMessage2Main(310, 0, 0, null);
    }

    /**
     * Returns a new AsyCalback, whose switch handles the SDK_* messages posted with
     * sendAsyThreadMessage.
     */
    @Override
    protected BaseAsyCalback getAsycallback() {
        return new AsyCalback();
    }

    /**
     * Number of media load failures (codes 100007 to 100009) sent to analytics.
     */
    int failcount = 0;
    /**
     * Guards every SDK call in AsyCalback and the SDK stop in release, so sdk cannot be set to
     * null in the middle of a call.
     */
    private final Object sdkLock = new Object();

    /**
     * 回放服务
     */
    public class AsyCalback extends BaseAsyCalback {
        @Override
        public boolean handleMessage(Message msg) {
            super.handleMessage(msg);
            synchronized (sdkLock) {
            if (sdk == null) return false;
            switch (msg.what) {
                case PlaybackMessage.SDK_STOP:
                    if (sdk != null) {
                        sdk.setSeekTimeoutCount(0);
                        int onlineStopState = sdk.stopDBYPB();
                        LogUtils.e(logType, "playback SDK_STOP result:" + onlineStopState);
                        isdostop = true;
                        // Only a user stop passes true, and only then are queued events cleared
                        // and the result posted; play end passes false.
                        if (msg.obj instanceof Boolean){
                            if ((boolean) msg.obj){
                                clearEventsInQ();
                                sendMessage2Main(PlaybackMessage.STOPDBY_RESULT, onlineStopState, 0, null);
                            }
                        }
                    }
                    break;


                case PlaybackMessage.UI_2_SDK_PAUSE_API:
                    if (sdk == null) break;
                    int pausePBApi = sdk.pausePBApi();
                    if (mAnalysisCollectUtils != null) mAnalysisCollectUtils.pause();
                    LogUtils.d(logType, "playbackcod pause : " + pausePBApi);
                    break;
                case PlaybackMessage.SDK_RECOVERPBAPI:
                    if (sdk != null) {
                        int api_resume = sdk.recoveryPBApi();
                        LogUtils.d(logType, "playbackcod recovery : " + api_resume);
                    }
                    break;

                case PlaybackMessage.SDK_PAUSE:
                    if (sdk != null) {
                        int onlineplaybackpause = sdk.onlineplaybackpause();
                        LogUtils.d(logType, "playbackcod onlineplaybackpauseResult : " + onlineplaybackpause);
                    }
                    break;
                case PlaybackMessage.SDK_RECOVER:
                    if (sdk != null) {
                        int onlineplaybackplay = sdk.onlineplaybackplay();
                        LogUtils.d(logType, "playbackcod onlineplaybackplayResult : " + onlineplaybackplay);
                    }
                    break;
                // Starts the index download on this thread.
                case PlaybackMessage.SDK_DOWN_LOAD_DAT2START:
                    startLocalDownLoad();
                    break;
                case PlaybackMessage.SDK_CHANGE_SPEED:
                    if (sdk != null) sdk.setPlaySpeed(speed);
                    break;
                case PlaybackMessage.SDK_START:
                    realStart((String) msg.obj);
                    break;
                case PlaybackMessage.SDK_SEEK:
                    seekByTime(msg.arg1);
                    break;
                case PlaybackMessage.SDK_RESTART:
                    restart();
                    break;
                case PlaybackMessage.LOG_RECORD_INITVIDEO:
                    if (sdk != null){
                        // The role comes from uidBeanHashMap when cached and from the SDK
                        // otherwise; only a teacher's video starts the load timer.
                        String uid = getUid((String) msg.obj);
                        boolean isteacher;
                        InnerUidBean innerUidBean = uidBeanHashMap.get(uid);
                        if (innerUidBean != null){
                            isteacher = innerUidBean.roleType == 1;
                        }else{
                            isteacher = sdk.getRoleByUid(uid, isLive) == 1;
                        }
                        if (isteacher){
                            AvDownAnalysis.getInstance().setmediaLoadTimeTemp(false, uid, videoCount);
                        }
                    }
                    break;
            }
            // Runs after every message, including SDK_STOP and the pause messages, which had set
            // the timeout to 0.
            if (sdk != null){
                sdk.setSeekTimeoutCount(DEFAULT_SEEK_TIME);
            }
            return true;
            }
        }
    }

    /**
     * Clears chat, resumes the SDK, then seeks. A result of 0 or more counts as success and is
     * logged to analytics together with the drag start time.
     */
    private void seekByTime(int time) {
        if (sdk == null) return;
        if (chatModule != null) chatModule.clear();
        sdk.recoveryPBApi();
        int nowresult = sdk.seekTo(time);
        if (nowresult >= 0) {
            if (mAnalysisCollectUtils != null) mAnalysisCollectUtils.seek(mStartSeekTime, time);
            sendMessage2Main(PlaybackMessage.SEEK_END, nowresult, 0, null);
        } else {
            sendMessage2Main(PlaybackMessage.SEEK_ERROR, nowresult, 0, null);
        }
    }

    @Override
    public void seekOverCallback() {
        // Seek completion reported by the SDK, handled the same way as a successful seekByTime.
        sendMessage2Main(PlaybackMessage.SEEK_END, 0, 0, null);
    }

    //回放播放完成的时候所采取的动作
    private void resetWhenPlayFinish() {
        if (chatModule != null) chatModule.clear();
    }

    /**
     * Rebuilds the bean's path from the current route prefix and the bean's room id; bean must be
     * non-null.
     */
    @Override
    public void setRoomInfoBean(RoomInfoBean bean) {
        super.setRoomInfoBean(bean);
        bean.setPath(pathPreURL + File.separator + bean.getRoomId() + File.separator);
    }

    /**
     * Forwards only the uid to the main thread, where it reaches webrtcPlaybackBaseCallback.
     */
    @Override
    public void setPlaybackThumbup(int uid, float position) {
        super.setPlaybackThumbup(uid, position);
        sendMessage2Main(PlaybackMessage.THUMPUP,uid,0,null);
    }
}
