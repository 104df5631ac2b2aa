/*
 * Splash state that ends the splash without routing anywhere: initData asks the activity to
 * proceed, launchToNext just finishes the activity, and release drops the reference so later calls
 * do nothing.
 */
package com.zallalix.app.splash.state;

import com.zallalix.app.splash.SplashActivity;

public class MiddleState implements SplashState {

    private SplashActivity mActivity;

    public MiddleState(SplashActivity activity){
        this.mActivity = activity;
    }

    @Override
    public void initData() {
        if (mActivity != null){
            mActivity.launchToNextMayWait();
        }
    }

    @Override
    public void launchToNext() {
        if (mActivity != null){
            mActivity.finish();
        }
    }

    @Override
    public void release() {
        if (mActivity != null){
            mActivity = null;
        }
    }
}
