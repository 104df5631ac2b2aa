package uniform.custom.utils;

import android.content.Context;
import android.net.Uri;

public class UriUtils extends FileUtils {

    /** The file path behind a content or file Uri. */
    public static String getRealPath(Context context, Uri uri) {
        return getPath(context, uri);
    }
}
