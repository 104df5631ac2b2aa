/*
 * Shows a course tab built from a CurrentInfoModel handed in through the fragment arguments: a
 * banner, a quotation strip, two copies of a unit-title bar and a vertical list of course items
 * for the selected unit. MainTabPresenter loads the grade and term lists and reloads the current
 * info, and CourseIndexPresenter loads course items and serves item actions such as video info,
 * test details, extension checks, material counts and e-mail. Both presenters answer through the
 * view callbacks further down. refreshMode, set before each current-info request, tells
 * showCurrentInfo and showError which parts to rebuild. Click handlers store ids in fields (grade,
 * term, unitId, kid, liveId, the homework ids) that later presenter callbacks read back.
 */
package zgxt.business.member.synchron.maintab.presentation.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import business.interfaces.BusinessTransfer;

import com.alibaba.android.arouter.launcher.ARouter;

import component.event.EventCommonConstants;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.event.EventMessage;
import component.mtj.MtjTracker;
import component.toolkit.utils.App;
import component.toolkit.utils.CommonFunctionUtils;
import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.EncodeUtils;
import component.toolkit.utils.ResourceUtil;
import component.toolkit.utils.ScreenUtils;
import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import service.imageload.ImageLoader2;
import service.interfaces.ServiceTransfer;
import service.passport.PassportManager;

import uniform.custom.activity.BaseFragment;
import uniform.custom.utils.PermissionUtils2;
import uniform.custom.utils.ToastHelper;
import uniform.custom.widget.BaseDialog;
import uniform.custom.widget.CustomDialog;
import uniform.custom.widget.LimitScrollerView;
import uniform.custom.widget.LoadingDialog;
import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.swiperefresh.OnRefreshListener;
import uniform.custom.widget.swiperefresh.SwipeRefreshContainer;

import zgxt.business.member.R;
import zgxt.business.member.extract.presentation.view.adapter.ExtractScrollerAdapter;
import zgxt.business.member.synchron.maintab.data.model.CorrectionCountModel;
import zgxt.business.member.synchron.maintab.data.model.CourseItemModel;
import zgxt.business.member.synchron.maintab.data.model.CoursePreviewModel;
import zgxt.business.member.synchron.maintab.data.model.CourseUnitTestModel;
import zgxt.business.member.synchron.maintab.data.model.CurrentInfoModel;
import zgxt.business.member.synchron.maintab.data.model.ExtensionCheckModel;
import zgxt.business.member.synchron.maintab.data.model.ExtractModel;
import zgxt.business.member.synchron.maintab.data.model.GradeModel;
import zgxt.business.member.synchron.maintab.data.model.LiveModel;
import zgxt.business.member.synchron.maintab.data.model.SendEmailModel;
import zgxt.business.member.synchron.maintab.data.model.UnitTestDetailModel;
import zgxt.business.member.synchron.maintab.data.model.VedioInfoModel;
import zgxt.business.member.synchron.maintab.presentation.presenter.CourseIndexPresenter;
import zgxt.business.member.synchron.maintab.presentation.presenter.MainTabPresenter;
import zgxt.business.member.synchron.maintab.presentation.view.MemberDependencies;
import zgxt.business.member.synchron.maintab.presentation.view.adapter.SynchAdapter;
import zgxt.business.member.synchron.maintab.presentation.view.adapter.UnitTitleAdapter;
import zgxt.business.member.synchron.maintab.presentation.view.callback.CourseIndexView;
import zgxt.business.member.synchron.maintab.presentation.view.callback.MainTabView;
import zgxt.business.member.synchron.maintab.presentation.view.widget.CenterLayoutManager;
import zgxt.business.member.synchron.maintab.presentation.view.widget.GradeTermPopWindow;
import zgxt.business.member.synchron.maintab.presentation.view.widget.ImageVpView;
import zgxt.business.member.synchron.maintab.presentation.view.widget.MailboxDialog;
import zgxt.business.member.synchron.maintab.presentation.view.widget.ObservableScrollView;
import zgxt.business.member.synchron.maintab.presentation.view.widget.RoundAngleImageView;
import uniform.custom.constants.EventConstants;
import uniform.custom.constants.PassportConstants;

/**
 * 同步课堂
 */
public class MemberSynchronizationFragment extends BaseFragment implements View.OnClickListener, EventListener, MainTabView, CourseIndexView {

    /**
     * Adapter for the course list; showCourseIndex hands it each new item list, and its click
     * listeners index into syncItems with the adapter position.
     */
    private SynchAdapter synchAdapter;

    /**
     * Term id sent with every course-index and current-info request; written from the arguments,
     * the grade popup, showCurrentInfo and the EVENT_CURRENT_INFO event.
     */
    private String term;

    /**
     * Grade id that travels with term; VIP-only actions also compare it with vipGradeId before
     * they open anything.
     */
    private String grade;

    /**
     * The model that loadBanner, updateNiceSentence and loadUnits draw from; it is replaced on
     * every successful showCurrentInfo and on EVENT_CURRENT_INFO.
     */
    private CurrentInfoModel currentInfo;

    /**
     * Banner data kept apart from currentInfo so the banner click handlers can read the list they
     * were built from.
     */
    private CurrentInfoModel.BannerInfoBean bannerInfo;

    private CurrentInfoModel.VipInfoBean vipInfo;

    /**
     * Grade the membership applies to; each VIP gate compares it with grade, and on a mismatch
     * vipGradeName is shown in a toast instead.
     */
    private String vipGradeId;

    private String vipGradeName;

    private ImageVpView bannerViewPager;

    private RoundAngleImageView bannerPic;

    private LinearLayout bannerPicLinear;

    private LinearLayout bannerLinear;

    private LinearLayout unitEmptyLinear;

    /**
     * Loading area shown while a course-index request runs; lazyLoad and stopLoadingAnimation
     * start and stop its frame animation.
     */
    private LinearLayout loadingLinear;

    private ImageView loadingGifView;

    /**
     * Frame animation taken from loadingGifView's background; it exists only after initArguments,
     * which is why the start and stop helpers check for null.
     */
    private AnimationDrawable loadingAnimation;

    /**
     * Held as a field so the e-mail result callbacks can close the dialog opened by
     * showMailboxDialog or show an error in it.
     */
    private MailboxDialog mailboxDialog;

    /**
     * Blocking dialog shown only during a grade or term switch; showCurrentInfo and showError
     * dismiss it when the request ends.
     */
    private LoadingDialog loadingDialog;

    /**
     * Course and live ids of the last live item whose enter button was tapped; showVedioInfo
     * passes them to the live-room pages.
     */
    private String kid;

    private String liveId;

    /**
     * Extension id saved on the expand click and put into the URL built by showExtensionCheck once
     * the check succeeds.
     */
    private String extensionId;

    private SwipeRefreshContainer swipeRefresh;

    /**
     * Serves course items and item actions; its results come back through the CourseIndexView
     * methods of this class.
     */
    private CourseIndexPresenter synchPresenter;

    private ObservableScrollView scrollView;

    /**
     * Homework state copied from the tapped live item by openHomework; showCorrectionCount builds
     * the homework URL from these same fields after loadMaterial answers, so they must stay as set
     * by the last tap.
     */
    private String workKid;

    private String workLiveId;

    private String draftId;

    private String oneWorkId;

    private String twoWorkId;

    private String oneWorkStatus;

    private String twoWorkStatus;

    private String sourceSum;

    private String isSubmit;

    /**
     * Error area shown by showCourseIndexError and showError in place of the list.
     */
    private LinearLayout networkLinear;

    private LinearLayout syncLinear;

    /**
     * Spacer below the list whose height pads the scroll content; loadUnits, the unit click and
     * adjustEmptySpace each set its height.
     */
    private LinearLayout emptySpaceLinear;

    /**
     * Centring layout manager for unitTitleView; the unit click smooth-scrolls it so the chosen
     * title moves to the middle.
     */
    private CenterLayoutManager unitLayoutManager;

    /**
     * Centring layout manager used by the pinned bar unitTitleView1, scrolled in step with
     * unitLayoutManager.
     */
    private CenterLayoutManager gradeLayoutManager;

    private MainTabPresenter gradePresenter;

    /**
     * One adapter serves both title bars, so a selection change shows in both after a single
     * notifyDataSetChanged.
     */
    private UnitTitleAdapter unitTitleAdapter;

    private RecyclerView unitTitleView;

    private RecyclerView unitTitleView1;

    /**
     * Pinned copy of the title bar; the scroll listener shows it once the in-content bar
     * titleLayout has scrolled past the top.
     */
    private LinearLayout titleLayout1;

    private LinearLayout titleLayout;

    private LinearLayout gradeSelectorLinear1;

    private LinearLayout gradeSelectorLinear;

    private TextView gradeSelectorText;

    private TextView gradeSelectorText1;

    /**
     * Grade and term picker; a new one is built each time showGradePopup runs.
     */
    private GradeTermPopWindow gradePopup;

    private FrameLayout extractLayout;

    private ImageView extractBgView;

    private TextView extractText;

    private LimitScrollerView limitScroller;

    private ExtractScrollerAdapter niceSentenceAdapter;

    private RecyclerView syncView;

    /**
     * Filled by showGrade; showGradePopup does nothing until both this list and termList hold
     * entries.
     */
    private List<GradeModel.GradesListBean> gradeList = new ArrayList<>();
    private List<GradeModel.TermListBean> termList = new ArrayList<>();

    /**
     * Items currently shown; the course list is first built on this list, and showCourseIndex
     * later swaps in the presenter's list, so click positions index into the latest result.
     */
    private List<CourseItemModel> syncItems = new ArrayList<>();

    /**
     * Unit titles shown in both bars; the touch flag on each entry marks the selected one, and
     * loadUnits replaces the whole list from currentInfo.
     */
    private List<CurrentInfoModel.UnitListBean> unitList = new ArrayList<>();

    /**
     * Unit sent with course-index requests; it stays "1" until loadUnits reads the default unit or
     * a title is tapped.
     */
    private String unitId = "1";

    //1:直播，2:回放
    private int liveType = 1;

    //1:首次加载/切换年级，2：下拉刷新，3：收到事件后刷新
    private int refreshMode = 1;

    /**
     * Position of the last tapped test-paper button, -1 until one is tapped; showUnitTestDetail
     * uses it to clear that item's message.
     */
    private int testPaperPosition = -1;

    /**
     * "0" when the test paper was requested and "1" for the resolution; set on the click, sent to
     * loadUnitTestDetail, and read again by showUnitTestDetail.
     */
    private String resolutionType = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_synchronization;
    }

    /**
     * Builds the screen in a fixed order: the layout managers must exist before initAdapters
     * attaches them, views must be found before updateNiceSentence and initAdapters use them, and
     * both presenters must exist before loadUnits sends the first course-index request.
     */
    @Override
    protected void initArguments(Bundle arguments) {
        unitLayoutManager = new CenterLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        gradeLayoutManager = new CenterLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        // Six event types are registered here and the same six are removed in onDestroy; onEvent
        // handles them.
        EventDispatcher.getInstance().register(EventConstants.EVENT_BUY_MEMBER_SUCCESS, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_BUY_CORRECTION_PACKAGE_SUCCESS, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_LOGIN, this);
        EventDispatcher.getInstance().register(EventCommonConstants.EVENT_LOGOUT, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_EXERCISE_STATE, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_CURRENT_INFO, this);

        // A missing or unreadable argument leaves currentInfo null; the catch keeps the fragment
        // running, and every later step checks for null or catches the failure.
        try {
            currentInfo = (CurrentInfoModel) arguments.getSerializable("currentInfoModel");
            if (currentInfo != null) {
                term = currentInfo.getTerm();
                grade = currentInfo.getGrade();
            }
            if (currentInfo != null && currentInfo.getBanner_info() != null) {
                bannerInfo = currentInfo.getBanner_info();
            }
            if (currentInfo != null && currentInfo.getVip_info() != null) {
                vipInfo = currentInfo.getVip_info();
                vipGradeId = vipInfo.getVip_grade_id();
                vipGradeName = vipInfo.getVip_grade_name();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both the in-content title bar and its pinned copy are looked up, because each later
        // update (label text, visibility, scrolling) is applied to both.
        titleLayout1 = (LinearLayout) rootView.findViewById(R.id.rl_view_title1_linear);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.rl_view_title_linear);
        gradeSelectorText1 = (TextView) rootView.findViewById(R.id.tv_grade_selector1);
        gradeSelectorText = (TextView) rootView.findViewById(R.id.tv_grade_selector);
        gradeSelectorLinear1 = (LinearLayout) rootView.findViewById(R.id.grade_selector_linear1);
        gradeSelectorLinear = (LinearLayout) rootView.findViewById(R.id.grade_selector_linear);
        unitTitleView = (RecyclerView) rootView.findViewById(R.id.rl_view_title);
        unitTitleView1 = (RecyclerView) rootView.findViewById(R.id.rl_view_title1);

        // The selector label starts from the model's text and is overwritten only when that text
        // is not empty.
        if (currentInfo != null) {
            String str = currentInfo.getStr();
            if (!TextUtils.isEmpty(str)) {
                gradeSelectorText.setText(str);
                gradeSelectorText1.setText(str);
            }
        }

        bannerViewPager = (ImageVpView) rootView.findViewById(R.id.member_vp);
        bannerPic = (RoundAngleImageView) rootView.findViewById(R.id.banner_pic);
        bannerPicLinear = (LinearLayout) rootView.findViewById(R.id.banner_pic_linear);
        // The single-image banner starts hidden; loadBanner chooses between it and the pager from
        // the number of banners.
        bannerPicLinear.setVisibility(View.GONE);
        bannerLinear = (LinearLayout) rootView.findViewById(R.id.banner_linear);

        extractLayout = (FrameLayout) rootView.findViewById(R.id.extract_layout);
        extractBgView = (ImageView) rootView.findViewById(R.id.iv_extract_bg);
        extractText = (TextView) rootView.findViewById(R.id.tv_extract);
        limitScroller = (LimitScrollerView) rootView.findViewById(R.id.limitScroll);

        // Runs here because it needs the extract views found just above and the currentInfo read
        // from the arguments.
        updateNiceSentence();

        syncView = (RecyclerView) rootView.findViewById(R.id.sync_view);
        unitEmptyLinear = (LinearLayout) rootView.findViewById(R.id.unit_empty_linear);
        networkLinear = (LinearLayout) rootView.findViewById(R.id.network_linear);
        loadingLinear = (LinearLayout) rootView.findViewById(R.id.loading_linear);
        // The loading area stays hidden until loadUnits shows it and starts the animation.
        loadingLinear.setVisibility(View.GONE);
        loadingGifView = (ImageView) rootView.findViewById(R.id.loading_gif_layout_iv);
        loadingGifView.setBackgroundResource(R.drawable.anim_loading_gif);
        // The cast holds because the background was set to an animation resource on the line
        // before.
        loadingAnimation = (AnimationDrawable) loadingGifView.getBackground();
        syncLinear = (LinearLayout) rootView.findViewById(R.id.sync_linear);
        emptySpaceLinear = (LinearLayout) rootView.findViewById(R.id.zanwei_linear);
        swipeRefresh = (SwipeRefreshContainer) rootView.findViewById(R.id.swipeToLoadLayoutContent);
        swipeRefresh.setRefreshing(true);
        // Load-more is switched off, so pull-to-refresh is the only gesture this container serves.
        swipeRefresh.setLoadingMore(false);
        swipeRefresh.setLoadMoreEnabled(false);
        scrollView = (ObservableScrollView) rootView.findViewById(R.id.scroll_view);
        loadingDialog = new LoadingDialog(activity);

        // Adapters come first, because bindListeners attaches listeners to them.
        initAdapters();
        bindListeners();

        // Both presenters share one use-case handler; each gets only the use cases that its own
        // view callbacks answer.
        synchPresenter = new CourseIndexPresenter(this, MemberDependencies.getUseCaseHandler(),
                MemberDependencies.createCourseIndexUseCase(),
                MemberDependencies.createUnitTestDetailUseCase(),
                MemberDependencies.createVedioInfoUseCase(),
                MemberDependencies.createExtensionCheckUseCase(),
                MemberDependencies.createCorrectionCountUseCase(), MemberDependencies.createSendEmailUseCase());
        gradePresenter = new MainTabPresenter(this, MemberDependencies.getUseCaseHandler(),
                MemberDependencies.createGradeUseCase(), MemberDependencies.createCurrentInfoUseCase());

        // The answer arrives in showGrade, which marks the current grade and term in the lists
        // used by the picker.
        gradePresenter.loadGrades();

        loadBanner();

        // Selects the default unit and sends the first course-index request, so the presenter must
        // already exist at this point.
        loadUnits();
    }

    /**
     * 开启加载动画
     */
    public void lazyLoad() {
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    /**
     * 停止动画
     */
    public void stopLoadingAnimation() {
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }

    /**
     * Wires the click targets to onClick and sets up the quotation scroller and pull-to-refresh.
     */
    @Override
    protected void initView() {
        bannerPic.setOnClickListener(this);
        gradeSelectorLinear1.setOnClickListener(this);
        gradeSelectorLinear.setOnClickListener(this);
        extractLayout.setOnClickListener(this);

        limitScroller.setOnItemClickListener(new LimitScrollerView.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                // Fast double taps are ignored so one tap opens one page.
                if (!CommonFunctionUtils.isFastDoubleClick()) {
                    ARouter.getInstance().build("/member/american").navigation();
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refreshMode is set to 2 before the request so that showCurrentInfo and showError
                // clear the refresh spinner and take the pull-to-refresh branch.
                refreshMode = 2;
                unitEmptyLinear.setVisibility(View.GONE);
                syncView.setVisibility(View.GONE);
                networkLinear.setVisibility(View.GONE);
                // Reloads the current info for the grade and term already shown; the answer goes
                // to showCurrentInfo.
                gradePresenter.loadCurrentInfo("1", "1", grade, term);
            }
        });
    }

    /**
     * Keeps the quotation scroller running only while the fragment is visible, and restarts it
     * only when it is in use, that is when there is more than one quotation.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (limitScroller != null && limitScroller.getVisibility() == View.VISIBLE) {
                limitScroller.startScroll();
            }
        } else {
            limitScroller.stopScroll();
        }
    }

    /**
     * Fits the quotation background to the screen width minus 16dp on each side and keeps the
     * picture's ratio. For example, a 1080px screen at density 3 leaves 1080 - 96 = 984px, and a
     * 750x300 picture gives a height of 984 * 0.4 = 393.6, stored as 393. Without a quotation list
     * the whole block is hidden.
     */
    private void updateNiceSentence() {
        if (currentInfo != null && currentInfo.getNice_sentence_list() != null) {
            List<ExtractModel> extractModel = currentInfo.getNice_sentence_list();

            if(currentInfo.getNice_sentence_back_pic_info() != null) {
                int width = currentInfo.getNice_sentence_back_pic_info().getWidth();
                int height = currentInfo.getNice_sentence_back_pic_info().getHeight();
                float rate = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(16.0F) * 2) * ((float)height / (float)width);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) extractBgView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int) rate;
                extractBgView.setLayoutParams(layoutParams);

                String url = currentInfo.getNice_sentence_back_pic_info().getBack_pic();
                if (!TextUtils.isEmpty(url)) {
                    // Loads the background with placeholder argument 0, and only when the URL is
                    // not empty.
                    ImageLoader2.getInstance().loadImageWithPlaceholder(activity, url, 0, extractBgView);
                }
            }

            // More than one quotation scrolls in the LimitScrollerView and exactly one is shown as
            // static text. An empty list matches neither branch, so both views keep their earlier
            // visibility while the block becomes visible.
            if (extractModel != null && extractModel.size() > 1) {
                niceSentenceAdapter = new ExtractScrollerAdapter(activity);
                niceSentenceAdapter.setModels(extractModel);
                limitScroller.setDataAdapter(niceSentenceAdapter);
                limitScroller.startScroll();
                limitScroller.setVisibility(View.VISIBLE);
                extractText.setVisibility(View.GONE);
            } else if (extractModel != null && extractModel.size() == 1) {
                String str = extractModel.get(0).getContent();
                if (!TextUtils.isEmpty(str)) {
                    extractText.setText(str);
                }
                limitScroller.setVisibility(View.GONE);
                extractText.setVisibility(View.VISIBLE);
            }

            extractLayout.setVisibility(View.VISIBLE);
        } else {
            extractLayout.setVisibility(View.GONE);
        }
    }

    /**
     * unitTitleAdapter starts without data; loadUnits fills it with setNewData. Each title bar has
     * its own layout manager but both share the adapter.
     */
    private void initAdapters() {
        unitTitleAdapter = new UnitTitleAdapter(null);
        unitTitleAdapter.bindToRecyclerView(unitTitleView);
        unitTitleView.setLayoutManager(unitLayoutManager);
        unitTitleView.setAdapter(unitTitleAdapter);
        unitTitleView1.setLayoutManager(gradeLayoutManager);
        unitTitleView1.setAdapter(unitTitleAdapter);

        // Nested scrolling is turned off so the list moves with the outer scroll view instead of
        // scrolling by itself.
        syncView.setNestedScrollingEnabled(false);
        synchAdapter = new SynchAdapter(syncItems);
        syncView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        syncView.setAdapter(synchAdapter);
    }

    /**
     * banner的图片列表
     */
    private ArrayList<String> bannerUrls = new ArrayList<>();

    /**
     * 指定加载的图片
     */
    public void showBannerImages(float rate) {
        try {
            bannerUrls.clear();
            List<CurrentInfoModel.BannerInfoBean.BannerListBean> listBeans = bannerInfo.getBanner_list();
            for (CurrentInfoModel.BannerInfoBean.BannerListBean model : listBeans) {
                bannerUrls.add(model.getBanner_url());
            }

            bannerViewPager.setImageResources(bannerUrls, bannerClickListener, 0, "", rate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 轮播图片点击监听
     */
    private ImageVpView.ImageCycleViewListener bannerClickListener = new ImageVpView.ImageCycleViewListener() {
        @Override
        public void onItemClick(int position, View imageView) {
            try {
                if (bannerInfo == null || bannerInfo.getBanner_list() == null || bannerInfo.getBanner_list().size() <= 0) {
                    return;
                }
                if (CommonFunctionUtils.isFastDoubleClick()) {
                    return;
                }
                if (!TextUtils.isEmpty(bannerInfo.getBanner_list().get(position).getBanner_url())) {
                    Map<String, String> params = new ArrayMap<>();
                    params.put("bannerID", bannerInfo.getBanner_list().get(position).getBanner_url());
                    MtjTracker.trackEventWithAttributes(activity, "", "", 1, params);
                }
                ServiceTransfer.$().getRouter().route(activity, bannerInfo.getBanner_list().get(position).getJump_url());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Opens the homework for a tapped live item. Nothing happens unless has_work and work_pushed
     * are both "1". With source_sum "1", a submitted item opens the homework page and an
     * unsubmitted one calls loadMaterial. Otherwise a non-empty two_work_id or one_work_id opens
     * the page, and with neither set loadMaterial is called. Every path first asks for login, then
     * VIP status, then a matching grade.
     */
    private void openHomework(LiveModel.ListBean listBean) {
        if (listBean != null) {
            // The item's ids and statuses are saved before any check, because showCorrectionCount
            // builds its URL from these fields once loadMaterial answers.
            workKid = listBean.getKid();
            workLiveId = listBean.getId();
            draftId = listBean.getWork_status().getDraft_id();
            oneWorkId = listBean.getWork_status().getOne_work_id();
            twoWorkId = listBean.getWork_status().getTwo_work_id();
            oneWorkStatus = listBean.getWork_status().getOne_work_status();
            twoWorkStatus = listBean.getWork_status().getTwo_work_status();
            sourceSum = listBean.getSource_sum();
            isSubmit = listBean.getWork_status().getIs_submit();

            if ("1".equals(listBean.getHas_work()) && "1".equals(listBean.getWork_pushed())) {
                if ("1".equals(listBean.getSource_sum())) {
                    if ("1".equals(listBean.getWork_status().getIs_submit())) {
                        HashMap<String, String> params = new HashMap<>();
                        // The tracking state comes from one_work_status: "2" sends state 3, "3"
                        // sends state 4, and any other value sends state 2.
                        if ("2".equals(listBean.getWork_status().getOne_work_status())) {
                            params.put("state", "3");
                            MtjTracker.trackEventWithAttributes(activity, "", "", 1, params);
                        } else if ("3".equals(listBean.getWork_status().getOne_work_status())) {
                            params.put("state", "4");
                            MtjTracker.trackEventWithAttributes(activity, "", "", 1, params);
                        } else {
                            params.put("state", "2");
                            MtjTracker.trackEventWithAttributes(activity, "", "", 1, params);
                        }

                        // Gate shared by every path below: a logged-out user gets the login flow,
                        // a non-VIP user gets the membership page, and a VIP of another grade gets
                        // a toast with vipGradeName.
                        if (PassportManager.getInstance().isLogin()) {
                            if (BusinessTransfer.$().getUserCenter().isVip()) {
                                if (vipGradeId.equals(grade)) {
                                    // The homework URL joins the H5 base with the live ids and
                                    // every saved work field as query parameters; the whole string
                                    // is then URL-encoded and handed to the router.
                                    String url = ServiceTransfer.$().getBaseApi().buildH5Url("homework") + "" + workKid + "" + workLiveId
                                            + "&draft_id=" + draftId + "&one_work_id=" + oneWorkId + "&one_work_status=" + oneWorkStatus
                                            + "&two_work_id=" + twoWorkId + "&two_work_status=" + twoWorkStatus
                                            + "&source_sum=" + sourceSum + "&is_submit=" + isSubmit;
                                    url = EncodeUtils.urlEncode(url);
                                    url = "" + url;
                                    ServiceTransfer.$().getRouter().route(activity, url);
                                } else {
                                    ToastUtils.showToast(activity, "" + vipGradeName + "");
                                }
                            } else {
                                BusinessTransfer.$().getUserCenter().memberJump("1", "3");
                            }
                        } else {
                            PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
                        }
                    } else {
                        HashMap<String, String> params = new HashMap<>();
                        // State 1 is sent for an unsubmitted single-stage homework before the
                        // gate.
                        params.put("state", "1");
                        MtjTracker.trackEventWithAttributes(activity, "", "", 1, params);

                        if (PassportManager.getInstance().isLogin()) {
                            if (BusinessTransfer.$().getUserCenter().isVip()) {
                                if (vipGradeId.equals(grade)) {
                                    // Asks for the material count with the user id. Success opens
                                    // the homework page through showCorrectionCount, and failure
                                    // opens the shop package page through
                                    // showCorrectionCountError.
                                    synchPresenter.loadMaterial(BusinessTransfer.$().getUserCenter().getUid());
                                } else {
                                    ToastUtils.showToast(activity, "" + vipGradeName + "");
                                }
                            } else {
                                BusinessTransfer.$().getUserCenter().memberJump("1", "3");
                            }
                        } else {
                            PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
                        }
                    }
                } else {
                    //是否有两次作业，没有就是点击打开一次作业，否则点击打开两次作业
                    if (!TextUtils.isEmpty(listBean.getWork_status().getTwo_work_id())) {
                        // A two_work_status of "-1" sends no tracking event but still goes through
                        // the gate and opens the page; "2" sends state 6, "3" sends state 7, and
                        // other values send state 5.
                        if (!"-1".equals(listBean.getWork_status().getTwo_work_status())) {
                            HashMap<String, String> params = new HashMap<>();
                            if ("2".equals(listBean.getWork_status().getTwo_work_status())) {
                                params.put("state", "6");
                                MtjTracker.trackEventWithAttributes(activity, "", "", 1, params);
                            } else if ("3".equals(listBean.getWork_status().getTwo_work_status())) {
                                params.put("state", "7");
                                MtjTracker.trackEventWithAttributes(activity, "", "", 1, params);
                            } else {
                                params.put("state", "5");
                                MtjTracker.trackEventWithAttributes(activity, "", "", 1, params);
                            }
                        }

                        if (PassportManager.getInstance().isLogin()) {
                            if (BusinessTransfer.$().getUserCenter().isVip()) {
                                if (vipGradeId.equals(grade)) {
                                    String url = ServiceTransfer.$().getBaseApi().buildH5Url("homework") + "" + workKid + "" + workLiveId
                                            + "&draft_id=" + draftId + "&one_work_id=" + oneWorkId + "&one_work_status=" + oneWorkStatus
                                            + "&two_work_id=" + twoWorkId + "&two_work_status=" + twoWorkStatus
                                            + "&source_sum=" + sourceSum + "&is_submit=" + isSubmit;
                                    url = EncodeUtils.urlEncode(url);
                                    url = "" + url;
                                    ServiceTransfer.$().getRouter().route(activity, url);
                                } else {
                                    ToastUtils.showToast(activity, "" + vipGradeName + "");
                                }
                            } else {
                                BusinessTransfer.$().getUserCenter().memberJump("1", "3");
                            }
                        } else {
                            PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
                        }
                    } else {
                        // Only a first-stage id exists, so the page opens without a tracking
                        // event.
                        if (!TextUtils.isEmpty(listBean.getWork_status().getOne_work_id())) {
                            if (PassportManager.getInstance().isLogin()) {
                                if (BusinessTransfer.$().getUserCenter().isVip()) {
                                    if (vipGradeId.equals(grade)) {
                                        String url = ServiceTransfer.$().getBaseApi().buildH5Url("homework") + "" + workKid + "" + workLiveId
                                                + "&draft_id=" + draftId + "&one_work_id=" + oneWorkId + "&one_work_status=" + oneWorkStatus
                                                + "&two_work_id=" + twoWorkId + "&two_work_status=" + twoWorkStatus
                                                + "&source_sum=" + sourceSum + "&is_submit=" + isSubmit;
                                        url = EncodeUtils.urlEncode(url);
                                        url = "" + url;
                                        ServiceTransfer.$().getRouter().route(activity, url);
                                    } else {
                                        ToastUtils.showToast(activity, "" + vipGradeName + "");
                                    }
                                } else {
                                    BusinessTransfer.$().getUserCenter().memberJump("1", "3");
                                }
                            } else {
                                PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
                            }
                        } else {
                            // Neither work id is set, so the material count is requested first, as
                            // for an unsubmitted single-stage homework.
                            if (PassportManager.getInstance().isLogin()) {
                                if (BusinessTransfer.$().getUserCenter().isVip()) {
                                    if (vipGradeId.equals(grade)) {
                                        synchPresenter.loadMaterial(BusinessTransfer.$().getUserCenter().getUid());
                                    } else {
                                        ToastUtils.showToast(activity, "" + vipGradeName + "");
                                    }
                                } else {
                                    BusinessTransfer.$().getUserCenter().memberJump("1", "3");
                                }
                            } else {
                                PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the scroll, unit-title and course-list listeners; it must run after initAdapters,
     * because it registers on the adapters.
     */
    private void bindListeners() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Every scroll step recomputes the spacer, because the pinned bar's position on
                // screen, which adjustEmptySpace measures, changes while scrolling.
                adjustEmptySpace();
                // The pinned bar appears once the scroll offset reaches the in-content bar's top;
                // for example, with the bar's top at 600px, scrollY 620 shows it and 580 hides it.
                if (scrollY >= titleLayout.getTop()) {
                    titleLayout1.setVisibility(View.VISIBLE);
                } else {
                    titleLayout1.setVisibility(View.GONE);
                }
            }
        });

        unitTitleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.tv_title) {
                    try {
                        // Tapping the unit that is already selected does nothing, so the same unit
                        // is not requested twice.
                        if (unitList.get(position).isTouch()) {
                            return;
                        }
                        // Exactly one entry ends up selected. A unit with an empty name is marked
                        // selected but sends no tracking event and loads nothing.
                        for (int i = 0; i < unitList.size(); i++) {
                            if (i != position) {
                                unitList.get(i).setTouch(false);
                            } else {
                                unitList.get(i).setTouch(true);
                                if (!TextUtils.isEmpty(unitList.get(i).getName())) {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("state", unitList.get(i).getName());
                                    MtjTracker.trackEventWithAttributes(activity, "", "", 1, params);
                                    // Both bars scroll so the chosen title sits in the middle,
                                    // keeping the pinned bar and the in-content bar on the same
                                    // unit.
                                    unitLayoutManager.smoothScrollToPosition(unitTitleView, new RecyclerView.State(), i);
                                    gradeLayoutManager.smoothScrollToPosition(unitTitleView1, new RecyclerView.State(), i);
                                    unitId = String.valueOf(unitList.get(i).getId());
                                    unitTitleAdapter.notifyDataSetChanged();

                                    //更改空白布局高度
                                    int h = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                                    LinearLayout.LayoutParams zwLp = (LinearLayout.LayoutParams) emptySpaceLinear.getLayoutParams();
                                    zwLp.height = h;
                                    emptySpaceLinear.setLayoutParams(zwLp);

                                    //显示加载动画
                                    loadingLinear.setVisibility(View.VISIBLE);
                                    unitEmptyLinear.setVisibility(View.GONE);
                                    syncView.setVisibility(View.GONE);
                                    lazyLoad();

                                    // The answer goes to showCourseIndex or showCourseIndexError,
                                    // and both stop the loading animation started just above.
                                    synchPresenter.loadCourseIndex(grade, term, unitId);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Only rows whose item type is 3 react to a whole-row tap; they open the live detail page
        // for the row's course id.
        synchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (syncItems != null && syncItems.size() > 0 && syncItems.get(position).getItemType() == 3) {
                    MtjTracker.trackEvent(activity, "", "");
                    try {
                        BusinessTransfer.$().getLiveBusiness().goLiveDetailPage(syncItems.get(position).getLive().getCourse_id(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Sends each child-view tap to its action by view id. Most actions ask for login first,
        // and many also ask for VIP status unless the item is marked as a free audition
        // (is_audition or audition equal to 1). Any exception in a branch is caught at the end,
        // and the tap then does nothing.
        synchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Getting the material needs an exercise id; without one the user is told no
                    // material has been uploaded. Free audition items skip the VIP and grade
                    // checks and go straight to the e-mail dialog.
                    if (view.getId() == R.id.tv_get_data) {
                        if (syncItems != null && syncItems.size() > 0 && syncItems.get(position) != null) {
                            if (!TextUtils.isEmpty(syncItems.get(position).getExercisesId())) {
                                String exerciseId = syncItems.get(position).getExercisesId();
                                if (CommonFunctionUtils.isFastDoubleClick()) {
                                    return;
                                }
                                if (PassportManager.getInstance().isLogin()) {
                                    if (syncItems.get(position).getAudition() == 1) {
                                        showMailboxDialog(exerciseId);
                                    } else {
                                        if (BusinessTransfer.$().getUserCenter().isVip()) {
                                            if (vipGradeId.equals(grade)) {
                                                showMailboxDialog(exerciseId);
                                            } else {
                                                ToastUtils.showToast(activity, "" + vipGradeName + "");
                                            }
                                        } else {
                                            BusinessTransfer.$().getUserCenter().memberJump("1", "3");
                                        }
                                    }
                                } else {
                                    PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
                                }
                            } else {
                                ToastUtils.showToast(activity, "老师暂未上传资料，无法获取到邮箱~ ");
                            }
                        }
                    } else if (view.getId() == R.id.layout_pre_video) {
                        // Opens the preview video with a shared-element transition named
                        // "pre_video". Non-audition previews need VIP status but, unlike the
                        // material button, not a matching grade.
                        if (CommonFunctionUtils.isFastDoubleClick()) {
                            return;
                        }
                        if (PassportManager.getInstance().isLogin()) {
                            if (syncItems != null && syncItems.size() > 0 && syncItems.get(position).getPreview() != null) {
                                CoursePreviewModel.ListBean preModel = syncItems.get(position).getPreview();
                                FrameLayout preVideoLayout = (FrameLayout) view.findViewById(R.id.layout_pre_video);
                                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, preVideoLayout, "pre_video");
                                // Both branches send the same route and extras; the audition flag
                                // only decides whether the VIP check runs first.
                                if (preModel.getIs_audition() == 1) {
                                    ARouter.getInstance().build("/videoView/page")
                                            .withString("id", "" + preModel.getKid())
                                            .withString("sub_kid", "" + preModel.getId())
                                            .withString("ktype", "" + preModel.getKtype())
                                            .withString("videoPic", "" + preModel.getLecture_pic())
                                            .withString("videoSize", "" + preModel.getVideo_size())
                                            .withString("lecture_id", "" + preModel.getLecture_id())
                                            .withString("from_type", "1")
                                            .withOptionsCompat(options).navigation(activity);
                                } else {
                                    if (BusinessTransfer.$().getUserCenter().isVip()) {
                                        ARouter.getInstance().build("/videoView/page")
                                                .withString("id", "" + preModel.getKid())
                                                .withString("sub_kid", "" + preModel.getId())
                                                .withString("ktype", "" + preModel.getKtype())
                                                .withString("videoPic", "" + preModel.getLecture_pic())
                                                .withString("videoSize", "" + preModel.getVideo_size())
                                                .withString("lecture_id", "" + preModel.getLecture_id())
                                                .withString("from_type", "1")
                                                .withOptionsCompat(options).navigation(activity);
                                    } else {
                                        BusinessTransfer.$().getUserCenter().memberJump("1", "3");
                                    }
                                }
                            }
                        } else {
                            PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
                        }
                    } else if (view.getId() == R.id.tv_pre_title) {
                        // The preview title opens the preview live page without a login or VIP
                        // check.
                        MtjTracker.trackEvent(activity, "", "");
                        BusinessTransfer.$().getLiveBusiness().goBeforePreviewLivePage(syncItems.get(position).getPreview().getCourse_id(),
                                syncItems.get(position).getPreview().getLecture_id());
                    } else if (view.getId() == R.id.layout_title_author) {
                        if (CommonFunctionUtils.isFastDoubleClick()) {
                            return;
                        }
                        // The teacher page opens only when the teacher id is not empty; otherwise
                        // a toast says no teacher information has been uploaded.
                        if (syncItems != null && syncItems.size() > 0 && syncItems.get(position) != null
                                && syncItems.get(position).getPreview() != null
                                && syncItems.get(position).getPreview().getTeacher_info() != null) {
                            String teacherId = syncItems.get(position).getPreview().getTeacher_info().getTid();
                            if (!TextUtils.isEmpty(teacherId)){
                                MtjTracker.trackEvent(activity, "", "");
                                ARouter.getInstance().build("/member/teacher")
                                        .withString("teacherid", syncItems.get(position).getPreview().getTeacher_info().getTid()).navigation(App.getInstance().app);
                            } else {
                                ToastUtils.showToast(activity, "暂未上传老师信息");
                            }
                        }
                    } else if (view.getId() == R.id.layout_view_information) {
                        // The information button needs only login and opens the live detail page
                        // with "2" as its second argument.
                        if (PassportManager.getInstance().isLogin()) {
                            BusinessTransfer.$().getLiveBusiness().goLiveDetailPage(syncItems.get(position).getLive().getCourse_id(), "2");
                        } else {
                            PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
                        }
                    } else if (view.getId() == R.id.layout_enter_live) {
                        if (syncItems != null && syncItems.size() > 0) {
                            // kid and liveId are saved before the request, because showVedioInfo
                            // reads them when the video info arrives.
                            kid = syncItems.get(position).getLive().getKid();
                            liveId = syncItems.get(position).getLive().getId();
                            // Live status 2 sets liveType 1 and status 4 sets liveType 2;
                            // showVedioInfo branches on liveType. Any other status does nothing.
                            if (syncItems.get(position).getLive().getLive_status() == 2) {
                                //直播
                                liveType = 1;
                                MtjTracker.trackEvent(activity, "", "");
                                if (PassportManager.getInstance().isLogin()) {
                                    if (syncItems.get(position).getLive().getIs_audition() == 1) {
                                        synchPresenter.loadVideoInfo(syncItems.get(position).getLive().getLecture_id());
                                    } else {
                                        if (BusinessTransfer.$().getUserCenter().isVip()) {
                                            synchPresenter.loadVideoInfo(syncItems.get(position).getLive().getLecture_id());
                                        } else {
                                            BusinessTransfer.$().getUserCenter().memberJump("1", "3");
                                        }
                                    }
                                } else {
                                    PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
                                }
                            } else if (syncItems.get(position).getLive().getLive_status() == 4) {
                                //回放
                                liveType = 2;
                                MtjTracker.trackEvent(activity, "", "");
                                if (PassportManager.getInstance().isLogin()) {
                                    if (syncItems.get(position).getLive().getIs_audition() == 1) {
                                        synchPresenter.loadVideoInfo(syncItems.get(position).getLive().getLecture_id());
                                    } else {
                                        if (BusinessTransfer.$().getUserCenter().isVip()) {
                                            synchPresenter.loadVideoInfo(syncItems.get(position).getLive().getLecture_id());
                                        } else {
                                            BusinessTransfer.$().getUserCenter().memberJump("1", "3");
                                        }
                                    }
                                } else {
                                    PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
                                }
                            }
                        }
                    } else if (view.getId() == R.id.layout_do_exercises) {
                        if (syncItems != null && syncItems.size() > 0) {
                            // All homework checks, including login and VIP, happen inside
                            // openHomework.
                            openHomework(syncItems.get(position).getLive());
                        }
                    } else if (view.getId() == R.id.tv_view_test_paper) {
                        // The position and mode are stored before the double-tap check, so even an
                        // ignored tap updates them.
                        testPaperPosition = position;
                        resolutionType = "0";
                        MtjTracker.trackEvent(activity, "", "");
                        if (CommonFunctionUtils.isFastDoubleClick()) {
                            return;
                        }
                        if (PassportManager.getInstance().isLogin()) {
                            if (syncItems.get(position).getTest().getIs_audition() == 1) {
                                synchPresenter.loadUnitTestDetail(syncItems.get(position).getTest().getExercises_id(), resolutionType);
                            } else {
                                if (BusinessTransfer.$().getUserCenter().isVip()) {
                                    synchPresenter.loadUnitTestDetail(syncItems.get(position).getTest().getExercises_id(), resolutionType);
                                } else {
                                    BusinessTransfer.$().getUserCenter().memberJump("1", "3");
                                }
                            }
                        } else {
                            PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
                        }
                    } else if (view.getId() == R.id.tv_view_resolution) {
                        // Only the mode changes here; testPaperPosition keeps the last test-paper
                        // tap, and showUnitTestDetail ignores it for mode "1".
                        resolutionType = "1";
                        MtjTracker.trackEvent(activity, "", "");
                        if (CommonFunctionUtils.isFastDoubleClick()) {
                            return;
                        }
                        if (PassportManager.getInstance().isLogin()) {
                            if (syncItems.get(position).getTest().getIs_audition() == 1) {
                                synchPresenter.loadUnitTestDetail(syncItems.get(position).getTest().getExercises_id(), resolutionType);
                            } else {
                                if (BusinessTransfer.$().getUserCenter().isVip()) {
                                    synchPresenter.loadUnitTestDetail(syncItems.get(position).getTest().getExercises_id(), resolutionType);
                                } else {
                                    BusinessTransfer.$().getUserCenter().memberJump("1", "3");
                                }
                            }
                        } else {
                            PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
                        }
                    } else if (view.getId() == R.id.layout_jj_video) {
                        if (CommonFunctionUtils.isFastDoubleClick()) {
                            return;
                        }
                        if (PassportManager.getInstance().isLogin()) {
                            if (syncItems != null && syncItems.size() > 0 && syncItems.get(position).getTest() != null) {
                                CourseUnitTestModel testModel = syncItems.get(position).getTest();
                                FrameLayout jjVideoLayout = (FrameLayout) view.findViewById(R.id.layout_jj_video);
                                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, jjVideoLayout, "jj_video");

                                // The explanation video plays only when video_status is "1". A
                                // non-empty msg on the item blocks playback with a toast, and
                                // showUnitTestDetail clears that msg after the test paper has been
                                // opened.
                                if ("1".equals(testModel.getVideo_status())) {
                                    if (testModel.getIs_audition() == 1) {
                                        if (!TextUtils.isEmpty(testModel.getMsg())) {
                                            ToastUtils.showToast(activity, testModel.getMsg());
                                            return;
                                        }
                                        ARouter.getInstance().build("/videoView/page")
                                                .withString("id", testModel.getExercises_id())
                                                .withString("ktype", "" + testModel.getKtype())
                                                .withString("videoPic", testModel.getVideo_img())
                                                .withString("videoSize", testModel.getVideo_size())
                                                .withString("lecture_id", testModel.getExercises_id())
                                                .withString("from_type", "3")
                                                .withOptionsCompat(options).navigation(activity);
                                    } else {
                                        if (BusinessTransfer.$().getUserCenter().isVip()) {
                                            // For non-audition items a VIP of another grade
                                            // (is_equal_grade 0) sees the server's grade message
                                            // instead of the video.
                                            if (testModel.getIs_equal_grade() == 0) {
                                                ToastUtils.showToast(activity, testModel.getIs_equal_grade_msg());
                                                return;
                                            }
                                            if (!TextUtils.isEmpty(testModel.getMsg())) {
                                                ToastUtils.showToast(activity, testModel.getMsg());
                                                return;
                                            }
                                            ARouter.getInstance().build("/videoView/page")
                                                    .withString("id", testModel.getExercises_id())
                                                    .withString("ktype", "" + testModel.getKtype())
                                                    .withString("videoPic", testModel.getVideo_img())
                                                    .withString("videoSize", testModel.getVideo_size())
                                                    .withString("lecture_id", testModel.getExercises_id())
                                                    .withString("from_type", "3")
                                                    .withOptionsCompat(options).navigation(activity);
                                        } else {
                                            BusinessTransfer.$().getUserCenter().memberJump("1", "3");
                                        }
                                    }
                                } else {
                                    ToastUtils.showToast(activity, "讲解视频还未发布，暂时无法播放");
                                }
                            }
                        } else {
                            PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
                        }
                    } else if (view.getId() == R.id.layout_expand) {
                        // The extension needs VIP status with no audition exception and no grade
                        // check; the saved extensionId is read back by showExtensionCheck.
                        MtjTracker.trackEvent(activity, "", "");
                        if (CommonFunctionUtils.isFastDoubleClick()) {
                            return;
                        }
                        if (PassportManager.getInstance().isLogin()) {
                            if (BusinessTransfer.$().getUserCenter().isVip()) {
                                if (syncItems != null && syncItems.size() > 0 && syncItems.get(position) != null && syncItems.get(position).getExtension() != null) {
                                    extensionId = syncItems.get(position).getExtension().getExtension_id();
                                    synchPresenter.loadExtension(extensionId);
                                }
                            } else {
                                BusinessTransfer.$().getUserCenter().memberJump("1", "3");
                            }
                        } else {
                            PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A new dialog is made on each call and stored in the field. Confirm sends the address but
     * leaves the dialog open: showSendEmailResult closes it on success, and showSendEmailError
     * shows the message in it. Cancel closes it directly.
     */
    private void showMailboxDialog(String exerciseId) {
        mailboxDialog = new MailboxDialog(getActivity());
        mailboxDialog.show();
        mailboxDialog.setOnItemClickListener(new MailboxDialog.OnItemClickListener() {
            @Override
            public void onConfirm(String email) {
                synchPresenter.sendEmail(exerciseId, email);
            }

            @Override
            public void onCancel() {
                mailboxDialog.dismiss();
            }
        });
        mailboxDialog.focusInput();
    }

    /**
     * Takes the unit list and default unit from currentInfo, marks the default unit, scrolls both
     * bars to it, and fills the shared adapter. It then sizes the spacer, shows the loading area
     * and requests the course index for grade, term and unitId.
     */
    private void loadUnits() {
        try {
            if (currentInfo != null && currentInfo.getUnit_list() != null) {
                unitList = currentInfo.getUnit_list();
                if (!TextUtils.isEmpty("" + currentInfo.getDefault_unit())) {
                    unitId = "" + currentInfo.getDefault_unit();
                    for (int i = 0; i < unitList.size(); i++) {
                        // Each entry whose id equals the default unit is marked; earlier marks on
                        // other entries are not cleared here, because the list was just taken from
                        // a fresh model.
                        if (currentInfo.getDefault_unit() == unitList.get(i).getId()) {
                            unitList.get(i).setTouch(true);
                            unitTitleView.scrollToPosition(i);
                            unitTitleView1.scrollToPosition(i);
                        }
                    }
                }
                unitTitleAdapter.setNewData(unitList);
                unitTitleAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The spacer fills the gap between the sync block and the display height. With a 1920px
        // display, a 1200px block gives a 720px spacer and a 2100px block gives 0. Before the
        // first layout the measured height is 0, so the spacer takes the full display height.
        int syncH = syncLinear.getMeasuredHeight();
        int h = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams zwLp = (LinearLayout.LayoutParams) emptySpaceLinear.getLayoutParams();
        if (syncH < h) {
            zwLp.height = h - syncH;
        } else {
            zwLp.height = 0;
        }
        emptySpaceLinear.setLayoutParams(zwLp);

        unitEmptyLinear.setVisibility(View.GONE);
        syncView.setVisibility(View.GONE);
        loadingLinear.setVisibility(View.VISIBLE);
        lazyLoad();

        // The answer goes to showCourseIndex or showCourseIndexError, which hide the loading area
        // again.
        synchPresenter.loadCourseIndex(grade, term, unitId);
    }

    /**
     * Chooses the banner form by count: more than one banner uses the auto-cycling pager, one uses
     * a single image, and none hides both. The height is computed as in updateNiceSentence: a
     * 686x240 banner on 984 usable pixels gives 984 * 240 / 686 ≈ 344px.
     */
    private void loadBanner() {
        try {
            // A null currentInfo throws here and is caught below, leaving the banner views as they
            // were.
            if (currentInfo.getBanner_info() == null || currentInfo.getBanner_info().getBanner_list() == null) {
                bannerViewPager.setVisibility(View.GONE);
                bannerPicLinear.setVisibility(View.GONE);
            } else {
                bannerInfo = currentInfo.getBanner_info();
                int width = bannerInfo.getWidth();
                int height = bannerInfo.getHeight();
                float rate = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(16.0F) * 2) * ((float) height / (float) width);
                if (bannerInfo.getBanner_list().size() > 1) {
                    bannerPicLinear.setVisibility(View.GONE);
                    bannerViewPager.setVisibility(View.VISIBLE);
                    showBannerImages(rate);
                    // Auto-cycling starts only after showBannerImages has given the pager its
                    // images.
                    bannerViewPager.startAutoCycle();
                } else if (bannerInfo.getBanner_list().size() == 1) {
                    bannerPicLinear.setVisibility(View.VISIBLE);
                    bannerViewPager.setVisibility(View.GONE);
                    LinearLayout.LayoutParams bannerLinearLp = (LinearLayout.LayoutParams) bannerPic.getLayoutParams();
                    bannerLinearLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    bannerLinearLp.height = (int) rate;
                    bannerPic.setLayoutParams(bannerLinearLp);
                    ImageLoader2.getInstance().loadImageWithPlaceholder(activity, bannerInfo.getBanner_list().get(0).getBanner_url(), 1, bannerPic);
                } else {
                    bannerViewPager.setVisibility(View.GONE);
                    bannerPicLinear.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The single-image banner always stands for entry 0 of the list, so it records and routes
        // that entry, with the same empty-list and double-tap guards as the pager listener.
        if (view.getId() == R.id.banner_pic) {
            try {
                if (bannerInfo == null || bannerInfo.getBanner_list() == null || bannerInfo.getBanner_list().size() <= 0) {
                    return;
                }
                if (CommonFunctionUtils.isFastDoubleClick()) {
                    return;
                }
                if (!TextUtils.isEmpty(bannerInfo.getBanner_list().get(0).getBanner_url())) {
                    Map<String, String> params = new ArrayMap<>();
                    params.put("bannerID", bannerInfo.getBanner_list().get(0).getBanner_url());
                    MtjTracker.trackEventWithAttributes(activity, "", "", 1, params);
                }
                ServiceTransfer.$().getRouter().route(activity, bannerInfo.getBanner_list().get(0).getJump_url());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.grade_selector_linear1) {
            showGradePopup(gradeSelectorLinear1);
        } else if (view.getId() == R.id.grade_selector_linear) {
            // The in-content selector first scrolls the page so its bar reaches the top. The
            // scroll listener then shows the pinned bar, and the popup is anchored to the pinned
            // selector in a later post, once the scroll has been applied.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, titleLayout.getTop());

                    if (gradeSelectorLinear1.getVisibility() == View.VISIBLE) {
                        gradeSelectorLinear1.post(new Runnable() {
                            @Override
                            public void run() {
                                showGradePopup(gradeSelectorLinear1);
                            }
                        });
                    }
                }
            });
        } else if (view.getId() == R.id.extract_layout) {
            if (CommonFunctionUtils.isFastDoubleClick()) {
                return;
            }
            MtjTracker.trackEvent(activity, "", "");
            // Tapping the quotation block and tapping a scrolling quotation open the same route.
            ARouter.getInstance().build("/member/american").navigation();
        }
    }

    /**
     * Opens the grade and term picker below the given selector, with the navigation bar height (0
     * when there is none) passed in. Nothing opens until showGrade has filled both lists. Picking
     * a pair stores the new ids, updates both labels and starts a refreshMode 1 reload.
     */
    private void showGradePopup(LinearLayout linear) {
        if (gradeList != null && gradeList.size() > 0 && termList != null && termList.size() > 0) {
            int navigationHeight = 0;
            if (CommonFunctionUtils.isNavigationBarExist(getActivity())) {
                int naviH = CommonFunctionUtils.getNavigationHeight(activity);
                navigationHeight = naviH;
            }
            gradePopup = new GradeTermPopWindow(activity, gradeList, termList, linear, navigationHeight);
            gradePopup.setSelectListener(new GradeTermPopWindow.GradeSelectListener() {
                @Override
                public void onGradeTermSelected(GradeModel.GradesListBean gradesListBean, GradeModel.TermListBean termListBean) {
                    String gradeNameStr = gradesListBean.getGrade_name();
                    grade = gradesListBean.getGrade_id();

                    String termNameStr = termListBean.getTerm_name();
                    term = termListBean.getTerm_id();

                    if (!TextUtils.isEmpty(gradeNameStr) && !TextUtils.isEmpty(termNameStr)) {
                        // The label joins the grade name with the first character of the term
                        // name; for example, a grade "G3" and a term "Spring" give "G3S".
                        gradeSelectorText.setText(gradeNameStr + termNameStr.substring(0, 1));
                        gradeSelectorText1.setText(gradeNameStr + termNameStr.substring(0, 1));
                    }
                    // The unit bar and list are hidden and the blocking dialog is shown until
                    // showCurrentInfo or showError answers.
                    unitTitleView.setVisibility(View.GONE);
                    syncView.setVisibility(View.GONE);
                    refreshMode = 1;
                    loadingDialog.show();
                    gradePresenter.loadCurrentInfo("1", "0", grade, term);
                }
            });
        }
    }

    /**
     * Stops the loading state, then shows either the new items or the empty-unit view. The old
     * list is cleared before the presenter's list replaces it, and the spacer is resized
     * afterwards because the list height has changed.
     */
    @Override
    public void showCourseIndex(List<CourseItemModel> list) {
        stopLoadingAnimation();
        loadingLinear.setVisibility(View.GONE);
        syncItems.clear();
        try {
            if (list != null && list.size() > 0) {
                unitEmptyLinear.setVisibility(View.GONE);
                networkLinear.setVisibility(View.GONE);
                syncView.setVisibility(View.VISIBLE);

                syncItems = list;
                synchAdapter.setNewData(syncItems);
            } else {
                unitEmptyLinear.setVisibility(View.VISIBLE);
                syncView.setVisibility(View.GONE);
                networkLinear.setVisibility(View.GONE);
            }

            adjustEmptySpace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted so the sizes are read after the next layout. Free height = screen height - pinned
     * bar's top on screen - its height - 50dp; the spacer covers what the sync block leaves of it.
     * For example 1920 - 210 - 120 - 150 = 1440, so a 900px block gets a 540px spacer and a 1600px
     * block gets 0.
     */
    public void adjustEmptySpace() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int syncH = syncLinear.getMeasuredHeight();
                int scrollViewTop = 0;
                int[] location = new int[2];
                titleLayout1.getLocationOnScreen(location);
                scrollViewTop = location[1];
                int h = ScreenUtils.getScreenHeight() - scrollViewTop - titleLayout1.getHeight() - DensityUtils.dp2px(50.0F);
                LinearLayout.LayoutParams zwLp = (LinearLayout.LayoutParams) emptySpaceLinear.getLayoutParams();
                if (syncH < h) {
                    zwLp.height = h - syncH;
                } else {
                    zwLp.height = 0;
                }
                emptySpaceLinear.setLayoutParams(zwLp);
            }
        });
    }

    /**
     * A failed course-index request swaps the list and the empty view for the error area and
     * resizes the spacer for the shorter content.
     */
    @Override
    public void showCourseIndexError(Exception e) {
        stopLoadingAnimation();
        adjustEmptySpace();
        loadingLinear.setVisibility(View.GONE);
        unitEmptyLinear.setVisibility(View.GONE);
        syncView.setVisibility(View.GONE);
        networkLinear.setVisibility(View.VISIBLE);
    }

    /**
     * Status 1 opens the detail document in the PDF page; any other status shows the server's tip
     * message. After a test paper (mode "0") is opened, the tapped item's msg is cleared, which
     * lifts the block on that item's explanation video.
     */
    @Override
    public void showUnitTestDetail(UnitTestDetailModel detailModel) {
        if (detailModel != null) {
            try {
                if (detailModel.getStatus() == 1) {
                    if ("0".equals(resolutionType) && testPaperPosition != -1) {
                        syncItems.get(testPaperPosition).getTest().setMsg("");
                    }
                    ARouter.getInstance().build("/pdfView/page")
                            .withString("title", detailModel.getTitle())
                            .withString("url", detailModel.getDetail_url())
                            .withBoolean("isvisible", true)
                            .withString("share_icon", detailModel.getFile_icon())
                            .navigation();
                } else {
                    ToastUtils.showToast(activity, detailModel.getTips_msg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showUnitTestDetailError(Exception e) {
        ToastUtils.showToast(activity, e.getMessage());
    }

    /**
     * Uses liveType, which the enter-live tap stored. For live (1), play type 0 opens the live
     * room with the room id, student number, nickname, kid and liveId, and other play types open
     * the big-screen page only if overlays are allowed, or otherwise ask for that permission. For
     * replay (2) the same split applies to playback pages, except that VOD replays open the H5
     * playback URL directly.
     */
    @Override
    public void showVedioInfo(VedioInfoModel vedioInfoModel) {
        try {
            if (liveType == 1) {
                String nickName = vedioInfoModel.getInfo().getDbinfo().getNickname();
                if (vedioInfoModel.getInfo().getDbinfo().getPlay_type() == 0) {
                    String roomId = vedioInfoModel.getInfo().getDbinfo().getRoomId();
                    String studentNo = BusinessTransfer.$().getUserCenter().getStudentNo();
                    BusinessTransfer.$().getLiveBusiness().goDuobeiLiveRoomPage(roomId, studentNo, nickName, kid, liveId);
                } else {
                    if (PermissionUtils2.getInstance().canDrawOverlays(activity)) {
                        String h5Url = vedioInfoModel.getInfo().getDbinfo().getApp_big_screen_url();
                        BusinessTransfer.$().getLiveBusiness().goDuobeiBigScreenLiveRoomPage(h5Url, nickName);
                    } else {
                        this.showPermissionDialog(ResourceUtil.getString(R.string.custom_dialog_permission_floating_window_tip),
                                ResourceUtil.getString(R.string.custom_dialog_permission_floating_window));
                    }
                }
            } else if (liveType == 2) {
                String nickName = vedioInfoModel.getInfo().getDbinfo().getNickname();
                String roomId = vedioInfoModel.getInfo().getDbinfo().getRoomId();
                String studentNo = BusinessTransfer.$().getUserCenter().getStudentNo();
                if (!vedioInfoModel.getInfo().getDbinfo().isVod()) {
                    if (vedioInfoModel.getInfo().getDbinfo().getPlay_type() == 0) {
                        BusinessTransfer.$().getLiveBusiness().goDuobeiLivePlaybackRoomPage(roomId, studentNo, nickName, kid, liveId);
                    } else {
                        if (PermissionUtils2.getInstance().canDrawOverlays(activity)) {
                            String h5Url = vedioInfoModel.getInfo().getDbinfo().getApp_big_screen_url();
                            BusinessTransfer.$().getLiveBusiness().goDuobeiBigScreenPlaybackRoomPage(h5Url, nickName);
                        } else {
                            this.showPermissionDialog(ResourceUtil.getString(R.string.custom_dialog_permission_floating_window_tip),
                                    ResourceUtil.getString(R.string.custom_dialog_permission_floating_window));
                        }
                    }
                } else {
                    String h5Url = vedioInfoModel.getInfo().getDbinfo().getH5_url();
                    BusinessTransfer.$().getLiveBusiness().goDuobeiH5PlayBackPage(h5Url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showVedioInfoError(Exception e) {
        ToastUtils.showToast(activity, e.getMessage());
    }

    /**
     * Any non-null answer opens the course-extension H5 page; grade, term and unit are taken at
     * answer time, so they reflect the selection current when the answer arrives.
     */
    @Override
    public void showExtensionCheck(ExtensionCheckModel extensionCheckModel) {
        if (extensionCheckModel != null) {
            try {
                String url = ServiceTransfer.$().getBaseApi().buildH5Url("courseExtension");
                ARouter.getInstance().build("")
                        .withString("url", url + "?extension_id=" + extensionId + "&grade=" + grade + "&term=" + term + "&unit=" + unitId)
                        .navigation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showExtensionCheckError(Exception e) {
        ToastUtils.showToast(activity, e.getMessage());
    }

    /**
     * Any non-null answer opens the homework page built from the fields openHomework saved, in the
     * same way as the direct homework paths.
     */
    @Override
    public void showCorrectionCount(CorrectionCountModel correctionCountModel) {
        if (correctionCountModel != null) {
            try {
                String url = ServiceTransfer.$().getBaseApi().buildH5Url("homework") + "" + workKid + "" + workLiveId
                        + "&draft_id=" + draftId + "&one_work_id=" + oneWorkId + "&one_work_status=" + oneWorkStatus
                        + "&two_work_id=" + twoWorkId + "&two_work_status=" + twoWorkStatus
                        + "&source_sum=" + sourceSum + "&is_submit=" + isSubmit;
                url = EncodeUtils.urlEncode(url);
                url = "" + url;
                ServiceTransfer.$().getRouter().route(activity, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any failure of the material request opens the shop package page with the shop H5 URL,
     * whatever the error.
     */
    @Override
    public void showCorrectionCountError(Exception e) {
        try {
            String url = ServiceTransfer.$().getBaseApi().buildH5Url("shop");
            ARouter.getInstance().build("/shop/package")
                    .withString("url", url)
                    .navigation(activity);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Closes the e-mail dialog if it is still open and confirms that the mail was sent.
     */
    @Override
    public void showSendEmailResult(SendEmailModel sendEmailModel) {
        if (mailboxDialog != null && mailboxDialog.isShowing()) {
            mailboxDialog.dismiss();
        }
        ToastHelper.showToast("发送成功，请注意查收");
    }

    /**
     * The dialog stays open with the error message, so the user can correct the address and
     * confirm again.
     */
    @Override
    public void showSendEmailError(Exception e) {
        if (mailboxDialog != null) {
            mailboxDialog.showError(e.getMessage());
        }
    }

    /**
     * Replaces both picker lists and marks the entries that match currentInfo's grade and term.
     * Without a model or without currentInfo the lists keep their earlier contents.
     */
    @Override
    public void showGrade(GradeModel gradeModel) {
        try {
            if (gradeModel != null && currentInfo != null) {
                gradeList = gradeModel.getGrades_list();
                for (int i = 0; i < gradeList.size(); i++) {
                    if (currentInfo.getGrade().equals(gradeList.get(i).getGrade_id())) {
                        gradeList.get(i).setTouch(true);
                    } else {
                        gradeList.get(i).setTouch(false);
                    }
                }

                termList = gradeModel.getTerm_list();
                for (int i = 0; i < termList.size(); i++) {
                    if (currentInfo.getTerm().equals(termList.get(i).getTerm_id())) {
                        termList.get(i).setTermTouch(true);
                    } else {
                        termList.get(i).setTermTouch(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answer to every current-info request. grade, term and the VIP fields change only when the
     * model carries VIP info. Mode 1 redraws the quotations and units, mode 2 also clears the
     * spinner, redraws the banner and broadcasts the model, and mode 3 redraws the banner and
     * label, reloads the grades and units, then broadcasts. A null model shows the empty view in
     * every mode.
     */
    @Override
    public void showCurrentInfo(CurrentInfoModel currentInfoModel) {
        try {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            networkLinear.setVisibility(View.GONE);

            if (currentInfoModel != null && currentInfoModel.getVip_info() != null) {
                grade = currentInfoModel.getGrade();
                term = currentInfoModel.getTerm();
                vipInfo = currentInfoModel.getVip_info();
                vipGradeId = vipInfo.getVip_grade_id();
                vipGradeName = vipInfo.getVip_grade_name();
            }
            if (refreshMode == 1) {
                if (currentInfoModel != null) {
                    unitEmptyLinear.setVisibility(View.GONE);
                    syncView.setVisibility(View.VISIBLE);
                    unitTitleView.setVisibility(View.VISIBLE);

                    currentInfo = currentInfoModel;

                    updateNiceSentence();

                    loadUnits();
                } else {
                    unitEmptyLinear.setVisibility(View.VISIBLE);
                    syncView.setVisibility(View.GONE);
                    unitTitleView.setVisibility(View.GONE);
                }
            } else if (refreshMode == 2) {
                swipeRefresh.setRefreshing(false);
                if (currentInfoModel != null) {
                    // Other listeners get the refreshed model through EVENT_COURSE_INDEX_GRADE
                    // before this screen redraws itself.
                    EventDispatcher.getInstance().dispatch(new EventMessage(EventConstants.EVENT_COURSE_INDEX_GRADE, currentInfoModel));

                    unitEmptyLinear.setVisibility(View.GONE);
                    syncView.setVisibility(View.VISIBLE);
                    unitTitleView.setVisibility(View.VISIBLE);

                    currentInfo = currentInfoModel;

                    loadBanner();

                    updateNiceSentence();

                    loadUnits();
                } else {
                    unitEmptyLinear.setVisibility(View.VISIBLE);
                    syncView.setVisibility(View.GONE);
                    unitTitleView.setVisibility(View.GONE);
                }
            } else if (refreshMode == 3) {
                if (currentInfoModel != null) {
                    unitEmptyLinear.setVisibility(View.GONE);
                    syncView.setVisibility(View.VISIBLE);
                    unitTitleView.setVisibility(View.VISIBLE);

                    currentInfo = currentInfoModel;

                    loadBanner();

                    String str = currentInfo.getStr();
                    if (!TextUtils.isEmpty(str)) {
                        gradeSelectorText.setText(str);
                        gradeSelectorText1.setText(str);
                    }

                    if (gradePresenter != null) {
                        // Grade lists are requested again because an event such as login or
                        // purchase can change which grade is current; showGrade re-marks the
                        // lists.
                        gradePresenter.loadGrades();
                    }

                    loadUnits();

                    EventDispatcher.getInstance().dispatch(new EventMessage(EventConstants.EVENT_COURSE_INDEX_GRADE, currentInfoModel));
                } else {
                    unitEmptyLinear.setVisibility(View.VISIBLE);
                    syncView.setVisibility(View.GONE);
                    unitTitleView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed current-info request closes the blocking dialog, clears the spinner only for
     * pull-to-refresh, and leaves only the error area visible.
     */
    @Override
    public void showError(Exception e) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (refreshMode == 2) {
            swipeRefresh.setRefreshing(false);
        }

        unitTitleView.setVisibility(View.GONE);
        unitEmptyLinear.setVisibility(View.GONE);
        syncView.setVisibility(View.GONE);
        networkLinear.setVisibility(View.VISIBLE);
    }

    /**
     * An exercise-state event reloads the current unit's items without the loading animation.
     * Purchase, login and logout events reload the current info in mode 3 with an empty grade and
     * term. EVENT_CURRENT_INFO only copies the model into the fields and redraws nothing.
     */
    @Override
    public void onEvent(EventMessage message) {
        switch (message.getType()) {
            case EventConstants.EVENT_EXERCISE_STATE:
                synchPresenter.loadCourseIndex(grade, term, unitId);
                break;
            case EventConstants.EVENT_BUY_MEMBER_SUCCESS:
            case EventConstants.EVENT_BUY_CORRECTION_PACKAGE_SUCCESS:
            case EventConstants.EVENT_LOGIN:
            case EventCommonConstants.EVENT_LOGOUT:
                refreshMode = 3;
                gradePresenter.loadCurrentInfo("1", "1", "", "");
                break;
            case EventConstants.EVENT_CURRENT_INFO:
                currentInfo = (CurrentInfoModel) message.getData();
                if (currentInfo != null) {
                    term = currentInfo.getTerm();
                    grade = currentInfo.getGrade();
                }
                if (currentInfo != null && currentInfo.getBanner_info() != null) {
                    bannerInfo = currentInfo.getBanner_info();
                }
                if (currentInfo != null && currentInfo.getVip_info() != null) {
                    vipInfo = currentInfo.getVip_info();
                    vipGradeId = vipInfo.getVip_grade_id();
                    vipGradeName = vipInfo.getVip_grade_name();
                }
                break;
        }
    }

    /**
     * Removes the same six registrations made in initArguments, so the dispatcher no longer calls
     * this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_BUY_MEMBER_SUCCESS, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_BUY_CORRECTION_PACKAGE_SUCCESS, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_LOGIN, this);
        EventDispatcher.getInstance().unregister(EventCommonConstants.EVENT_LOGOUT, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_EXERCISE_STATE, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_CURRENT_INFO, this);
    }

    // 悬浮窗权限提示框，内容中的指定文字高亮
    private void showPermissionDialog(String content, String... highLight) {
        SpannableString spannableString = new SpannableString(content);

        // Only the first occurrence of each non-empty keyword is coloured; for example, "floating
        // window" inside "Allow floating window" starts at 6 and gets a span from 6 to 21.
        for (String keyStr : highLight) {
            if (TextUtils.isEmpty(keyStr))
                continue;

            int start = content.indexOf(keyStr);
            if (start >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(
                                Color.parseColor("")), start,
                        start + keyStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The dialog cannot be dismissed with the back key or an outside touch; its confirm button
        // opens the system overlay-permission settings for this app's package.
        uniform.custom.widget.ExtraDialog permissionDialog = BaseDialog.createExtra(activity);
        permissionDialog.setLayoutId(uniform.custom.R.layout.dialog_confirm_permission)
                .setText(uniform.custom.R.id.dialog_permission_tv_content, spannableString)
                .shouldCancelOnBackKeyDown(false).shouldCancelOnTouchOutside(false)
                .setOnClickListener(uniform.custom.R.id.dialog_permission_tv_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        startActivity(intent);
                    }
                });

        // Shown at the bottom of the screen only while the host activity is alive and not
        // finishing.
        if (activity != null && !activity.isFinishing() && !permissionDialog.isShowing()) {
            permissionDialog.setLocation(Gravity.BOTTOM);
            permissionDialog.show();
        }
    }
}
