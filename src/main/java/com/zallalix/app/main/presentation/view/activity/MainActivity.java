/*
 * Hosts the app's main screen: three fragments in one container switched by a bottom tab bar, a
 * VIP trial banner, server-driven dialogs and app-wide event handling. onCreate injects route
 * extras, forwards any advertisement to its own page and snapshots the route keys. initViews
 * builds the tabs, creates HomePresenter from PresenterProvider, registers for eight event types,
 * starts the update check and observes the presenter's banner flag. The presenter calls back
 * through MainViewCallback to show dialogs, while onEvent reacts to login, logout, session loss
 * and config changes. Exit paths end in exitApp, which tears down shared managers and kills the
 * process.
 */
package com.zallalix.app.main.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import business.interfaces.BusinessTransfer;
import business.interfaces.IUpdateManager;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zallalix.app.R;
import com.zallalix.app.base.route.UrlRouter;
import com.zallalix.app.main.data.model.CommonDialogEntity;
import com.zallalix.app.main.data.model.GradeUpdateModel;
import com.zallalix.app.main.presentation.home.HomePresenter;
import com.zallalix.app.main.presentation.view.PresenterProvider;
import com.zallalix.app.main.presentation.view.callback.MainViewCallback;
import com.zallalix.app.main.presentation.view.dialog.ExitDialog;
import com.zallalix.app.main.presentation.view.dialog.HigherSchoolDialog;
import com.zallalix.app.main.presentation.view.dialog.BusinessDialog;
import com.zallalix.app.splash.model.AdvertisementEntity;
import com.alvobex.payment.PayManager;

import component.event.EventCommonConstants;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.event.EventMessage;
import component.mtj.MtjTracker;
import component.thread.ThreadManager;
import component.toolkit.utils.App;
import component.toolkit.utils.ScreenUtils;
import component.toolkit.utils.ToastUtils;

import java.util.HashMap;

import service.QQShareCallBackActivity;
import service.interfaces.ServiceTransfer;
import service.interfaces.zgxt.IConfigService;
import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.passport.PassportManager;
import service.throwscreen.ThrowScreenManager;

import uniform.custom.activitystack.ActivityStack;
import uniform.custom.constants.EventConstants;
import uniform.custom.constants.PassportConstants;
import uniform.custom.widget.dialog.InviteDialog;

import zgxt.business.mediaplay.audio.play.listener.PlaybackManager;
import zgxt.business.member.learncenter.fragment.HomeDoushenFragment;
import zgxt.business.member.learncenter.fragment.LearningCenterFragment;
import zgxt.business.update.force.presentation.manager.ForceUpdateManager;
import zgxt.business.usercenter.mylisten.presentation.view.fragment.MyFragment;

@Route(path = "/root/page")
public class MainActivity extends QQShareCallBackActivity implements View.OnClickListener, MainViewCallback, EventListener {
    private RelativeLayout layoutMain;
    private TextView tvJoin;
    private TextView tvMy;
    private TextView tvLearning;
    private ImageView ivCloseVip;
    private RelativeLayout llVip;
    private LottieAnimationView lottieFreeVip;

    @Autowired(name = "advertisementInfo")
    public AdvertisementEntity advertisement;

    @Autowired(name = "schemeData")
    public String schemeUrl;

    @Autowired(name = "from")
    public String fromSource;

    @Autowired(name = "secLevelViewK")
    public String secondLevelKey;

    @Autowired(name = "thirdLevelViewK")
    public String thirdLevelKey;

    @Autowired(name = "unitid")
    public String unitId;

    /**
     * Tab fragments are created lazily in switchTab, or picked up in onAttachFragment when the
     * fragment manager re-attaches them.
     */
    private HomeDoushenFragment homeFragment;
    private zgxt.business.usercenter.mylisten.presentation.view.fragment.MyFragment myFragment;
    private LearningCenterFragment learningFragment;
    private HomePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before openAdvertisement and fillRouteParams, both of which read the injected
        // fields.
        ARouter.getInstance().inject(this);
        openAdvertisement();
        fillRouteParams();
    }

    private void openAdvertisement() {
        // Only runs when the launch intent carried an advertisement; the entity is passed on as a
        // Serializable extra under the same key.
        if (advertisement != null) {
            Postcard postcard = ARouter.getInstance().build("/advertisement/page");
            postcard.withSerializable("advertisementInfo", advertisement).withTransition(R.anim.transfer_in, R.anim.transfer_out).navigation(this);
        }
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_main;
    }

    private LayoutInflater inflater;

    @Override
    protected void initViews(Intent intent) {
        super.initViews(intent);
        inflater = LayoutInflater.from(this);
        layoutMain = findViewById(R.id.layout_main);

        tvJoin = findViewById(R.id.tv_bottom_view_join);
        tvMy = findViewById(R.id.tv_bottom_view_my);
        tvLearning = findViewById(R.id.tv_bottom_view_learning);
        ivCloseVip = findViewById(R.id.ivCloseSevenVip);
        llVip = findViewById(R.id.llSevenVip);
        lottieFreeVip = findViewById(R.id.lottieFreeVip);
        findViewById(R.id.ll_bottom_view_join).setOnClickListener(this);
        findViewById(R.id.ll_bottom_view_my).setOnClickListener(this);
        findViewById(R.id.ll_bottom_view_learning).setOnClickListener(this);

        // Created here because initListeners attaches its listener and onBackPressed configures
        // and shows it.
        exitDialog = new ExitDialog(this);

        // Home is shown first, then handleLaunchPage may switch to the tab named by
        // secondLevelKey. A VIP check queued by updateVipBanner runs only when the main queue is
        // idle, so presenter is assigned below before that check needs it.
        switchTab(1);
        handleLaunchPage();
        // Every use case is handed the same repository from getRepository; their strong references
        // keep the weakly cached chain alive.
        presenter = new HomePresenter(this, PresenterProvider.getConfig(),
                PresenterProvider.createWelcomeUseCase(),
                PresenterProvider.createGuideUseCase(),
                PresenterProvider.createDialogUseCase(),
                PresenterProvider.createSubmitUseCase(),
                PresenterProvider.createRecordUseCase(), PresenterProvider.createGradeUpdateUseCase());
        // Eight event types are registered; onDestroy unregisters the same eight, so the two lists
        // must be kept in step.
        EventDispatcher.getInstance().register(EventConstants.EVENT_LOGIN, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_CONFIG_UPDATE, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_FORCE_LOGOUT, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_SHOW_NEW_USER_GUIDE, this);
        EventDispatcher.getInstance().register(EventCommonConstants.EVENT_LOSE, this);
        EventDispatcher.getInstance().register(EventCommonConstants.EVENT_LOGOUT, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_BUY_MEMBER_SUCCESS, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_SAVE_LAST_COL_DATA, this);
        checkUpdate();
        observeVipState();
    }

    private void checkUpdate() {
        // The callback sets forceUpdateFlag to 1 only when an update was found and
        // ForceUpdateManager holds an entity, and to 0 otherwise. It then passes both values to
        // loadDialog as decimal strings, for example "1" and "0". EVENT_CONFIG_UPDATE re-runs this
        // method, so loadDialog can be called more than once.
        BusinessTransfer.$().getUpdate().checkUpdate(new IUpdateManager.UpdateManagerCallBack() {
            @Override
            public void updateCallBack(boolean isHaveUpdate) {
                IConfigService iConfigService = ZgxtServiceTransfer.$().getiConfig();
                if (isHaveUpdate && ForceUpdateManager.getInstance().getEntity() != null) {
                    //有强制升级
                    forceUpdateFlag = 1;
                } else {
                    //没有强制升级
                    forceUpdateFlag = 0;
                }
                forceUpdateState = iConfigService.getIs_force(App.getInstance().app);
                presenter.loadDialog("" + forceUpdateFlag, "" + forceUpdateState);
            }
        });
        // The hotfix check starts immediately, without waiting for the update callback.
        BusinessTransfer.$().getHotfixBusiness().chekNeedHotfix();
    }

    @Override
    protected void initListeners() {
        tvJoin.setOnClickListener(this);
        tvMy.setOnClickListener(this);
        tvLearning.setOnClickListener(this);

        // Confirm ends the whole app. Cancel moves the task to the background only when the dialog
        // was set to show its hidden option, which onBackPressed does while audio is playing.
        exitDialog.setOnItemClickListener(new ExitDialog.OnItemClickListener() {
            @Override
            public void onConfirm() {
                exitApp();
            }

            @Override
            public void onCancel(boolean isShowHidden) {
                if (isShowHidden){
                    moveTaskToBack(false);
                }
            }
        });
        ivCloseVip.setOnClickListener(this);
        llVip.setOnClickListener(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before inject, because the injector reads getIntent(); a new deep
        // link can then change the tab, and a new schemeUrl is routed in onResume.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        fillRouteParams();
        handleLaunchPage();
    }

    /**
     * Maps secondLevelKey to a tab: homePage to 1, learnPage to 4, myPage to 3. Empty or unknown
     * keys leave the current tab as it is. Only the learning tab receives routeParams, which carry
     * the third-level key and unit id.
     */
    private void handleLaunchPage() {
        if(TextUtils.isEmpty(secondLevelKey)){
            return;
        }
        switch (secondLevelKey) {
            case "homePage":
                switchTab(1);
                break;
            case "learnPage":
                switchTab(4);
                if (learningFragment != null) {
                    learningFragment.setParams(routeParams);
                }
                break;
            case "myPage":
                switchTab(3);
                break;
            default:
                break;
        }
    }

    /**
     * Tab indexes are 1 home, 3 my and 4 learning. Each call adds any fragment not yet created,
     * hides all three, then shows the chosen one and updates icons and selected states, all in one
     * transaction. commitAllowingStateLoss lets this run even after the state is saved, for
     * example from onNewIntent.
     */
    private void switchTab(int index) {
        currentTab = index;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (homeFragment == null) {
            homeFragment = new HomeDoushenFragment();
            fragmentTransaction.add(R.id.layout_root, homeFragment, "home");
        }
        fragmentTransaction.hide(homeFragment);

        if (myFragment == null) {
            myFragment = new MyFragment();
            // Added with an empty tag; onAttachFragment recovers it by its type rather than its
            // tag.
            fragmentTransaction.add(R.id.layout_root, myFragment, "");
        }
        fragmentTransaction.hide(myFragment);

        if (learningFragment == null) {
            learningFragment = new LearningCenterFragment();
            fragmentTransaction.add(R.id.layout_root, learningFragment, "learning");
        }
        fragmentTransaction.hide(learningFragment);

        switch (index) {
            case 4:
                tvLearning.clearAnimation();
                pulseView(tvLearning);
                fragmentTransaction.show(learningFragment);

                tvJoin.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_join), null, null);
                tvLearning.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_member_focus), null, null);
                tvMy.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_my), null, null);

                tvJoin.setSelected(false);
                tvLearning.setSelected(true);
                tvMy.setSelected(false);
                // Only the learning tab passes true, which hides the VIP banner; the other two
                // tabs may schedule a VIP re-check instead.
                updateVipBanner(true);
                break;
            case 3:
                tvMy.clearAnimation();
                pulseView(tvMy);
                fragmentTransaction.show(myFragment);

                tvJoin.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_join), null, null);
                tvLearning.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_member), null, null);
                tvMy.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_my_focus), null, null);

                tvJoin.setSelected(false);
                tvLearning.setSelected(false);
                tvMy.setSelected(true);
                updateVipBanner(false);
                break;
            case 1:
                tvJoin.clearAnimation();
                pulseView(tvJoin);
                fragmentTransaction.show(homeFragment);

                tvJoin.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_join_focus), null, null);
                tvLearning.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_member), null, null);
                tvMy.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_my), null, null);

                tvJoin.setSelected(true);
                tvMy.setSelected(false);
                tvLearning.setSelected(false);
                updateVipBanner(false);
                break;
            default:
                if (homeFragment == null) {
                    homeFragment = new HomeDoushenFragment();
                    fragmentTransaction.add(R.id.layout_root, homeFragment, "home");
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * When the activity is recreated, the fragment manager re-attaches the old fragments before
     * switchTab runs. Capturing them here stops switchTab from adding duplicates, and only a field
     * that is still null is filled.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (homeFragment == null && fragment instanceof HomeDoushenFragment) {
            homeFragment = (HomeDoushenFragment) fragment;
        } else if (myFragment == null && fragment instanceof MyFragment) {
            myFragment = (MyFragment) fragment;
        } else if (learningFragment == null && fragment instanceof LearningCenterFragment) {
            learningFragment = (LearningCenterFragment) fragment;
        }
    }

    private void pulseView(View view) {
        // Shrinks the view to 80% about its centre over 150 ms; because fillAfter is false, it
        // returns to full size afterwards. Callers clear any running animation first, so a
        // repeated tap restarts the pulse.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(150L);
        animation.setFillAfter(false);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * Starts at 1 to match the initial switchTab(1); onClick skips tapping the tab already shown,
     * so it does not pulse again or rebuild the transaction.
     */
    private int currentTab = 1;

    @Override
    public void onClick(View v) {
        // Both the row container and its text view route here, so a tap on either one switches the
        // tab.
        switch (v.getId()) {
            case R.id.ll_bottom_view_join:
            case R.id.tv_bottom_view_join:
                if (currentTab != 1) {
                    switchTab(1);
                }
                break;
            case R.id.ll_bottom_view_learning:
            case R.id.tv_bottom_view_learning:
                MtjTracker.trackEvent(MainActivity.this, "", "");
                if (currentTab != 4) {
                    switchTab(4);
                }
                break;
            case R.id.ll_bottom_view_my:
            case R.id.tv_bottom_view_my:
                if (currentTab != 3) {
                    switchTab(3);
                }
                break;
            case R.id.ivCloseSevenVip:
                // Only hides the banner; a later switch to the home or my tab calls
                // updateVipBanner(false), which schedules a fresh VIP check.
                llVip.setVisibility(View.GONE);
                break;
            case R.id.llSevenVip:
                // Logged-out users are sent to login with no follow-up target; logged-in users go
                // to the member page.
                if (!ServiceTransfer.$().getPassport().isLogin()) {
                    ServiceTransfer.$().getPassport().gotoLoginPage(true, PassportConstants.NO_NEXT);
                } else {
                    BusinessTransfer.$().getUserCenter().memberJump("2", "1");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showInviteDialog(CommonDialogEntity.InfoBean infoBean) {
        new InviteDialog(this).setGradeList(infoBean.getGrades())
                .setStudentList(infoBean.getStudent())
                .setCorrectionCount(infoBean.getCorrect_package())
                .setMemberDays(infoBean.getVip_day())
                .setBackCancelable(false)
                .setOutsideTouchCancelable(false)
                .setOnDialogClickListener(new InviteDialog.OnDialogClickListener() {
                    @Override
                    public void onConfirm(String studentName, String uid) {
                        presenter.submitFeedback(studentName, uid);
                        ToastUtils.t("奖励将在24小时之内到账");
                        MtjTracker.trackEvent(App.getInstance().app, "", "");
                        EventDispatcher.getInstance().dispatch(new EventMessage(EventConstants.EVENT_SHOW_NEW_USER_GUIDE, null));
                    }

                    @Override
                    public void onCancel() {
                        EventDispatcher.getInstance().dispatch(new EventMessage(EventConstants.EVENT_SHOW_NEW_USER_GUIDE, null));
                        MtjTracker.trackEvent(App.getInstance().app, "", "");
                    }
                }).show();
    }

    @Override
    public void showInfoDialog(CommonDialogEntity.InfoBean infoBean) {
        new BusinessDialog(this)
                .setInfoBean(infoBean)
                .shouldCancelOnBackKeyDown(false)
                .shouldCancelOnTouchOutside(false).show();
        // The dialog id is recorded as a string right after showing; for example, id 42 becomes
        // "42".
        presenter.recordGuide("" + infoBean.getId());
    }

    @Override
    public void showHigherSchoolDialog(CommonDialogEntity commonDialogEntity) {
        new HigherSchoolDialog(this)
                .setData(commonDialogEntity)
                .setBackCancelable(false)
                .setOutsideTouchCancelable(false)
                .setOnDialogClickListener(new HigherSchoolDialog.OnDialogClickListener() {
                    @Override
                    public void onConfirm(String grade) {
                        presenter.loadVipInfo(grade);
                    }
                }).show();
    }

    @Override
    public void onGradeUpdated(GradeUpdateModel data) {
        // Broadcasts the grade change with no payload; the returned model is not used here.
        EventDispatcher.getInstance().dispatch(new EventMessage(EventConstants.EVENT_GRADE_UPDATE, null));
    }

    @Override
    public void onLoadError(String error) {
        // A load error still dispatches the guide event, as both invite-dialog buttons do, so the
        // guide is shown either way.
        EventDispatcher.getInstance().dispatch(new EventMessage(EventConstants.EVENT_SHOW_NEW_USER_GUIDE, null));
    }

    @Override
    public void onEvent(EventMessage eventMessage) {
        if (eventMessage.getType() == EventConstants.EVENT_CONFIG_UPDATE) {
            checkUpdate();
        } else if (eventMessage.getType() == EventConstants.EVENT_FORCE_LOGOUT || eventMessage.getType() == EventCommonConstants.EVENT_LOSE) {
            // Forced logout and session loss share this path. It is posted to the main thread,
            // where it closes every activity except this one, clears the account and the payment
            // stack, shows a toast, notifies the passport service and stops screen casting.
            ThreadManager.getInstance().task(new Runnable() {
                @Override
                public void run() {
                    ActivityStack.getInstance().finishAllExcept(MainActivity.class);
                    PassportManager.getInstance().clearAccount();
                    PayManager.clearActivityStack();
                    ToastUtils.t("登录状态已过期，请您重新登录");
                    ServiceTransfer.$().getPassport().loginLose();
                    ZgxtServiceTransfer.$().getThrowScreenService().stopThrowScreen();
                }
            }).onMainThread().execute();
        } else if (eventMessage.getType() == EventConstants.EVENT_LOGIN || eventMessage.getType() == EventConstants.EVENT_BUY_MEMBER_SUCCESS) {
            // Login and a completed purchase re-check VIP status; logout does the same and also
            // destroys playback.
            presenter.checkVipStatus();
        } else if (eventMessage.getType() == EventCommonConstants.EVENT_LOGOUT) {
            presenter.checkVipStatus();
            PlaybackManager.getInstance().destroy();
        } else if (eventMessage.getType() == EventConstants.EVENT_SAVE_LAST_COL_DATA) {
            ServiceTransfer.$().getQuickPlay().showQuick(this, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the quick-play entry on every resume, the same call EVENT_SAVE_LAST_COL_DATA
        // makes.
        ServiceTransfer.$().getQuickPlay().showQuick(this, false);
        if (!TextUtils.isEmpty(schemeUrl)) {
            UrlRouter.route(this, schemeUrl);
            // Cleared after routing, so the link is followed once rather than on every resume
            // until onNewIntent injects a new one.
            schemeUrl = "";
        }
        if (lottieFreeVip != null) {
            lottieFreeVip.playAnimation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lottieFreeVip != null) {
            lottieFreeVip.pauseAnimation();
        }
    }

    /**
     * Written only in checkUpdate's callback, and read there straight after being set.
     */
    private int forceUpdateFlag;
    private int forceUpdateState;

    @Override
    protected void onDestroy() {
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_LOGIN, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_CONFIG_UPDATE, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_FORCE_LOGOUT, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_SHOW_NEW_USER_GUIDE, this);
        EventDispatcher.getInstance().unregister(EventCommonConstants.EVENT_LOSE, this);
        EventDispatcher.getInstance().unregister(EventCommonConstants.EVENT_LOGOUT, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_BUY_MEMBER_SUCCESS, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_SAVE_LAST_COL_DATA, this);
        // Destroying this activity also runs exitApp, so the process is killed along with it.
        exitApp();
        super.onDestroy();
    }

    private ExitDialog exitDialog;

    @Override
    public void onBackPressed() {
        // In landscape, back only restores the orientation: the video player is asked first, and
        // screen casting only when the player does not handle it.
        if (ScreenUtils.isLandscape()) {
            if (!ZgxtServiceTransfer.$().getVideoPlayerService().changeOrientationByBackPress(this)) {
                ZgxtServiceTransfer.$().getThrowScreenService().changeOrientationByBackPress(this);
            }
            return;
        }
        // While audio plays, setShowHidden(true) makes the dialog's cancel button send the task to
        // the background instead of doing nothing.
        if (BusinessTransfer.$().getiPlayer().isPlaying()) {
            exitDialog.setMessage("您正在收听名著课，退出后将不能收听？");
            exitDialog.setConfirmText("");
            exitDialog.setCancelText("");
            exitDialog.setShowHidden(true);
        } else {
            exitDialog.setMessage("您确定要退出APP吗？");
            exitDialog.setCancelText("");
            exitDialog.setConfirmText("");
            exitDialog.setShowHidden(false);
        }
        exitDialog.show();
    }

    /**
     * Detaches the presenter, finishes every activity, resets passport state and stops playback
     * and casting. The process kill is then posted to the main thread 50 ms later instead of
     * running inline, so it only happens after this call and the current main-thread work return.
     */
    private void exitApp() {
        MtjTracker.trackEvent(this, "", "");
        presenter.detachView();
        ActivityStack.getInstance().finishAll();
        PassportManager.getInstance().initPassport();
        PlaybackManager.getInstance().destroy();
        ThrowScreenManager.getInstance().stop();
        ThreadManager.getInstance().task(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }).onMainThread().executeDelayed(50L);
    }

    /**
     * Keys match the intent extra names; the map is rebuilt on every fillRouteParams call, and its
     * values may be null.
     */
    private HashMap<String, String> routeParams = new HashMap<>();

    private void fillRouteParams() {
        routeParams.clear();
        routeParams.put("secLevelViewK", secondLevelKey);
        routeParams.put("thirdLevelViewK", thirdLevelKey);
        routeParams.put("unitid", unitId);
    }


    private void observeVipState() {
        if (presenter != null && presenter.vipDialogVisible != null) {
            // The observer is tied to this activity's lifecycle, so changes arrive only while it
            // is active. true shows the banner and starts its animation; false hides it.
            presenter.vipDialogVisible.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    if (aBoolean) {
                        llVip.setVisibility(View.VISIBLE);
                        lottieFreeVip.playAnimation();
                    } else {
                        llVip.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Each call adds the handler to the current thread's queue; it runs once when the queue is
     * next idle.
     */
    private void registerIdleHandler() {
        Looper.myQueue().addIdleHandler(idleHandler);
    }

    private MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            presenter.checkVipStatus();
            // Returning false removes the handler after this single run, so every
            // registerIdleHandler call yields at most one VIP check.
            return false;
        }
    };

    /**
     * With hide true, a visible banner is hidden and its animation paused. With hide false, a
     * banner that is currently GONE is not shown directly; instead, a VIP check is scheduled for
     * idle time.
     */
    private void updateVipBanner(boolean hide) {
        //隐藏七天体验按钮
        if (hide) {
            if (lottieFreeVip != null && llVip.getVisibility() == View.VISIBLE) {
                llVip.setVisibility(View.GONE);
                lottieFreeVip.pauseAnimation();
            }
        } else {
            if (lottieFreeVip != null && llVip.getVisibility() == View.GONE) {
                registerIdleHandler();
            }
        }
    }
}
