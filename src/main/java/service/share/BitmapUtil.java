/*
 * Encodes a Bitmap as PNG bytes at quality 100 in memory, optionally recycling the bitmap
 * afterwards.
 */
package service.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    public static byte[] toPngBytes(Bitmap bitmap, boolean autoRecycle){
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (autoRecycle){
            // Runs only after compress has written the bitmap; with autoRecycle true the caller
            // must not touch the bitmap again.
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
