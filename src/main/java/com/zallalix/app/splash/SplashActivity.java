/*
 * Picks a launch strategy from the incoming intent and drives it through a SplashState. When the
 * activity is the task root or was given a link, a NormalState gets the link text and receives the
 * advertisement from a SplashPresenter's observed data, and then the share image and advertisement
 * fetches start. Otherwise a MiddleState is used. initData always runs on the chosen state, and
 * onDestroy releases it.
 */
package com.zallalix.app.splash;

import android.content.Intent;
import android.net.Uri;

import com.zallalix.app.R;
import com.zallalix.app.splash.presenter.SplashPresenter;
import com.zallalix.app.splash.state.MiddleState;
import com.zallalix.app.splash.state.NormalState;
import com.zallalix.app.splash.state.SplashState;

import uniform.custom.activity.BaseAppCompatActivity;

/**
 * 启动页: fetches the share image and the advertisement, then NormalState opens the agreement, the guide or the main
 * page (with the advertisement and the deep link it was started with). Started again over a running app without a link,
 * MiddleState only closes it.
 */
public class SplashActivity extends BaseAppCompatActivity {

    private SplashState state;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void handleIntent(Intent intent) {
        Uri data = intent.getData();
        // A data Uri forces the normal path even when this activity is not the task root; with no
        // Uri, the link passed on is an empty string.
        if (isTaskRoot() || data != null) {
            NormalState normal = new NormalState(this, data == null ? "" : data.toString());
            SplashPresenter presenter = new SplashPresenter();
            // Observation is set up before either fetch starts, so the advertisement result is
            // routed to the NormalState.
            presenter.advertisement.observe(this, normal::setAdvertisementInfo);
            presenter.getShareImgUrl();
            presenter.getAdvertisement();
            normal.initCustomServiceFloatView();
            state = normal;
        } else {
            state = new MiddleState(this);
        }
        state.initData();
    }

    /**
     * Delegates to whichever state handleIntent chose.
     */
    public void launchToNextMayWait() {
        state.launchToNext();
    }

    @Override
    protected void onDestroy() {
        // state is still null if handleIntent never ran, hence the check.
        if (state != null) {
            state.release();
        }
        super.onDestroy();
    }
}
