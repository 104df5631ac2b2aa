/*
 * Wraps LeLinkHelper as one shared screen-casting controller. initThrowingScreen obtains the
 * helper and attaches one IUIUpdateListener; browsing, connecting, playback and volume calls are
 * then forwarded to that helper. The helper reports progress as numeric codes to onUpdate, which
 * turns device lists and connection and playback events into OnThrowingScreenClick callbacks and
 * updates shared fields. connectSuccessBean marks the connected device, isPause the pause state,
 * and videoEntity and prepareConnectEntity the media being cast; isFirstBrowse and isConnectStop
 * decide how browse-stop and playback-stop events are handled. Completion and error events
 * disconnect every device, and stop events do too unless a connect call caused them.
 */
package service.throwscreen;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import service.throwscreen.lebo.IUIUpdateListener;
import service.throwscreen.lebo.LeLinkHelper;
import service.throwscreen.lebo.bean.MessageDeatail;
import service.throwscreen.lebo.utils.AssetsUtil;

public class ThrowingScreenManager {

    private static ThrowingScreenManager sInstance;
    public static ThrowingScreenManager getInstance() {
        if(sInstance == null){
            synchronized (ThrowingScreenManager.class){
                if (sInstance ==null){
                    sInstance = new ThrowingScreenManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Browse, connect and playback calls return early while mLeLinkHelper is null, so this must
     * run first; a repeat call re-attaches the listener to whatever helper getInstance returns.
     */
    public void initThrowingScreen(String app_id,String app_secret){
        mLeLinkHelper = LeLinkHelper.getInstance(app_id,app_secret);
        mLeLinkHelper.setUIUpdateListener(mUIUpdateListener);
    }

    public void startBrowse(int type,VideoEntity videoEntity) {
       // Stored even when the helper is missing; it is later passed to onConnectSuccess together
       // with the connected device.
       this.prepareConnectEntity = videoEntity;
        if (mLeLinkHelper!=null){
            // A caller type of 2 is passed to browse as 3; 0, 1 and any other value pass through
            // unchanged.
            if (type == 0) {
               type = 0;
            } else if (type == 1) {
                type = 1;
            } else if (type == 2) {
                type = 3;
            }
            // Set to true so that a browse stop (code 3) arriving before any search result is
            // reported as an empty search through onSearchSuccess(null).
            if (!isFirstBrowse){
                isFirstBrowse = true;
            }

            mLeLinkHelper.browse(type);
            if (onThrowingScreenClick!=null)
            onThrowingScreenClick.onBrowseStart(videoEntity);
        }

    }

    public void stopBrowse(){
        if (mLeLinkHelper!=null){
            // Cleared before stopping so that the code 3 event which follows is reported as
            // onBrowseStop, not as an empty search.
            isFirstBrowse = false;
            mLeLinkHelper.stopBrowse();
        }

    }
    /**
     * 连接投屏设备
     */
    public void connect(ThrowScreenSearchDetailBean detailBean) {
        if (mLeLinkHelper!=null){
            // If a device is already connected, playback is stopped and every connection dropped
            // first; isConnectStop tells the code 23 handler not to run disConnect(true) a second
            // time.
            if (mLeLinkHelper.getConnectInfos()!=null&&mLeLinkHelper.getConnectInfos().size()>0) {
                this.isConnectStop = true;
                mLeLinkHelper.stop();
                disConnect(true);
            }
            List<LelinkServiceInfo> helperInfo = mLeLinkHelper.getInfos();
          // Connects every discovered device that AssetsUtil.isContains matches to the chosen
          // bean, so several matches mean several connect calls and no match connects nothing.
          for(LelinkServiceInfo serviceInfo:helperInfo){
              if(AssetsUtil.isContains(detailBean,serviceInfo)){
                  mLeLinkHelper.connect(serviceInfo);
              }
          }
        }
    }

    public boolean isHasConnectService(){
        // True when the helper reports at least one connected service; a null or empty list gives
        // false.
        List<LelinkServiceInfo> connectInfo = mLeLinkHelper.getConnectInfos();
        if (connectInfo != null && connectInfo.size() > 0 ) {
            return true;
        }
        return false;
    }
    /*
     * 断开指定服务的连接并删除其远端服务信息
     * */
    public void disConnectService(LelinkServiceInfo info) {
      if (mLeLinkHelper!=null){
          // Disconnects first, then removes the helper's stored record for that service.
          mLeLinkHelper.disConnect(info);
          mLeLinkHelper.deleteRemoteServiceInfo(info);
      }
    }


    /**
     * 当前所连接的投屏设备
     * connectSuccessBean 当前成功连接设备
     * 仅仅断开非当前连接的设备  是否断开全部
     */
    public void disConnect(boolean isAllService) {
        List<LelinkServiceInfo> connectInfo = mLeLinkHelper != null ? mLeLinkHelper.getConnectInfos() : null;
         if (connectInfo != null && connectInfo.size() > 0 && mLeLinkHelper!=null) {
          // With true, every connected service is dropped and connectSuccessBean is cleared. With
          // false, only services that do not match connectSuccessBean are dropped, and nothing
          // happens when no device has been recorded as connected.
          if (isAllService){
              for(LelinkServiceInfo info:connectInfo){
                 disConnectService(info);
              }
              connectSuccessBean = null;
          }else{
          if (connectSuccessBean!=null)
              for(LelinkServiceInfo info:connectInfo){
                  if(!AssetsUtil.isContains(connectSuccessBean,info)){
                      disConnectService(info);
                  }
              }
          }
        }
    }
    /**
     * 投屏播放
     *
     * @param currentPlayerType 视频格式 参按照常量传入
     * @param isLocal     是否是本地视频 如果是传true，否则传false
     */
    public void play(int currentPlayerType, boolean isLocal, VideoEntity videoEntity) {
        if (mLeLinkHelper==null){
            return;
        }
        // The entity is kept even when no device is connected and the method returns early, so
        // getThrowScreenVideoEntity reflects the last request.
        this.videoEntity = videoEntity;
        List<LelinkServiceInfo> connectInfo = mLeLinkHelper.getConnectInfos();
        if (connectInfo == null || connectInfo.isEmpty()) {
            return;
        }
        // After a pause this resumes the existing session and ignores the URL and position of the
        // entity passed in.
        if (isPause) {
            isPause = false;
            mLeLinkHelper.resume();
        } else {
            // Player types 1, 2 and 3 map to codes 101, 102 and 103; any other type gives 2, so
            // type 0 plays with code 2.
            int videoCode = 2;
            if (currentPlayerType == 1){
                videoCode = 101;
            }else if (currentPlayerType  ==2){
                videoCode = 102;
            }else if (currentPlayerType  == 3){
                videoCode = 103;
            }
            // Local media starts without a position; network media starts at playPosition,
            // narrowed from long to int.
            if (isLocal){
                mLeLinkHelper.playLocalMedia(videoEntity.getUrl(), videoCode,
                        this.mScreenCode);
            }else{
                mLeLinkHelper.playNetMedia(videoEntity.getUrl(), videoCode,
                        this.mScreenCode,(int)videoEntity.getPlayPosition());
            }

        }
    }

    /*
     *
     * 获取当前投屏的视频信息
     * */
    public VideoEntity getThrowScreenVideoEntity(){
        return videoEntity;
    }
    /*
     *
     * 是否正在投屏
     * */
    public boolean isThrowingScreen(){
        // Follows connectSuccessBean, which the code 10 event sets and which disconnect-all and
        // the code 11, 22 and 23 events clear.
        if (connectSuccessBean!=null)
            return  true;
        return false;
    }


    private ThrowScreenSearchDetailBean connectSuccessBean;


    public ThrowScreenSearchDetailBean getConnectDeviceData() {
        return connectSuccessBean;
    }

    private boolean isPause = false;

    /**
     * 暂停投屏
     */
    public void pause() {
        if (mLeLinkHelper!=null){
        List<LelinkServiceInfo> connectInfo = mLeLinkHelper.getConnectInfos();
        if (connectInfo != null && !connectInfo.isEmpty()) {
            // Set here only when a device is connected; the code 21 event also sets it, and play
            // and the code 20, 23 and 27 events clear it.
            isPause = true;
            mLeLinkHelper.pause();
        }
    }
    }

    /**
     * 投屏播放or暂停
     */

    public void playOrPause() {
        if (mLeLinkHelper==null){
            return;
        }
    // Resuming does not clear isPause here; it stays true until a play-start (20) or loading (27)
    // event, or a call to play, clears it.
    if (isPause) {
        mLeLinkHelper.resume();
    } else {
        pause();
    }
    }

    /**
     * 投屏正在播放
     */
    public boolean isPlaying() {
        // Depends only on isPause, so it returns true even when nothing is connected or playing.
        if (isPause) {
            return false;
        }
        return true;
    }

    /**
     * 停止播放投屏，退出播放页面时调用
     */
    public void stop() {
        LogUtils.e("click  stop");
    if (mLeLinkHelper!=null){
        List<LelinkServiceInfo> connectInfo = mLeLinkHelper.getConnectInfos();
        // Stops only while a connection exists; when the stop event (code 23) arrives, it
        // disconnects all devices unless a connect call set isConnectStop.
        if (connectInfo != null && !connectInfo.isEmpty()) {
            mLeLinkHelper.stop();
        }
    }
    }




    /***
     * 判断是否连接上设备
     */
    public boolean isConnect() {
    // A recorded device with an empty name counts as not connected.
    if (connectSuccessBean == null || "".equals(connectSuccessBean.getName())) {
        return false;
    }
    return true;
}

    /**
     * 投屏快进
     */
    public void seekTo(int paramsInt) {
    if (mLeLinkHelper!=null){
        // Forwarded without checking for a connected device, unlike volumeUp and volumeDown.
        mLeLinkHelper.seekTo(paramsInt);
    }
}

    /**
     * 设置投屏音量大小
     */

    public void setVolume(int paramsInt) {
    if (mLeLinkHelper!=null){
        mLeLinkHelper.setVolume(paramsInt);
    }
}

    /**
     * 调整投屏音量，加
     */

    public void volumeUp() {
        if (mLeLinkHelper==null){
            return;
        }
    List<LelinkServiceInfo> connectInfo = mLeLinkHelper.getConnectInfos();
    if (connectInfo != null && !connectInfo.isEmpty()) {
        mLeLinkHelper.voulumeUp();
    }
    }

    /**
     * 调整投屏音量，减
     */

    public void volumeDown() {
    if (mLeLinkHelper !=null){
        List<LelinkServiceInfo> connectInfo = mLeLinkHelper.getConnectInfos();
        if (connectInfo != null && !connectInfo.isEmpty()) {
            mLeLinkHelper.voulumeDown();
        }
    }

    }

    /*做了自动连接的操作*/
    private VideoEntity prepareConnectEntity = null;

    private LeLinkHelper mLeLinkHelper;
    private  String mScreenCode = null;
    private  boolean isFirstBrowse =true;

    private VideoEntity videoEntity;

    /**
     * Set by connect before it tears down an existing connection, and reset by the code 23 handler
     * after a single use.
     */
    private boolean isConnectStop =false;

    /**
     * The codes handled here cover browsing (1 to 3), connection (10 to 12) and playback (20 to
     * 29); any other code falls to default and is ignored.
     */
    private IUIUpdateListener mUIUpdateListener = new IUIUpdateListener() {
        @Override
        public void onUpdate(int what, MessageDeatail deatail) {
            LogUtils.e("ContentValues", "onUpdate :" + what + " text:" + deatail.text);
            switch (what) {
                case 1: // 如果搜索到了新设备 更新 如果没有则返回搜索到节点
                    //设备搜索成功
                    if (isFirstBrowse) {
                        isFirstBrowse = false;
                        LogUtils.e("ContentValues", "搜索成功");
                    }

                    // Each event rebuilds the whole device list from getInfos instead of adding
                    // only the new device; any exception while copying is reported as
                    // onSearchError with an empty message.
                    try {
                        List<ThrowScreenSearchDetailBean> screenEntities =
                                new ArrayList<ThrowScreenSearchDetailBean>();
                        List<LelinkServiceInfo> serviceInfos = mLeLinkHelper.getInfos();
                        if (serviceInfos != null && serviceInfos.size() > 0) {

                            for (int i = 0; i < serviceInfos.size(); i++) {
                                LelinkServiceInfo serviceInfo = serviceInfos
                                        .get(i);
                                ThrowScreenSearchDetailBean screenEntity = new ThrowScreenSearchDetailBean();
                                screenEntity.setName(serviceInfo.getName());
                                screenEntity.setIp(serviceInfo.getIp());
                                screenEntity.setUid(serviceInfo.getUid());
                                screenEntity.setConnect(serviceInfo.isConnect());
                                screenEntities.add(screenEntity);
                            }
                        }
                        if (onThrowingScreenClick!=null)
                        onThrowingScreenClick.onSearchSuccess(screenEntities);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (onThrowingScreenClick!=null)
                        onThrowingScreenClick.onSearchError("");
                    }
                    break;

                case 2: // 如果auth出错，直接弹错
                    //设备搜索失败, Auth错误
                    if (onThrowingScreenClick!=null)
                    onThrowingScreenClick.onSearchError("Auth错误");
                    break;

                case 3: // 如果停止搜索，则将当前刷新状态去掉
                    //设备搜索停止
                    LogUtils.e("isFirstBrowse :  ", isFirstBrowse+"");
                    // A value still true means no search result arrived since startBrowse, so the
                    // stop is reported as an empty search with a null list.
                    if (isFirstBrowse) {
                        if (onThrowingScreenClick!=null)
                        onThrowingScreenClick.onSearchSuccess(null);
                    } else {
                        LogUtils.e("ContentValues", "onBrowseStop");
                        if (onThrowingScreenClick!=null)
                        onThrowingScreenClick.onBrowseStop();
                    }
                    break;

                case 10: // 如果连接成功 则更新投屏列表状态 成功项
                    LogUtils.e("ContentValues", "ToastUtil " + deatail.text);
                    LelinkServiceInfo mSelectInfo = (LelinkServiceInfo) deatail.obj;
                    // connectSuccessBean is built only when a callback is registered, so without
                    // one, isThrowingScreen and isConnect stay false after connecting.
                    if (onThrowingScreenClick!=null){
                        connectSuccessBean = new ThrowScreenSearchDetailBean();
                        connectSuccessBean.setName(mSelectInfo.getName());
                        connectSuccessBean.setUid(mSelectInfo.getUid());
                        connectSuccessBean.setIp(mSelectInfo.getIp());
                        connectSuccessBean.setConnect(mSelectInfo.isConnect());
                        onThrowingScreenClick.onConnectSuccess(connectSuccessBean,prepareConnectEntity);
                    }

                    break;

                case 11: // 如果断开成功 则更新列表
                    LelinkServiceInfo disconnectInfo = (LelinkServiceInfo) deatail.obj;
                    //断开连接成功
                    LogUtils.e("ContentValues", "连接断开 :  " + deatail.text + "-"
                            + "-" + disconnectInfo.getName());
                    // Cleared on any disconnect event, whichever device it names.
                    connectSuccessBean =null;
                    if (onThrowingScreenClick!=null)
                    onThrowingScreenClick.onDisconnect(deatail.text);
                    break;

                case 12: // 如果连接失败或者断开失败提示
                    LogUtils.e("ContentValues", "ToastUtil " + deatail.text);
                    if (onThrowingScreenClick!=null)
                    onThrowingScreenClick.onConnectError(deatail.text);
                    break;

                case 20:
                    isPause = false;
                    LogUtils.e("ContentValues", "ToastUtil 开始播放");
                    if (onThrowingScreenClick!=null)
                    onThrowingScreenClick.onPlayStart();
                    break;

                case 21:
                    //暂停播放
                    LogUtils.e("ContentValues", "callback pause");
                    // A pause event is ignored unless play has set an entity; in that case isPause
                    // stays unchanged.
                    if(videoEntity!=null){
                        isPause = true;
                        if (onThrowingScreenClick!=null)
                        onThrowingScreenClick.onPlayPause();
                    }
                    break;

                case 22:
                    //播放完成
                    LogUtils.e("ContentValues", "ToastUtil 播放完成");
                    // The callback runs first; then all casting state is cleared, every device is
                    // disconnected and browsing is stopped.
                    if (onThrowingScreenClick!=null)
                    onThrowingScreenClick.onPlayComplete();
                    connectSuccessBean = null;
                    videoEntity = null;
                    prepareConnectEntity = null;
                    disConnect(true);
                    stopBrowse();

                    break;

                case 23:
                    // 播放结束
                    LogUtils.e("ContentValues", "STATE_STOP 播放结束");
                    isPause = false;
                    connectSuccessBean = null;
                    // onPlayExit requires both the callback and the helper, and it fires before
                    // the disconnect below.
                    if (onThrowingScreenClick!=null&&mLeLinkHelper!=null){
                        onThrowingScreenClick.onPlayExit();
                    }
                    // A stop caused by connect skips this, because connect has already run
                    // disConnect(true); the flag is reset afterwards either way.
                    if(!isConnectStop){//非连接时触发的断开连接
                        disConnect(true);
                    }
                    isConnectStop = false;
                    stopBrowse();

                    break;

                case 24:
                    //seek播放
                    LogUtils.e("ContentValues", "callback seek:" + deatail.text);
                    break;

                case 25:
                    //播放位置
                    long[] arr = (long[]) deatail.obj;
                    long duration = arr[0];
                    long position = arr[1];
                    if (onThrowingScreenClick!=null)
                    onThrowingScreenClick.onPlayPositionUpdate(duration,
                            position);
                    break;

                case 26:
                    //播放错误
                    videoEntity = null;
                    LogUtils.e("ContentValues", "callback error:" + deatail.text);
                    if (onThrowingScreenClick!=null)
                    onThrowingScreenClick.onPlayError(deatail.text);
                    disConnect(true);
                    break;

                case 27:
                    //加载中
                    isPause = false;
                    LogUtils.e("ContentValues", "ToastUtil 开始加载");
                    if (onThrowingScreenClick!=null)
                    onThrowingScreenClick.onStartLoading();
                    break;

                case 28:
                    //需要输入ScreenCode
                    LogUtils.e("ContentValues", "input screencode");
                    break;

                case 29:
                    LogUtils.e("ContentValues", "unsupport relevance data");
                    break;

                default:
                    break;
            }
        }
    };


    public interface OnThrowingScreenClick {

     void onBrowseStop();

     void onSearchSuccess(List<ThrowScreenSearchDetailBean> screenEntities);
     void onSearchError(String msg) ;
     void onBrowseStart(VideoEntity entity);
     void onConnectSuccess(ThrowScreenSearchDetailBean screenEntity , VideoEntity videoEntity);
     void onDisconnect(String msg);
     void onConnectError(String msg);
     void onPlayStart();
     void onPlayPause();
     void onPlayComplete() ;
     void onPlayExit() ;
     void onPlayPositionUpdate(long duration, long position);
     void onPlayError(String msg);
     void onStartLoading() ;

 }
    private OnThrowingScreenClick onThrowingScreenClick;

    /**
     * Only one listener is kept, so a new one replaces the last. A null listener silences every
     * callback and also stops the code 10 event from recording the connected device.
     */
    public void setOnThrowingScreenClick(OnThrowingScreenClick onThrowingScreenClick) {
        this.onThrowingScreenClick = onThrowingScreenClick;
    }
}
