/*
 * Generic dialog type over CustomExtraDialog that passes the context on; the self-type D lets
 * chained setters return the subclass.
 */
package uniform.custom.widget;

import android.content.Context;

/**
 * Dialog built from a layout id with texts, images and click listeners set by id (see {@link CustomExtraDialog}).
 */
public class ExtraDialog<D extends ExtraDialog> extends CustomExtraDialog<D> {

    public ExtraDialog(Context context) {
        super(context);
    }
}
