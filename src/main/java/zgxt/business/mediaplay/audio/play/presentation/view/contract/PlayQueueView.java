/*
 * Callbacks through which queue loading reports to its view: the initial queue, refresh and
 * load-more results with a show flag, and separate error cases.
 */
package zgxt.business.mediaplay.audio.play.presentation.view.contract;

import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;

public interface PlayQueueView {

    void showQueue(PlayQueueListEntity playQueueListEntity);

    void onRefreshed(boolean show, PlayQueueListEntity playQueueListEntity);

    void onLoadMoreResult(boolean show, PlayQueueListEntity playQueueListEntity);

    void onRefreshError();

    void onLoadError();

    void onFinishOnError();

    void onLoadMoreError();
}
