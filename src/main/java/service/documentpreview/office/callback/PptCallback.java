/*
 * Shows a presentation slide by slide: onSizeChanged reports a slide index, and on the main thread
 * slide 0 replaces the view content with an HTML page holding the first slide image from the
 * reader cache, while every later slide goes to addPptImage. Height and size reports are forwarded
 * to the view on the main thread, and failures clear the tabs and show the fail view.
 */
package service.documentpreview.office.callback;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import service.documentpreview.office.util.OfficeUtil;
import service.documentpreview.office.widget.RootView;

public class PptCallback implements OfficeCallback {

	private RootView rootView;
	private String emptyText;

	public PptCallback(RootView rootView) {
		this.rootView = rootView;
		this.emptyText = "";
	}

	@Override
	public void onContentReady(String path) {
	}

	@Override
	public void onTabsParsed(List<String> tabs) {
	}

	@Override
	public void onHeightAndSize(int h, int w) {
		// h and w are captured by the posted runnable, so the view is sized on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					rootView.setHeightAndSize(h, w);
				} catch (Exception e) {
					e.printStackTrace();
					rootView.showFailView();;
				}
			}
		});
	}

	@Override
	public void onFailed(String path) {
		new Handler(Looper.getMainLooper()).post(new PptResetTask());
	}

	@Override
	public void onSizeChanged(int i, int totalSize) {
		// totalSize is ignored; only the slide index is passed on.
		new Handler(Looper.getMainLooper()).post(new PptPageTask(i));
	}

	@Override
	public void onStatusChanged(int status, String msg, int length) {
	}

	class PptResetTask implements Runnable {

		@Override
		public void run() {
			rootView.setTab(null, null);
			rootView.showFailView();;
		}
	}

	class PptPageTask implements Runnable {

		final int pageIndex;

		PptPageTask(int pageIndex) {
			this.pageIndex = pageIndex;
		}

		@Override
		public void run() {
			try {
				// Slide 0 starts a fresh page, so content is shown and tabs are cleared before it
				// loads.
				if (pageIndex == 0) {
					StringBuffer sb = new StringBuffer()
							.append("<html><head><meta charset='utf-8' content='text/html'</meta>")
							.append("</head><body id='body'>");
					// getReaderCacheDir also creates the cache directory if it is missing.
					sb.append("<img src='"
							+ OfficeUtil.getReaderCacheDir("")
							+ "/ppt_img_0.jpg'/>").append("</body></html>");
					rootView.showContent();
					rootView.setTab(null, null);
					rootView.loadHtml(sb.toString());
					return;
				}
				rootView.addPptImage(pageIndex, "");
			} catch (Exception e) {
				e.printStackTrace();
				// onFailed posts the reset task, which clears the tabs and shows the fail view.
				onFailed(e.toString());
			}
		}
	}
}
