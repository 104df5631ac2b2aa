/*
 * Splash state for the normal start path. launchToNext waits 500 ms on the main thread and then
 * opens one of three pages: the privacy agreement if it has not been accepted, the guide page on
 * the first entry after acceptance, or else the root page with the advertisement and scheme data.
 * About 150 ms later it finishes the splash activity. release clears the activity reference, and
 * both delayed tasks check it, so they do nothing once released.
 */
package com.zallalix.app.splash.state;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zallalix.app.R;
import com.zallalix.app.splash.SplashActivity;
import com.zallalix.app.splash.model.AdvertisementEntity;

import component.thread.FunctionalThread;
import component.toolkit.utils.SPUtils;

import service.interfaces.ServiceTransfer;

/** 正常逻辑处理 */
public class NormalState implements SplashState {

    /**
     * Read only when the delayed task runs, so a value passed to setAdvertisementInfo within the
     * 500 ms delay still reaches the root page.
     */
    private AdvertisementEntity advertisementEntity;

    private SplashActivity mActivity;
    // 跳转时携带的scheme数据
    private String schemeData = "";

    public NormalState(SplashActivity activity, String schemeData){
        this.mActivity = activity;
        this.schemeData = schemeData;
    }

    @Override
    public void initData() {
        mActivity.launchToNextMayWait();
    }

    @Override
    public synchronized void launchToNext() {
        // Nothing is scheduled once release has cleared the activity.
        if (mActivity == null){
            return ;
        }

        FunctionalThread.start().submit(new Runnable() {
            @Override
            public void run() {
                // Checked again because release may run during the 500 ms delay.
                if (mActivity == null) {
                    return;
                }
                boolean isAgree = SPUtils.getInstance("zgxt_sp_common_config").getBoolean("is_agree_privacy_agreement", false);
                if (isAgree) {
                    boolean isFirstEntryApp = SPUtils.getInstance("zgxt_sp_common_config").getBoolean("first_entry_app", true);
                    if (isFirstEntryApp) {
                        // The flag is cleared before navigating, so the guide page appears only on
                        // the first entry after the agreement has been accepted.
                        SPUtils.getInstance("zgxt_sp_common_config").putBoolean("first_entry_app", false);
                        ARouter.getInstance().build("/guide/page")
                                .withTransition(R.anim.transfer_in, R.anim.transfer_out)
                                .navigation(mActivity);
                    } else {
                        ARouter.getInstance().build("/root/page")
                                .withSerializable("advertisementInfo", advertisementEntity)
                                .withString("schemeData", schemeData)
                                .withTransition(R.anim.transfer_in, R.anim.transfer_out)
                                .navigation(mActivity);
                    }
                } else {
                    // Until the agreement flag is true, every launch lands here instead of the
                    // guide or root page.
                    String url = ServiceTransfer.$().getBaseApi().buildH5Url("agreement");

                    ARouter.getInstance().build("/privacy/agreement")
                            .withTransition(R.anim.transfer_in, R.anim.transfer_out)
                            .withString("url", url)
                            .withBoolean("is_display_back", false)
                            .navigation(mActivity);
                }

                // The splash is finished 150 ms after navigation, about 650 ms after launchToNext;
                // the null check covers a release in that gap.
                FunctionalThread.start().submit(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity != null) {
                            mActivity.finish();
                        }
                    }
                }).onMainThread().schedule(150);
            }
        }).onMainThread().schedule(500);


    }

    @Override
    public void release() {
        if (mActivity != null){
            mActivity = null;
        }
    }

    /**
     * 初始化智齿浮窗
     *
     * */
    public void initCustomServiceFloatView(){
        // Sets the flag to true when it is unset or false; once it is true, repeated calls change
        // nothing.
        boolean customFloatState = SPUtils.getInstance("zgxt_sp_common_config").getBoolean("customservice_floatview_state", false);
        if (!customFloatState){
            SPUtils.getInstance("zgxt_sp_common_config").putBoolean("customservice_floatview_state", true);
        }
    }

    /**
     * 设置广告信息
     * 无广告 advertisementEntity = null
     *
     * */
    public void setAdvertisementInfo(AdvertisementEntity advertisementEntity){
        this.advertisementEntity = advertisementEntity;
    }

}
