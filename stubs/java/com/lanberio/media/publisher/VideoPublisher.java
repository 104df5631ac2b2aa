/* Stand-in for the live-class SDK's VideoPublisher (not served): the camera is a device; the stand-in captures nothing and only keeps its state. */
package com.lanberio.media.publisher;

import android.content.Context;

public class VideoPublisher {
    public static int CURRENT_WIDTH = 320;
    public static int CURRENT_HEIGHT = 240;
    private FrameCallback callback;
    private boolean pushing, paused, landscape;
    private int camera;

    public interface FrameCallback {
        void onPreviewFrame(byte[] data, int len, int rotation);

        void cameraOpenFail();
    }

    public VideoPublisher(Context context) {
    }

    public void setFrameCallback(FrameCallback callback) {
        this.callback = callback;
    }

    public void startPublishVideo() {
        pushing = true;
    }

    public void stopPublishVideo() {
        pushing = false;
    }

    public void setPause(boolean pause) {
        paused = pause;
    }

    public void exchangeCamera(int cameraType) {
        camera = cameraType;
    }

    public void isLand(boolean landscape) {
        this.landscape = landscape;
    }

    public boolean isPushing() {
        return pushing;
    }
}
