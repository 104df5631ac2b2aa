/*
 * Instrumentation subclass that ActivityUtil.init installs into the ActivityThread. Each override
 * first reports to the ChangeListener and to PageChangeUtil, then delegates to the Instrumentation
 * it replaced. As a result the listener runs before the activity's own lifecycle method.
 */
package com.baidu.activityutil.listener;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

import com.baidu.activityutil.util.PageChangeUtil;

public class LocalInstrumentation extends Instrumentation {

	private ChangeListener listener;
	/**
	 * Instrumentation this one replaced. Calls are forwarded to it so the activity still receives
	 * its lifecycle callbacks.
	 */
	private Instrumentation originalInstrumentation;

	public LocalInstrumentation(ChangeListener listener,
			Instrumentation originalInstrumentation) {
		this.listener = listener;
		this.originalInstrumentation = originalInstrumentation;
	}

	/**
	 * Lets init re-bind an instance that is already installed to a new listener.
	 */
	public void setChangeListener(ChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void callActivityOnCreate(Activity activity, Bundle icicle) {
		if (listener != null) {
			listener.onActivityCreate(activity);
		}
		if (originalInstrumentation != null) {
			originalInstrumentation.callActivityOnCreate(activity, icicle);
		}
	}

	@Override
	public void callActivityOnPause(Activity activity) {
		// Removes the activity from PageChangeUtil's stack before checking whether the app has
		// gone to the background.
		PageChangeUtil.getInstance().popActivity(activity);
		PageChangeUtil.getInstance().checkInBackground(activity);
		if (listener != null) {
			listener.onActivityPause(activity);
		}
		if (originalInstrumentation != null) {
			originalInstrumentation.callActivityOnPause(activity);
		}
	}

	@Override
	public void callActivityOnDestroy(Activity activity) {
		if (listener != null) {
			listener.onActivityDestroy(activity);
		}
		if (originalInstrumentation != null) {
			originalInstrumentation.callActivityOnDestroy(activity);
		}
	}

	@Override
	public void callActivityOnResume(Activity activity) {

		// Records the activity and clears the finish flag that ActivityUtil.quit sets, both before
		// the listener runs.
		PageChangeUtil.getInstance().addActivity(activity);

		PageChangeUtil.getInstance().setFinishApp(false);
		
		if (listener != null) {
			listener.onActivityResume(activity);
		}
		if (originalInstrumentation != null) {
			originalInstrumentation.callActivityOnResume(activity);
		}
	}

}
