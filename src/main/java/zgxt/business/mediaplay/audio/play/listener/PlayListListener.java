/*
 * Notifications from a play-list load: a start signal, followed by either the loaded list together
 * with a ChapterEntity, or a failure.
 */
package zgxt.business.mediaplay.audio.play.listener;

import uniform.custom.bean.ChapterEntity;

import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;

public interface PlayListListener {
    void startGetPlayList();
    void getPlayListResultOk(PlayQueueListEntity list, ChapterEntity chapterWhenEnd);
    void getPlayListResultFail();
}
