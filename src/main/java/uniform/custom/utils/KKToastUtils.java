/*
 * Shows toasts built from text, resource ids or custom layouts, and can set gravity and duration.
 * Every public entry point runs its work through MainHandlerHelper.runTaskOnUiThread, so it can be
 * called from any thread. Each runnable first cancels the toast held in sToast, then creates a new
 * one and stores it there. This means that at most one toast from this class is visible at a time,
 * and a newer call replaces an older one.
 */
package uniform.custom.utils;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import component.toolkit.helper.MainHandlerHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.ResourceUtil;
import component.toolkit.utils.SafeToastUtil;
import component.toolkit.utils.ScreenUtils;

import java.lang.ref.WeakReference;

import uniform.custom.R;

public class KKToastUtils {

	private KKToastUtils() {
	}

	/**
	 * The last toast is held by a weak reference, so the class never keeps it alive. If it has
	 * already been collected, the cancel step does nothing.
	 */
	private static WeakReference<Toast> sToast;

	/**
	 * 显示文本toast
	 * 
	 * @param strResId
	 */
	public static void showToast(int strResId) {
		// The resource is resolved with the application context and then goes through the String
		// overload.
		String text = App.getInstance().app.getString(strResId);
		showToast(text);
	}

	/**
	 * 显示文本toast
	 * 
	 * @param text
	 */
	public static void showToast(final String text) {
		MainHandlerHelper.runTaskOnUiThread(new Runnable() {

			@Override
			public void run() {
				int screenWidth = ScreenUtils.getScreenWidthPx();

				// Example: with a 1080 px screen, if dip2px(20) returns 60, maxWidth is 1080 - 120
				// = 960.
				final int horizontalPadding = DeviceUtil.dip2px(20);
				final int verticalPadding = DeviceUtil.dip2px(20);
				final int iconPadding = DeviceUtil.dip2px(12);

				final int maxWidth = screenWidth - horizontalPadding * 2;
				// The layout root is cast straight to TextView, so that layout's root must be a
				// TextView.
				View view = LayoutInflater.from(App.getInstance().app).inflate(R.layout.layout_playview_toast, null);
				TextView textView = (TextView) view;
				textView.setText(text);
				textView.setLineSpacing(DeviceUtil.dip2px(6), 1f);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				// The 20dp value pads left and right, and the 12dp value pads top and bottom.
				textView.setPadding(verticalPadding, iconPadding, verticalPadding, iconPadding);
				textView.setWidth(maxWidth);

				// The overload used here is posted to the UI thread again. It cancels the previous
				// toast and shows this view at the bottom, offset 20dp, for the short duration.
				t(view, Gravity.BOTTOM, false);

			}
		});
	}

	/**
	 * 显示文本toast并自定义显示时长
	 * 
	 * @param msg
	 * @param isLong
	 */
	public static void t(final String msg, final boolean isLong) {
		MainHandlerHelper.runTaskOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (sToast != null && sToast.get() != null) {
					sToast.get().cancel();
					sToast = null;
				}
				// The duration is chosen only by isLong. Gravity is left at the platform default.
				Toast tmp = Toast.makeText(App.getInstance().app, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
				SafeToastUtil.hook(tmp);
				sToast = new WeakReference<Toast>(tmp);
				tmp.show();
			}

		});

	}

	/**
	 * 显示自定义的view的toast
	 * 
	 * @param view
	 * @param gravity
	 */
	public static void t(View view, int gravity) {
		t(view, gravity, false);
	}

	/**
	 * 显示自定义的view的toast并设置显示时长
	 * 
	 * @param view
	 * @param gravity
	 * @param isLong
	 */
	public static void t(View view, int gravity, boolean isLong) {
		final View viewTmp = view;
		final int gravityTmp = gravity;
		final boolean ifLong = isLong;

		MainHandlerHelper.runTaskOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (sToast != null && sToast.get() != null) {
					sToast.get().cancel();
					sToast = null;
				}
				// Because this is built with new Toast instead of makeText, the caller's view is
				// the whole content. That view is stored through the final copy made before
				// posting.
				final Toast tmp = new Toast(App.getInstance().app);
				SafeToastUtil.hook(tmp);

				tmp.setDuration(ifLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
				tmp.setView(viewTmp);

				sToast = new WeakReference<Toast>(tmp);

				// The 20dp y offset moves the toast away from the edge given by gravity, for
				// example up from the bottom.
				int offset_y = DeviceUtil.dip2px(20);
				tmp.setGravity(gravityTmp, 0, offset_y);

				tmp.show();

			}

		});
	}

	/**
	 * 显示CharSequence类型的toast
	 * 
	 * @param content
	 * @param gravity
	 * @param isLong
	 */
	public static void t(CharSequence content, int gravity, boolean isLong) {
		final CharSequence finalContent = content;
		final int finalGravity = gravity;
		final boolean ifLong = isLong;

		MainHandlerHelper.runTaskOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (sToast != null && sToast.get() != null) {
					sToast.get().cancel();
					sToast = null;
				}
				Toast tmp = Toast.makeText(App.getInstance().app, finalContent, ifLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
				SafeToastUtil.hook(tmp);
				sToast = new WeakReference<Toast>(tmp);
				// Unlike the view overload, this one uses no offset from the gravity edge.
				tmp.setGravity(finalGravity, 0, 0);
				tmp.show();
			}

		});

	}

	public static void t(String msg, int gravity, boolean isLong) {
		final String finalMsg = msg;
		final int finalGravity = gravity;
		final boolean ifLong = isLong;

		MainHandlerHelper.runTaskOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (sToast != null && sToast.get() != null) {
					sToast.get().cancel();
					sToast = null;
				}
				Toast tmp = Toast.makeText(App.getInstance().app, finalMsg, ifLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
				SafeToastUtil.hook(tmp);
				sToast = new WeakReference<Toast>(tmp);
				tmp.setGravity(finalGravity, 0, 0);
				tmp.show();
			}

		});
	}

	public static void t(int resId, int gravity) {
		final int finalId = resId;
		final int finalGravity = gravity;

		MainHandlerHelper.runTaskOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (sToast != null && sToast.get() != null) {
					sToast.get().cancel();
					sToast = null;
				}
				// The platform resolves the resource id. This overload always uses the short
				// duration.
				Toast tmp = Toast.makeText(App.getInstance().app, finalId, Toast.LENGTH_SHORT);
				SafeToastUtil.hook(tmp);
				sToast = new WeakReference<Toast>(tmp);
				tmp.setGravity(finalGravity, 0, 0);
				tmp.show();
			}

		});
	}

	/**
	 * 白色背景、深色字体的自定义toast
	 * 
	 * @param content
	 */
	public static void customWhiteToast(String content) {
		// The background and the dark text colour are fixed. The icon defaults to the success
		// drawable, and the overload below lets the caller choose it.
		customToast(R.drawable.drawable_toast_custom_bg, content, ResourceUtil.getColor(R.color.color_333333), R.drawable.icon_toast_success, false);
	}

	public static void customWhiteToast(String content, int src) {
		customToast(R.drawable.drawable_toast_custom_bg, content, ResourceUtil.getColor(R.color.color_333333), src, false);
	}

	/**
	 * 自定义布局的toast
	 * 
	 * @param backgroundResource
	 * @param content
	 * @param contentColor
	 * @param src
	 */
	public static void customToast(int backgroundResource, String content, int contentColor, int src) {
		customToast(backgroundResource, content, contentColor, src, false);
	}

	/**
	 * 自定义布局的toast
	 * 
	 * @param backgroundResource
	 * @param content
	 * @param contentColor
	 * @param src
	 * @param isLong
	 */
	public static void customToast(int backgroundResource, String content, int contentColor, int src, boolean isLong) {
		final int finalResId = backgroundResource;
		final String finalContent = content;
		final int finalContentColor = contentColor;
		final int finalSrc = src;
		final boolean ifLong = isLong;
		MainHandlerHelper.runTaskOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (sToast != null && sToast.get() != null) {
					sToast.get().cancel();
					sToast = null;
				}
				// The layout must contain iv_custom_toast_img and tv_custom_toast_content, because
				// both lookups are used without null checks.
				View view = LayoutInflater.from(App.getInstance().app).inflate(R.layout.layout_custom_toast, null);
				view.setBackgroundResource(finalResId);
				ImageView imageView = (ImageView) view.findViewById(R.id.iv_custom_toast_img);
				imageView.setImageResource(finalSrc);
				TextView textView = (TextView) view.findViewById(R.id.tv_custom_toast_content);
				textView.setTextColor(finalContentColor);
				textView.setText(finalContent);
				Toast toastTmp = new Toast(App.getInstance().app);
				toastTmp.setDuration(ifLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
				toastTmp.setView(view);
				sToast = new WeakReference<Toast>(toastTmp);
				// Custom-layout toasts are always centered with no offset, whatever the caller
				// passes.
				toastTmp.setGravity(Gravity.CENTER, 0, 0);
				toastTmp.show();
			}

		});
	}

}
