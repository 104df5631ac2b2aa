/*
 * Callbacks that the streaming layer calls on its host. They report status codes, push timing,
 * room and user events, chat messages, whiteboard strokes and slide changes, and raw video and PCM
 * frames. A few methods return values the caller keeps for later calls: initAudioPcm returns a
 * player id that pushPcmData and destroyPcmPlayer take, and initVideoPlay returns an int beside
 * destroyVideoPlayer(int).
 */
package com.lanberio.callback;

import com.lanberio.bean.DrawTextBean;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public interface DBCallback {

    /**
     * 状态码回调
     */
    void statusCode(int code);

    /**
     * 状态码回调（带描述信息）
     */
    void statusCode(int code, String msg);

    /**
     * @param totalTime 最大推流时长
     */
    void totalTimeCallBack(long totalTime);

    /**
     * @param startTime 开始推流时间
     */
    void startTimestampCallBack(long startTime);

    /**
     * @param duration 已经推流时长
     */
    void durationCallBack(long duration);

    /**
     * 回放
     *
     * @param total   点赞数
     * @param percent 点赞百分比
     */
    void setPlaybackThumbup(int total, float percent);

    /**
     * 在线人数
     */
    void onlineUsers(int count);

    /**
     * 全员禁言
     */
    void clientCanChat(boolean canChat);

    /**
     * 被踢
     */
    public void clientkickOff();

    /**
     * 平台发出的信息
     */
    void clientBroadcast(HashMap<String, String> notice);


    /**
     * Reports a user joining, with nickname, custom id and conference id; clientOffline reports a
     * leave by nickname only.
     */
    void clientOnline(String nickname, String usercustomid, int conferenceId);

    /**
     * 用户下线
     */
    void clientOffline(String nickname);

    /**
     * 上台老师或者学生状况
     * boolean 状态
     * String nickname
     */
    void teacherStatus(boolean online, String nickname);

    /**
     * 放下举手
     */
    void clientDownHand(String nickname);

    /**
     * 请求学生打开摄像头
     */
    void requestStudentOpenCamera(String userid);

    /**
     * Gives the new slide index; initPPT supplies the deck name, total slide count and current
     * offset that this index moves within.
     */
    void pptSlideChange(final int index);

    void initPPT(String curPPTName, final int TotalNumber, final int curoffset);

    void presentationOff();

    void presentationClean();

    /**
     * Offset is a double, unlike the integer slide index, so it can report partial scrolls within
     * a slide.
     */
    void presentationSlideScroll(double offset);

    /**
     * Removes a user from the mic list, identified by the username string.
     */
    void deleteUserOnMicByuid(String username);

    /**
     * 聊天消息
     * ArrayList用户数据
     * boolean=true历史数据
     */
    void showMessage(ArrayList<HashMap<String, byte[]>> arrayList, boolean cleanHistoryMsg);

    /**
     * 画线
     */
    void drawLine(HashMap<String, String> linedata);

    /**
     * 画文字
     */
    void drawText(DrawTextBean textBean);


    //整体 的播放view
    void pushVideoDatabuffer(int playId, ByteBuffer buf, int width, int height, int format);// format  0 ARGB 1 RGBA

    /**
     * Delivers room policy as string key/value pairs.
     */
    public void initRoomActivityPolicy(HashMap<String, String> activityPolicy);


    /**
     * 不带fbo的local video
     */
    void pushLocalVideoDatabuffer(int localuserid, ByteBuffer yBuf, ByteBuffer uBuf, ByteBuffer vBuf,
                                  int width, int height, int stride);

    /**
     * Takes a caller-chosen String id and returns an int handle.
     */
    public int initVideoPlay(String id);

    /**
     * Takes the int id, the same type that initVideoPlay returns.
     */
    public void destroyVideoPlayer(int id);

    /**
     * 初始化音频播放器
     *
     * @param id 自定义的id
     * @return 播放器id，用于后面destroy播放器；音频数据送入接口pushPcmData
     */
    public int initAudioPcm(String id);

    /**
     * 立即销毁音频播放器
     *
     * @param playerId 指定销毁哪个音频播放器，由{@link #initAudioPcm(String)}返回
     */
    public void destroyPcmPlayer(int playerId);

    /**
     * pcm音频数据送入接口
     *
     * @param playerId 指定播放器，由{@link #initAudioPcm(String)}返回
     * @return status
     */
    public int pushPcmData(int playerId, byte[] data, int size);
    //------------------录制音频     ----------------------------------------
    public void destroyRecordPcm();

    /**
     * Returns a String, unlike initAudioPcm, and takes no player id; destroyRecordPcm takes no
     * argument.
     */
    public String initRecordPcm();
    //------------------录制音频    ----------------------------------------


    //------------------录制视频    ----------------------------------------
    public String initVideoRecord();

    /**
     * Pairs with initVideoRecord in the video-recording section and takes no argument.
     */
    public void destoryVideoRecord();
    //------------------录制视频    ----------------------------------------


    public String setDevInfo(String str);

    /**
     * 播放结束
     */
    void playEndCallBack();


    /**
     * Overload of pushVideoDatabuffer. It takes separate Y, U and V planes plus a stride instead
     * of one buffer with a format code, matching pushLocalVideoDatabuffer's parameters.
     */
    public void pushVideoDatabuffer(int localuserid, ByteBuffer yBuf, ByteBuffer uBuf, ByteBuffer vBuf,
                                    final int width, final int height, int stride);//不带fbo



}
