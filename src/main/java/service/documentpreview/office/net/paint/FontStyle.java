/*
 * Holds a typeface and size, defaulting to the normal default typeface at size 8.
 */
package service.documentpreview.office.net.paint;

import android.graphics.Typeface;

/**
 * FontStyle
 *
 */
public class FontStyle {

    Typeface typeface;
    int size;

    public FontStyle() {
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        size = 8;
    }
}
