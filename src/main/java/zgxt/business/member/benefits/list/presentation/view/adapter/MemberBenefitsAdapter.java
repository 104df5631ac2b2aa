/*
 * Binds a list of member-benefit video courses to rows that each hold a local video player
 * container and a screen-casting container, and keeps the rows in step with one casting session.
 * Each created row holder registers with ThrowScreenViewManager as a cast listener and acts only
 * when an event's entity equals its own. Cast state lives in adapter fields that all holders
 * share: the entity being cast, the one cast before it, and the time of the last report. Rows are
 * found again through the adapter position stored as the entity's tag. setFromType and
 * setPlayerWatchListener only affect holders created or bound after the call, and
 * setWatchProgressListener must be set before cast progress, exit or completion reports run.
 */
package zgxt.business.member.benefits.list.presentation.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import business.interfaces.BusinessTransfer;

import com.alibaba.android.arouter.launcher.ARouter;

import component.mtj.MtjTracker;
import component.thread.ThreadManager;
import component.thread.callback.ResultCallback;
import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.App;
import component.toolkit.utils.CommonFunctionUtils;
import component.toolkit.utils.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import service.imageload.ImageLoader2;
import service.interfaces.ServiceTransfer;
import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.media.movie.video.PlayerWatchListener;
import service.media.movie.view.VideoPlayerContainer;
import service.passport.PassportManager;
import service.tsui.view.ThrowScreenContainer;
import service.tsui.view.ThrowScreenViewManager;
import service.tsui.view.listener.OnThrowScreenListener;

import zgxt.business.member.R;
import zgxt.business.member.benefits.list.data.model.VideoCourseListEntity;
import zgxt.business.member.benefits.list.presentation.presenter.BenefitsListPresenter;
import uniform.custom.constants.PassportConstants;

/**
 * Description：会员福利
 */

public class MemberBenefitsAdapter extends RecyclerView.Adapter {

    /**
     * 跳转页面
     */
    public static final String BENEFITS_PAGE = "5";
    /**
     * 跳转页面
     */
    public static final String MEMBER_TEACHERPAGE = "7";
    /**
     * Passed to the player service and cast views as the host, and used as the key when holders
     * register as cast listeners.
     */
    private Activity activity;
    /**
     * Internal copy of the rows; setBeans and appendBeans change it, and getItemCount reads its
     * size.
     */
    private List<VideoCourseListEntity.ResBean> beans = new ArrayList<>();
    private PlayerWatchListener watchListener;
    /**
     * Receives watch-history reports of cast time from every holder.
     */
    private BenefitsListPresenter watchProgressListener;

    //当前播放时间戳
    private long lastRecordTime = 0L;

    /**
     * 当前投屏视频
     */
    private VideoEntity currentThrowEntity;

    /**
     * 上一次投屏视频
     */
    private VideoEntity previousThrowEntity;

    /**
     * Used to look up another row's holder by adapter position when the cast target moves away
     * from that row.
     */
    private RecyclerView recyclerView;
    /**
     * Handed to each holder's constructor, so it must be set before holders are created.
     */
    private String fromType;

    /**
     * Row holder that puts either its local player or its cast view on top, handles title and
     * teacher clicks, and reacts to cast events for its own video.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, Serializable, OnThrowScreenListener {
        private ThrowScreenContainer tsc;
        private VideoPlayerContainer vpc;
        public VideoCourseListEntity.ResBean bean;
        /**
         * Rebuilt in bindHolder from the bound bean and replaced by the fetched play info once
         * playback is requested; cast callbacks compare incoming entities against it.
         */
        public VideoEntity videoEntity = new VideoEntity();
        /**
         * Adapter position of the bound bean; it becomes the entity's tag when casting starts.
         */
        public int position;
        /**
         * 老师名字
         */
        private TextView tvTeacherName;
        /**
         * 试听
         */
        private TextView tvTrial;
        /**
         * 视频名字
         */
        private TextView tvTitle;
        /**
         * 老师头像
         */
        private ImageView imageView;

        public HistoryViewHolder(View itemView, String fromType) {
            super(itemView);

            vpc = itemView.findViewById(R.id.benefits_vpc_benefits_video);
            tsc = itemView.findViewById(R.id.tsc_throw_screen);

            tvTeacherName = itemView.findViewById(R.id.tv_benefits_teacher_name);
            tvTrial = itemView.findViewById(R.id.iv_benefits_try_listen);
            tvTitle = itemView.findViewById(R.id.tv_benefits_title);
            imageView = itemView.findViewById(R.id.iv_benefits_avatar);

            // The page type is copied into the title and teacher-name tags so onClick can pick the
            // analytics event; for an empty or other value the tags stay null, and clicks still
            // navigate but log nothing.
            if (!TextUtils.isEmpty(fromType) && fromType.equals(BENEFITS_PAGE)) {
                vpc.setFromType(BENEFITS_PAGE);
                tvTeacherName.setTag(BENEFITS_PAGE);
                tvTitle.setTag(BENEFITS_PAGE);
            } else if (!TextUtils.isEmpty(fromType) && fromType.equals(MEMBER_TEACHERPAGE)) {
                vpc.setFromType(MEMBER_TEACHERPAGE);
                tvTeacherName.setTag(MEMBER_TEACHERPAGE);
                tvTitle.setTag(MEMBER_TEACHERPAGE);

            }

            // The avatar shares the teacher-name click path.
            tvTeacherName.setOnClickListener(this);
            tvTitle.setOnClickListener(this);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onStartThrowScreen(VideoEntity videoEntity, ThrowScreenSearchDetailBean throwBean) {
            // Every registered holder gets this callback, so only the holder whose entity equals
            // the cast one goes on.
            if (null != videoEntity && null != this.videoEntity && videoEntity.equals(this.videoEntity)) {
                //记录投屏开始时间，暂停本地播放
                lastRecordTime = System.currentTimeMillis();
                ZgxtServiceTransfer.$().getVideoPlayerService().pause();

                // A new cast view is bound when the container is empty or the screen is landscape;
                // otherwise the existing view is only refreshed with the new device details.
                if (ScreenUtils.isLandscape() || tsc.getChildCount() <= 0) {//横屏，显示投屏容器
                    //绑定投屏窗口
                    tsc.bindThrowScreenView(activity, this.videoEntity);
                }
                tsc.updateThrowScreenView(throwBean);
                tsc.bringToFront();

                // Casting the same media again only pauses the local player if it holds that
                // media; switching to different media brings the previously cast row's player back
                // to the front.
                if (null != currentThrowEntity
                        && TextUtils.equals(videoEntity.getMediaId(), currentThrowEntity.getMediaId())) {
                    //重复投屏 暂停本地播放
                    VideoEntity playingEntity = ZgxtServiceTransfer.$().getVideoPlayerService().getPlayingVideoEntity();
                    if (playingEntity != null && playingEntity.getMediaId().equals(videoEntity.getMediaId())) {
                        ZgxtServiceTransfer.$().getVideoPlayerService().pause();
                    }
                } else {
                    if (currentThrowEntity != null) {
                        // The tag is the adapter position saved when that cast started; a row
                        // scrolled out of view yields a null view and is skipped.
                        int index = Integer.parseInt(currentThrowEntity.getTag().toString());
                        View view = recyclerView.getLayoutManager().findViewByPosition(index);
                        if (view != null && recyclerView.getChildViewHolder(view) != null) {
                            HistoryViewHolder holder = (HistoryViewHolder) recyclerView.getChildViewHolder(view);
                            if (holder != null) {
                                holder.vpc.bringToFront();
                            }
                        }
                    }
                }


                // Example: casting A at position 0 first sets both previous and current to A;
                // casting B at position 3 then sets previous to A and current to B with tag 3.
                if (previousThrowEntity == null) {
                    previousThrowEntity = videoEntity;
                    previousThrowEntity.setTag(position);
                } else {
                    previousThrowEntity = currentThrowEntity;
                }

                currentThrowEntity = videoEntity;
                currentThrowEntity.setTag(position);
            }
        }

        @Override
        public void onThrowScreenProgress(VideoEntity entity) {
            // 启动 开始投屏时 记录播放时间 当结束播放或 退出投屏时停止上报
            if (null != videoEntity
                    && null != entity && entity.equals(videoEntity)) {
                long currentRecordTime = System.currentTimeMillis();
                //如果小于60秒或者大于1小时，不记录
                if ((currentRecordTime - lastRecordTime >= 1000 * 60) && (currentRecordTime - lastRecordTime <= 1000 * 60 * 60)) {
                    watchProgressListener.reportWatchHistory(this.videoEntity, lastRecordTime, currentRecordTime);
                    lastRecordTime = System.currentTimeMillis();
                }
            }
        }

        /**
         * Only the holder whose media is the current cast restores its player; the duration report
         * below is separate and keyed on the exited entity equalling this holder's.
         */
        @Override
        public void onThrowScreenExit(VideoEntity entity) {
            //如果退出投屏的视频是正在播放的视频，停止播放
            if (null != videoEntity && null != currentThrowEntity
                    && videoEntity.getMediaId() != null
                    && TextUtils.equals(videoEntity.getMediaId(), currentThrowEntity.getMediaId())) {
                VideoEntity playerEntity = ZgxtServiceTransfer.$().getVideoPlayerService().getPlayingVideoEntity();
                if (playerEntity != null && entity != null && playerEntity.getMediaId().equals(entity.getMediaId())) {
                    ZgxtServiceTransfer.$().getVideoPlayerService().stopPlayer();
                }

                //横屏时，切换到横屏播放器并暂停
                if (ThrowScreenViewManager.getInstance().isLandscape(activity)) {
                    ZgxtServiceTransfer.$().getVideoPlayerService().startVideoScreenByLandscape(activity, vpc, entity);
                    ZgxtServiceTransfer.$().getVideoPlayerService().pause();
                }
                // Clearing the current cast makes bindHolder show the player for this media again.
                currentThrowEntity = null;
                vpc.bringToFront();
            }

            // Remaining cast time is reported for logged-in users only; resetting to 0 makes the
            // lastRecordTime > 0 check skip a second report for the same session.
            if (PassportManager.getInstance().isLogin()) {
                if (null != videoEntity && lastRecordTime > 0
                        && null != entity && entity.equals(videoEntity)) {
                    long currentRecordTime = System.currentTimeMillis();
                    watchProgressListener.reportWatchHistory(videoEntity, lastRecordTime, currentRecordTime);
                    lastRecordTime = 0;
                }
            }
        }

        /**
         * 投屏 视频播放完成
         */
        @Override
        public void onThrowScreenComplete(VideoEntity videoEntity) {
            // Uses the same current-cast match as exit, and also requires the finished entity to
            // be this holder's.
            if (null != this.videoEntity
                    && videoEntity != null
                    && currentThrowEntity != null
                    && TextUtils.equals(videoEntity.getMediaId(), currentThrowEntity.getMediaId())
                    && videoEntity.equals(this.videoEntity)) {

                // Zeroes the stored play position of the finished cast.
                currentThrowEntity.setPlayPosition(0L);
                //上报观看记录
                long currentRecordTime = System.currentTimeMillis();
                // Unlike exit, this report is sent without a login check or a lastRecordTime > 0
                // check.
                watchProgressListener.reportWatchHistory(this.videoEntity, lastRecordTime, currentRecordTime);
                lastRecordTime = 0;

                //如果当前正在播放的视频播放结束了，停止播放
                VideoEntity playerEntity = ZgxtServiceTransfer.$().getVideoPlayerService().getPlayingVideoEntity();
                if (playerEntity != null && playerEntity.getMediaId().equals(videoEntity.getMediaId())) {
                    ZgxtServiceTransfer.$().getVideoPlayerService().stopPlayer();
                }
                if (ThrowScreenViewManager.getInstance().isLandscape(activity)) {
                    ZgxtServiceTransfer.$().getVideoPlayerService().startVideoScreenByLandscape(activity, vpc, videoEntity);
                    ZgxtServiceTransfer.$().getVideoPlayerService().pause();
                }
                currentThrowEntity = null;
                vpc.bringToFront();
            }


        }


        /**
         * Moves the picture between cast view and player on an orientation change for this
         * holder's video.
         */
        @Override
        public void changeScreenOrientation(boolean isHorizontalScreen, VideoEntity videoEntity) {
            //屏幕切换 当播放的视频和切换的视频为同一个视频时，转到投屏容器或者视频播放容器
            if (null != videoEntity && null != this.videoEntity && videoEntity.equals(this.videoEntity)) {
                if (isHorizontalScreen) {//横屏播放  视频画面切换到投屏
                    VideoEntity playerEntity = ZgxtServiceTransfer.$().getVideoPlayerService().getPlayingVideoEntity();
                    // In landscape the local player is paused if it holds this media but is not
                    // playing, and stopped in every other case; the cast view then covers the row.
                    if (playerEntity != null && playerEntity.getMediaId().equals(videoEntity.getMediaId()) && !ZgxtServiceTransfer.$().getVideoPlayerService().isPlaying()) {
                        //暂停本地播放的视频
                        ZgxtServiceTransfer.$().getVideoPlayerService().pause();
                    } else {
                        //停止本地播放
                        ZgxtServiceTransfer.$().getVideoPlayerService().stopPlayer();
                    }

                    tsc.bringToFront();
                } else {//竖屏  video画面切换到播放器
                    // In portrait the cast view stays on top only while this media is the one
                    // being cast.
                    if (null != currentThrowEntity && TextUtils.equals(videoEntity.getMediaId(), currentThrowEntity.getMediaId())) {
                        tsc.bringToFront();
                    } else {
                        vpc.bringToFront();
                    }
                }

            }
        }


        /**
         * 当旋转屏幕时，从横屏返回竖屏时，恢复列表RecycleView状态
         */
        @Override
        public void onConfigurationChanged(VideoEntity videoEntity) {
            //判断横竖屏时，列表RecycleView状态一致
            if (null != videoEntity && null != this.videoEntity
                    && videoEntity.equals(this.videoEntity)) {
                // Runs only when the cast moved to a different video; after the first cast,
                // previous and current are the same object, so nothing happens.
                if (currentThrowEntity != null && !currentThrowEntity.equals(previousThrowEntity)) {
                    //切换到横屏时，列表位置不变。当退出全屏后，恢复列表到正常状态
                    if (previousThrowEntity != null) {
                        if (previousThrowEntity.getTag() != null) {
                            int index = Integer.parseInt(previousThrowEntity.getTag().toString());
                            // The whole list is refreshed before the previously cast row's player
                            // is brought back to the front.
                            notifyDataSetChanged();
                            View view = recyclerView.getLayoutManager().findViewByPosition(index);
                            if (view != null && recyclerView.getChildViewHolder(view) != null) {
                                HistoryViewHolder holder = (HistoryViewHolder) recyclerView.getChildViewHolder(view);
                                if (holder != null) {
                                    holder.vpc.bringToFront();
                                }
                            }
                        }

                    }
                }
            }
        }

        @Override
        public void onClick(View view) {

            // A title click opens the course detail web page built from the bean's kid; an avatar
            // or teacher-name click opens the teacher page by tid. Both first log an analytics
            // event chosen by the tag set in the constructor.
            if (view == tvTitle) {
                String fromType = (String) tvTitle.getTag();
                if (!TextUtils.isEmpty(fromType) && fromType.equals(BENEFITS_PAGE)) {
                    MtjTracker.trackEvent(App.getInstance().app, "C0104-会员福利课页面", "课程名称");
                } else if (!TextUtils.isEmpty(fromType) && fromType.equals(MEMBER_TEACHERPAGE)) {
                    MtjTracker.trackEvent(App.getInstance().app, "B01706-老师介绍", "会员福利课名称");
                }


                // A holder that has never been bound has no bean, so the click logs but does not
                // navigate.
                if (bean != null) {
                    ARouter.getInstance().build("/benefits/detail")
                            .withString("url", ServiceTransfer.$().getBaseApi().buildH5Url("boondetails?kid=" + bean.getKid()))
                            .navigation(App.getInstance().app);
                }

            } else if (view == imageView || view == tvTeacherName) {
                String fromType = (String) tvTeacherName.getTag();
                if (!TextUtils.isEmpty(fromType) && fromType.equals(BENEFITS_PAGE)) {
                    MtjTracker.trackEvent(App.getInstance().app, "C0105-会员福利课页面", "主讲老师");
                } else if (!TextUtils.isEmpty(fromType) && fromType.equals(MEMBER_TEACHERPAGE)) {
                    MtjTracker.trackEvent(App.getInstance().app, "B01707-老师介绍", "会员福利课主讲老师");
                }


                if (bean != null) {
                    ARouter.getInstance().build("/member/teacher")
                            .withString("teacherid", bean.getTid())
                            .navigation(App.getInstance().app);
                }
            }
        }
    }

    /**
     * The list passed here must be the one this adapter is attached to, because other rows'
     * holders are looked up through it.
     */
    public MemberBenefitsAdapter(Activity context, RecyclerView recyclerView) {
        this.activity = context;
        this.recyclerView = recyclerView;
    }


    public void setWatchProgressListener(BenefitsListPresenter watchProgressListener) {
        this.watchProgressListener = watchProgressListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Each new holder is registered as a cast listener for the activity right after it is created.
     */
    public HistoryViewHolder createHolder(ViewGroup parent, int viewType) {
        View rootView = inflateItemView(parent, R.layout.item_member_benefits);
        HistoryViewHolder holder = new HistoryViewHolder(rootView, fromType);
        //注册投屏监听
        ThrowScreenViewManager.getInstance().addOnThrowScreenListener(activity, holder);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HistoryViewHolder) holder, position);
    }

    /**
     * Rebinds a row from beans at the given position and restores either the cast view or the
     * local player.
     */
    public void bindHolder(final HistoryViewHolder holder, final int position) {
        final VideoCourseListEntity.ResBean bean = beans.get(position);

        //授课老师头像
        ImageLoader2.getInstance().loadImageWithDrawable(bean.getTeacher_pic(), App.getInstance().app.getResources().getDrawable(R.drawable.my_default_avatar), holder.imageView, true);
        holder.bean = bean;
        // A fresh entity per bind keeps cast callbacks matching the row's current bean instead of
        // the recycled row's old one.
        holder.videoEntity = new VideoEntity();
        holder.videoEntity.setCoverUrl(bean.getPic());
        holder.videoEntity.setId(bean.getKid());
        holder.videoEntity.setMediaId(bean.getMedia_id());
        holder.position = position;

        // Clears any cast view left from the row's previous bean before deciding what to show.
        holder.tsc.removeAllViews();

        // 刷新视频播放画面位置,判断二者是否一致
        if (null != currentThrowEntity
                && TextUtils.equals(holder.videoEntity.getMediaId(), currentThrowEntity.getMediaId())) {
            // The row whose media is being cast gets a cast view for the shared cast entity and
            // shows it on top.
            holder.tsc.bindThrowScreenView(activity, currentThrowEntity);
            holder.tsc.bringToFront();
        } else {
            boolean isPlaying = ZgxtServiceTransfer.$().getVideoPlayerService().isPlaying();
            boolean isPause = ZgxtServiceTransfer.$().getVideoPlayerService().isPause();
            VideoEntity playerEntity = ZgxtServiceTransfer.$().getVideoPlayerService().getPlayingVideoEntity();
            // Otherwise the player is reattached when the service is playing or paused on this
            // media, and detached in all other cases.
            if ((isPlaying || isPause) && playerEntity != null && TextUtils.equals(holder.videoEntity.getMediaId(), playerEntity.getMediaId())) {
                holder.vpc.reBindPlayer();
            } else {
                holder.vpc.removePlayer();
            }

            holder.vpc.bringToFront();
        }

        //课程名称
        holder.tvTitle.setText(bean.getTitle());
        //老师名字
        holder.tvTeacherName.setText(bean.getTeacher_name());
        //vip有权限，非vip根据是否试听来做区分
        if (BusinessTransfer.$().getUserCenter().isVip()) {
            // VIP users never see the trial badge; other users see it only for trial courses.
            holder.tvTrial.setVisibility(View.GONE);
        } else {
            if (bean.isTrial()) {
                holder.tvTrial.setVisibility(View.VISIBLE);
                holder.tvTrial.bringToFront();
            } else {
                holder.tvTrial.setVisibility(View.GONE);
            }
        }


        // The callback runs when the row's player needs a playable entity; returning null leaves
        // it without one.
        holder.vpc.addWatchListener(watchListener).initData(holder.videoEntity, new ResultCallback() {
            @Override
            public Object run(Object url) {
                return loadVideoEntity((String) url);
            }

            public VideoEntity loadVideoEntity(String url) {
                // Returns null for a fast repeated click, and also for logged-out users after
                // starting the login flow.
                if (!CommonFunctionUtils.isFastDoubleClick()) {//防止双击导致需要登录时打开两次登录页面
                    if (PassportManager.getInstance().isLogin()) {//判断是否登录
                        // Play info is fetched by kid and ktype; a result that is not a
                        // VideoEntity also yields null.
                        Object object = BusinessTransfer.$().getiVideoManager().getVideoPlayInfo(bean.getKid(), bean.getKtype());
                        if (object != null && object instanceof VideoEntity) {
                            holder.videoEntity = (VideoEntity) object;

                            // On the main thread, the bean's media id is copied onto the fetched
                            // entity and the cast view is bound to it.
                            ThreadManager.getInstance().submit(new Runnable() {
                                @Override
                                public void run() {
                                    holder.videoEntity.setMediaId(bean.getMedia_id());
                                    //绑定
                                    holder.tsc.bindThrowScreenView(activity, holder.videoEntity);
                                }
                            }).onMainThread().execute();
                            return holder.videoEntity;
                        }
                    } else {//登录
                        PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
                    }
                }
                return null;
            }
        });

    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    private View inflateItemView(ViewGroup parent, int itemRes) {
        return LayoutInflater.from(parent.getContext()).inflate(itemRes, parent, false);
    }


    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Copies the given rows into the internal list, replacing the old ones, and redraws
     * everything.
     */
    public void setBeans(List<VideoCourseListEntity.ResBean> beans) {
        this.beans.clear();
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * Appends rows and refreshes the whole list rather than only the inserted range.
     */
    public void appendBeans(List<VideoCourseListEntity.ResBean> beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }


    /**
     * Read in bindHolder, so rows bound earlier keep the listener they were given.
     */
    public void setPlayerWatchListener(PlayerWatchListener watchListener) {
        this.watchListener = watchListener;
    }

    /**
     * Only holders created after this call use the new value.
     */
    public void setFromType(String fromType) {
        this.fromType = fromType;
    }


}
