/*
 * ExtraDialog for share panels that adds an image-URL setter and an outside-cancel setter, both
 * passing to the inherited chained setters.
 */
package uniform.custom.widget;

import android.content.Context;

/**
 * Extra dialog of the share panels: images by URL, cancel on an outside touch.
 */
public class ShareDialog extends ExtraDialog<ShareDialog> {

    public ShareDialog(Context context) {
        super(context);
    }

    public ShareDialog setImageUrl(int viewId, String url) {
        return setImage(viewId, url);
    }

    public ShareDialog setCancelOutside(boolean flag) {
        return shouldCancelOnTouchOutside(flag);
    }
}
