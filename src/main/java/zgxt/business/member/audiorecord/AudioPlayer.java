/*
 * Wraps one MediaPlayer at a time for playing a file. setSource releases any earlier player, then
 * builds and synchronously prepares a new one, and start only plays once that prepare has
 * succeeded. The prepared flag guards stop and isPlaying, and the completion callback is forwarded
 * to the OnCompleteListener.
 */
package zgxt.business.member.audiorecord;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays a recorded file: set the source, start, pause, resume, stop.
 */
public class AudioPlayer {
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private OnCompleteListener listener;

    public interface OnCompleteListener {
        void onComplete();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public void setSource(String path) {
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            // prepare blocks until the player is ready; on IOException prepared stays false, so
            // start does nothing.
            mediaPlayer.prepare();
            prepared = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void start() {
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void resume() {
        mediaPlayer.start();
    }

    public void stop() {
        if (mediaPlayer != null) {
            // stop is only called on a prepared player; an unprepared one is just released.
            if (prepared) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPlaying() {
        // Checking prepared first also keeps a released, null player from being touched.
        return prepared && mediaPlayer.isPlaying();
    }
}
