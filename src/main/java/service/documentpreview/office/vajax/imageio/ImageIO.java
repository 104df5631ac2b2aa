/*
 * Writes a BufferedImage to an output stream by calling its compress method in the given format,
 * with quality fixed at 90.
 */
package service.documentpreview.office.vajax.imageio;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

import service.documentpreview.office.and.awt.image.BufferedImage;

public class ImageIO {
    public static void write(BufferedImage img, Bitmap.CompressFormat imageType, FileOutputStream output){
        img.compress(imageType, 90, output);
    }
}
