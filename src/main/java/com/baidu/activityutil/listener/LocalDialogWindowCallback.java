/*
 * Wraps a dialog's window callback in order to observe touches. The constructor saves the existing
 * Window.Callback and installs this object in its place. dispatchTouchEvent turns each DOWN/UP
 * pair into a LocalMotionEvent, typed as a vertical or horizontal swipe, a long press or a click.
 * It hands that event to the DialogClickInfoListener and then passes the touch on. All other
 * callback methods delegate to the saved callback and return false, null or nothing when there is
 * none.
 */
package com.baidu.activityutil.listener;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.baidu.activityutil.entity.LocalMotionEvent;

import java.lang.reflect.Field;

public class LocalDialogWindowCallback implements Window.Callback {

	/**
	 * Callback the window held before this one; null if it had none.
	 */
	Window.Callback originalCallback;
	Dialog dialog;

	/**
	 * Receives gesture events. When it is null, gestures are still classified but nothing is
	 * reported.
	 */
	DialogClickInfoListener listener;

	public void setDialogClickInfoListener(DialogClickInfoListener listener) {
		this.listener = listener;
	}

	/**
	 * The dialog must already have a window. The old callback is read before this object replaces
	 * it, so the chain is kept.
	 */
	public LocalDialogWindowCallback(Dialog dialog) {
		this.dialog = dialog;

			originalCallback = this.dialog.getWindow().getCallback();
			this.dialog.getWindow().setCallback(this);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every key event, BACK included, reaches the original callback when one exists.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (originalCallback != null) {
				return originalCallback.dispatchKeyEvent(event);
			} else {
				return false;
			}
		} else {
			return originalCallback != null && originalCallback.dispatchKeyEvent(event);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean dispatchKeyShortcutEvent(KeyEvent event) {
		if (originalCallback == null)
			return false;
		return originalCallback.dispatchKeyShortcutEvent(event);
	}

	/**
	 * Copy of the most recent DOWN event, attached to click events as downEvent.
	 */
	private MotionEvent downEv;

	private MotionEvent clone(MotionEvent ev) {
		// obtain makes a new event, so the copy keeps its values after the framework recycles the
		// original.
		MotionEvent event = MotionEvent.obtain(ev);
		return event;
	}

	private View findTouchView(Object o)
			throws NoSuchFieldException, IllegalAccessException {
		Field next = o.getClass().getDeclaredField("next");
		if (next != null) {
			next.setAccessible(true);
			Object nextO = next.get(o);
			if (nextO == null) {
				Field field = o.getClass().getDeclaredField("child");
				field.setAccessible(true);
				Object object = field.get(o);
				return (View) object;
			} else {
				return findTouchView(nextO);
			}
		}
		return null;
	}

	MotionEvent lastEvent;

	private float lastX = 0, lastY = 0;
	/**
	 * Movement within touchSlop counts as a tap, and tapTimeout sets the long-press threshold.
	 * Both are read once per instance.
	 */
	private int touchSlop = ViewConfiguration.getTouchSlop();
	private int tapTimeout = ViewConfiguration.getTapTimeout();
	private long startTime;
	private long gestureStartTime;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The copy is made before the switch, so a click reported on the next UP can carry it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 保存触摸
			downEv = clone(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Records where and when the gesture began; the UP branch compares against these
			// values.
			lastX = event.getX();
			lastY = event.getY();
			startTime = System.currentTimeMillis();
			gestureStartTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			// A swipe needs more than touchSlop of movement on either axis. Example: DOWN at
			// (100,200), UP at (110,260), with slop below 60. dy is 60 and dx is 10, so the swipe
			// is vertical, and positive dy gives type 3 from 200 to 260. Equal deltas take the
			// horizontal branch because the comparison is strict.
			if ((Math.abs((event.getX() - lastX)) > touchSlop)
					|| (Math.abs((event.getY() - lastY)) > touchSlop)) {
				if (Math.abs(event.getX() - lastX) < Math.abs(event.getY()
						- lastY)) {
					if (event.getY() - lastY > 0) {
						// 下翻
						if (listener != null) {
							LocalMotionEvent localMotionEvent = new LocalMotionEvent();
							localMotionEvent.from = lastY;
							localMotionEvent.to = event.getY();
							localMotionEvent.type = 3;
							localMotionEvent.time = System.currentTimeMillis();
							localMotionEvent.timelong = System
									.currentTimeMillis() - gestureStartTime;
							listener.movetionEvent(localMotionEvent);
						}
					} else {
						// 上翻
						if (listener != null) {
							LocalMotionEvent localMotionEvent = new LocalMotionEvent();
							localMotionEvent.from = lastY;
							localMotionEvent.to = event.getY();
							localMotionEvent.type = 4;
							localMotionEvent.time = System.currentTimeMillis();
							localMotionEvent.timelong = System
									.currentTimeMillis() - gestureStartTime;
							listener.movetionEvent(localMotionEvent);
						}
					}
				} else {
					// Positive dx gives type 1, otherwise type 2. from and to hold the start and
					// end x.
					if (event.getX() - lastX > 0) {
						// 让右翻 右 →
						if (listener != null) {
							LocalMotionEvent localMotionEvent = new LocalMotionEvent();
							localMotionEvent.from = lastX;
							localMotionEvent.to = event.getX();
							localMotionEvent.type = 1;
							localMotionEvent.time = System.currentTimeMillis();
							localMotionEvent.timelong = System
									.currentTimeMillis() - gestureStartTime;
							listener.movetionEvent(localMotionEvent);
						}
					} else {
						// 向左翻 左 ←
						if (listener != null) {
							LocalMotionEvent localMotionEvent = new LocalMotionEvent();
							localMotionEvent.from = lastX;
							localMotionEvent.to = event.getX();
							localMotionEvent.type = 2;
							localMotionEvent.time = System.currentTimeMillis();
							localMotionEvent.timelong = System
									.currentTimeMillis() - gestureStartTime;
							listener.movetionEvent(localMotionEvent);
						}
					}
				}
			} else if ((Math.abs(System.currentTimeMillis() - startTime)) > (2 * tapTimeout)) {
				// 长按
				if (listener != null) {
					// A touch that stays within slop but lasts longer than twice tapTimeout is
					// type 5 and carries no coordinates.
					LocalMotionEvent localMotionEvent = new LocalMotionEvent();
					localMotionEvent.type = 5;
					localMotionEvent.time = System.currentTimeMillis();
					localMotionEvent.timelong = System.currentTimeMillis()
							- gestureStartTime;
					listener.movetionEvent(localMotionEvent);
				}
			} else {
				// 点击事件
				if (listener != null) {
					// Anything else is a click, type 6. Here from holds the UP x and to holds the
					// UP y, not a range, and downEvent holds the cloned DOWN.
					LocalMotionEvent localMotionEvent = new LocalMotionEvent();
					localMotionEvent.type = 6;
					localMotionEvent.from = event.getX();
					localMotionEvent.to = event.getY();
					localMotionEvent.time = System.currentTimeMillis();
					localMotionEvent.timelong = System.currentTimeMillis()
							- gestureStartTime;
					localMotionEvent.downEvent = downEv;
					listener.movetionEvent(localMotionEvent);
				}
			}
			break;
		default:
			break;
		}

		// Every touch is passed on after classification. Without a saved callback it is reported
		// as not consumed.
		if (originalCallback == null)
			return false;
		return originalCallback.dispatchTouchEvent(event);
	}

	@Override
	public boolean dispatchTrackballEvent(MotionEvent event) {
		if (originalCallback == null)
			return false;
		return originalCallback.dispatchTrackballEvent(event);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {
		if (originalCallback == null)
			return false;
		return originalCallback.dispatchGenericMotionEvent(event);
	}

	@TargetApi(Build.VERSION_CODES.DONUT)
	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		if (originalCallback == null)
			return false;
		return originalCallback.dispatchPopulateAccessibilityEvent(event);
	}

	/**
	 * Each remaining method forwards to the saved callback when one exists. Boolean methods fall
	 * back to false, and the view and action-mode factories fall back to null.
	 */
	@Override
	public View onCreatePanelView(int featureId) {
		if (originalCallback != null) {
			return originalCallback.onCreatePanelView(featureId);
		} else {
			return null;
		}
	}

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		if (originalCallback != null) {
			return originalCallback.onCreatePanelMenu(featureId, menu);
		} else {
			return false;
		}
	}

	@Override
	public boolean onPreparePanel(int featureId, View view, Menu menu) {
		if (originalCallback != null) {

			return originalCallback.onPreparePanel(featureId, view, menu);
		} else {
			return false;
		}
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		if (originalCallback != null) {
			return originalCallback.onMenuOpened(featureId, menu);
		} else {
			return false;
		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (originalCallback != null) {
			return originalCallback.onMenuItemSelected(featureId, item);
		} else {
			return false;
		}
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
		if (originalCallback != null) {
			originalCallback.onWindowAttributesChanged(attrs);
		}
	}

	@Override
	public void onContentChanged() {
		System.out.println("WindowCallbacks");
		if (originalCallback != null) {
			originalCallback.onContentChanged();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (originalCallback != null) {
			originalCallback.onWindowFocusChanged(hasFocus);
		}
	}

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	@Override
	public void onAttachedToWindow() {
		if (originalCallback != null) {
			originalCallback.onAttachedToWindow();
		}
	}

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	@Override
	public void onDetachedFromWindow() {
		if (originalCallback != null) {
			originalCallback.onDetachedFromWindow();
		}
	}

	@Override
	public void onPanelClosed(int featureId, Menu menu) {
		if (originalCallback != null) {
			originalCallback.onPanelClosed(featureId, menu);
		}
	}

	@Override
	public boolean onSearchRequested() {
		if (originalCallback != null) {
			return originalCallback.onSearchRequested();
		} else {
			return false;
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
		if (originalCallback != null) {
			return originalCallback.onWindowStartingActionMode(callback);
		} else {
			return null;
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onActionModeStarted(ActionMode mode) {
		if (originalCallback != null) {
			originalCallback.onActionModeStarted(mode);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onActionModeFinished(ActionMode mode) {
		if (originalCallback == null)
			return;

		originalCallback.onActionModeFinished(mode);
	}

}
