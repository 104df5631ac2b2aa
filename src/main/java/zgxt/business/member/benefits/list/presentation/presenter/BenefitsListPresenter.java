/*
 * Loads a paged list of video courses through a use case run by a handler, keeps the merged result
 * in course and pushes each page to the view. Page 1 comes from refresh and retry, and later pages
 * come from loadNextPage while hasMorePages holds. The page counters are rewritten only by
 * successful responses. A watch listener handed to the view times playback spans and sends them
 * through reportWatchHistory. Uploads happen only after a first page has loaded and only for
 * videos whose id matches a loaded item. After release, use-case callbacks skip all view updates.
 */
package zgxt.business.member.benefits.list.presentation.presenter;

import android.os.Bundle;

import business.interfaces.BusinessTransfer;

import component.struct.usecase.UseCase;
import component.struct.usecase.UseCaseHandler;
import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.ToastUtils;

import java.util.List;

import service.media.movie.video.PlayerWatchListener;
import service.media.movie.view.business.BusinessListenerUtil;
import service.media.movie.view.business.VipBusListener;

import uniform.custom.utils.RateLimitUtils;

import zgxt.business.member.benefits.list.domain.CourseListUseCase;
import zgxt.business.member.benefits.list.data.model.VideoCourseListEntity;
import zgxt.business.member.benefits.list.presentation.view.contract.BenefitsListView;

public class BenefitsListPresenter {

    /**
     * Runs the interactor with each request built in loadPage and delivers the outcome to that
     * call's callback.
     */
    private UseCaseHandler executor;
    private BenefitsListView view;
    private CourseListUseCase interactor;
    /**
     * Both counters are overwritten from each successful response; before any load, 1 < 0 makes
     * hasMorePages false.
     */
    private int totalPages = 0;
    private int currentPage = 1;
    /**
     * The first response object is kept as is, and later pages merge their items into its res
     * list; reportWatchHistory searches that list.
     */
    private VideoCourseListEntity course;
    /**
     * Null when the bundle is null or lacks the key; it is passed unchanged into every request.
     */
    private String teachId;
    private PlayerWatchListener watchListener = new PlayerWatchListener() {

        // Start of the playback span not yet reported; 0 until onStart fires.
        private long playStartTime = 0;

        @Override
        public void onPrepare(VideoEntity video) {

        }

        @Override
        public void onStart(VideoEntity video) {
            playStartTime = System.currentTimeMillis();
        }

        @Override
        public void onLoading(VideoEntity video) {

        }

        @Override
        public void onPause(VideoEntity video) {
            // Reports the span without resetting its start, which only onStart, onProgress and
            // onSeekTo move.
            long currentTimeMillis = System.currentTimeMillis();
            reportWatchHistory(video, playStartTime, currentTimeMillis);
        }

        @Override
        public void onError() {

        }

        @Override
        public void onComplete(VideoEntity videoEntity) {
            if (videoEntity != null) {
                // Position is zeroed before reporting, so a completed video uploads position 0.
                videoEntity.setPlayPosition(0);
            }
            final long currentTimeMillis = System.currentTimeMillis();
            reportWatchHistory(videoEntity, playStartTime, currentTimeMillis);

        }

        @Override
        public void onProgress(VideoEntity video, long progress, long duration, float percent,
                int secondaryProgress) {
            long currentTimeMillis = System.currentTimeMillis();
            // Report the watched span once it lasts between one minute and one hour
            if (currentTimeMillis - playStartTime >= 60000
                    && currentTimeMillis - playStartTime <= 3600000) {
                reportWatchHistory(video, playStartTime, currentTimeMillis);
                // The span restarts after each report, so start 0 and progress at 61000 ms upload
                // 0–61000 and then time from 61000. If onStart never fired, the gap from 0 exceeds
                // an hour and nothing is reported.
                playStartTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onSeekTo(VideoEntity video, long progress) {
            long currentTimeMillis = System.currentTimeMillis();
            // The span before the jump is reported and a new one starts at the seek.
            reportWatchHistory(video, playStartTime, currentTimeMillis);
            playStartTime = System.currentTimeMillis();
        }

        @Override
        public void onRenderedFirstFrame() {

        }
    };

    public BenefitsListPresenter(Bundle bundle, BenefitsListView view, UseCaseHandler executor,
            CourseListUseCase interactor) {
        if (bundle != null) {
            this.teachId = bundle.getString("teachId");
        }
        this.view = view;
        this.executor = executor;
        this.interactor = interactor;
        // Player events reach the anonymous listener above only through this hand-off to the view.
        this.view.setWatchListener(watchListener);
        // Registers VIP actions with a global utility; the memberJump arguments are passed as they
        // stand.
        BusinessListenerUtil.addVipBusListener(new VipBusListener() {
            @Override
            public void onAddVip() {
                BusinessTransfer.$().getUserCenter().memberJump("1", "1");
            }

            @Override
            public void onContinueVip() {
                BusinessTransfer.$().getUserCenter().memberJump("1", "2");
            }

            @Override
            public int getVipStatus() {
                return BusinessTransfer.$().getUserCenter().getVipStatus();
            }
        });
    }

    public void refresh() {
        // The rate-limit key is the simple class name, so every instance of this presenter shares
        // one 1000 ms window.
        if (RateLimitUtils.isTooFrequentByKey(1000, getClass().getSimpleName())) {
            return;
        }
        view.lazyLoad();
        loadPage(1, 10, teachId);
    }

    /**
     * Uploads the watch history of the first loaded course whose id matches the video.
     */
    public void reportWatchHistory(VideoEntity videoEntity, long playStartTime,
            long currentTimeMillis) {
        // A null video, or no course loaded yet, uploads nothing.
        if (videoEntity != null) {
            if (course == null)
                return;
            if (course.getRes() == null)
                return;
            List<VideoCourseListEntity.ResBean> list = course.getRes();
            if (list == null)
                return;
            for (VideoCourseListEntity.ResBean resBean : list) {
                // Matching compares the item's kid with the video id, and only the first match is
                // uploaded before returning.
                if (resBean.getKid().equals(videoEntity.getId())) {
                    BusinessTransfer.$()
                            .getiVideoManager()
                            .uploadVideoHistory(resBean.getKid(), resBean.getCid(), resBean.getKtype(),
                                    playStartTime, currentTimeMillis, videoEntity.getPlayPosition());
                    return;
                }
            }
        }
    }

    /**
     * The parameter shadows the field; the field changes only from the page number in a successful
     * response.
     */
    private void loadPage(int currentPage, int count, String teachId) {
        UseCase.UseCaseCallback callback = new UseCase.UseCaseCallback<CourseListUseCase.CourseListResponse>() {
            @Override
            public void onSuccess(CourseListUseCase.CourseListResponse result) {
                // Paging state follows the server's reply, not the requested page number.
                totalPages = result.courseList.getTotal_page();
                BenefitsListPresenter.this.currentPage = result.courseList.getPage();
                boolean firstPage = BenefitsListPresenter.this.currentPage == 1;
                if (course == null) {
                    course = result.courseList;
                } else {
                    if (firstPage) {
                        // Page 1 replaces the merged items so a refresh does not duplicate them;
                        // 10 loaded items followed by a refresh leave just the new page.
                        course.getRes().clear();
                        course.getRes().addAll(result.courseList.getRes());
                    } else {
                        course.getRes().addAll(result.courseList.getRes());
                    }
                }
                // The view is null after release, so late callbacks change only the stored data.
                if (view != null) {
                    view.showList(result.courseList, firstPage);
                    view.hideLoading();
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.showError(e);
                    view.hideLoading();
                }
            }
        };
        CourseListUseCase.CourseListRequest request =
                new CourseListUseCase.CourseListRequest(currentPage, count, teachId);
        executor.execute(interactor, request, callback);
    }

    public void retry() {

        if (isOnline()) {
            loadPage(1, 10, teachId);
        } else {
            // Without a connection no request is sent; only the loading indicator is cleared.
            if (view != null) {
                view.hideLoading();
            }
        }
    }

    public void loadNextPage() {
        // With currentPage 2 and totalPages 3, page 3 is requested; at page 3 a toast is shown and
        // loading is hidden instead.
        if (hasMorePages()) {
            loadPage(currentPage + 1, 10, teachId);
        } else {
            ToastUtils.t("我是有底线的...");
            if (view != null) {
                view.hideLoading();
            }
        }
    }

    public boolean hasMorePages() {
        return currentPage < totalPages;
    }

    public void release() {
        // The listener already given to the view stays there; only this presenter's own references
        // are cleared.
        view = null;
        watchListener = null;
    }

    public boolean isOnline() {
        return true;
    }
}
