/*
 * Drives the course list screen. Pages are loaded through the use case handler, and the courses
 * loaded since the last refresh are kept in one cached entity. Each page is handed to the view
 * with a refresh flag. The player listener registered with the view matches a playing video
 * against that cache to upload watch-time slices. The latest response's page and total page decide
 * whether a next page can be requested.
 */
package zgxt.business.member.benefits.list.presentation.presenter;

import android.os.Bundle;

import business.interfaces.BusinessTransfer;

import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;
import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.ToastUtils;

import java.util.List;

import service.media.movie.video.PlayerWatchListener;
import service.media.movie.view.business.BusinessListenerUtil;
import service.media.movie.view.business.VipBusListener;

import uniform.custom.utils.WidgetsUtil;

import zgxt.business.member.benefits.list.data.model.VideoCourseListEntity;
import zgxt.business.member.benefits.list.domain.GetBenefitsCaseResult;
import zgxt.business.member.benefits.list.presentation.view.panel.BenefitsView;

public class BenefitsPresenter
{
    private static final int DEFAULT_PAGE_SIZE = 10;

    private BenefitsView benefitsView;
    private GetBenefitsCaseResult getBenefitsCaseResult;
    private UseCaseHandler useCaseHandler;

    private String teachId;//可传为空


    public BenefitsPresenter(Bundle arguments, BenefitsView benefitsView,
                             UseCaseHandler useCaseHandler, GetBenefitsCaseResult getBenefitsCaseResult)
    {
        if (arguments != null)
        {
            teachId = arguments.getString("teachId");
        }

        this.benefitsView = benefitsView;
        this.useCaseHandler = useCaseHandler;
        this.getBenefitsCaseResult = getBenefitsCaseResult;
        // The listener is registered before any data loads, so until a list arrives
        // reportPlayHistory finds no course and uploads nothing.
        this.benefitsView.registPlayerWatchListener(mPlayerWatchListener);


        // Add and continue both open the membership page and differ only in the second argument;
        // the VIP status is read fresh on each call.
        BusinessListenerUtil.addVipBusListener(new VipBusListener()
        {
            @Override
            public void onAddVip()
            {
                BusinessTransfer.$().getUserCenter().memberJump("1","1");
            }

            @Override
            public void onContinueVip()
            {
                BusinessTransfer.$().getUserCenter().memberJump("1","2");
            }

            @Override
            public int getVipStatus()
            {
                return BusinessTransfer.$().getUserCenter().getVipStatus();
            }
        });
    }

    /**
     * 重新加载数据
     */
    public void reloadData()
    {
        // Calls the helper flags as a repeat within its 1000 window, keyed by this class's simple
        // name, return before loading is shown or a request is sent.
        if (WidgetsUtil.isFastDoubleClickWithTag(1000, getClass().getSimpleName()))
        {
            return;
        }
        benefitsView.showLoading();
        // A reload always restarts at page 1, which the success handler treats as a refresh.
        getVideoCourseList(1, DEFAULT_PAGE_SIZE, teachId);

    }

    /**
     * 上传播放记录
     */
    public void reportPlayHistory(VideoEntity videoEntity, long start, long end)
    {
        // Compares each cached course's kid with the video's id and uploads only the first match;
        // a video that is not in the loaded pages is not reported.
        if (videoEntity != null)
        {
            if (videoCourseListEntity != null && videoCourseListEntity.getRes() != null){
                List<VideoCourseListEntity.ResBean> videoHistoryList = videoCourseListEntity.getRes();
                if (videoHistoryList != null){
                    for (VideoCourseListEntity.ResBean videoHistory : videoHistoryList)
                    {
                        if (videoHistory.getKid().equals(videoEntity.getId()))
                        {
                            BusinessTransfer.$().getiVideoManager().uploadVideoHistory(videoHistory.getKid(), videoHistory.getCid(), videoHistory.getKtype(), start, end, videoEntity.getPlayPosition());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * The cache is set by the first successful response and is afterwards only cleared and
     * refilled or extended, never replaced.
     */
    private VideoCourseListEntity videoCourseListEntity;
    private int totalPage = 0;
    /**
     * Starts at 1 with totalPage at 0, so hasMore is false until a response arrives.
     */
    private int requestPageIndex = 1;

    private PlayerWatchListener mPlayerWatchListener = new PlayerWatchListener()
    {
        private long startTime = 0;

        @Override
        public void onPrepare(VideoEntity entity)
        {

        }

        @Override
        public void onLoading(VideoEntity entity)
        {

        }

        // Pausing reports the current slice but does not reset startTime; the next onStart opens a
        // new slice.
        @Override
        public void onPause(VideoEntity entity)
        {
            long endTime = System.currentTimeMillis();
            reportPlayHistory(entity, startTime, endTime);
        }

        @Override
        public void onStart(VideoEntity entity)
        {
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onComplete(VideoEntity entity)
        {
            if (entity != null)
            {
                entity.setPlayPosition(0);
            }
            long endTime = System.currentTimeMillis();
            reportPlayHistory(entity, startTime, endTime);
        }

        @Override
        public void onError()
        {

        }

        @Override
        public void onRenderedFirstFrame()
        {

        }

        @Override
        public void onProgress(VideoEntity entity, long position, long duration, float percent, int bufferPercent)
        {
            long endTime = System.currentTimeMillis();
            // Only slices from 60,000 ms up to 3,600,000 ms (one hour) are reported. Example: a
            // start at 1,000,000 and progress at 1,065,000 gives 65,000, which is reported and
            // opens a new slice; before any onStart, startTime is 0, the gap is far over an hour
            // and nothing is sent.
            if ((endTime - startTime) >= 60000 && endTime - startTime <= 1 * 60 * 60 * 1000)//最短1分钟
            {
                reportPlayHistory(entity, startTime, endTime);
                startTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onSeekTo(VideoEntity entity, long position)
        {
            long endTime = System.currentTimeMillis();
            reportPlayHistory(entity, startTime, endTime);
            startTime = System.currentTimeMillis();
        }
    };

    private void getVideoCourseList(int pageIndex,int pageSize, String teachId)
    {
        useCaseHandler.execute(getBenefitsCaseResult, new GetBenefitsCaseResult.RequestValues(pageIndex,pageSize, teachId), new UseCase.UseCaseCallback<GetBenefitsCaseResult.ResponseValue>()
        {
            @Override
            public void onSuccess(final GetBenefitsCaseResult.ResponseValue response)
            {
                // Example: the first page 1 becomes the cache, page 2 appends its courses, and a
                // later page 1 clears the cached list and refills it.
                totalPage = response.entity.getTotal_page();
                requestPageIndex = response.entity.getPage();
                boolean isRefresh = requestPageIndex == 1;
                if (videoCourseListEntity == null)
                {
                    videoCourseListEntity = response.entity;
                }
                else if(isRefresh)
                {
                    // Only the res list of the first stored entity changes, so the cache's other
                    // fields keep the first response's values.
                    videoCourseListEntity.getRes().clear();
                    videoCourseListEntity.getRes().addAll(response.entity.getRes());
                }
                else
                {
                    videoCourseListEntity.getRes().addAll(response.entity.getRes());
                }

                if (benefitsView != null)
                {
                    // The view receives this response's page, not the accumulated cache, together
                    // with the refresh flag.
                    benefitsView.loadVideoList(response.entity, isRefresh);
                    benefitsView.hideLoading();
                }
            }

            @Override
            public void onError(Exception exception)
            {
                if (benefitsView != null)
                {
                    benefitsView.loadVideoListFailed(exception);
                    benefitsView.hideLoading();
                }
            }
        });
    }

    /**
     * Because hasPre returns true, this requests page 1 again, without reloadData's repeat guard
     * or its showLoading call.
     */
    public void getPrePageData()
    {
        if (hasPre())
        {
            getVideoCourseList(1, DEFAULT_PAGE_SIZE, teachId);
        }
        else
        {
            if (benefitsView != null)
            {
                benefitsView.hideLoading();
            }
        }

    }

    public void getNextPageData()
    {
        if (hasMore())
        {
            // Example: after page 2 of 3 this requests page 3; after page 3 of 3, hasMore is false
            // and a toast is shown instead.
            getVideoCourseList(requestPageIndex + 1, DEFAULT_PAGE_SIZE, teachId);
        }
        else
        {
            ToastUtils.t("我是有底线的...");
            if (benefitsView != null)
            {
                benefitsView.hideLoading();
            }
        }
    }

    public boolean hasMore()
    {
        return requestPageIndex < totalPage;
    }


    public boolean hasPre()
    {
        return true;
    }

    /**
     * Once the view is dropped, a response that arrives later still updates the cache but skips
     * every view call.
     */
    public void onDestroy()
    {
        benefitsView = null;
        mPlayerWatchListener = null;
    }


}
