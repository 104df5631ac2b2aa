/*
 * Manages the chapter list of a course's play queue for a PlayQueueView. It pages earlier and
 * later chapters into one PlayQueueListEntity, reloads it with another sort order and opens a
 * chosen chapter in the play page. Paging is anchored on a chapter passed by the caller, and that
 * chapter's hasMore value decides whether a request is made. Each request asks PlaybackManager for
 * 20 chapters with the current courseId and sortBy, and results reach the view through callbacks
 * that check it, since release() may have cleared it.
 */
package zgxt.business.mediaplay.audio.play.presentation.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import component.toolkit.utils.App;
import component.toolkit.utils.NetworkUtils;
import component.toolkit.utils.ToastUtils;

import uniform.custom.bean.ChapterEntity;
import uniform.custom.bean.CourseEntity;

import zgxt.business.mediaplay.R;
import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;
import zgxt.business.mediaplay.audio.play.listener.PlaybackManager;
import zgxt.business.mediaplay.audio.play.presentation.view.activity.PlayActivity;
import zgxt.business.mediaplay.audio.play.presentation.view.contract.PlayQueueView;
import zgxt.business.mediaplay.audio.play.presentation.view.fragment.PlayQueueFragment;

public class PlayQueuePresenter {

    private static String TAG = "PlayQueuePresenter";

    /**
     * The queue shown in the list. Pages are merged into this object, and reloadSorted replaces
     * it.
     */
    public PlayQueueListEntity playQueue;
    public String chapterId = "";
    public String courseId = "";
    /**
     * Sort order sent with every page request; it changes only after a sorted reload succeeds.
     */
    public int sortBy ;

    private PlayQueueView playQueueView;

    public PlayQueuePresenter(int sortBy, String chapterId, String courseId, PlayQueueListEntity playQueue, PlayQueueView playQueueView) {
        this.sortBy = sortBy;
        this.chapterId = chapterId;
        this.courseId = courseId;
        this.playQueue = playQueue;
        this.playQueueView = playQueueView;
    }

    /**
     * Loads the page before preOrNext, normally the first chapter in the list, whose own hasMore
     * decides whether an earlier page exists. With no earlier page, the user is told this is the
     * first page and the view gets a false result.
     */
    public void loadPrePage(final PlayQueueListEntity.LOAD_TYPE type, final Context context, ChapterEntity preOrNext) {

        if (preOrNext == null || (preOrNext != null && !PlayQueueListEntity.hasPrePage(preOrNext.hasMore))) {
            ToastUtils.t(R.string.str_play_queue_list_first_page);

            if (playQueueView != null) {
                playQueueView.onLoadMoreResult(false, playQueue);
            }
            return;
        }

        PlaybackManager.getInstance().fetchPlayQueue(type, courseId, preOrNext.mCId, sortBy, 20, new PlayQueueFragment.PlayQueueLoadListener() {
            @Override
            public void onLoaded(PlayQueueListEntity entity) {
                // hasMore is taken from the new page. Tiles and chapters are both inserted at
                // index 0 in page order, so the two lists stay aligned: a queue of chapters 21 to
                // 40 plus a page of 1 to 20 becomes 1 to 40.
                playQueue.hasMore = entity.hasMore;
                playQueue.audioTiles.addAll(0, entity.audioTiles);
                playQueue.chapterEntityList.addAll(0, entity.chapterEntityList);

                if (playQueueView != null) {
                    playQueueView.onLoadMoreResult(true, playQueue);
                }
            }

            @Override
            public void onError(Exception e) {

                if (playQueueView != null) {
                    playQueueView.onLoadMoreError();
                }

                // Shows the exception message, or a general data error text when the message is
                // empty.
                ToastUtils.t(!TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : context.getString(R.string.media_play_data_error));
            }
        });
    }

    /**
     * Refetches the queue around the playing track with the new sort, sending an empty id when
     * nothing is playing. A network connection is checked before any request.
     */
    public void reloadSorted(final Context context, final int sort) {

        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.t(R.string.str_play_network_unavailable);
            return;
        }

        String currentTrackId = PlaybackManager.getInstance().getCurrentTrackId();
        PlaybackManager.getInstance().changePlayQueue(PlayQueueListEntity.LOAD_TYPE.LOAD_RELOAD_CURRENT, courseId, !TextUtils.isEmpty(currentTrackId) ? currentTrackId : "", sort, 20, new PlayQueueFragment.PlayQueueLoadListener() {
            @Override
            public void onLoaded(PlayQueueListEntity entity) {
                // sortBy and playQueue change only here, so a failed reload keeps the old order
                // and list. The course's sortby is set too, so the new order travels with the
                // entity.
                sortBy = sort;
                playQueue = entity;
                playQueue.courseEntity.sortby=sort;
                if (playQueueView != null) {
                    playQueueView.showQueue(entity);
                }
            }

            @Override
            public void onError(Exception e) {
                if (playQueueView != null) {
                    playQueueView.onLoadError();
                }

                ToastUtils.t(!TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : context.getString(R.string.media_play_data_error));
            }
        });
    }

    /**
     * Works like loadPrePage for the page after preOrNext, normally the last chapter. hasMorePage
     * decides, and the new page is appended to the end of both lists.
     */
    public void loadNextPage(ChapterEntity preOrNext) {

        if (preOrNext == null || (preOrNext != null && !PlayQueueListEntity.hasMorePage(preOrNext.hasMore))) {
            ToastUtils.t(R.string.str_play_queue_list_no_more);

            if (playQueueView != null) {
                playQueueView.onRefreshed(false, playQueue);
            }
            return;
        }

        PlaybackManager.getInstance().fetchPlayQueueList(PlayQueueListEntity.LOAD_TYPE.LOAD_LOAD_MORE_NEXT, courseId, preOrNext.mCId, sortBy, 20, new PlayQueueFragment.PlayQueueLoadListener() {
            @Override
            public void onLoaded(PlayQueueListEntity entity) {
                playQueue.hasMore = entity.hasMore;
                playQueue.audioTiles.addAll(entity.audioTiles);
                playQueue.chapterEntityList.addAll(entity.chapterEntityList);

                if (playQueueView != null) {
                    playQueueView.onRefreshed(true, playQueue);
                }
            }

            @Override
            public void onError(Exception e) {
                if (playQueueView != null) {
                    playQueueView.onRefreshError();
                }

                ToastUtils.t(TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
            }
        });
    }

    /**
     * Chapters that canPlayChapter rejects for PlaybackManager's current course get a
     * payment-needed message; all others go to startPlayActivity.
     */
    public void openChapter(PlayActivity activity, ChapterEntity playChapterEntity) {
        if (activity == null || playChapterEntity == null) {
            return;
        }

        if (playChapterEntity != null) {
            CourseEntity courseEntity = PlaybackManager.getInstance().getCourse();
            if (!PlaybackManager.getInstance().canPlayChapter(courseEntity, playChapterEntity)) {
                ToastUtils.t(App.getInstance().app.getString(R.string.str_play_need_pay));
                return;
            } else {
                startPlayActivity(activity, playChapterEntity);
            }
        }
    }

    /**
     * Does not start a new activity. It passes courseId, chapterId and sort in an Intent to the
     * running PlayActivity, after putting this queue on PlaybackManager, and then notifies the
     * view.
     */
    private void startPlayActivity(final PlayActivity activity, ChapterEntity chapterEntity) {
        chapterId = chapterEntity.mCId;
        //缓存播放列表，给播放用
        PlaybackManager.getInstance().playQueue = playQueue;
        Intent intent = new Intent();
        intent.putExtra("courseId", courseId);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("sort", sortBy);
        activity.updateFromIntent(intent);

        if (playQueueView != null) {
            playQueueView.onFinishOnError();
        }
    }

    public void bindActivity(Activity activity) {
    }


    /**
     * Clears the view so late fetch callbacks skip their view updates.
     */
    public void release() {
        this.playQueueView = null;
    }

}
