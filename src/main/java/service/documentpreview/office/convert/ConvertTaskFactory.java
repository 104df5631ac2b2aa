/*
 * Picks a conversion task from the end of the file path.
 */
package service.documentpreview.office.convert;

import android.content.Context;

import service.documentpreview.office.callback.OfficeCallback;

public class ConvertTaskFactory {
    public static BaseConvertTask create(Context context, OfficeCallback callback, String filePath) {
        // Suffixes are tested case-sensitively in this order; report.docx or a.PPT gets null,
        // while book.xlsx fails the xls test and reaches XlsxConvertTask.
        return filePath.endsWith("doc") ? new DocConvertTask(context, callback, filePath)
                : filePath.endsWith("xls") ? new XlsConvertTask(context, callback, filePath)
                : filePath.endsWith("ppt") ? new PptConvertTask(context, callback, filePath)
                : filePath.endsWith("xlsx") ?  new XlsxConvertTask(context, callback, filePath)
                : null;
    }
}
