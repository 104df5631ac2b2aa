/*
 * Shows a spreadsheet as HTML in the RootView with sheet tabs driven by JavaScript. onContentReady
 * loads the given string on the main thread with the first tab selected, onTabsParsed installs the
 * tab names on the main thread, and each tab click calls the page's onTabClick function with the
 * escaped real and display names.
 */
package service.documentpreview.office.callback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

import service.documentpreview.office.widget.ITabClickListener;
import service.documentpreview.office.widget.RootView;

public class ExcelCallback implements OfficeCallback {

	private boolean failed;

	private RootView rootView;

	public ExcelCallback(RootView rootView) {
		this.rootView = rootView;
		this.failed = false;
	}

	@Override
	public void onContentReady(String path) {
		new Handler(Looper.getMainLooper()).post(new ExcelLoadTask(path));
	}

	/** 转义js单引号字符串中的特殊字符 */
	private static String escapeJs(String value) {
		// Backslashes are doubled before quotes are escaped, so the added backslashes are not
		// doubled again; a'b\c becomes a\'b\\c, and null becomes the text null.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
	}

	class ExcelLoadTask implements Runnable {

		private String path;

		ExcelLoadTask(String path) {
			this.path = path;
		}

		public void run() {
			try {
				if (failed) {
					rootView.addPptImage(null, "");
					return;
				}
				rootView.showContent();
				// Tab 0 is marked selected before loading, so the tab bar starts on its first tab.
				rootView.setTabSelected(0, true);
				rootView.loadHtml(path);
			} catch (Exception e) {
				e.printStackTrace();
				onFailed(e.toString());
			}
		}
	}

	@Override
	public void onTabsParsed(List<String> tabs) {
		new Handler(Looper.getMainLooper()).post(new TabParsed(tabs));
	}

	class TabParsed implements Runnable {
		final List tabs;

		TabParsed(List tabs) {
			this.tabs = tabs;
		}

		@Override
		public void run() {
			rootView.setTab(tabs, new TabListener());
		}

		class TabListener implements ITabClickListener {

			@Override
			public void onTabClick2(String name, String real, int pos) {
				//调用js
				try {
					// The real name goes first and the display name second, each as a
					// single-quoted JavaScript string.
					String url = "javascript:onTabClick('" + escapeJs(real) + "', '"
							+ escapeJs(name) + "')";
					Log.d("ExcelCallback", "load js: " + url);
					rootView.loadContent(url);
				} catch (Exception e) {
					// Failures are only printed, and the click is dropped.
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onHeightAndSize(int h, int w) {
	}

	@Override
	public void onFailed(String path) {
	}

	@Override
	public void onSizeChanged(int i, int totalSize) {
	}

	@Override
	public void onStatusChanged(int status, String msg, int length) {
	}
}
