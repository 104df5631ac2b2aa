package business.interfaces;

import java.io.Serializable;

import service.media.protocol.OnPlayerEventListener;

/**
 * description ： 播放器接口
 */
public interface IPlayer extends Serializable {

    /**
     * 正常播放
     */
    public final int FROM_QUICKPLAY = 0;
    /**
     * 课程详情
     */
    public final int FROM_COURSE_DETAIL = 1;
    /**
     * 消息推送
     */
    public final int FROM_NOTIFYCATION = 2;

    /**
     * 开放电台
     */
    public final int FROM_FE_OPEN = 3;

    /**
     * 添加监听事件
     */
    public void addOnPlayerEventListener(OnPlayerEventListener listener);

    /**
     * 删除监听事件
     */
    public void removeOnPlayerEventListener(OnPlayerEventListener listener);

    /**
     * 初始化播放器
     */
    public void initPlayer();

    /**
     * 根据音频ID、专辑ID和业务线服务的类型去播放
     * @param colId     专辑ID
     * @param kid           音频ID
     * @param type      业务线ID
     */
    public void playColumn(String colId, String kid, String type);

    /**
     * 播放或者暂停
     */
    public void playOrPause();

    /**
     * 暂停
     */
    public void pause();

    /**
     * 停止
     */
    public void stop();

    /**
     * 是否正在播放
     */
    public boolean isPlaying();

    /**
     * 播放器是否暂停播放状态
     */
    public boolean isPausing();

    /**
     * 播放专辑
     * @param colId             专辑ID
     * @param kid               音频ID
     * @param comeFromOrHandlerCategory     播放入口：课程详情、消息推送、快速入口或者开放电台
     * @param type              业务线
     */
    public void playColumn(String colId, String kid, int comeFromOrHandlerCategory, String type);

    /**
     * 根据ID查询历史记录
     */
    public String getAlertHistory(String colId, String kid, String type);

    /**
     * 获取播放历史纪录
     * @param colId             专辑
     * @return json data
     */
    public String getHistoryWithString(String colId, boolean updated, boolean isMemberSearch);

    /**
     * 获取播放历史总数
     * @param colId             专辑
     */
    public int getHistoryCount(String colId, boolean updated);

    /**
     * 批量更新数据
     * @param jsonarray         历史播放记录信息
     */
    public boolean insertHistoryWithJson(String jsonarray);

    /**
     * 删除播放历史记录
     * @param descolid         专辑id
     * @param kid               音频id
     */
    public void delHistory(String descolid, String updated, String kid);

    /**
     * 删除所有的播放记录
     */
    public void delAllHistory();

    /**
     * 重置历史记录播放状态
     * @param kid             音频id
     */
    public void resetUploadtHistoryState(String kid, int updated,
                                         boolean isMemberSearch);

    /**
     *自动删除过期的播放历史记录
     */
    public void autoClearOutOfDataRecord();

    /**
     * 获取正在播放的专辑ID
     */
    public String getPlayingColId();

    /**
     * 获取正在播放的音频ID
     */
    public String getPlayingAudioId();

    /**
     * Returns the kid of the current item. Kid is the same audio id that playColumn, delHistory
     * and resetUploadtHistoryState take, so its value can be passed straight to those calls.
     */
    public String getPlayingKid();

    /**
     * 当前播放的试听是否结束
     */
    public boolean isCurrentPlayingAuditionEnd();

    /**
     * 自动删除上传成功的播放历史记录
     */
    public void autoClearUploadSuccessRecord();

}
