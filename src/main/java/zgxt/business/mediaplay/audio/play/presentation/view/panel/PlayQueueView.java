/*
 * Callback contract a play-queue panel implements so results can be reported back to it. It covers
 * a full refresh, loading more in either direction and re-sorting the list, each with a success
 * and a failure callback, plus requests to hide the queue or show the payment dialog.
 */
package zgxt.business.mediaplay.audio.play.presentation.view.panel;

import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;

/**
 * 播放队列View
 */

public interface PlayQueueView {

    /**
     * 隐藏播放队列
     */
    void hiddenPlayQueue();

    /**
     * 付费显示弹层
     */
    void showPayDialog();

    /**
     * 刷新队列成功
     *
     * @param playQueueListEntity
     */
    void onRefreshListSuccess(PlayQueueListEntity playQueueListEntity);

    /**
     * 刷新队列失败
     */
    void onRefreshListFail();

    /**
     * 上拉加载更多成功
     *
     * @param bHasData
     * @param playQueueListEntity
     */
    void onUpLoadMoreSuccess(boolean bHasData, PlayQueueListEntity playQueueListEntity);

    /**
     * 上拉加载更多失败
     */
    void onUpLoadLoadMoreFail();

    /**
     * 下拉加载更多成功
     *
     * @param bHasData
     * @param playQueueListEntity
     */
    void onDownLoadMoreSuccess(boolean bHasData, PlayQueueListEntity playQueueListEntity);

    /**
     * 下拉加载更多失败
     */
    void onDownLoadMoreFail();

    /**
     * Receives the queue list rebuilt after a sort-order change; its failure counterpart below
     * carries no data.
     */
    void onRefreshPlayListBySortSuccess(PlayQueueListEntity list);

    void onRefreshPlayListBySortFail();
}
