/*
 * Contract the presenter drives: it receives loaded course pages, errors and loading state, plus
 * the playback listener.
 */
package zgxt.business.member.benefits.list.presentation.view.contract;

import service.media.movie.video.PlayerWatchListener;

import zgxt.business.member.benefits.list.data.model.VideoCourseListEntity;

public interface BenefitsListView {
    /**
     * A true refresh means page 1, so the shown list is replaced instead of appended to.
     */
    void showList(VideoCourseListEntity courseList,boolean refresh);

    void showError(Exception e);

    void hideLoading();

    void lazyLoad();

    void setWatchListener(PlayerWatchListener watchListener);

}
