/*
 * Tracks page views and clicks for the running app by turning activity lifecycle events into
 * listener calls. init replaces the ActivityThread's Instrumentation with a LocalInstrumentation,
 * and that object reports back through the ChangeListener methods here. PageChangeUtil is given
 * the same listener. On resume the class stores the current activity, starts a background looper
 * thread and registers a global layout listener; that listener's onLayoutChange posts a fragment
 * scan to the thread, and pause removes it. Type 6 click events and page start and end times
 * become AutoClickInfo objects or page names, which go to the AutoClickListener when one is set.
 */
package com.baidu.activityutil;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.activityutil.entity.AutoClickInfo;
import com.baidu.activityutil.entity.LocalMotionEvent;
import com.baidu.activityutil.entity.LocalViewInfo;
import com.baidu.activityutil.listener.AutoClickListener;
import com.baidu.activityutil.listener.ChangeListener;
import com.baidu.activityutil.listener.LocalInstrumentation;
import com.baidu.activityutil.listener.LocalOnGrobalLayoutListener;
import com.baidu.activityutil.listener.LocalWindowCallback;
import com.baidu.activityutil.util.DrawerLayoutUtil;
import com.baidu.activityutil.util.FragmentUtil;
import com.baidu.activityutil.util.PageChangeUtil;
import com.baidu.activityutil.util.ViewUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActivityUtil implements ChangeListener {

	private static ActivityUtil INSTANCE;
	/**
	 * Field initializers run before this body, so changeListener already equals this when it is
	 * handed to PageChangeUtil.
	 */
	private ActivityUtil() {
		PageChangeUtil.getInstance().setChangeListener(changeListener);
		
	}
	/**
	 * Creates the single instance on the first call; later calls return the same object.
	 */
	public static ActivityUtil getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ActivityUtil();
		}
		return INSTANCE;
	}
	
	public ChangeListener getChangeListener() {
		return changeListener;
	}
	
	
	/**
	 * Activity seen most recently in onActivityResume. The fragment scan and the click lookup read
	 * it, and quit clears it.
	 */
	private Activity mContext;
	
	private ChangeListener changeListener = this;
	
	/**
	 * Thread whose looper backs handler. It is created on resume, or in init when the
	 * Instrumentation field is missing, and started only if it is not already alive.
	 */
	MyHandlerThread handlerThread;
	/**
	 * Assigned inside MyHandlerThread.run, so it stays null until that thread has prepared its
	 * looper. onLayoutChange does nothing while it is null.
	 */
	private Handler handler;
	/**
	 * True from a resume until the first fragment scan after it. That scan reports the page once
	 * and then resets the flag.
	 */
	private boolean isFirst = false;
	private AutoClickListener autoClickListener;
	
	
	public void setAutoClickListener(AutoClickListener autoClickListener) {
		this.autoClickListener = autoClickListener;
	}
	
	/**
	 * Hooks nothing below API 16. It gets ActivityThread.currentActivityThread() by reflection and
	 * replaces its mInstrumentation, so every activity lifecycle call passes through
	 * LocalInstrumentation.
	 */
	public void init(Context context) {
		if (Build.VERSION.SDK_INT >= 16) {
			try {
				Class<?> activityThreadClass = Class
						.forName("android.app.ActivityThread");
				Method method = activityThreadClass.getDeclaredMethod(
						"currentActivityThread", new Class[0]);
				Object currentActivityThread = method.invoke(null,
						new Object[0]);

				Class<?> aclass = currentActivityThread.getClass();
				Field mH = aclass.getDeclaredField("mInstrumentation");
				mH.setAccessible(true);
				Instrumentation original = (Instrumentation) mH
						.get(currentActivityThread);
				Instrumentation monitor = null;
				// If init runs again, the field already holds a LocalInstrumentation. That object
				// is reused and only re-bound to the listener, so it never wraps itself a second
				// time.
				if (original != null
						&& original instanceof LocalInstrumentation) {
					// 说明被hook过
					monitor = (LocalInstrumentation) original;
					((LocalInstrumentation) monitor)
							.setChangeListener(changeListener);
				} else {
					monitor = new LocalInstrumentation(changeListener, original);
				}

				mH.set(currentActivityThread, monitor);

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
				// The handler thread is started here only when the field is absent. Layout scans
				// can then still run, although no Instrumentation hook is installed.
				if(handlerThread == null) {
					handlerThread = new MyHandlerThread();
				}
				if(!handlerThread.isAlive()) {
					handlerThread.start();
				}
			}

		}
	}
	
	
	/**
	 * Clears the activity, interrupts the worker thread and quits its looper, which ends
	 * Looper.loop in run. It then marks the app as finished in PageChangeUtil. Because
	 * handlerThread becomes null, a later onActivityResume creates a new thread.
	 */
	public void quit() {
		mContext = null;
		if(handlerThread != null && handlerThread.isAlive()) {
			handlerThread.interrupt();
			handlerThread = null;
		}
		if(handler != null) {
			handler.getLooper().quit();
			handler = null;
		}
		
		PageChangeUtil.getInstance().setFinishApp(true);
		System.gc();
	}
	
	
	private LocalOnGrobalLayoutListener localOnGrobalLayoutListener;
	
	
	/**
	 * Runs on the handler thread. Every posted pass rescans the fragments of mContext. Only the
	 * first pass after a resume also reports the page to PageChangeUtil and searches the root view
	 * for a DrawerLayout.
	 */
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			if(mContext != null) {
				FragmentUtil.getInstance().scanAllFragment(mContext);
				if(isFirst) {
					PageChangeUtil.getInstance().addFragment(true, null, false, null);
					isFirst = false;
					DrawerLayoutUtil.lookForDrawerLayout(ViewUtil.getRootView(mContext));
				}
			}
			
		}
	};
	
	/**
	 * Removes the layout listener added on resume and clears FragmentUtil, so a paused activity no
	 * longer triggers scans.
	 */
	@Override
	public void onActivityPause(Activity activity) {
		View contentView  = ViewUtil.getRootView(activity);
		if(contentView != null) {
			ViewTreeObserver mViewTreeObserver = contentView.getViewTreeObserver();
			if (mViewTreeObserver != null && mViewTreeObserver.isAlive()) { 
				 // remove the listener registered in onActivityResume
				 if (localOnGrobalLayoutListener != null) {
					 mViewTreeObserver.removeGlobalOnLayoutListener(localOnGrobalLayoutListener);
				 }
			} 
		}
		FragmentUtil.getInstance().clean();
	}
	
	/**
	 * Each resume stores a new layout listener in the field, so the matching pause removes exactly
	 * that instance.
	 */
	@Override
	public void onActivityResume(Activity activity) {
		mContext = activity;
		if(handlerThread == null) {
			handlerThread = new MyHandlerThread();
		}
		if(!handlerThread.isAlive()) {
			handlerThread.start();
		}
		if(!isFirst) {
			isFirst = true;
		}
		View contentView  = ViewUtil.getRootView(activity);
		
		if(contentView != null) {
			ViewTreeObserver mViewTreeObserver = contentView.getViewTreeObserver();
			if (mViewTreeObserver != null && mViewTreeObserver.isAlive()) { 
				localOnGrobalLayoutListener = new LocalOnGrobalLayoutListener(this);
				mViewTreeObserver.addOnGlobalLayoutListener(localOnGrobalLayoutListener);
			} 
		}
	}
	
	@Override
	public void onActivityStop(Activity activity) {
	}
	
	@Override
	public void onActivityStart(Activity activity) {
	}
	
	/**
	 * Builds a LocalWindowCallback for the new activity and points it at this listener, so its
	 * window events come back here.
	 */
	@Override
	public void onActivityCreate(Activity activity) {
		LocalWindowCallback localWindowCallback = new LocalWindowCallback(activity);
		localWindowCallback.setChangeListener(changeListener);
	}
	
	
	@Override
	public void onActivityDestroy(Activity activity) {
		// Detaches the window callback when the activity is destroyed.
		activity.getWindow().setCallback(null);
	}
	
	@Override
	public void pressBackBtn() {
	}
	
	/**
	 * Handles clicks only. The clicked view is looked up in mContext from the event, and it is
	 * reported only when an AutoClickInfo can be built for it.
	 */
	@Override
	public void movetionEvent(LocalMotionEvent localMotionEvent) {
		// 6: click
		if(localMotionEvent.type == 6) {
			LocalViewInfo nativeView = ViewUtil.findTheClickView(mContext, localMotionEvent);
			AutoClickInfo entity = ViewUtil.getIdOfView(nativeView);
			if(entity != null) {
				if(autoClickListener != null) {
					autoClickListener.getClickInfo(entity);
				}
			}
		}
	}
	
	@Override
	public void getActivityOrFragmentStartTime(String name,long time, String pageCount, String fromWhere) {
		// The page name is the text after the last '-'. For "Main-Home" the index is 4, so the
		// name starts at 5 and is "Home". With no '-' the whole name is kept. Both the short name
		// and the full name are passed on.
		int position = name.lastIndexOf('-');
		if(position < 0) {
			position = 0;
		}else {
			position += 1;
		}
		String pageName = name.substring(position);
		if(autoClickListener != null) {
			autoClickListener.getPageStartInfo(pageName, name, time, fromWhere);
		}
	}
	
	@Override
	public void getActivityOrFragmentEndTime(String name,long time) {
		// Splits the name the same way as the start-time method.
		int position = name.lastIndexOf('-');
		if(position < 0) {
			position = 0;
		}else {
			position += 1;
		}
		String pageName = name.substring(position);
		if(autoClickListener != null) {
			autoClickListener.getPageEndInfo(pageName, name, time);
		}
	}
	
	
	@Override
	public void checkInBackground() {}
	
	/**
	 * Plain Thread that runs a Looper, so posted scans execute off the main thread.
	 */
	class MyHandlerThread extends Thread {

		public MyHandlerThread() {
		}

		@Override
		public void run() {
			Looper.prepare();
			handler = new Handler(Looper.myLooper());
			Looper.loop();
		}
	}
	
	@Override
	public void onLayoutChange() {
		if(handler != null) {
			try {
				// Removing any pending copy first collapses a burst of layout passes into one
				// queued scan. Exceptions thrown by a handler that is quitting are ignored.
				handler.removeCallbacks(runnable);
				handler.post(runnable);
			}catch(Exception e) {}
		}
	}

	/**
	 * Forwards dialog click info only when both the entity and the listener exist.
	 */
	@Override
	public void getDialogClickInfo(AutoClickInfo entity) {
		if(entity != null) {
			if(autoClickListener != null) {
				autoClickListener.getDialogClickInfo(entity);
			}
		}
	}

	@Override
	public void getDialogShowOrDismiss(String dialogName, int type, long time) {
		if(autoClickListener != null) {
			autoClickListener.getDialogShowOrDismiss(dialogName, type, time);
		}
	}
	
}
