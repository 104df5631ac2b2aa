/*
 * Passes Application activity lifecycle callbacks to a ChangeListener, then forwards each one to
 * an optional second ActivityLifecycleCallbacks, so a chained callback still receives every event.
 * Pause and resume also update the activity stack in PageChangeUtil before the listener is called.
 */
package com.baidu.activityutil.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.activityutil.util.PageChangeUtil;

public class LocalActivityLifecycleCallbacks implements
		Application.ActivityLifecycleCallbacks {

	private ChangeListener listener;
	public LocalActivityLifecycleCallbacks(ChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Optional downstream callbacks. Every override calls them after the listener, and the
	 * save-instance-state event goes only to them.
	 */
	private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;
	
	public void setActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
		this.activityLifecycleCallbacks = activityLifecycleCallbacks;
	}
	
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		if(listener != null) {
			listener.onActivityCreate(activity);
		}
		if(activityLifecycleCallbacks != null) {
			activityLifecycleCallbacks.onActivityCreated(activity, savedInstanceState);
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if(listener != null) {
			listener.onActivityDestroy(activity);
		}
		if(activityLifecycleCallbacks != null) {
			activityLifecycleCallbacks.onActivityDestroyed(activity);
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		// On pause the activity is first removed from PageChangeUtil's stack and the finish flag
		// is cleared. The background check runs only after that, and the listener is told last.
		PageChangeUtil.getInstance().popActivity(activity);
		PageChangeUtil.getInstance().setFinishApp(false);
		PageChangeUtil.getInstance().checkInBackground(activity);
		if(listener != null) {
			listener.onActivityPause(activity);
		}
		if(activityLifecycleCallbacks != null) {
			activityLifecycleCallbacks.onActivityPaused(activity);
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		// The activity is recorded before the listener runs. Resume is then forwarded to
		// activityLifecycleCallbacks.
		PageChangeUtil.getInstance().addActivity(activity);
		if(listener != null) {
			listener.onActivityResume(activity);
		}
		if(activityLifecycleCallbacks != null) {
			activityLifecycleCallbacks.onActivityResumed(activity);
		}
	}

	/**
	 * No listener call here; the state bundle reaches only the chained callbacks.
	 */
	@Override
	public void onActivitySaveInstanceState(Activity activity,
			Bundle outState) {
		if(activityLifecycleCallbacks != null) {
			activityLifecycleCallbacks.onActivitySaveInstanceState(activity, outState);
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
		if(listener != null) {
			listener.onActivityStart(activity);
		}
		if(activityLifecycleCallbacks != null) {
			activityLifecycleCallbacks.onActivityStarted(activity);
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if(listener != null) {
			listener.onActivityStop(activity);
		}
		if(activityLifecycleCallbacks != null) {
			activityLifecycleCallbacks.onActivityStopped(activity);
		}
	}

}
