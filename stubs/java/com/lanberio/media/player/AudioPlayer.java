/* Stand-in for the live-class SDK's AudioPlayer (not served): plays the room's PCM audio (16 kHz mono 16-bit) on an AudioTrack. */
package com.lanberio.media.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioPlayer {
    private AudioTrack track;

    public void startPlayer() {
        int min = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 3200), AudioTrack.MODE_STREAM);
        track.play();
    }

    public int addAudioData(byte[] data) {
        return track == null ? -1 : track.write(data, 0, data.length);
    }

    public void stopPlayer() {
        if (track != null) {
            track.stop();
            track.release();
            track = null;
        }
    }
}
