/*
 * Draws a view into a bitmap of its current size, and writes bitmaps as PNG files into a
 * "pictures" folder under FileUtils' app data directory. A file with the same name is overwritten.
 */
package uniform.custom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A view drawn into a bitmap, and a bitmap saved as a PNG in the app's storage.
 */
public class ScreenshotUtils {

    public static Bitmap captureView(View view) {
        // Math.max(1, ...) keeps createBitmap from throwing for a view that is not laid out yet,
        // which then gives a blank 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        // Draws the view's current state, including children, onto the bitmap.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the bitmap as name.png under the app's pictures folder; the file's path, or null when it fails. */
    public static String saveBitmap(Context context, Bitmap bitmap, String name) {
        File dir = new File(FileUtils.getAppDataDir(context), "pictures");
        // The mkdirs result is not checked; a missing folder shows up as an IOException below, and
        // the method returns null.
        dir.mkdirs();
        // ".png" is added only when missing, so "shot" and "shot.png" name the same file.
        File file = new File(dir, name.endsWith(".png") ? name : name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
