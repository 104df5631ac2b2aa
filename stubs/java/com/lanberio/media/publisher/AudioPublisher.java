/* Stand-in for the live-class SDK's AudioPublisher (not served): the microphone is a device; the stand-in records nothing and only keeps its state. */
package com.lanberio.media.publisher;

public class AudioPublisher {
    private AudioCallback callback;
    private boolean pushing, paused;

    public interface AudioCallback {
        void onGetPcmFrame(byte[] data, int len);

        void AudioOPenFail();

        void audioState(int state);
    }

    public void setAudioCallback(AudioCallback callback) {
        this.callback = callback;
    }

    public void startPublishAudio() {
        pushing = true;
    }

    public void stopPublishAudio() {
        pushing = false;
    }

    public void setPause(boolean pause) {
        paused = pause;
    }

    public boolean isPushing() {
        return pushing;
    }
}
