/*
 * Runs the account settings screen, where each row is a click target routed through one onClick.
 * Depending on the row, onClick tracks the tap and then opens a route, starts a passport flow or
 * runs a local action such as clearing the cache. handleIntent subscribes to login, logout and
 * phone-change events, binds the views, fills in the cache size, applies the login-dependent rows
 * and checks for updates without prompting. onDestroy drops the same three subscriptions. Login
 * state is read from PassportManager each time it is needed rather than stored here, and
 * refreshLoginState re-applies it whenever an event reports a change.
 */
package zgxt.business.usercenter.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.interfaces.BusinessTransfer;
import business.interfaces.IUpdateManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import component.event.EventCommonConstants;
import component.event.EventDispatcher;
import uniform.custom.constants.EventConstants;
import component.event.EventListener;
import component.event.EventMessage;
import component.mtj.MtjTracker;
import component.thread.ThreadManager;
import component.toolkit.helper.MarketChannelHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.passport.PassportManager;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.CacheUtils;
import uniform.custom.utils.StatusBarUtil;
import uniform.custom.widget.CustomHeaderView;

import zgxt.business.usercenter.R;
import zgxt.business.usercenter.view.fragment.LogoutFragment;

@Route(path = "/settings/page")
public class SettingActivity extends BaseAppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, EventListener {
    private LinearLayout settingTopLayout;
    private FrameLayout modifyPhoneLayout;
    private TextView phoneText;
    private FrameLayout modifyPasswordLayout;
    private FrameLayout likeSchoolLayout;
    private RelativeLayout cancelAccountLayout;

    private FrameLayout aboutSchoolLayout;

    private FrameLayout clearCacheLayout;

    private FrameLayout versionUpdateLayout;
    private TextView logoutText;
    private FrameLayout modifyAddressLayout;
    private TextView cacheText;
    private TextView versionUpdateText;
    private CustomHeaderView headerView;
    /**
     * Created on first use by showLogoutDialog and kept, so later taps reuse the same dialog.
     */
    private LogoutFragment logoutFragment;
    /**
     * Built in handleIntent and handed to the dialog when the dialog is created; onDestroy clears
     * it.
     */
    private LogoutFragment.LogoutListener logoutListener;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_my_setting;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // These subscriptions must match the unsubscribes in onDestroy, otherwise this activity
        // stays registered with the dispatcher after it is destroyed.
        EventDispatcher.getInstance().subscribe(EventConstants.EVENT_LOGIN, this);
        EventDispatcher.getInstance().subscribe(EventCommonConstants.EVENT_LOGOUT, this);
        EventDispatcher.getInstance().subscribe(EventCommonConstants.EVENT_REVISE_PHONE_NUM, this);
        headerView = findViewById(R.id.custom_header_view);
        headerView.centerTitle.setText(getString(R.string.setting_setting));

        settingTopLayout = findViewById(R.id.setting_top_layout);
        modifyPhoneLayout = findViewById(R.id.fl_modify_phone);
        phoneText = findViewById(R.id.tv_phone);
        modifyPasswordLayout = findViewById(R.id.fl_modify_password);

        clearCacheLayout = findViewById(R.id.fl_clear_cache);
        cacheText = findViewById(R.id.tv_cache);
        versionUpdateLayout = findViewById(R.id.fl_version_update);
        likeSchoolLayout = findViewById(R.id.fl_like_school);
        cancelAccountLayout = findViewById(R.id.fl_cancel_account);
        modifyAddressLayout = findViewById(R.id.fl_modify_address);
        // The cancel-account row stays only when the channel id equals "huawei" exactly; any other
        // id, including null, hides it.
        if (!"huawei".equals(MarketChannelHelper.getInstance(this).getChannelID())){
            cancelAccountLayout.setVisibility(View.GONE);
        }
        aboutSchoolLayout = findViewById(R.id.fl_about_school);
        logoutText = findViewById(R.id.tv_logout);
        // Reading the cache size may throw; on failure the label keeps its layout text and the
        // screen still opens.
        try{
            cacheText.setText(CacheUtils.getCacheSize(this));
        }catch (Exception e){
            e.printStackTrace();
        }

        versionUpdateText = findViewById(R.id.tv_version_update);
        StatusBarUtil.setStatusBarMode(this);
        // Must run after phoneText, settingTopLayout and logoutText are found, since
        // refreshLoginState writes to all three.
        refreshLoginState();
        checkUpdateSilently();
        // Login is checked again when the user confirms, because the session may have ended while
        // the dialog was open; if it has, only a toast is shown.
        logoutListener = new LogoutFragment.LogoutListener() {

            @Override
            public void onLogout() {
                if (PassportManager.getInstance().isLogin()) {
                    PassportManager.getInstance().addLogOutListener();
                } else {
                    ToastUtils.t("已退出登陆");
                }
            }
        };
    }

    /**
     * Logged in, it shows the phone number and the top account rows, and the bottom text reads as
     * log out. Logged out, it hides the top rows and the same text invites login. onClick uses the
     * same check to choose between login and the logout dialog.
     */
    private void refreshLoginState() {
        if (PassportManager.getInstance().isLogin()) {
            phoneText.setText(PassportManager.getInstance().getPhoneNumber());
            settingTopLayout.setVisibility(View.VISIBLE);
            logoutText.setText(getResources().getString(R.string.setting_logout));
            logoutText.setVisibility(View.VISIBLE);
        } else {
            settingTopLayout.setVisibility(View.GONE);
            logoutText.setText(getResources().getString(R.string.str_my_not_login));
            logoutText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        modifyPhoneLayout.setOnClickListener(this);
        modifyPasswordLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        likeSchoolLayout.setOnClickListener(this);
        cancelAccountLayout.setOnClickListener(this);
        aboutSchoolLayout.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        versionUpdateLayout.setOnClickListener(this);
        headerView.leftIcon.setOnClickListener(this);
        modifyAddressLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back icon is matched by reference and most rows by view id, while the address row is
        // matched by reference in the last branch.
        if (v == headerView.leftIcon) {
            finish();
        } else if (v.getId() == R.id.fl_modify_phone) {
            MtjTracker.trackEvent(this, "E1001-设置", "点击修改手机");
            // Modifying the phone number or the password does nothing when logged out; only the
            // tracking event is sent.
            if (PassportManager.getInstance().isLogin()) {
                PassportManager.getInstance().addRevisePhoneListener(true, 3 * 1024 * 1024);
            }
        } else if (v.getId() == R.id.fl_modify_password) {
            MtjTracker.trackEvent(this, "E1002-设置", "点击修改密码");
            if (PassportManager.getInstance().isLogin()) {
                PassportManager.getInstance().addLogOutAndLoginListener(false, 3 * 1024 * 1024);
            }
        } else if (v.getId() == R.id.fl_clear_cache) {
            // The toast and the "0k" label appear at once, and the deletion runs on a
            // ThreadManager thread so the click handler does not wait on disk work.
            ToastUtils.showToast(this, getString(R.string.setting_cache_clear_success));
            cacheText.setText("0k");
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    CacheUtils.clearCache(SettingActivity.this);
                }
            });
        } else if (v.getId() == R.id.fl_like_school) {
            openMarket(this);
        } else if (v.getId() == R.id.fl_cancel_account){
            // Opens the page built from the "logout" H5 path inside the hybrid web view route.
            String url = ServiceTransfer.$().getBaseApi().buildH5Url("logout");
            ARouter.getInstance()
                    .build("/webview/hybrid")
                    .withString("url", url)
                    .navigation();
        } else if (v.getId() == R.id.fl_about_school) {
            MtjTracker.trackEvent(this, "E1003-设置", "点击关于星知课堂");
            ARouter.getInstance().build("/userCenter/about").navigation();
        } else if (v.getId() == R.id.tv_logout) {
            // The same text serves both states: logged in, it tracks the tap and opens the
            // confirmation dialog; logged out, it starts login.
            if (PassportManager.getInstance().isLogin()) {
                MtjTracker.trackEvent(this, "E1005-设置", "点击退出登录");
                showLogoutDialog();
            } else {
                PassportManager.getInstance().addLoginListener(true, 3 * 1024 * 1024);
            }
        } else if (v.getId() == R.id.fl_version_update) {
            checkUpdateManually();
        }else if (v == modifyAddressLayout){
            // Logged in, it opens the address page with sharing off; logged out, it starts login
            // instead. The tracked state is read after that call, so it is "1" if logged in at
            // that moment and "2" if not.
            if (PassportManager.getInstance().isLogin()) {
                String url = ServiceTransfer.$().getBaseApi().buildH5Url("address-home");
                ARouter.getInstance()
                        .build("/userCenter/addressHome")
                        .withBoolean("share", false)
                        .withString("url", url)
                        .navigation();
            } else {
                PassportManager.getInstance().addLoginListener(true, 3145732);
            }
            Map<String,String> params = new HashMap<>();
            if(PassportManager.getInstance().isLogin()){
                params.put("state","1");//1登录   2未登录
            }else{
                params.put("state","2");//1登录   2未登录
            }
            MtjTracker.trackEventWithParams(v.getContext(), "E1101-消息中心", "点击地址入口",1, params);
        }
    }

    /**
     * 打开应用市场
     */
    private void openMarket(Context context) {
        String marketUrl = "market://details?id=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(marketUrl));
        // resolveActivity returns null when no installed app handles market links, and then
        // nothing is started, so startActivity cannot throw for a missing handler.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity((intent));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    private void checkUpdateSilently() {
        // The callback writes into versionUpdateText, setting the new-version text when an update
        // exists and clearing the label otherwise.
        if (versionUpdateText == null) return;
        BusinessTransfer.$().getUpdate().checkUpdate(new IUpdateManager.UpdateManagerCallBack() {
            @Override
            public void updateCallBack(boolean isUpdate) {
                if (isUpdate) {
                    // 有新版本
                    versionUpdateText.setText(getString(R.string.setting_new_version));
                } else {
                    versionUpdateText.setText("");
                }

            }
        });
        // Every update check here and in checkUpdateManually is followed by a hotfix check.
        BusinessTransfer.$().getHotfixBusiness().chekNeedHotfix();
    }


    /**
     * Unlike the silent check, a found update opens the force-update route with the application
     * context, and no update shows a toast.
     */
    private void checkUpdateManually() {
        BusinessTransfer.$().getUpdate().checkUpdate(new IUpdateManager.UpdateManagerCallBack() {
            @Override
            public void updateCallBack(boolean isUpdate) {
                if (isUpdate) {
                    ARouter.getInstance()
                            .build("/update/force")
                            .navigation(App.getInstance().app);
                } else {
                    ToastUtils.t(getString(R.string.setting_update_new_version));
                }
            }
        });
        BusinessTransfer.$().getHotfixBusiness().chekNeedHotfix();
    }

    /**
     * 方法描述： 显示退出登陆对话框
     */
    private void showLogoutDialog() {
        // The fragment and its listener are wired only once; later calls show the same instance
        // under the tag "logoutFragment".
        if (logoutFragment == null) {
            logoutFragment = new LogoutFragment();
            logoutFragment.setLogoutListener(logoutListener);
        }
        logoutFragment.show(getSupportFragmentManager(), "logoutFragment");
    }


    @Override
    public void onEvent(EventMessage msg) {
        int code = msg.getType();
        // Event types other than these three fall through the switch and are ignored.
        switch (code) {
            case EventConstants.EVENT_LOGIN:
                refreshLoginState();
                break;
            // The cleanup runs before finish, and the screen closes after this event. EVENT_LOGIN and
            // EVENT_REVISE_PHONE_NUM only refresh the login rows, and the latter also shows a toast.
            case EventCommonConstants.EVENT_LOGOUT:
                BusinessTransfer.$().getUserCenter().clearVipDetail();
                ZgxtServiceTransfer.$().getThrowScreenService().stop();
                refreshLoginState();
                finish();
                break;
            case EventCommonConstants.EVENT_REVISE_PHONE_NUM:
                refreshLoginState();
                ToastUtils.t("修改手机号成功");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These unsubscribes mirror the subscriptions in handleIntent; clearing logoutListener
        // then drops this activity's own reference to it.
        EventDispatcher.getInstance().unsubscribe(EventConstants.EVENT_LOGIN, this);
        EventDispatcher.getInstance().unsubscribe(EventCommonConstants.EVENT_LOGOUT, this);
        EventDispatcher.getInstance().unsubscribe(EventCommonConstants.EVENT_REVISE_PHONE_NUM, this);
        logoutListener = null;
    }
}
