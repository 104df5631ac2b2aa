/*
 * Looks up colors, dimensions, strings and drawables by resource id, always resolving them against
 * the context from App.getInstance().app, so callers need no Context of their own but App must be
 * set up first.
 */
package component.toolkit.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class ResourceUtil {


    public static int getColor(int id) {
        return ContextCompat.getColor(App.getInstance().app, id);
    }

    public static int getDimensionPixelSize(int id) {
        return App.getInstance().app.getResources().getDimensionPixelSize(id);
    }

    public static String getString(int id) {
        return App.getInstance().app.getString(id);
    }

    /**
     * Formats with String.format in the default locale, so surplus arguments are ignored and a
     * missing one throws.
     */
    public static String getString(int id, Object... objs) {
        return String.format(getString(id), objs);
    }


    @Nullable
    public static Drawable getDrawable(int id) {
        // Id 0 is answered with null without a lookup.
        if (id == 0) {
            return null;
        }

        return ContextCompat.getDrawable(App.getInstance().app, id);
    }

    public static Drawable getSVGDrawable(int id) {
        // Inflates the vector against the application theme, so theme attributes resolve as in the
        // app's base theme.
        return VectorDrawableCompat.create(App.getInstance().app.getResources(), id, App.getInstance().app.getTheme());
    }

}
