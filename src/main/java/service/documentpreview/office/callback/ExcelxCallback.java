/*
 * Shows a multi-sheet spreadsheet, loading the HTML file for the selected tab index only once that
 * sheet is reported ready. onSizeChanged marks a sheet ready and selects it in the view, a tab
 * click changes selectedTab and restarts a poll, and the callback itself is the poll: it re-posts
 * every 200 ms with a progress indicator until the selected sheet is in readyPages, then loads its
 * file. Status reports refresh the page at most once a second, and failures show the fail view.
 */
package service.documentpreview.office.callback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import service.documentpreview.office.util.OfficeUtil;
import service.documentpreview.office.widget.ITabClickListener;
import service.documentpreview.office.widget.RootView;

public class ExcelxCallback implements OfficeCallback, Runnable {
	/**
	 * Bound to the Looper of the thread that constructs the callback; the poll and its
	 * cancellation both go through it, and construction fails on a thread without a Looper.
	 */
	final Handler handler = new Handler();
	private int selectedTab;
	private long lastRefresh;

	private RootView rootView;
	/**
	 * Sheet indexes reported through onSizeChanged; the poll loads a sheet only after its index
	 * appears here.
	 */
	private List<Integer> readyPages = new ArrayList<>();

	public ExcelxCallback(RootView rootView) {
		this.rootView = rootView;
	}

	@Override
	public void onContentReady(String path) {
	}

	@Override
	public void run() {
		try {
			String path = OfficeUtil.getHtmlPath(selectedTab);
			if (!readyPages.contains(selectedTab)) {
				handler.postDelayed(this, 200);
				rootView.setProgressStatus(View.VISIBLE);
			} else {
				rootView.setProgressStatus(View.GONE);
				rootView.loadContent("file://" + path);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rootView.showFailView();
		}
	}

	class ExcelxCloseTask implements Runnable {
		@Override
		public void run() {
			rootView.showFailView();
		}
	}

	class ExcelxSizeTask implements Runnable {

		final int row;
		final int column;

		ExcelxSizeTask(int row, int column) {
			// Recorded in the constructor, on the reporting thread, so the index counts as ready
			// before the task reaches the main thread.
			ExcelxCallback.this.readyPages.add(row);
			this.row = row;
			this.column = column;
		}

		@Override
		public void run() {
			try {
				rootView.selectPage(row, column);
			} catch (Exception e) {
				e.printStackTrace();
				onFailed(e.toString());
			}
		}
	}

	@Override
	public void onHeightAndSize(int h, int w) {
	}

	@Override
	public void onFailed(String path) {
		Log.d("ExcelxCallback", "reason: " + path);
		new Handler(Looper.getMainLooper()).post(new ExcelxCloseTask());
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

			class ExcelxTabSelectTask implements Runnable {
				ExcelxTabSelectTask(int selected) {
					ExcelxCallback.this.selectedTab = selected;
					// Cancels any poll still pending for the previous tab when the task is built,
					// so that loop does not keep running next to the new one.
					handler.removeCallbacks(ExcelxCallback.this);
				}

				@Override
				public void run() {
					// Starts the poll on the callback's own handler.
					handler.post(ExcelxCallback.this);
				}
			}

			@Override
			public void onTabClick2(String name, String real, int pos) {
				new Handler(Looper.getMainLooper()).post(
						new ExcelxTabSelectTask(pos));
			}
		}
	}

	@Override
	public void onSizeChanged(int i, int totalSize) {
		new Handler(Looper.getMainLooper()).post(new ExcelxSizeTask(i, totalSize));
	}

	@Override
	public void onStatusChanged(int status, String msg, int length) {
		// msg and length are dropped; only the status reaches the main thread.
		new Handler(Looper.getMainLooper())
				.post(new ExcelxProgressTask(status));
	}

	class ExcelxProgressTask implements Runnable {
		final int status;

		ExcelxProgressTask(int msg) {
			this.status = msg;
		}

		@Override
		public void run() {
			try {
				// Only status 1 is acted on, and lastRefresh starting at zero lets the first
				// through; reports at t, t+400 and t+1200 ms refresh at t and t+1200 only.
				if (status == 1) {
					long cur = System.currentTimeMillis();
					if (cur - lastRefresh > 1000) {
						rootView.showPage(status);
						lastRefresh = cur;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				onFailed(e.toString());
			}
		}
	}
}
