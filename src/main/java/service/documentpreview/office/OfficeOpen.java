/*
 * Chooses a preview for a document path by its extension and later tears it down. Paths ending in
 * .pptx go to PPTXOpen and .docx to DocxOpen. Any other path gets a WordExcelRootView fed by a
 * converter from ConverterFactory, whose callback is built for that view and path. The checks are
 * case-sensitive, so ".PPTX" falls to the converter branch. setDestroy must come after init,
 * because it reads path without a null check.
 */
package service.documentpreview.office;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import service.documentpreview.office.callback.CallbackFactory;
import service.documentpreview.office.converter.AbsConverter;
import service.documentpreview.office.converter.ConverterFactory;
import service.documentpreview.office.utils.Utils;
import service.documentpreview.office.widget.WordExcelRootView;

public class OfficeOpen {

    private static final String TAG = "OfficeOpen";
    private String path;

    public OfficeOpen() {

    }

    private AbsConverter converter;

    public View init(Context context, final String source, AlertDialog dlg) {
        Log.d(TAG, "path:" + source);
        this.path = source;
        View returnView;
        if (source.endsWith(".pptx")) {
            PPTXOpen mOfficeEntity = new PPTXOpen();
            returnView = mOfficeEntity.init(context, source, dlg);
        } else if (source.endsWith(".docx")) {
            DocxOpen mOfficeEntity = new DocxOpen();
            returnView = mOfficeEntity.init(context, source, dlg);
        } else {
            WordExcelRootView rootView = new WordExcelRootView(context, dlg);
            if (source.endsWith(".xls") || source.endsWith(".xlsx")) {
                rootView.setExcelEnable();
                dlg.dismiss();
            }
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // converter is only set on this branch, so setDestroy only stops a converter for these
            // file types.
            converter = ConverterFactory.createConverter(context, CallbackFactory.createCallback(rootView, source), source);
            converter.start();
            returnView = rootView;
        }
        return returnView;
    }


    public void setDestroy() {
        Log.d(TAG, "onDestroy");
        if (converter != null) {
            converter.finish();
        }

        int position = this.path.lastIndexOf(".");
        // For "a/b.xls" the dot is at 3 and 3 < 6, so the "xls" cache directory is deleted; a
        // trailing dot as in "a." gives 1 < 1 and skips the delete.
        if (position < this.path.length() - 1) {
            String cacheDir = Utils.getCacheDir(this.path.substring(position + 1));
            Utils.deleteFile(new File(cacheDir));
        }
    }
}
