/*
 * Subclasses receive either a loaded non-null Bitmap or a failure signal that carries no details.
 */
package service.imageload.listener;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public abstract class BitmapCallBack {
    public abstract void onResourceReady(@NonNull Bitmap resource);

    public abstract void onResourceFailed();
}
