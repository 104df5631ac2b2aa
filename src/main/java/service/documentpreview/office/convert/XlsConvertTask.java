/*
 * Converts an .xls file into one HTML string. After prepare clears the xls cache, convert reads
 * the file through r and aa, gathers picture anchors for every sheet, collects a(i) names and b(i)
 * sizes for indices below d(), and reports the names through onTabsParsed. A SheetHtmlBuilder then
 * gets the anchors plus stylesheet and script URLs, builds the HTML and hands it to
 * onContentReady. cancel only sets a flag checked between steps, and a cancelled run returns
 * without further callbacks.
 */
package service.documentpreview.office.convert;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import service.documentpreview.office.DocumentApplication;
import service.documentpreview.office.callback.OfficeCallback;
import service.documentpreview.office.model.excel.PictureAnchor;
import service.documentpreview.office.model.excel.SheetHtmlBuilder;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.aa;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.e;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.o;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.p;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.q;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.u;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.x;
import service.documentpreview.office.org.apache.poi.poifs.filesystem.r;
import service.documentpreview.office.util.OfficeUtil;

public class XlsConvertTask extends BaseConvertTask {
    /**
     * Reused across runs; convert empties it first so a second run does not repeat earlier
     * anchors.
     */
    private List<PictureAnchor> drawings;

    public XlsConvertTask(Context context, OfficeCallback callback, String filePath) {
        super(context, callback);
        this.filePath = filePath;
        this.fileType = "xls";
    }

    @Override
    protected void prepare() throws Exception {
        OfficeUtil.clearCache(fileType);
    }

    @Override
    protected void convert() throws Exception {
        if (drawings != null) {
            drawings.clear();
        } else {
            drawings = new ArrayList<>();
        }
        String cacheDir = OfficeUtil.getReaderCacheDir(fileType);
        File newPath = new File(cacheDir + File.separator + "pic");
        newPath.mkdirs();

        FileInputStream is = new FileInputStream(filePath);
        r poiFs = new r(is);
        is.close();
        aa wb = new aa(poiFs, false);
        collectDrawings(wb);
        List<String> sheetNames = new ArrayList<>();
        List<Integer> sheetSize = new ArrayList<>();
        if (cancelled) {
            return;
        }
        SheetHtmlBuilder htmlBuilder = new SheetHtmlBuilder();
        // Names and sizes are filled index by index, so position i in both lists matches sheet
        // b(i).
        for (int i = 0; i < wb.d(); i++) {
            sheetNames.add(wb.a(i));
            sheetSize.add(htmlBuilder.getSheetSize(wb.b(i)));
        }
        callback.onTabsParsed(sheetNames);
        htmlBuilder.setPictures(drawings);
        htmlBuilder.setStyleUrl(OfficeUtil.getExcelDir() + "/excel/defaultexcelstyle.css");
        htmlBuilder.setScriptUrl(DocumentApplication.unZipPath + "/jquery-1.11.3.min.js");
        htmlBuilder.setSecondScriptUrl(OfficeUtil.getExcelDir() + "/excel/excelscript.js");
        if (cancelled) {
            return;
        }
        htmlBuilder.buildHtml(wb, sheetSize);
        if (cancelled) {
            return;
        }
        callback.onContentReady(htmlBuilder.getHtml());
    }

    /**
     * For each sheet index, takes the workbook's g() list and the sheet's j(); the sheet is
     * skipped when the list is empty or j() or its a() is null. Each child that is a p becomes a
     * PictureAnchor from g() entry a() - 1, the cast f() and the sheet.
     */
    private void collectDrawings(aa workbook) {
        if (workbook == null) {
            return;
        }
        int numSheets = workbook.d();
        for (int i = 0; i < numSheets; i++) {
            if (cancelled) {
                return;
            }
            x sheet = workbook.b(i);
            List<q> pictures = workbook.g();
            if (pictures.size() <= 0) {
                continue;
            }
            o patriarch = sheet.j();
            if (patriarch == null) {
                continue;
            }
            List<u> children = patriarch.a();
            if (children == null) {
                continue;
            }
            for (u u : children) {
                if (u instanceof p) {
                    if (cancelled) {
                        return;
                    }
                    p picture = (p) u;
                    // a() counts from 1, so 1 picks entry 0; 0 or a value past the list size
                    // throws IndexOutOfBoundsException, which run reports through onFailed.
                    q pictData = pictures.get(picture.a() - 1);
                    e clientAnchor = (e) picture.f();
                    drawings.add(new PictureAnchor(pictData, clientAnchor, sheet));
                }
            }
        }
    }

    @Override
    protected void resetState() {
        cancelled = false;
    }

    @Override
    public void cancel() {
        this.cancelled = true;
    }
}
