/*
 * Chooses a preview by file extension. .pptx and .docx files get their own view builders, and
 * everything else gets a WordExcelRootView fed by a conversion task from ConvertTaskFactory.
 * release cancels that task and deletes the reader cache for the document's extension.
 */
package service.documentpreview.office;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import service.documentpreview.office.convert.BaseConvertTask;
import service.documentpreview.office.convert.ConvertTaskFactory;
import service.documentpreview.office.util.OfficeUtil;
import service.documentpreview.office.callback.CallbackFactory;
import service.documentpreview.office.widget.WordExcelRootView;

public class OfficeOpener {
    private BaseConvertTask loader;
    private String documentPath;

    /**
     * 外部调用函数,主函数入口
     *
     * @param context  上下文
     * @param docPath  文档地址
     * @param dialog   对话框
     */
    public View openDocument(Context context, String docPath, AlertDialog dialog) {
        Log.d("OfficeOpen", "path:" + docPath);
        documentPath = docPath;
        // endsWith is case-sensitive, so a name like A.DOCX falls through to the conversion
        // branch.
        if (docPath.endsWith(".pptx")) {
            return new PptxPreviewHelper().createView(context, docPath, dialog);
        } else if (docPath.endsWith(".docx")) {
            return new DocxOpener().createView(context, docPath, dialog);
        } else {
            WordExcelRootView rootView = new WordExcelRootView(context, dialog);
            if (docPath.endsWith(".xls") || docPath.endsWith(".xlsx")) {
                rootView.setExcelEnable();
                // Only spreadsheets dismiss the dialog here, before the conversion starts.
                dialog.dismiss();
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .MATCH_PARENT);
            rootView.setLayoutParams(layoutParams);
            loader = ConvertTaskFactory.create(context, CallbackFactory.create(rootView, docPath), docPath);
            loader.start();
            return rootView;
        }
    }

    public void release() {
        Log.d("OfficeOpen", "onDestroy");
        if (loader != null) {
            loader.cancel();
        }
        // 删除临时文件
        int index = documentPath.lastIndexOf(".");
        // Requires openDocument to have run first. The extension is the text after the last dot,
        // so /a/b.doc gives doc. A trailing dot skips deletion, and a path with no dot has index
        // -1, so the whole path is passed as the extension.
        if (index < documentPath.length() - 1){
            File file = new File(OfficeUtil.getReaderCacheDir(documentPath.substring(index + 1)));
            OfficeUtil.deleteRecursively(file);
        }
    }
}
