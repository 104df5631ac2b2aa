/*
 * Shows a word-processing document: the string given to onContentReady is loaded into the RootView
 * as HTML on the main thread, after the tab bar is cleared, and height and size are then set to
 * zero. onTabsParsed, onFailed, onSizeChanged and onStatusChanged do nothing.
 */
package service.documentpreview.office.callback;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import service.documentpreview.office.widget.RootView;

public class DocCallback implements OfficeCallback {

	private boolean failed;

	private RootView rootView;

	public DocCallback(RootView rootView) {
		this.rootView = rootView;
		this.failed = false;
	}

	@Override
	public void onContentReady(String path) {
		// View calls happen on the main thread whatever thread delivers the content.
		new Handler(Looper.getMainLooper()).post(new DocLoadTask(path));
	}

	class DocLoadTask implements Runnable {

		final String text;

		DocLoadTask(String text) {
			this.text = text;
		}

		public void run() {
			try {
				if (failed) {
					rootView.addPptImage(null, "doc");
					return;
				}

				rootView.setTab(null, null);
				rootView.showContent();
				rootView.loadHtml(text);
				// onHeightAndSize catches its own failures and shows the fail view, so they never
				// reach the catch below.
				onHeightAndSize(0, 0);
			} catch (Exception e) {
				e.printStackTrace();
				onFailed(e.toString());
			}
		}
	}

	@Override
	public void onTabsParsed(List<String> tabs) {

	}

	@Override
	public void onHeightAndSize(int h, int w) {

		try {
			rootView.setHeightAndSize(h, w);
		} catch (Exception e) {
			e.printStackTrace();
			rootView.showFailView();;
		}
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
