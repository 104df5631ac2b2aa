/*
 * Unrelated static helpers: a shared click-time gate, bitmap saving with a media scan, and
 * navigation bar checks.
 */
package component.toolkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 通用功能：防止重复点击、保存图片、导航栏。
 */
public class CommonFunctionUtils {
    /**
     * Shared by every caller, so a click anywhere resets the window for all views.
     */
    private static long lastClickTime;

    /** 距上次调用不足500毫秒时为true。 */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // For example, with calls at 1000 and 1400 ms, 400 < 500 so the second is fast; every
        // call, fast or not, moves the baseline.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /**
     * 把图片以JPEG保存到应用的图片目录并通知媒体库。
     * @return 保存的文件路径，失败时为null
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Returns null for a missing bitmap, for external storage that getExternalFilesDir reports
        // as null, or for a directory that cannot be created.
        if (bitmap == null || dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        File file = new File(dir, fileName);
        // A file of the same name in that directory is overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Sent only after the stream has closed, so the scanner sees the complete file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    /** 页面是否显示着导航栏。 */
    public static boolean isNavigationBarExist(Activity activity) {
        View bar = activity.getWindow().getDecorView().findViewById(android.R.id.navigationBarBackground);
        // A missing view counts as no navigation bar.
        return bar != null && bar.getVisibility() == View.VISIBLE;
    }

    /** 导航栏高度（像素）。 */
    public static int getNavigationHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // Returns 0 when the system dimension is not found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
