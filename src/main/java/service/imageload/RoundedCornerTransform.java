/*
 * Glide bitmap transformation that first rounds all four corners of a bitmap by a radius given in
 * dp, then paints selected corners back to square. The output keeps the source bitmap's size. Its
 * disk cache key covers the radius and all four corner flags, so results with different shapes are
 * cached separately.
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
public class RoundedCornerTransform extends BitmapTransformation {
    private float radius = 0.0f;
    private boolean squareTopLeft = false;
    private boolean squareTopRight = false;
    private boolean squareBottomLeft = false;
    private boolean squareBottomRight = false;
    /**
     * Class-name bytes that prefix the disk cache key written in updateDiskCacheKey.
     */
    private byte[] cacheKey = this.getClass().getName().getBytes(Key.CHARSET);


    public RoundedCornerTransform(Context context, int dp) {

        // Converts dp to pixels using the system display density, not the passed context. For
        // example, 8 dp at density 2.0 gives a radius of 16.0 px.
        radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public void setSquareCorners(boolean squareTopLeft, boolean squareTopRight, boolean squareBottomLeft, boolean squareBottomRight) {

        this.squareTopLeft = squareTopLeft;
        this.squareTopRight = squareTopRight;
        this.squareBottomLeft = squareBottomLeft;
        this.squareBottomRight = squareBottomRight;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        // outWidth and outHeight are not used; the result always has the source's dimensions.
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
        // With CLAMP, the shader paints each source pixel at its own position, so every shape
        // drawn with this paint copies the matching region of the source.
        BitmapShader shader = new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 画正方形
        if (squareTopLeft) {

            // Drawing a radius-by-radius square over the corner with the same shader paint refills
            // the arc the rounded rectangle cut away. For example, with a radius of 16 this fills
            // x and y from 0 to 16 at the top left.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (squareTopRight) {

            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if (squareBottomLeft) {

            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (squareBottomRight) {

            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }
        return output;
    }


    @Override
    public void updateDiskCacheKey(@androidx.annotation.NonNull MessageDigest messageDigest) {

        messageDigest.update(cacheKey);
        // Radius and flags are joined as text, for example "16.0,true,false,false,false", so each
        // corner configuration gets its own key.
        messageDigest.update((radius + "," + squareTopLeft + "," + squareTopRight + ","
                + squareBottomLeft + "," + squareBottomRight).getBytes(Key.CHARSET));
    }
}
