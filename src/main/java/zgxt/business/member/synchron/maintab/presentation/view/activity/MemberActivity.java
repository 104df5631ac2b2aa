/*
 * Shows the member home screen: a header drawn from login and VIP status, and three tabs hosted in
 * a view pager. handleIntent registers event listeners, builds the presenter with this activity as
 * its view, binds the views and starts a current-info load behind a looping loading animation. The
 * presenter answers through showCurrentInfo, which redraws the header and rebuilds the pager with
 * the loaded model, or through showError, which swaps everything for a reload panel. Events can
 * refresh the header, trigger a new load or show quick play. onDestroy removes the same four
 * listeners that handleIntent added.
 */
package zgxt.business.member.synchron.maintab.presentation.view.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import business.interfaces.BusinessTransfer;

import com.alibaba.android.arouter.facade.annotation.Route;

import component.event.EventDispatcher;
import component.event.EventListener;
import component.event.EventMessage;
import component.mtj.MtjTracker;
import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.ResourceUtil;
import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import service.imageload.ImageLoader2;
import service.interfaces.ServiceTransfer;
import service.passport.PassportManager;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.activity.BaseFragment;
import uniform.custom.widget.tablayout.CommonTabLayout;
import uniform.custom.widget.tablayout.listener.OnTabSelectListener;
import uniform.custom.widget.tablayout.listener.TabItemEntity;

import zgxt.business.member.R;
import zgxt.business.member.benefits.list.presentation.view.fragment.MemberBenefitsFragment;
import zgxt.business.member.masterpiece.presentation.view.fragment.MemberMasterpieceFragment;
import zgxt.business.member.synchron.maintab.data.model.CurrentInfoModel;
import zgxt.business.member.synchron.maintab.data.model.GradeModel;
import zgxt.business.member.teacherdetail.tab.item.TabItem;
import zgxt.business.member.synchron.maintab.presentation.presenter.MainTabPresenter;
import zgxt.business.member.synchron.maintab.presentation.view.MemberDependencies;
import zgxt.business.member.synchron.maintab.presentation.view.callback.MainTabView;
import zgxt.business.member.synchron.maintab.presentation.view.fragment.MemberSynchronizationFragment;
import zgxt.business.member.synchron.maintab.presentation.view.widget.NoScrollViewPager;
import zgxt.business.member.teacherdetail.presentation.view.adapter.MyPagerAdapter;
import uniform.custom.constants.EventConstants;

@Route(path = "/learn/oldMember")
public class MemberActivity extends BaseAppCompatActivity implements View.OnClickListener,MainTabView,EventListener{
    /**
     * Rebuilt on every successful load; its index order must match tabTitles, because the pager
     * adapter pairs them by position.
     */
    private ArrayList<BaseFragment> fragments=new ArrayList<>();
    private ImageView loadingGifImage;
    private AnimationDrawable loadingAnimation;
    private LinearLayout loadingLayout;
    private TextView timeTableText,titleText,renewalText,expireDateText,reloadText;
    private MemberSynchronizationFragment synchronizationFragment;
    private MemberBenefitsFragment benefitsFragment;
    private MemberMasterpieceFragment masterpieceFragment;
    private CommonTabLayout tabLayout;
    /**
     * Tab captions in page order: synchronization, benefits, masterpiece. setupViewPager adds one
     * fragment per entry in this same order.
     */
    private String[] tabTitles = {"同步学","福利课","名著课"};
    private ArrayList<TabItemEntity> tabItems = new ArrayList<>();
    private NoScrollViewPager viewPager;
    private RelativeLayout memberLayout;
    private MainTabPresenter presenter;
    private LinearLayout networkLayout,memberTopLayout,memberCenterLayout,memberPromptLayout;
    private FrameLayout avatarLayout;
    private ImageView avatarImage,crownImage,sevenMemberImage;
    private List<Runnable> pendingTasks  = new ArrayList<>();
    private boolean loaded = false;
    /**
     * The latest model, taken from a successful load or from an EVENT_COURSE_INDEX_GRADE event;
     * setupViewPager passes it to the synchronization fragment.
     */
    private CurrentInfoModel currentInfo;
    /**
     * Only delegates to the base class; the matching restore override below deliberately skips
     * restoring.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_member;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Four events are registered here, and onDestroy must remove exactly the same four;
        // onEvent has no case for EVENT_SHOW_NEW_USER_GUIDE, so that event reaches no branch.
        EventDispatcher.getInstance().addEventListener(EventConstants.EVENT_COURSE_INDEX_GRADE, this);
        EventDispatcher.getInstance().addEventListener(EventConstants.EVENT_SHOW_NEW_USER_GUIDE, this);
        EventDispatcher.getInstance().addEventListener(EventConstants.EVENT_GRADE_UPDATE, this);
        EventDispatcher.getInstance().addEventListener(EventConstants.EVENT_SAVE_LAST_COL_DATA, this);
        // The grade and current-info use cases each get the repository from MemberDependencies, so
        // they share one data source while it stays reachable.
        presenter = new MainTabPresenter(
                this,
                MemberDependencies.getUseCaseHandler(),
                MemberDependencies.createGradeUseCase(),
                MemberDependencies.createCurrentInfoUseCase()
        );
        memberLayout=findViewById(R.id.layout_member);
        viewPager=findViewById(R.id.vp_pager);
        tabLayout=findViewById(R.id.tab_layout);
        networkLayout=findViewById(R.id.network_linear);
        reloadText=findViewById(R.id.reload_tv);
        timeTableText=findViewById(R.id.tv_time_table);
        memberTopLayout=findViewById(R.id.member_top_layout);
        avatarLayout=findViewById(R.id.avatar_layout);
        avatarImage=findViewById(R.id.my_avatar);
        crownImage=findViewById(R.id.iv_member_crown);
        memberCenterLayout=findViewById(R.id.member_center_layout);
        memberPromptLayout=findViewById(R.id.member_prompt_layout);
        titleText=findViewById(R.id.tv_member_title);
        renewalText=findViewById(R.id.tv_member_renewal);
        expireDateText=findViewById(R.id.tv_member_expire_date);
        sevenMemberImage=findViewById(R.id.iv_seven_member);
        loadingLayout =findViewById(R.id.loading_linear);
        // The loading layout is hidden while the header is set up and shown again just before the
        // load starts.
        loadingLayout.setVisibility(View.GONE);

        loadingGifImage =findViewById(R.id.loading_gif_layout_iv);
        loadingGifImage.setBackgroundResource(R.drawable.anim_loading_gif);
        // Draws the header before any data arrives: a logged-out user gets the default avatar and
        // the join image, while a logged-in user with null data skips the switch and only has the
        // top layout made visible.
        applyVipStatus(null);
        // This must follow setBackgroundResource, because the cast reads back the animation
        // drawable that was just set as the background.
        loadingAnimation = (AnimationDrawable) loadingGifImage.getBackground();

        loadingLayout.setVisibility(View.VISIBLE);
        startLoadingAnimation();
        // The same four arguments are used for the first load, the reload button and the
        // grade-update event.
        presenter.loadCurrentInfo("1","1","","");
    }
    /**
     * Redraws the avatar, crown, title and expiry line for one VIP status. Statuses 2 to 4 shift
     * the avatar by 3dp right and 8dp top and show a crown: gray for 2 and colored for 3 and 4.
     * Status 1 resets the margins to zero and shows the join image. A status outside 1 to 4
     * changes nothing but the top layout's visibility. Each branch sets every view it uses,
     * because the method runs again on each load and event and must not leave another status's
     * views showing.
     */
    private void applyVipStatus(CurrentInfoModel.VipInfoBean data) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) avatarLayout.getLayoutParams();
        if (PassportManager.getInstance().isLogin()) {
            if (data != null)
                switch (data.getVip_status()) {
                    case 1:
                        layoutParams.rightMargin = 0;
                        layoutParams.topMargin = 0;
                        avatarLayout.setLayoutParams(layoutParams);
                        crownImage.setVisibility(View.GONE);
                        loadAvatar();
                        titleText.setVisibility(View.GONE);
                        memberPromptLayout.setVisibility(View.GONE);
                        sevenMemberImage.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        layoutParams.rightMargin = DensityUtils.dp2px(3);
                        layoutParams.topMargin = DensityUtils.dp2px(8);
                        avatarLayout.setLayoutParams(layoutParams);
                        crownImage.setImageResource(R.drawable.ic_member_crown_gray);
                        crownImage.setVisibility(View.VISIBLE);
                        loadAvatar();
                        sevenMemberImage.setVisibility(View.GONE);
                        titleText.setVisibility(View.GONE);
                        memberPromptLayout.setVisibility(View.VISIBLE);
                        // Status 2 shows a fixed expiry string at 15sp in dark gray and does not
                        // touch the title, which it hides.
                        expireDateText.setText(ResourceUtil.getString(R.string.str_member_expires));
                        expireDateText.setTextColor(getResources().getColor(R.color.color_333333));
                        expireDateText.setTextSize(15);
                        break;
                    case 3:
                        layoutParams.rightMargin = DensityUtils.dp2px(3);
                        layoutParams.topMargin = DensityUtils.dp2px(8);
                        avatarLayout.setLayoutParams(layoutParams);
                        crownImage.setImageResource(R.drawable.ic_member_crown);
                        crownImage.setVisibility(View.VISIBLE);
                        loadAvatar();
                        // An empty grade name keeps whatever title text was set before, while the
                        // title itself is still made visible below.
                        if (!TextUtils.isEmpty(data.getVip_grade_name()))
                            titleText.setText(data.getVip_grade_name());
                        // Status 3 formats the expiry time into a string resource and shows it in
                        // orange.
                        expireDateText.setText(getString(R.string.str_member_seven_day_expired, data.getVip_exp_time()));
                        expireDateText.setTextColor(getResources().getColor(R.color.color_F76C22));
                        expireDateText.setTextSize(12);
                        titleText.setVisibility(View.VISIBLE);
                        sevenMemberImage.setVisibility(View.GONE);
                        memberPromptLayout.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        layoutParams.rightMargin = DensityUtils.dp2px(3);
                        layoutParams.topMargin = DensityUtils.dp2px(8);
                        avatarLayout.setLayoutParams(layoutParams);
                        crownImage.setImageResource(R.drawable.ic_member_crown);
                        crownImage.setVisibility(View.VISIBLE);
                        loadAvatar();
                        if (!TextUtils.isEmpty(data.getVip_grade_name()))
                            titleText.setText(data.getVip_grade_name());
                        // Status 4 shows the raw expiry time followed by a fixed suffix, in light
                        // gray; a null time prints as "null" through string concatenation.
                        expireDateText.setText(data.getVip_exp_time() + " 到期");
                        expireDateText.setTextColor(getResources().getColor(R.color.color_999999));
                        expireDateText.setTextSize(12);
                        titleText.setVisibility(View.VISIBLE);
                        sevenMemberImage.setVisibility(View.GONE);
                        memberPromptLayout.setVisibility(View.VISIBLE);
                        break;
                }
        } else {
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = 0;
            avatarLayout.setLayoutParams(layoutParams);
            crownImage.setVisibility(View.GONE);
            // A logged-out user always gets the bundled default avatar, even if a student picture
            // exists.
            avatarImage.setImageResource(R.drawable.member_default_avatar);
            titleText.setVisibility(View.GONE);
            memberPromptLayout.setVisibility(View.GONE);
            sevenMemberImage.setVisibility(View.VISIBLE);
        }
        memberTopLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the student picture from the user center when it is non-empty, passing 0 as the
     * placeholder argument, and otherwise falls back to the bundled default avatar.
     */
    private void loadAvatar() {
        String uploadedAvatar = BusinessTransfer.$().getUserCenter().getStudentPic();
        if (!TextUtils.isEmpty(uploadedAvatar))
            ImageLoader2.getInstance().loadImageDefault(uploadedAvatar, 0, avatarImage);
        else
            avatarImage.setImageResource(R.drawable.member_default_avatar);
    }
    /**
     * Builds new fragment instances on every call. Clearing both lists first means the second
     * successful load shows 3 tabs again rather than 6.
     */
    private void setupViewPager() {
        fragments.clear();
        tabItems.clear();
        synchronizationFragment=new MemberSynchronizationFragment();

        Bundle bundle = new Bundle();
        // currentInfo must already be set before this method runs; showCurrentInfo assigns it one
        // line before calling here.
        bundle.putSerializable("currentInfoModel", currentInfo);
        synchronizationFragment.setArguments(bundle);

        benefitsFragment=new MemberBenefitsFragment();
        masterpieceFragment=new MemberMasterpieceFragment();
        /*名著课H5*/
        String url = ServiceTransfer.$().getBaseApi().buildH5Url("member-class?type=0");
        masterpieceFragment.setArgument("url",url)
                .setArgument("hideheader", false);
        fragments.add(synchronizationFragment);
        fragments.add(benefitsFragment);
        fragments.add(masterpieceFragment);
        for (int i = 0; i < tabTitles.length; i++) {
            tabItems.add(new TabItem(tabTitles[i]));
        }
        // Pages, titles and tab entities all come from tabTitles, so with the three titles above
        // each count is 3.
        viewPager.setAdapter(new MyPagerAdapter(fragments,tabTitles,getSupportFragmentManager()));
        tabLayout.setTabData(tabItems);
        // With the limit equal to the tab count (3), all three pages stay alive instead of being
        // recreated when the user moves between them.
        viewPager.setOffscreenPageLimit(tabItems.size());
        viewPager.setNoScroll(false);
    }
    @Override
    protected void initListener() {
        sevenMemberImage.setOnClickListener(this);
        renewalText.setOnClickListener(this);
        reloadText.setOnClickListener(this);
        timeTableText.setOnClickListener(this);
        // The tab listener and the page listener drive each other, so a tab tap and a page swipe
        // both leave tab and page in sync.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                MtjTracker.trackEvent(getApplicationContext(), "B0101-tab切换", "点击切换tab");
                viewPager.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                /* nothing to do. */
            }
        });
    }
    /**
     * The null check covers calls made before handleIntent has read the drawable.
     */
    public void startLoadingAnimation() {
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }
    public void stopLoadingAnimation() {
        // Stopping only a running animation keeps repeated calls from showCurrentInfo, showError
        // and later loads harmless.
        if (loadingAnimation != null&&loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }
    @Override
    public void onClick(View v) {
        // Reload hides the error panel and shows the loading state before calling the presenter
        // again, mirroring the first load in handleIntent.
        if (v.getId() == R.id.reload_tv) {
            networkLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            startLoadingAnimation();
            presenter.loadCurrentInfo("1","1","","");
        }else if (v.getId()==R.id.tv_time_table){
            finish();
        } else if (v.getId() == R.id.iv_seven_member) {
            // The join image and the renewal text call the same member jump and differ only in the
            // second argument, "1" versus "2".
            BusinessTransfer.$().getUserCenter().memberJump("3", "1");
        }else if (v.getId() == R.id.tv_member_renewal) {
            BusinessTransfer.$().getUserCenter().memberJump("3", "2");
        }
    }
    @Override
    public void showCurrentInfo(CurrentInfoModel currentInfoModel){
        loadingLayout.setVisibility(View.GONE);
        stopLoadingAnimation();
        if (currentInfoModel != null) {
            try {
                // The model is broadcast before the header and pager are updated, so other
                // listeners get it even if a later step throws.
                EventDispatcher.getInstance().sendEvent((new EventMessage(EventConstants.EVENT_CURRENT_INFO, currentInfoModel)));
                applyVipStatus(currentInfoModel.getVip_info());
                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                networkLayout.setVisibility(View.GONE);
                // The exception is caught and only printed, so a failure partway through can leave
                // the header updated while the pager has not been rebuilt.
                currentInfo=currentInfoModel;
                setupViewPager();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void showError(Exception e){
        loadingLayout.setVisibility(View.GONE);
        stopLoadingAnimation();
       tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        memberTopLayout.setVisibility(View.GONE);
        networkLayout.setVisibility(View.VISIBLE);
        ToastUtils.t(e.getMessage());
    }
    @Override
    public void showGrade(GradeModel gradeModel) {

    }

    @Override
    public void onEvent(EventMessage event) {
        // A grade-index event replaces currentInfo and redraws only the header, without rebuilding
        // the pager. A grade update starts a new load without showing the loading layout. Saving
        // last column data shows quick play on this activity. Any other type falls out of the
        // switch with no effect.
        switch (event.getType()) {
            case EventConstants.EVENT_COURSE_INDEX_GRADE:
                currentInfo =  (CurrentInfoModel) event.getData();
                if (currentInfo != null) {
                    applyVipStatus(currentInfo.getVip_info());
                }
                return;
            case EventConstants.EVENT_GRADE_UPDATE:
                if (presenter != null)
                    presenter.loadCurrentInfo("1","1","","");
                return;
            case EventConstants.EVENT_SAVE_LAST_COL_DATA:
                ServiceTransfer.$().getQuickPlay().showQuick(this,true);
                return;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceTransfer.$().getQuickPlay().hideQuick(this);
        EventDispatcher.getInstance().removeEventListener(EventConstants.EVENT_COURSE_INDEX_GRADE, this);
        EventDispatcher.getInstance().removeEventListener(EventConstants.EVENT_SHOW_NEW_USER_GUIDE, this);
        EventDispatcher.getInstance().removeEventListener(EventConstants.EVENT_GRADE_UPDATE, this);
        EventDispatcher.getInstance().removeEventListener(EventConstants.EVENT_SAVE_LAST_COL_DATA, this);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        //不做处理,屏蔽基类的实现,阻止Activity启动时自带的恢复机制
    }
}
