/*
 * Static entry point that hands a caller-supplied Bundle to Notifier.setBundle.
 */
package service.media;

import android.os.Bundle;

import service.media.manager.Notifier;

public class MediaHelper {

    public static void init(Bundle bundle){
        Notifier.setBundle(bundle);
    }

}
