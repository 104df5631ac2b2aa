/* Stand-in for the live-class SDK's BitmapUtils (not served): the stand-in keeps no bitmaps of its own, so there is nothing to free. */
package com.lanberio.util;

public class BitmapUtils {
    public static void cleanBitmap() {
    }
}
