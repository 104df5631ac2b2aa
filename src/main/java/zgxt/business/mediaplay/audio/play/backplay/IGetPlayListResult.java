/*
 * Callback for a play-list load: a start notice, then a result.
 */
package zgxt.business.mediaplay.audio.play.backplay;

import uniform.custom.bean.ChapterEntity;

import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;

/**
 * 包名： zgxt.business.mediaplay.audio.play.backplay
 */
public interface IGetPlayListResult {
    void startGetPlayList();

    /**
     * Success carries the queue and the chapter entity already played.
     */
    void getPlayListResultOk( PlayQueueListEntity playQueueList, ChapterEntity hasPlayedEntity);

    void getPlayListResultFail();

}
