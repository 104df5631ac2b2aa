/* Stand-in for the AdvancedLuban image compressor (not served): the result of compressing several images. */
package me.shaohui.advancedluban;

import java.io.File;
import java.util.List;

public interface OnMultiCompressListener {
    void onStart();

    void onSuccess(List<File> files);

    void onError(Throwable e);
}
