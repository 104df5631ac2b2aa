/*
 * Application class whose onCreate adds nothing; its static unZipPath names the external-storage
 * directory under which DocxOpener looks for docx/docx.html.
 */
package service.documentpreview.office;

import android.app.Application;
import android.os.Environment;

public class DocumentApplication extends Application {

    private static final String TAG = "DocumentApplication";

    // 解压出来的文件目录
    public static final String unZipPath = Environment.getExternalStorageDirectory() + "/BaiduHi/html";

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
