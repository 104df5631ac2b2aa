/*
 * Tracks the current activity for the app. Each created activity is pushed onto ActivityStack and
 * becomes the current one, held through a WeakReference so tracking never keeps it from being
 * collected. Resume and pause are forwarded to MtjTracker. The EVENT_ENTER_FOREGROUND registration
 * stays in place while a current activity is set and is dropped when that activity is destroyed.
 */
package com.zallalix.app.base.componentimpl;

import android.app.Activity;
import android.content.Intent;

import component.event.EventDispatcher;
import component.event.EventListener;
import component.event.EventMessage;
import component.interfaces.IActivityLifeCycle;
import component.mtj.MtjTracker;
import component.toolkit.utils.LogUtils;

import java.lang.ref.WeakReference;

import uniform.custom.activitystack.ActivityStack;
import uniform.custom.constants.EventConstants;

public class ActivityLifeCycleImpl implements EventListener, IActivityLifeCycle {
    private WeakReference<Activity> activityWeakReference;

    public ActivityLifeCycleImpl() {
    }

    @Override
    public void onCreate(Activity activity) {
        LogUtils.d("onCreate ..: ");
        ActivityStack.getInstance().push(activity);
        this.activityWeakReference = new WeakReference<>(activity);
        EventDispatcher.getInstance().register(EventConstants.EVENT_ENTER_FOREGROUND, this);
    }

    @Override
    public void onRestart(Activity activity) {
        LogUtils.d("onRestart ..: ");
        // Restart re-points the current activity but does not push it, since onCreate already did.
        this.activityWeakReference = new WeakReference<>(activity);
        EventDispatcher.getInstance().register(EventConstants.EVENT_ENTER_FOREGROUND, this);
    }

    @Override
    public void onResume(Activity activity) {
        LogUtils.d("onResume ..: ");
        MtjTracker.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        LogUtils.d("onPause ..: ");
        MtjTracker.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        ActivityStack.getInstance().removeActivity(activity);
        // Every destroyed activity leaves the stack, but the reference and listener are cleared
        // only when it is the current one, so destroying a background activity keeps tracking
        // intact.
        if (activity != this.getCurrentActivity()) {
            return;
        } else {
            this.activityWeakReference = null;
            EventDispatcher.getInstance().unregister(EventConstants.EVENT_ENTER_FOREGROUND, this);
        }
    }

    @Override
    public Activity getCurrentActivity() {
        // Null when nothing is tracked or the activity has been garbage-collected.
        return this.activityWeakReference != null ? this.activityWeakReference.get() : null;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onEvent(EventMessage eventMessage) {
        this.getCurrentActivity();
    }
}
