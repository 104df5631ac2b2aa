/*
 * Converts an .xlsx file sheet by sheet into HTML files. resetState clears the xlsx cache and
 * extracts the package's media; prepare loads the theme, styles, shared strings and sheet names
 * through static loaders and reports the names; convert starts sheet 0 on a separate thread.
 * XlsxCallback receives every sheet's events: the first status from sheet 0 queues the other
 * sheets on a single-thread executor, so they parse one after another, and each finished sheet is
 * counted until all are done.
 */
package service.documentpreview.office.convert;

import android.content.Context;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import service.documentpreview.office.callback.OfficeCallback;
import service.documentpreview.office.model.excelx.ExcelPackageReader;
import service.documentpreview.office.model.excelx.SharedStrings;
import service.documentpreview.office.model.excelx.SheetNameReader;
import service.documentpreview.office.model.excelx.StyleSheet;
import service.documentpreview.office.model.excelx.ThemeColorScheme;
import service.documentpreview.office.util.OfficeUtil;

public class XlsxConvertTask extends BaseConvertTask {

    private class XlsxCallback implements OfficeCallback {
        @Override
        public void onContentReady(String content) {
        }


        @Override
        public void onSizeChanged(int left, int top) {
            // left is the finished sheet's index, forwarded with the total sheet count; when the
            // count reaches the total, e.g. the third of 3 sheets, onContentReady(null) signals
            // the end.
            callback.onSizeChanged(left, sheetNames.size());
            int done;
            // Sheet 0's thread and the executor's thread can finish together, so the increment is
            // locked on the callback object.
            synchronized (this) {
                done = ++completedSheets;
            }
            if (done == sheetNames.size()) {
                callback.onContentReady(null);
            }
        }

        @Override
        public void onTabsParsed(List<String> tabs) {
        }

        @Override
        public void onHeightAndSize(int height, int size) {
        }

        @Override
        public void onFailed(String t) {
            callback.onFailed(t);
        }

        @Override
        public void onStatusChanged(int key, String text, int id) {
            // once the first sheet has started, the remaining sheets are queued
            if (key == 1 && id == 0) {
                for (int i = 1; i < sheetNames.size(); i++) {
                    executor.submit(new SheetParseTask(i, sheetCallback, sheetNames.get(i), filePath));
                }
            } else {
                callback.onStatusChanged(key, text, id);
            }
        }
    }

    private ExecutorService executor;
    private OfficeCallback sheetCallback;
    private List<String> sheetNames;
    private int completedSheets;


    public XlsxConvertTask(Context context, OfficeCallback callback, String filePath) {
        super(context, callback);
        this.filePath = filePath;
        this.fileType = "xlsx";
        this.executor = Executors.newSingleThreadExecutor();
        this.sheetCallback = new XlsxCallback();
    }


    @Override
    protected void prepare() throws Exception {
        ExcelPackageReader.open(filePath);
        InputStream themeStream = OfficeUtil.openZipEntry(filePath, "xl/theme/theme1.xml");
        // Each part is optional; a missing entry is simply not loaded.
        if (themeStream != null) {
            ThemeColorScheme.load(themeStream);
        }
        InputStream styleStream = OfficeUtil.openZipEntry(filePath, "xl/styles.xml");
        if (styleStream != null) {
            StyleSheet.load(styleStream);
        }
        InputStream sharedStream = OfficeUtil.openZipEntry(filePath, "xl/sharedStrings.xml");
        if (sharedStream != null) {
            SharedStrings.load(sharedStream);
        }
        InputStream sheetNameStream = OfficeUtil.openZipEntry(filePath, "xl/workbook.xml");
        if (sheetNameStream != null) {
            SheetNameReader.parseSheetNames(sheetNameStream);
        }
        callback.onTabsParsed(SheetNameReader.getSheetNames());
    }

    @Override
    protected void convert() throws Exception {
        // An empty name list makes get(0) throw, which run reports through onFailed.
        sheetNames = SheetNameReader.getSheetNames();
        new SheetParseTask(0, sheetCallback, sheetNames.get(0), filePath).start();
    }


    @Override
    protected void resetState() throws Exception {
        cancelled = false;
        OfficeUtil.clearCache(fileType);
        OfficeUtil.extractMedia(filePath, OfficeUtil.getCachePath(fileType));
    }

    @Override
    public void cancel() {
        this.cancelled = true;
        try {
			// Attempts to interrupt a running sheet and drops queued ones; once shut down the
			// executor rejects further submits, and sheet 0, started outside it, is not stopped
			// here.
			executor.shutdownNow();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
