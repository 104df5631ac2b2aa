/*
 * Dialog base whose subclasses supply their layout through getView, with the BaseDialog
 * constructor wiring content and listeners.
 */
package uniform.custom.widget;

import android.content.Context;

/**
 * A dialog whose content comes from getView (see {@link BaseDialog}): dialog, contentView and mContext are ready
 * right after super().
 */
public abstract class AbstractDialog extends BaseDialog<AbstractDialog> {

    public AbstractDialog(Context context) {
        super(context);
    }
}
