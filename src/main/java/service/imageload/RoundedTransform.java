/*
 * Glide bitmap transformation that clips a bitmap to a rounded rectangle the size of the source,
 * with a single corner radius given in dp.
 */
package service.imageload;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 带圆角的glide的transformation
 */
public class RoundedTransform extends BitmapTransformation {
    private float radius = 0.0f;
    private byte[] cacheKey;


    public RoundedTransform(Context context, int dp) {

        // Converts dp to pixels using the system display density, not the passed context.
        radius = dp * Resources.getSystem().getDisplayMetrics().density;
        // The key is the class name plus the radius rounded to whole pixels. For example, 8 dp at
        // density 2.625 gives 21.0 px and the key suffix 21, so radii that round to the same
        // integer share one key.
        cacheKey = (this.getClass().getName() + Math.round(radius)).getBytes(Key.CHARSET);

    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return applyRoundedCorners(pool, toTransform);
    }


    private Bitmap applyRoundedCorners(BitmapPool pool, Bitmap bitmap) {

        if (bitmap == null) {

            return null;
        }

        // A bitmap of matching size is reused from Glide's pool when one is returned; otherwise a
        // new ARGB_8888 bitmap is created.
        Bitmap output = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (output == null)
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Pixels outside the rounded rectangle are never drawn, so they keep the output bitmap's
        // initial transparent value.
        canvas.drawRoundRect(rect, radius, radius, paint);
        return output;
    }

    @Override
    public void updateDiskCacheKey(@androidx.annotation.NonNull MessageDigest messageDigest) {
        // Only the precomputed class-and-radius key goes into the digest.
        messageDigest.update(cacheKey);
    }
}
