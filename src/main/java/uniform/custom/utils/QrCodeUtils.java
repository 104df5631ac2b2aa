/*
 * Encodes text into a zxing QR matrix at the requested pixel size. It paints each pixel white,
 * black, or from a scaled picture into an ARGB bitmap, then may draw a logo scaled into a centred
 * square. Bad sizes, empty content or content that does not fit return null instead of throwing.
 * The caller's bitmaps are read, never changed, because the black picture is copied when scaled.
 */
package uniform.custom.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code bitmaps (zxing), optionally with a logo in the middle and a picture for the dark modules.
 */
public class QrCodeUtils {

    /**
     * @param charset         text encoding, e.g. "UTF-8"
     * @param errorCorrection "L", "M", "Q" or "H"
     * @param margin          quiet zone in modules, e.g. "1"
     * @param logoBitmap      drawn in the centre (may be null)
     * @param logoPercent     the logo's width as a share of the code's (0..1)
     * @param blackBitmap     drawn where the modules are dark instead of colorBlack (may be null)
     * @return the code, or null for empty content or content that does not fit
     */
    public static Bitmap createQrCode(String content, int width, int height, String charset, String errorCorrection,
                                      String margin, int colorBlack, int colorWhite, Bitmap logoBitmap,
                                      float logoPercent, Bitmap blackBitmap) {
        // A zero or negative size would make the pixel array and the bitmap impossible, so it is
        // rejected here.
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) return null;
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Hints are added only when given, so a missing option keeps zxing's own default.
        if (!TextUtils.isEmpty(charset)) hints.put(EncodeHintType.CHARACTER_SET, charset);
        if (!TextUtils.isEmpty(errorCorrection)) hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
        if (!TextUtils.isEmpty(margin)) hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            // The matrix always matches width by height: the writer scales the modules up and
            // centres them.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // Scaled to the code's size so that getPixel(x, y) exists for every pixel below; filter
        // false keeps module edges sharp.
        if (blackBitmap != null) blackBitmap = Bitmap.createScaledBitmap(blackBitmap, width, height, false);
        // Row-major layout: for width 200, pixel (3, 2) sits at index 2*200+3 = 403.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Light modules always take colorWhite; only dark modules take the picture's
                // pixel, or colorBlack when there is no picture.
                pixels[y * width + x] = !matrix.get(x, y) ? colorWhite
                        : blackBitmap != null ? blackBitmap.getPixel(x, y) : colorBlack;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // The bounds exclude 0 and 1, so a logo never vanishes or covers the whole code.
        if (logoBitmap != null && logoPercent > 0 && logoPercent < 1) {
            // For 400 by 400 at 0.2: the logo box is 80 by 80 with left = top = (400-80)/2 = 160.
            int w = (int) (width * logoPercent), h = (int) (height * logoPercent);
            int left = (width - w) / 2, top = (height - h) / 2;
            // A null source rectangle draws the whole logo, stretched to the box whatever its own
            // aspect ratio.
            new Canvas(bitmap).drawBitmap(logoBitmap, null, new Rect(left, top, left + w, top + h), null);
        }
        return bitmap;
    }
}
