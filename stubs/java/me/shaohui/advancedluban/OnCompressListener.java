/* Stand-in for the AdvancedLuban image compressor (not served): the result of compressing one image. */
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
