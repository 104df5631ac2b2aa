/*
 * Splash lifecycle steps: start, move on, then drop references.
 */
package com.zallalix.app.splash.state;

public interface SplashState {
    void initData();
    void launchToNext();
    void release();
}
