package service.interfaces.zgxt;

import android.app.Activity;
import android.view.ViewGroup;

import component.toolkit.bean.VideoEntity;

/**
 * description: 视频播放器相关
 */
public interface IVideoPlayerService {

    /**
     * 开启新页面播放
     *
     * @param oriHoder 橫屏
     * @param video
     */
    void startVideoScreenByLandscape(Activity oriHoder, ViewGroup toHolder, VideoEntity video);




    /**
     * 停止播放
     */
    void stopPlayer();

    /**
     * 改变屏幕方向
     * @param oriHolder
     * @param toHolder
     * @param isListener 是否事件监听
     */
    void changeOrientation(Activity oriHolder, ViewGroup toHolder, boolean isListener);

    /**
     * 返回键处理
     *
     * @param oriHolder
     * @return
     */
    boolean changeOrientationByBackPress(Activity oriHolder);

    /**
     * 获得当前播放的参数
     *
     * @return
     */
    VideoEntity getPlayingVideoEntity();

    /**
     * Playing and paused are exposed as two separate queries rather than one state value.
     */
    boolean isPlaying();

    boolean isPause();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * Toggles the state, whereas pause() only pauses.
     */
    void playOrPause();

    /**
     * 关闭可拖动窗口
     *
     * @param activity
     */
    void closeVideoWindow(Activity activity);


    /**
     * 更新当前播放的参数
     *
     * @param videoEntity
     */
    void updateVideoEntity(VideoEntity videoEntity);
}
