/*
 * Contract for the audio play screen: callers drive its loading and error states, progress and
 * play-button updates, and deliver the fetched play list with the first audio to play.
 */
package zgxt.business.mediaplay.audio.play.presentation.view.panel;

import service.media.timetask.TimeEventCallback;

import uniform.custom.bean.ChapterEntity;
import uniform.custom.widget.gesture.ISwipeGestureListener;

import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;

/**
 * Implementers must also provide the callbacks of the two extended interfaces besides the methods
 * declared here.
 */
public interface PlayView extends ISwipeGestureListener, TimeEventCallback {

    // 显示错误页面
    void showError();

    // 显示加载动画
    void showLoading();

    // 更新播放进度
    void updateSeekBar(int maxProgress, int progress);

    // 独立播放可以更新的信息
    void updateAudioInfo();

    // 显示加载弹层
    void showLoadingDialog();

    // 隐藏加载动画
    void hideLoadingDialog();

    // 请求播放列表失败
    void getPlayListResultFail();

    // 请求播放列表成功
    void getPlayListResultOk(PlayQueueListEntity list, ChapterEntity firstPlayAudio);

    // 开始播放
    void startPlayAudioList();

    //更新播放暂停按钮状态
    void updatePlayButtonState(boolean isPlaying);
}
