/*
 * Stand-in for the AdvancedLuban image compressor (not served): each image is scaled down (by powers of two) until its
 * longer side is at most 1280 px and saved as a JPEG in the app's cache, off the main thread; the result is reported
 * on the main thread.
 */
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Luban {
    public static final int THIRD_GEAR = 3;
    private final File cacheDir;
    private final List<File> files;
    private int gear = THIRD_GEAR;

    private Luban(Context context, List<File> files) {
        this.cacheDir = context.getCacheDir();
        this.files = files;
    }

    public static Luban compress(Context context, File file) {
        List<File> files = new ArrayList<>();
        files.add(file);
        return new Luban(context, files);
    }

    public static Luban compress(Context context, List<File> files) {
        return new Luban(context, files);
    }

    /** The compression level (THIRD_GEAR: JPEG quality 60). */
    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public void launch(OnCompressListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(() -> {
            try {
                File out = compress(files.get(0));
                main.post(() -> listener.onSuccess(out));
            } catch (IOException | RuntimeException e) {
                main.post(() -> listener.onError(e));
            }
        }).start();
    }

    public void launch(OnMultiCompressListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(() -> {
            try {
                List<File> out = new ArrayList<>();
                for (File file : files) {
                    out.add(compress(file));
                }
                main.post(() -> listener.onSuccess(out));
            } catch (IOException | RuntimeException e) {
                main.post(() -> listener.onError(e));
            }
        }).start();
    }

    private File compress(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        File out = new File(cacheDir, "luban_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // Every gear but THIRD_GEAR only changes the quality to 80 here; AdvancedLuban's first
            // and custom gears follow their own size rules.
            bitmap.compress(Bitmap.CompressFormat.JPEG, gear == THIRD_GEAR ? 60 : 80, stream);
        }
        return out;
    }
}
