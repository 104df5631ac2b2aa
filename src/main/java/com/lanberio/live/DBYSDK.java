/*
 * Bridges a native live-class and playback library to Java: the static block loads the two
 * libraries, and the singleton exposes native methods for joining rooms, messaging, recording and
 * playback control. A set of mostly private forwarding methods relays events back to whichever
 * listeners the app registered. The listener references are static, so each setter on the single
 * instance replaces one process-wide listener. Every forwarder checks its listener for null and
 * silently drops the event when nothing is registered, so listeners must be set before a session
 * starts or early events are lost. Request replies are parsed by a shared NaitveLiveHelper, which
 * also holds the WebRTC interaction listener.
 */
package com.lanberio.live;

import android.text.TextUtils;
import android.util.Log;

import com.lanberio.analysis.CppStatusLogUtils;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.callback.AdminCallback;
import com.lanberio.callback.DBCallback;
import com.lanberio.callback.DBOnlinePlayback;
import com.lanberio.callback.WebCallback;
import com.lanberio.callback.WebPlaybackCallback;
import com.lanberio.callback.WebrtcInteractC_Callback;
import com.lanberio.common.DBYHelper;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.Constants;
import com.lanberio.util.OkhttpUtils;
import com.lanberio.util.log.LogUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DBYSDK {
    private static final String TAG = Constants.DBYTEST;
    /**
     * Static although assigned through instance setters with this, so one value is shared by the
     * whole process; nearly every forwarder below tests it before doing anything.
     */
    private static DBCallback cb;
    private static WebCallback webCallback;
    private static WebPlaybackCallback webPlaybackCallback;
    private static AdminCallback adminCallback;
    private long avCTimeLast = 0;
    /**
     * Collects line-drawing entries across successive presentationDrawLine calls until the last
     * chunk arrives; being public and static, any code in the process can read or alter a partly
     * built line.
     */
    public static HashMap<String,String> tempLineInfo = new HashMap<>();
    private String joinRoomType;

    // 加载native库
    static {
        // The audio utility library is loaded before the main one. If either load fails the error
        // is only logged, so the class still initializes and the failure shows up later as
        // UnsatisfiedLinkError on the first native call.
        try {
            System.loadLibrary("dbyAudioUtil");
            System.loadLibrary("DBYSdk");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "static initializer: UnsatisfiedLinkError");
            e.printStackTrace();
        }
    }

    public String getJoinRoomType() {
        return joinRoomType;
    }

    public void setJoinRoomType(String joinRoomType) {
        this.joinRoomType = joinRoomType;
    }

    /**
     * Static, yet assigned in the constructor; because the constructor runs once through the
     * holder, the process has a single helper.
     */
    private static NaitveLiveHelper naitveLiveHelper;

    /**
     * 具体实现类的加载
     */
    private static class SDKLoaderHolder {
        /**
         * Initialization-on-demand holder: the instance is built the first time getInstance is
         * called, and JVM class initialization guarantees this happens once even with concurrent
         * callers.
         */
        private static DBYSDK instance = new DBYSDK();
    }

    // 私有构造，防止外部调用
    private DBYSDK() {
        naitveLiveHelper = new NaitveLiveHelper();
    }

    // 提供也给外部获取单例对象方法
    public static DBYSDK getInstance() {
        return SDKLoaderHolder.instance;
    }

    /**
     * 设置对外业务接口回调
     *
     * @param callback
     */
    public void setCallback(DBCallback callback) {
        // Replaces the listener for the whole process; passing null turns every cb-guarded
        // forwarder below into a no-op.
        this.cb = callback;
    }

    /**
     * webrtc 音视频交互 c层回调
     * @param webrtcInteractC_callback
     */
    public void setWebrtcInteractC_callback(WebrtcInteractC_Callback webrtcInteractC_callback) {
        // Kept on the helper rather than here, because the helper's request dispatch and
        // setVideoServerInfo both read it from there.
        naitveLiveHelper.webrtcInteractC_callback = webrtcInteractC_callback;
    }

    /**
     * 设置web回调
     *
     * @param webCallback
     */
    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    /**
     * 设置回放web回调
     *
     * @param webPlaybackCallback
     */
    public void setWebPlaybackCallback(WebPlaybackCallback webPlaybackCallback) {
        this.webPlaybackCallback = webPlaybackCallback;
    }

    /**
     * 管理后台消息
     *
     * @param adminCallback
     */
    public void setAdminCallback(AdminCallback adminCallback) {
        this.adminCallback = adminCallback;
    }

    /**
     * 供native反射调用
     */

    public void statusLogCallback(String msg){
        // Hands the status text straight to the log uploader; no listener is involved, so it runs
        // even when none is registered.
        CppStatusLogUtils.sendLog2Server(msg);
    }

    private void showChatMessageUserNamebyte(ArrayList<HashMap<String, byte[]>> allList, boolean isAllUpdate) {
        if (cb != null) {
            cb.showMessage(allList, isAllUpdate);
        }
    }

    private void presentationDrawLine(HashMap<String, String> lineInfo, boolean islastOne) {
        // Merges this chunk into the shared map; a key repeated in a later chunk overwrites the
        // earlier value.
        for (String key : lineInfo.keySet()){
            tempLineInfo.put(key,lineInfo.get(key));
        }

        // Only the final chunk triggers delivery. The listener receives the shared map itself,
        // which is cleared as soon as the listener returns, so a listener that keeps the data must
        // copy it. The map is cleared even when no listener is set, so chunks never carry over
        // into the next line.
        if(islastOne){
            if (cb != null) {
                Log.d(TAG, "presentationDrawLine: plininfo");
                cb.drawLine(tempLineInfo);
            }
            tempLineInfo.clear();
        }
    }

    private void presentationSlideScroll(double percent) {
        if (cb != null) {
            cb.presentationSlideScroll(percent);
        }
    }

    private void presentationClean() {
        if (cb != null) {
            cb.presentationClean();
        }
    }

    private void presentationOff() {
        if (cb != null) {
            cb.presentationOff();
        }
    }

    private void presentationSlideChanged(int index) {
        if (cb != null) {
            cb.pptSlideChange(index);
        }
    }

    private void presentationDrawText(byte[] text, int boundsFontLeft, int boundsFontBottom, int type, int color, boolean isAddperation) {
        if (cb != null) {
            try {
                String txtinfo = null;
                // Decodes the UTF-8 bytes and shifts the left edge right by 5, e.g. left 100 and
                // bottom 40 give a bean at (105, 40); only position and text reach the listener. A
                // decoding failure is printed and the text is dropped.
                txtinfo = new String(text, "utf-8");
                cb.drawText(new DrawTextBean(boundsFontLeft + 5, boundsFontBottom, txtinfo));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    private String initRecordPcm() {
        if (cb != null) {
            return cb.initRecordPcm();
        } else {
            // Without a listener the native caller receives a fixed name instead of null.
            return "self_pcm_record";
        }
    }

    private void statusCodeCallBack(int statusCode) {
        if (cb != null) {
            cb.statusCode(statusCode);
        }
    }

    private void statusCodeCallBack(int statusCode, String json) {
        if (cb != null) {
            cb.statusCode(statusCode, json);
        }
        // Logged even when no listener is registered, unlike the one-argument overload.
        LogUtils.e("statusCodeCallBack:","code:" + statusCode + ",json:" + json);
    }

    private void clientkickOff() {
        if (cb != null) {
            cb.clientkickOff();
        }
    }

    private void seekOverCallback() {
        // Only a listener that also implements the online playback interface hears about seek
        // completion; a plain DBCallback is skipped without error.
        if (cb != null && cb instanceof DBOnlinePlayback) {
            DBOnlinePlayback onlinePbDBCallback = (DBOnlinePlayback) cb;
            onlinePbDBCallback.seekOverCallback();
        }
    }

    private int initVideoPlay(String uid, byte[] thumbnail) {
        if (cb != null) {
            // Only the uid reaches the listener; the thumbnail bytes are not forwarded. -1 is
            // returned when there is no listener to create a player.
            return cb.initVideoPlay(uid);
        } else {
            return -1;
        }
    }

    private void destroyVideoPlayer(int videoId) {
        if (cb != null) {
            cb.destroyVideoPlayer(videoId);
        }
    }

    private void pushVideoData(int videoId, ByteBuffer y, int yLen, int uvLen, int videofmt) {
        if (cb != null) {
            cb.pushVideoDatabuffer(videoId, y, yLen, uvLen, videofmt);
        }
    }

    /**
     * @param videoId  用户id
     * @param yBuffer  y颜色通道数据
     * @param uvBuffer u,v颜色通道数据
     * @param vBuffer
     * @param width    原始视频宽度
     * @param heigth   原始视频高度
     * @param LineSize 切换横屏竖屏情况的标志
     */
    private void pushLocalVideoData(int videoId, ByteBuffer yBuffer, ByteBuffer uvBuffer, ByteBuffer vBuffer,
                                    int width, int heigth, int LineSize) {
        if (cb != null) {
            // Three-plane variant for local frames; remote frames use the pushVideoData overloads,
            // which differ only by parameter list.
            cb.pushLocalVideoDatabuffer(videoId, yBuffer, uvBuffer, vBuffer, width, heigth, LineSize);
        }
    }

    /**
     * @param videoId  用户id
     * @param yBuffer  y颜色通道数据
     * @param uvBuffer u 颜色通道数据
     * @param vBuffer  v 颜色通道数据
     * @param width    原始视频宽度
     * @param heigth   原始视频高度
     * @param LineSize 切换横屏竖屏情况的标志
     */
    private void pushVideoData(int videoId, ByteBuffer yBuffer, ByteBuffer uvBuffer, ByteBuffer vBuffer,
                               int width, int heigth, int LineSize) {
        if (cb != null) {
            cb.pushVideoDatabuffer(videoId, yBuffer, uvBuffer, vBuffer, width, heigth, LineSize);
        }
    }

    private int initAudioPcm(String uid) {
        if (cb != null) {
            // Returns -1 when no listener is registered, matching initVideoPlay.
            return cb.initAudioPcm(uid);
        } else {
            return -1;
        }
    }

    private void removeAudioUserByuid(String uid) {
        if (cb != null) {
            cb.deleteUserOnMicByuid(uid);
        }
    }

    private void destroyPcmPlayer(int audioId) {
        if (cb != null) {
            cb.destroyPcmPlayer(audioId);
        }
    }

    private int pushPcmData(int audioId, byte[] b, int length) {
        if (cb != null) {
            // Reports 0 to the caller when no listener is set, whatever length was passed.
            return cb.pushPcmData(audioId, b, length);
        } else {
            return 0;
        }
    }

    private String initVideoRecord() {
        if (cb != null) {
            return cb.initVideoRecord();
        } else {
            // Like initRecordPcm, falls back to a fixed name when no listener is set.
            return "self_record";
        }
    }

    public void  studentShouldOpenVideoCallback(String uid){
        if (cb != null){
            cb.requestStudentOpenCamera(uid);
        }
    }

    private void TeacherStatus(boolean status, byte[] uid) {
        if (cb != null) {
            try {
                String txtinfo = null;
                // Decodes the uid bytes as UTF-8 before forwarding; on a decoding failure the
                // status change is printed and not delivered.
                txtinfo = new String(uid, "utf-8");
                cb.teacherStatus(status, txtinfo);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void OnlineUserCount(int count) {
        if (cb != null) {
            cb.onlineUsers(count);
        }
    }

    private void clientCanChat(boolean isCanChat) {
        if (cb != null) {
            cb.clientCanChat(isCanChat);
        }
    }

    /**
     * @param type             类型
     * @param pptURL           ppt URL
     * @param pptMaxSlideIndex ppt数量
     */
    private void initPresentation(String type, int width, int height, int pptMaxSlideIndex, String pptURL, String param) {
        // The web listener takes precedence: when one is set the slide URL goes to it and native
        // initPPT is never called, and a null URL then means nothing is loaded at all. Both paths
        // still require cb to be set, even though the web path does not use it.
        if (cb != null) {
            if (webCallback != null) {
                if (pptURL != null) {
                    webCallback.loadslideurl(type, pptURL, param);
                }
            } else {
                cb.initPPT(type, width, height);
            }
        }
    }

    private void clientBroadcast(HashMap<String, String> info) {
        if (cb != null) {
            cb.clientBroadcast(info);
        }
    }

    private void initRoomActivityPolicy(HashMap<String, String> info) {
        if (cb != null) {
            cb.initRoomActivityPolicy(info);
        }
    }

    void clientOnLine(String uid, byte[] name, int recordType) {
        if (cb != null) {
            try {
                String txtinfo = null;
                // The display name arrives as UTF-8 bytes and is decoded here; the uid is already
                // a String.
                txtinfo = new String(name, "utf-8");
                cb.clientOnline(uid, txtinfo, recordType);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    void clientOffLine(String uid) {
        if (cb != null) {
            cb.clientOffline(uid);
        }
    }

    private void destroyVideoRecord() {
        if (cb != null) {
            cb.destoryVideoRecord();
        }
    }

    private void destroyRecordPcm() {
        if (cb != null) {
            cb.destroyRecordPcm();
        }
    }

    private void setclientDownHand(String uid) {
        if (cb != null) {
            cb.clientDownHand(uid);
        }
    }

    void totalTimeCallBack(long time) {
        if (cb != null) {
            cb.totalTimeCallBack(time);
        }
    }

    void durationCallBack(long time) {
        if (cb != null) {
            cb.durationCallBack(time);
        }
    }

    void startTimestampCallBack(long time) {
        if (cb != null) {
            cb.startTimestampCallBack(time);
        }
    }

    void playEndCallBack() {
        if (cb != null) {
            cb.playEndCallBack();
        }
    }

    private void setthumbsUpResult(int clienttotal, float total) {
    }

    private void pushVideoData(int uid, byte[] data, int length, int width, int height) {
    }

    public int getUsingMemory() {
        return DBYHelper.getInstance().getMemUsed();
    }

    public String getDevInfo() {
        return CommonUtils.getDevInfo();
    }

    private void initPlaybackPresentation(String type, int width, int height, int pptMaxSlideIndex, String pptURL) {
        if (cb != null) {
            // Same precedence as initPresentation, except that the URL is forwarded even when null
            // and no extra parameter is passed.
            if (webPlaybackCallback != null) {
                webPlaybackCallback.loadSildUrl(type, pptURL);
            } else {
                cb.initPPT(type, width, height);
            }
        }
    }

    private String setDevInfo(String info) {
        if (cb != null) {
            // Returns an empty string when no listener is registered.
            return cb.setDevInfo(info);
        } else {
            return "";
        }
    }

    public  void avCaton(String uid, String type, double lastTimeout){}

    /**
     * These are implemented in the libraries loaded by the static block; with either load failed,
     * calling any of them throws UnsatisfiedLinkError.
     */
    public native void setVersion(String platform, String versionName);
    public native void changeOnlinePlaybackRoute(String json);
    public native void sendWebRtcWithResult(String peerId, String json);
    public native void sendBroadcast(String message);
    public native int sendBroadcastEvent(String status);

    public native String getOnlineUserInfo();
    public native void publicLineCleanMsg();
    public native void requestWebrtcAudioMicPermission(String uid,boolean gain);
    public native int sendTextMsg(String msg);

    public native int sendanswerbroadcast(String msg);
    public native int sendRetrieveStatus(String msg);
    public native int sendStatusSet(String msg);

    public native boolean requestCloseLocalAudioVideo(String msg );
    public native int sendMsgByJson(String peerid, String msg);



    public native void switchDomain(boolean online);
    public native String getUid();
    public native String getRoomId();
    public native String getApiUid();
    @Deprecated
    public native int getRoleByUid(String uid, boolean pb);
    public native Object getUserInfoByUid(String uid, int type);


    public native int startDBY(String appkey, String room, String nickname, int loginCode,int key );
    public native int startDBYURL(String room, int history);
    public native int startDBYByAuthInfo(String room, int historyCount);
    public native int startDBYCode(String key, String nickname, int history); // 使用code进入房间

    public native int raiseHand();
    public native int stopDBY();

    public native int onlineplaybackpause();
    public native int onlineplaybackplay();
    public native int seekTo(int time_ms);
    public native int setPlaySpeed(float speed);

    // 视频录制
    public native void recordVideoData(byte[] videodata, int stride, int width, int height, int type);
    public native void recordAudioData(byte[] bytes, int len);
    public native String getCppVersion();

    //直播
    public native void recordH264VideoData(byte[] videodata, int len, boolean isKeyFrame);
    public native void setUsingOpensslPlayer(boolean isUse);
    public native void setUsingOpensslRecord(boolean isUse);
    public native void setLogPath(String path, boolean isOpen);
    public native void setisHardCode(boolean isHardCode);
    public native void setAudioOpusEncoding(boolean isOpus);
    public native void switchToDev(int dev);
    public native void setFetching(int fetching);
    public native long getBeginTime();
    public native long getEndTime();
    public native void setUsingUdp(boolean ucp);

    public native int pauseApi();
    public native int recoveryApi();
    public native int initPartnerIdAndAppKey(String appKey, String partnerId);
    public native void sendCamReq(boolean req);
    public native void sendMicReq(boolean req);
    public native void sendMicRequest(boolean req);

    public native void sendReceivedVideoReq(boolean req);
    public native void switchProtocol(boolean switchProtocol);

    private void initH264VideoRecord(){}

    //点播
    public native int startDBYPB(String appkey, String roomid, String nickname, String coureseId, int loginCode, int startType, int width, int height, int superid);

    public native int startDBYPBAuthInfo(String room, int startType, int loginCode,int first, String path, int superid);
    public native int startDBYPBBYCode(String key, String nickname, String courseId, int loginCode, int startType, int width, int height, int superid); // 使用code进入房间
    public native int startDBYPBURL( String courseId, String nickname, int loginCode, int startType,  int width, int height);
    public native int stopDBYPB();
    public native int pausePBApi();
    public native int recoveryPBApi();
    public native void playBackSwitchToDev(int dev);
    public native void setSeekTimeoutCount(int seekTimeoutCount);
    public native void transformLocalVideo(byte[] data, int rotation, int width, int heght, int raw_format);
    public native void setStreamingProtocol(boolean protocol);
    public native void setOnlinePlaylocalPath(String path);
    @Deprecated
    public native void setPlayType(boolean isVideo);

    public native void publicDrawLineMsg(float [] msg,int length);

    private void setRequestCallback(int cmd, String json){
        // Parsing and dispatch happen in the shared helper; see
        // NaitveLiveHelper.setRequestCallback for the per-command array layout.
        naitveLiveHelper.setRequestCallback(cmd,json);
    }

    private void showPrettyLog(String openschool, String msg){
        // The first argument is printed as the log level of the native message.
        LogUtils.e("TYPE : c底层" +" level: " + openschool +",msg : " + msg);
    }

    private void clientStatusSet(String msg){
        // This relay and the next two go only to the web listener and do not depend on cb.
        if (webCallback != null) {
            webCallback.sendclientStatusSet(msg);
        }
    }

    private void clientBroadcastEvent(String msg){
        if (webCallback != null) {
            webCallback.sendclientBroadcastEvent(msg);
        }
    }

    private void clientRetrieveStatus(String msg){
        if (webCallback != null) {
            webCallback.sendclientRetrieveStatus(msg);
        }
    }

    private void setVideoServerInfo(String json){
        JSONObject object = null;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e("setVideoServerInfo  JSONException:"+e.toString() + ",json:" + json);
            return;
        }
        // A missing Event yields an empty string and returns below; without that check the
        // contains test would match, since every string contains the empty string.
        String Event = object.optString("Event");
        if (TextUtils.isEmpty(Event)) {
            return;
        }
        // A substring test against one literal, not an equality check: "VideoReceiveIPChange" or
        // "AudioReceiveIPChange" matches, and so does any fragment of the literal such as
        // "IPChange". The IP then goes to the listener stored on the helper.
        if ("VideoReceiveIPChange / AudioReceiveIPChange".contains(Event)){
            if (naitveLiveHelper.webrtcInteractC_callback != null)
                naitveLiveHelper.webrtcInteractC_callback.setVideoServerInfo(object.optString("IP"));
        }


    }

    public void coursewareSeek(String time){
        if (webPlaybackCallback != null){
            webPlaybackCallback.coursewareSeek(time);
        }
    }

    private void pushCpplog(String json, String url){
        // The JSON is posted to the URL supplied by the caller; nothing is returned or checked
        // here.
        OkhttpUtils.getInstance().postJson(url,json,null);
    }

    public void initClientStatusSet(String time){
        if (webPlaybackCallback != null){
            webPlaybackCallback.initClientStatusSet(time);
        }
    }

    /**
     * @param cmd 约定码
     * @param path 内容
     */
    public void unregisteredFunCallBack(String cmd,String path){
        if (adminCallback != null) {
            // The admin listener gets only the command equal to Constants.FUCFILTER, while the web
            // listener below gets every command including that one, so both can see the same
            // message.
            if (Constants.FUCFILTER.equals(cmd)) {
                adminCallback.showAdminMessage(cmd,path);
            }
        }
        if (webCallback != null){
            webCallback.sendWebMessage(cmd,path);
        }
    }

}
