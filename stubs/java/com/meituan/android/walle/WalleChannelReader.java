/* Stand-in for the channel reader (not served): the channel a packaging step writes into the APK's signing block. A
 * build without that step carries none, so the caller's default comes back. */
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    public static String getChannel(Context context, String defaultChannel) {
        // Always returns the default here and never reads the APK; Walle returns the channel
        // written into the signing block, and the default only when none is found.
        return defaultChannel;
    }
}
