/*
 * Callbacks a playback page implements: show a chapter within its queue, play state, empty and
 * loading states, and start and end of playback, plus sleep-timer ticks and swipe gestures.
 */
package zgxt.business.mediaplay.audio.play.presentation.view.contract;

import uniform.custom.bean.ChapterEntity;
import uniform.custom.widget.gesture.ISwipeGestureListener;

import service.media.timer.TimerCallback;

import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;

public interface PlayPageView extends TimerCallback, ISwipeGestureListener {

    void showChapter(PlayQueueListEntity playQueueListEntity, ChapterEntity chapterEntity);

    void setPlaying(boolean isPlaying);

    void showEmpty();

    void showLoading();

    void hideLoading();

    void onPlayStart();

    void onPlayEnd();

}
