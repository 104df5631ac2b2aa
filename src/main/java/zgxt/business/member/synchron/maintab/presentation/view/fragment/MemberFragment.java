/*
 * Drives the member tab screen: it shows a loading animation, asks MemberPresenter for the current
 * member info, then fills a VIP header and builds a three-page ViewPager with a matching tab
 * strip. The presenter gets this fragment as its MemberView, so results come back through
 * onDataLoaded or onLoadFailed, and a failure swaps the content for a reload panel. updateVipView
 * chooses the header layout from login state and VIP status, and is also driven by dispatcher
 * events. initView must run before initListener and before any callback, because every handler
 * uses the views and the presenter it assigns.
 */
package zgxt.business.member.synchron.maintab.presentation.view.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import business.interfaces.BusinessTransfer;

import component.event.EventDispatcher;
import component.event.EventListener;
import component.event.EventMessage;
import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.ResourceUtil;
import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import service.imageload.ImageLoader;
import service.interfaces.ServiceTransfer;
import service.passport.PassportManager;

import uniform.custom.activity.BaseFragment;
import uniform.custom.widget.tablayout.CommonTabLayout;
import uniform.custom.widget.tablayout.listener.OnTabSelectListener;
import uniform.custom.widget.tablayout.listener.TabEntity;

import zgxt.business.member.R;
import zgxt.business.member.benefits.list.presentation.view.fragment.MemberBenefitsFragment;
import zgxt.business.member.masterpiece.presentation.view.fragment.MemberMasterpieceFragment;
import zgxt.business.member.synchron.maintab.data.model.CurrentInfoModel;
import zgxt.business.member.synchron.maintab.data.model.GradeModel;
import zgxt.business.member.synchron.maintab.data.model.TabItem;
import zgxt.business.member.synchron.maintab.presentation.presenter.MemberPresenter;
import zgxt.business.member.synchron.maintab.presentation.view.MemberConfig;
import zgxt.business.member.synchron.maintab.presentation.view.contract.MemberView;
import zgxt.business.member.synchron.maintab.presentation.view.widget.NoScrollViewPager;
import zgxt.business.member.teacherdetail.presentation.view.adapter.MyPagerAdapter;

/**
 * 会员页 fragment
 */

public class MemberFragment extends BaseFragment implements View.OnClickListener,EventListener,MemberView{

    private RelativeLayout memberLayout;
    private NoScrollViewPager viewPager;
    private CommonTabLayout tabLayout;  //tab布局
    private LinearLayout networkLinear;  //网络异常布局
    private TextView reloadText; //重新加载
    private TextView timeTableView; //课程表
    private LinearLayout memberTopLayout;
    private FrameLayout avatarLayout;
    private ImageView avatarView;
    private ImageView crownView; //皇冠
    private LinearLayout centerLayout;
    private LinearLayout promptLayout; //提示布局
    private TextView titleView; //vip等级
    private TextView renewalView; //vip续费
    private TextView expireDateView;  //会员到期
    private ImageView sevenMemberView;  //7天vip
    /**
     * Pages in the order synchronization, benefits, masterpiece; index i here matches tabTitles[i]
     * and tabEntities[i], so tab position and page position mean the same page.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private String[] tabTitles = {"同步学", "福利课", "名著课"};
    private ArrayList<TabEntity> tabEntities = new ArrayList<>();
    private LinearLayout loadingLayout;

    private ImageView loadingGifView; //加载动画
    private AnimationDrawable loadingAnimation; //加载匣子动画

    private MemberSynchronizationFragment synchronizationFragment;
    private MemberBenefitsFragment benefitsFragment;
    private MemberMasterpieceFragment masterpieceFragment;


    /**
     * Runnables held until the fragment becomes visible again; onHiddenChanged runs them in
     * insertion order and then empties the list.
     */
    private List<Runnable> pendingTasks = new ArrayList<>();
    private boolean visible = false;
    /**
     * Latest member info, set by a successful load or by a type 14 event; setupViewPager
     * serializes it into the first page's arguments.
     */
    private CurrentInfoModel currentInfo;
    private MemberPresenter presenter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


        // Each of these three registrations is undone in onDestroy, so the singleton dispatcher
        // stops calling back into this fragment once it is gone.
        EventDispatcher.getInstance().register(14,this);
        EventDispatcher.getInstance().register(20,this);
        EventDispatcher.getInstance().register(31,this);

        // The presenter takes this fragment as its MemberView plus a handler and two use cases
        // from MemberConfig; it must exist before the load call at the end of this method and
        // before any type 31 event.
        presenter = new MemberPresenter(this,MemberConfig.provideUseCaseHandler(),MemberConfig.provideCurrentInfoUseCase(),MemberConfig.provideGradeUseCase());
        memberLayout = rootView.findViewById(R.id.layout_member);
        viewPager = rootView.findViewById(R.id.vp_pager);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        networkLinear = rootView.findViewById(R.id.network_linear);
        reloadText = rootView.findViewById(R.id.reload_tv);
        timeTableView = rootView.findViewById(R.id.tv_time_table);
        memberTopLayout = rootView.findViewById(R.id.member_top_layout);
        avatarLayout = rootView.findViewById(R.id.avatar_layout);
        avatarView = rootView.findViewById(R.id.my_avatar);
        crownView = rootView.findViewById(R.id.iv_member_crown);
        centerLayout = rootView.findViewById(R.id.member_center_layout);
        promptLayout = rootView.findViewById(R.id.member_prompt_layout);
        titleView = rootView.findViewById(R.id.tv_member_title);
        renewalView = rootView.findViewById(R.id.tv_member_renewal);
        expireDateView = rootView.findViewById(R.id.tv_member_expire_date);
        sevenMemberView = rootView.findViewById(R.id.iv_seven_member);



        loadingLayout= rootView.findViewById(R.id.loading_linear);
        // The loading layout starts hidden while the animation drawable is attached, then is shown
        // again just before startLoading.
        loadingLayout.setVisibility(View.GONE);
        loadingGifView = rootView.findViewById(R.id.loading_gif_layout_iv);
        loadingGifView.setBackgroundResource(R.drawable.anim_loading_gif);
        // Draws the default header before any data arrives; when logged in with a null VIP bean,
        // only the top layout is made visible, and when logged out the default avatar is used.
        updateVipView((CurrentInfoModel.VipInfoBean) null); //默认状态
        // The background only becomes an AnimationDrawable after setBackgroundResource above, so
        // this cast has to follow it; startLoading checks for null in case it is called earlier.
        loadingAnimation = (AnimationDrawable) loadingGifView.getBackground();
        loadingLayout.setVisibility(View.VISIBLE);
        startLoading();


        presenter.loadCurrentInfo("1","1","","");
    }

    /**
     * 不同vip status显示状态
     * @param vip_info  vip信息
     */
    private void updateVipView(CurrentInfoModel.VipInfoBean vip_info) {

        // Each branch below edits these same params and reapplies them, so a status change also
        // resets the avatar offset, e.g. status 2 gives a right margin of 3dp and a top margin of
        // 8dp, and status 1 puts both back to 0.
        FrameLayout.LayoutParams avatarLayoutParams = (FrameLayout.LayoutParams) avatarLayout.getLayoutParams();
        if (PassportManager.getInstance().isLogin()) {
            if (vip_info != null) {
                // Unknown statuses hit default and change nothing, leaving whatever the header
                // last showed apart from making the top layout visible.
                switch (vip_info.getVip_status()) {
                    // Status 1 shows no crown, no title and no prompt, but shows the seven-day
                    // member image, which onClick uses to start the seven-day flow.
                    case 1:
                        avatarLayoutParams.rightMargin = 0;
                        avatarLayoutParams.topMargin = 0;
                        avatarLayout.setLayoutParams(avatarLayoutParams);
                        crownView.setVisibility(View.GONE);
                        loadAvatar();
                        titleView.setVisibility(View.GONE);
                        promptLayout.setVisibility(View.GONE);
                        sevenMemberView.setVisibility(View.VISIBLE);
                        break;
                    case 2:  //已过期
                        avatarLayoutParams.rightMargin = DensityUtils.dp2px(3.0f);
                        avatarLayoutParams.topMargin = DensityUtils.dp2px(8.0f);
                        avatarLayout.setLayoutParams(avatarLayoutParams);
                        crownView.setImageResource(R.drawable.ic_member_crown_gray);
                        crownView.setVisibility(View.VISIBLE);
                        loadAvatar();
                        sevenMemberView.setVisibility(View.GONE);
                        titleView.setVisibility(View.GONE);
                        promptLayout.setVisibility(View.VISIBLE);
                        expireDateView.setText(ResourceUtil.getString(R.string.str_member_expires));
                        expireDateView.setTextColor(getResources().getColor(R.color.color_333333));
                        expireDateView.setTextSize(15.0f);
                        break;
                    case 3:  //7天会员
                        avatarLayoutParams.rightMargin = DensityUtils.dp2px(3.0f);
                        avatarLayoutParams.topMargin = DensityUtils.dp2px(8.0f);
                        avatarLayout.setLayoutParams(avatarLayoutParams);
                        crownView.setImageResource(R.drawable.ic_member_crown);
                        crownView.setVisibility(View.VISIBLE);
                        loadAvatar();
                        // With an empty grade name the title keeps its previous text but is still
                        // made visible below.
                        if (!TextUtils.isEmpty(vip_info.getVip_grade_name())) {
                            titleView.setText(vip_info.getVip_grade_name());
                        }
                        // Status 3 puts the expiry time into a formatted string resource in orange
                        // at 12sp; status 4 below appends a suffix to the raw time in grey at the
                        // same size.
                        expireDateView.setText(getString(R.string.str_member_seven_day_expired,vip_info.getVip_exp_time()));
                        expireDateView.setTextColor(getResources().getColor(R.color.color_F76C22));
                        expireDateView.setTextSize(12.0f);
                        titleView.setVisibility(View.VISIBLE);
                        sevenMemberView.setVisibility(View.GONE);
                        promptLayout.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        avatarLayoutParams.rightMargin = DensityUtils.dp2px(3.0f);
                        avatarLayoutParams.topMargin = DensityUtils.dp2px(8.0f);
                        avatarLayout.setLayoutParams(avatarLayoutParams);
                        crownView.setImageResource(R.drawable.ic_member_crown);
                        crownView.setVisibility(View.VISIBLE);
                        loadAvatar();
                        if (!TextUtils.isEmpty(vip_info.getVip_grade_name())) {
                            titleView.setText(vip_info.getVip_grade_name());
                        }
                        expireDateView.setText(vip_info.getVip_exp_time() + " 到期");
                        expireDateView.setTextColor(getResources().getColor(R.color.color_999999));
                        expireDateView.setTextSize(12.0f);
                        titleView.setVisibility(View.VISIBLE);
                        sevenMemberView.setVisibility(View.GONE);
                        promptLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;

                }
            }
         }else{
            avatarLayoutParams.rightMargin = 0;
            avatarLayoutParams.topMargin = 0;
            avatarLayout.setLayoutParams(avatarLayoutParams);
            crownView.setVisibility(View.GONE);
            // Logged-out users get the default drawable directly and skip loadAvatar, so the user
            // center is not asked for a picture.
            avatarView.setImageResource(R.drawable.member_default_avatar);
            titleView.setVisibility(View.GONE);
            promptLayout.setVisibility(View.GONE);
            sevenMemberView.setVisibility(View.VISIBLE);
        }
        memberTopLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 加载头像图片
     */
    private void loadAvatar() {
        // An empty or null picture address falls back to the default avatar drawable instead of
        // calling the image loader.
        String imgUrl = BusinessTransfer.$().getUserCenter().getStudentPic();
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().displayImage(imgUrl,0,avatarView);
        } else {
            avatarView.setImageResource(R.drawable.member_default_avatar);
        }
    }

    /**
     * 初始化viewpager
     */
    private void setupViewPager() {

        // Clearing both lists first keeps repeated successful loads from doubling the pages and
        // tabs, because this runs after every load and builds new page fragments each time.
        fragments.clear();
        tabEntities.clear();
        synchronizationFragment = new MemberSynchronizationFragment();
        Bundle bundle = new Bundle();
        // The serialized snapshot is whatever currentInfo holds right now, so onDataLoaded assigns
        // the field before it calls this method.
        bundle.putSerializable("currentInfoModel", currentInfo);
        synchronizationFragment.setArguments(bundle);
        benefitsFragment = new MemberBenefitsFragment();
        masterpieceFragment = new MemberMasterpieceFragment();
        String url = ServiceTransfer.$().getBaseApi().buildH5Url("member-class?type=0");
        // The third page loads an H5 address built by the base API from a relative path, with its
        // header shown.
        masterpieceFragment.withArgument("url", url).withArgument("hideheader", false);
        fragments.add(synchronizationFragment);
        fragments.add(benefitsFragment);
        fragments.add(masterpieceFragment);
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabItem(tabTitles[i]));
        }
        viewPager.setAdapter(new MyPagerAdapter(fragments, tabTitles, activity.getSupportFragmentManager()));
        tabLayout.setTabData(tabEntities);
        // The limit equals the page count, 3, so the pager keeps every page alive and switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(tabEntities.size());

        viewPager.setNoScroll(false);

    }

    @Override
    protected void initListener() {
        sevenMemberView.setOnClickListener(this);
        renewalView.setOnClickListener(this);
        reloadText.setOnClickListener(this);
        timeTableView.setOnClickListener(this);
        // Tab clicks move the pager and page swipes move the tab strip, which keeps the two
        // indexes in step in both directions.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Every tab selection is reported through MtjStatistics.onEvent before the page
                // changes.
                component.mtj.MtjStatistics.onEvent(activity, "B0101-tab切换", "点击切换tab");
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 匣子开始加载
     */
    public void startLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }
    /**
     * 匣子加载完成
     */
    public void stopLoading() {
        // Stopping only while the animation is running makes repeated stopLoading calls harmless,
        // for example a success right after a reload.
        if (loadingAnimation != null) {
            if (loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
        }
    }


    @Override
    public void onClick(View v) {

        // Reload undoes the failure state by hiding the network panel, showing the loading
        // animation and repeating the initial request with the same arguments.
        if (v.getId() == R.id.reload_tv) {
            //重新加载
            networkLinear.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            startLoading();


           presenter.loadCurrentInfo("1","1","","");


        } else if (v.getId() == R.id.tv_time_table) {
            //课程表
            getActivity().finish();
        } else if (v.getId() == R.id.iv_seven_member) {
            //开通7天会员
            BusinessTransfer.$().getUserCenter().memberJump("3","1");
        } else if (v.getId() == R.id.tv_member_renewal) {

            BusinessTransfer.$().getUserCenter().memberJump("3","2");

        }

    }

    @Override
    public void onDataLoaded(CurrentInfoModel model) {
        // The loading state is cleared even for a null model, and in that case the tabs, pager and
        // network panel stay as they were.
        loadingLayout.setVisibility(View.GONE);
        stopLoading();
        if (null != model) {
            try{
                //传出会员信息
                EventDispatcher.getInstance().post(new EventMessage(32,model));
                updateVipView(model.getVip_info());
                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                networkLinear.setVisibility(View.GONE);
                this.currentInfo = model;
                setupViewPager();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoadFailed(Exception e) {
        // Hides the tabs, pager and VIP header so that only the network panel with its reload link
        // stays on screen, then toasts the exception message.
        loadingLayout.setVisibility(View.GONE);
        stopLoading();
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        memberTopLayout.setVisibility(View.GONE);
        networkLinear.setVisibility(View.VISIBLE);
        ToastUtils.t(e.getMessage());
    }

    @Override
    public void onGradeLoaded(GradeModel model) {

    }

    /**
     * 14:更新会员信息显示; 31:刷新会员数据
     */
    @Override
    public void onEvent(EventMessage event) {

        // Type 31 repeats the same load as initView, type 14 takes a CurrentInfoModel from the
        // event and redraws only the header without rebuilding pages, and type 20 is received but
        // does nothing.
        switch (event.getType()) {
            case 31:
                if (presenter != null) {
                    presenter.loadCurrentInfo("1","1","","");
                }
                break;
            case 14:
                // The payload is cast unchecked, so a type 14 event must carry a CurrentInfoModel
                // or null; null replaces currentInfo but skips the redraw.
                CurrentInfoModel infoModel = (CurrentInfoModel) event.getData();
                this.currentInfo = infoModel;
                if (this.currentInfo != null) {
                    updateVipView(this.currentInfo.getVip_info());
                }

                break;
            case 20:
                break;
        }

    }


    /**
     * @param hidden true:隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
         // The flag is the inverse of hidden; pending tasks only run when the fragment changes to
         // shown, and list order is kept.
         visible = !hidden;
         if (visible) {
             for (int i = 0;i < pendingTasks.size();i++) {
                 pendingTasks.get(i).run();
             }
             pendingTasks.clear();
         }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // These type numbers match the registrations in initView one for one.
        EventDispatcher.getInstance().unregister(14,this);
        EventDispatcher.getInstance().unregister(20,this);
        EventDispatcher.getInstance().unregister(31,this);

    }


}
