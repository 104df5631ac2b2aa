/* Stand-in for the live-class SDK's VideoCallback (not served): a video (1 teacher, 2 student) is shown or hidden. */
package com.lanberio.callback;

public interface VideoCallback {
    void showvideo(int status);

    void hidenVideo(int status);
}
