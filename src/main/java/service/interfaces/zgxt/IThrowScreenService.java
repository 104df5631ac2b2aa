/*
 * Contract for casting video to an external device. Callers start browsing for devices with a
 * preview position and a VideoEntity, connect to a ThrowScreenSearchDetailBean from the results,
 * then drive playback with play, pause, seek and stop. Progress and state changes come back
 * through registered OnThrowingScreenListener instances. The service also holds the connected
 * device and the cast VideoEntity for later queries, and handles orientation and back-press
 * changes.
 */
package service.interfaces.zgxt;

import android.app.Activity;
import android.view.ViewGroup;

import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.bean.VideoEntity;

import java.util.List;

public interface IThrowScreenService {

    /**
     * 开始浏览
     * @param previewPosition
     * @param videoEntity
     */
    void startBrowse(int previewPosition, VideoEntity videoEntity);

    /**
     * 停止浏览
     */
    void stopBrowse();

    /**
     * 停止投屏
     */
    void stopThrowScreen();

    /**
     * Callback set for the whole cast lifecycle: search results or errors, a loading signal,
     * connection outcome, playback start, pause, completion and errors, progress ticks,
     * disconnection, browse start and stop, and playback exit.
     */
    interface OnThrowingScreenListener {

        void onSearchSuccess(List<ThrowScreenSearchDetailBean> devices);

        void onSearchError(String errorMsg);

        void onStartLoading();

        /**
         * Passes the connected device together with the VideoEntity currently being cast.
         */
        void onConnectSuccess(ThrowScreenSearchDetailBean device, VideoEntity currentEntity);

        void onConnectError(String errorMsg);

        void onPlayStart();

        void onPlayPause();

        void onPlayComplete();

        void onPlayError(String errorMsg);

        /**
         * Position and duration arrive together, so a fraction such as 30000 of 120000 gives 25
         * percent progress.
         */
        void onPlayPositionUpdate(long currentPosition, long duration);

        /**
         * Disconnection carries a message string, as do the search, connect and play error
         * callbacks.
         */
        void onDisconnect(String errorMsg);

        void onBrowseStart(VideoEntity currentEntity);
        void onBrowseStop();
        void onPlayExit();
    }

    /**
     * 添加投屏监听器
     *
     * @param onThrowingScreenListener
     */
    void addOnThrowingScreenListener(OnThrowingScreenListener onThrowingScreenListener);

    /**
     * 移除投屏监听器
     *
     * @param onThrowingScreenListener
     */
    void removeOnThrowingScreenListener(OnThrowingScreenListener onThrowingScreenListener);

    /**
     * 连接设备
     * @param searchDetailBean 搜索到的设备信息
     */
    void connect(ThrowScreenSearchDetailBean searchDetailBean);


    /**
     * 获得投屏视频参数
     * @return 播放视频
     */
    VideoEntity getThrowScreenVideoEntity();

    /**
     * 断开连接
     * @param closeDeviceWindow  是否关闭设备选择窗口
     */
    void disConnect(boolean closeDeviceWindow);

    /**
     * 关闭播放窗口
     */
    void closeThrowScreenWindow();

    /**
     * 播放列表
     *
     * @param previewPosition
     */
    void play(int previewPosition, boolean isJustWindow, VideoEntity videoEntity);

    /**
     * 播放暂停
     */
    void pause();

    /**
     * 跳转到指定位置
     *
     * @param position
     */
    void seekTo(int position);

    /**
     * 播放或者暂停
     */
    void playOrPause();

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
     * 获得当前连接设备
     * @return
     */
    ThrowScreenSearchDetailBean getConnectDeviceData();

    /**
     * 发送停止事件
     */
    void stop();


    /**
     * 关闭横屏列表
     */
    void dismissLandscapeListDialog();

    /**
     * 获得播放状态
     * @return
     */
    boolean isPlaying();

}
