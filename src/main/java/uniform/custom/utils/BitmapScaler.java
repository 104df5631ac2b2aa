/*
 * Shrinks a bitmap to fit a size limit in kilobytes. It measures the bitmap as a JPEG at quality
 * 100 and, when that is too large, scales both sides down so the pixel count drops by the size
 * ratio. The `scaleBitmap` helper builds the scaled copy from a Matrix.
 */
package uniform.custom.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap缩放和压缩工具类
 */
public class BitmapScaler {

    /**
     * 根据指定的大小来压缩图片
     *
     * @param orBitmap 原始bitmap
     * @param maxSize  最大可接受大小， 单位kb
     */
    public static Bitmap compressToSize(Bitmap orBitmap, double maxSize) {
        // A limit of zero means the default of 300 KB.
        if (maxSize == 0) maxSize = 300;
        //计算JPEG压缩后的大小
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        orBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // Integer division gives whole kilobytes, rounded down. For example, 1535 bytes counts as
        // 1 KB.
        double bitmapSize = out.toByteArray().length / 1024;
        if (bitmapSize > maxSize) {
            double ratio = bitmapSize / maxSize;

            // Dividing each side by the square root of the ratio cuts the area by the ratio. With
            // 1200 KB against a 300 KB limit, the ratio is 4, so a 1000x800 bitmap becomes
            // 500x400.
            double w = orBitmap.getWidth() / Math.sqrt(ratio);
            double h = orBitmap.getHeight() / Math.sqrt(ratio);
            orBitmap = scaleBitmap(orBitmap, w, h);
        }

        return orBitmap;
    }

    /**
     * 缩放图片
     *
     * @param origin    原图
     * @param newWidth  目标宽度
     * @param newHeight 目标高度
     * @return new Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap origin, double newWidth, double newHeight) {

        int width = origin.getWidth();
        int height = origin.getHeight();

        Matrix matrix = new Matrix();
        // Each axis gets its own scale factor, so the aspect ratio is kept only when the targets
        // keep it. The final `true` asks `createBitmap` to filter while scaling.
        matrix.postScale((float) newWidth / width, (float) newHeight / height);

        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);

    }

}
