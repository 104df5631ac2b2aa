/*
 * Shows or hides a full-screen DayNightView overlay inside an activity's content frame, based on
 * the stored "is_night_mode" flag. addNightView builds the overlay once and attaches it on the
 * next UI pass. checkNightMode, meant for start and resume, reads the flag again and changes
 * visibility on overlays already attached. Both read the same preference file and key, so changing
 * that flag switches every screen the next time it is checked.
 */
package uniform.custom.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import component.toolkit.utils.SPUtils;

import uniform.custom.widget.DayNightView;

public class DayNightModeManager {

	/**
	 * 添加日夜模式切换
	 */
	public static DayNightView addNightView(final Activity activity) {
		if (activity == null) {
			return null;
		}
		final DayNightView dayNightView = new DayNightView(activity);

		final View decorView = activity.getWindow().getDecorView();
		if (decorView != null) {
			// The attach is posted so it runs on the UI thread after the current pass; the content
			// frame is looked up at that point.
			decorView.post(new Runnable() {
				@Override
				public void run() {
					FrameLayout contentView = (FrameLayout) decorView.findViewById(android.R.id.content);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					// Visibility is chosen before the view is added, so the overlay never shows
					// briefly in the wrong state.
					boolean nigthMode = SPUtils.getInstance("zgxt_sp_common_config").getBoolean("is_night_mode");
					if (nigthMode) {
						dayNightView.setVisibility(View.VISIBLE);
					} else {
						dayNightView.setVisibility(View.GONE);
					}
					dayNightView.setLayoutParams(lp);
					if (contentView != null) {
						contentView.addView(dayNightView);
					}
				}
			});

		}
		// The view is returned before the posted task runs, so right after this call it may not be
		// in the hierarchy yet.
		return dayNightView;
	}

	/**
	 * 开始、恢复时检测界面状态
	 */
	public static void checkNightMode(Activity activity) {
		if (activity == null) {
			return;
		}
		// A destroyed activity is skipped, so its window views are never touched.
		if (activity.isDestroyed()) {
			return;
		}
		View decorView = activity.getWindow().getDecorView();
		if (decorView != null) {
			FrameLayout contentView = (FrameLayout) decorView.findViewById(android.R.id.content);
			boolean nigthMode = SPUtils.getInstance("zgxt_sp_common_config").getBoolean("is_night_mode");
			if (nigthMode) {
				showNightProtect(contentView);
			} else {
				dissMissNightProtect(contentView);
			}
		}

	}

	/**
	 * 显示夜间保护模式
	 * 
	 * @param contentView
	 */
	public static void showNightProtect(FrameLayout contentView) {
		// contentView must be non-null. Every DayNightView child is toggled, so an overlay added
		// twice is still shown or hidden as a whole.
		int viewsCount = contentView.getChildCount();
		for (int i = 0; i < viewsCount; i++) {
			View view = contentView.getChildAt(i);
			if (view instanceof DayNightView) {
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 隐藏夜间保护模式
	 * 
	 * @param contentView
	 */
	public static void dissMissNightProtect(FrameLayout contentView) {
		int viewsCount = contentView.getChildCount();
		for (int i = 0; i < viewsCount; i++) {
			View view = contentView.getChildAt(i);
			if (view instanceof DayNightView) {
				view.setVisibility(View.GONE);
			}
		}
	}
}
