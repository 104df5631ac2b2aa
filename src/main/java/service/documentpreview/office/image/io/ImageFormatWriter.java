/*
 * A single static call that forwards the compression format, the fixed value 90 and the open file
 * stream to method a of the given canvas object.
 */
package service.documentpreview.office.image.io;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

import service.documentpreview.office.and.awt.a.a;

public class ImageFormatWriter {

    public static void write(a canvas, Bitmap.CompressFormat compressFormat, FileOutputStream file) {
        // quality 90
        canvas.a(
                compressFormat,
                90,
                file);
    }

}
