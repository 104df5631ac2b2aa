/*
 * Exposes a MediaPlayManager through a compat MediaSession so system controls and media buttons
 * can drive playback. Session callbacks forward play, pause, skip, stop and seek to the player.
 * updatePlaybackState and updateMetaData push the player's current state and track info back out
 * to the session. The session is created and activated in the constructor. release closes the
 * audio-effect session, detaches the callback and releases the session, after which the player
 * reference is null.
 */
package service.media.manager;

import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import component.toolkit.utils.App;

import service.media.model.AudioTile;

public class MediaSessionManager {
    private static final String TAG = "MediaSessionManager";

    /**
     * Bitmask of transport actions advertised with every playback state, so controllers show these
     * buttons.
     */
    private static final long MEDIA_SESSION_ACTIONS = PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            | PlaybackStateCompat.ACTION_SEEK_TO;

    private MediaSessionCompat mMediaSession;
    private MediaPlayManager mPlayManager;

    private MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {
        // Play and pause both map to the same toggle, so the outcome depends on the player's
        // current state rather than the command received.
        @Override
        public void onPlay() {
            mPlayManager.playOrPause();
        }

        @Override
        public void onPause() {
            mPlayManager.playOrPause();
        }

        @Override
        public void onSkipToNext() {
            mPlayManager.next();
        }

        @Override
        public void onSkipToPrevious() {
            mPlayManager.prev();
        }

        @Override
        public void onStop() {
            mPlayManager.stop();
        }

        @Override
        public void onSeekTo(long pos) {
            // The session's long position is narrowed to int before reaching the player.
            mPlayManager.seekTo((int) pos);
        }
    };

    public MediaSessionManager(MediaPlayManager playManager) {
        mPlayManager = playManager;
        setupMediaSession();
    }

    private void setupMediaSession() {
        mMediaSession = new MediaSessionCompat(App.getInstance().app, TAG);
        // These flags let the session receive hardware media buttons and transport controls;
        // activation makes it visible to the system.
        mMediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mMediaSession.setCallback(callback);
        mMediaSession.setActive(true);
    }

    /**
     * Broadcasts the player's audio session id and app package so an equalizer app can attach,
     * then re-activates the session.
     */
    public void openAudioEffectControl() {
        if (mMediaSession != null) {
            Intent intent = new Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
            intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, mPlayManager.getAudioSessionId());
            intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, App.getInstance().app.getPackageName());
            App.getInstance().app.sendBroadcast(intent);
            mMediaSession.setActive(true);
        }
    }

    public void updatePlaybackState() {
        // Anything other than playing, including preparing or stopped, is reported as paused. The
        // position is scaled by 1000, so 42 becomes 42000 ms, and playback speed is fixed at 1.0.
        final int state = (mPlayManager != null && mPlayManager.isPlaying()) ?
                PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
        mMediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(MEDIA_SESSION_ACTIONS)
                .setState(state, mPlayManager.getCurrentPosition() * 1000, 1.0f).build());
    }

    public void updateMetaData(AudioTile audioTile) {
        // A null tile clears the session metadata instead of leaving the previous track's info
        // showing.
        if (audioTile == null) {
            mMediaSession.setMetadata(null);
            return;
        }

        // The cover URL fills both the album-art and art URI keys, and duration is scaled by 1000
        // like the playback position.
        MediaMetadataCompat.Builder metaData = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, audioTile.mTrackName)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, audioTile.mTrackArtist)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, audioTile.mAlbumName)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, audioTile.mCoverUrl)
                .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, audioTile.mCoverUrl)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mPlayManager.getDuration() * 1000)
                .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, mPlayManager.getCurrentAudioPosition() + 1);

        // The total track count comes from getSourceLength and is only added on Lollipop and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            metaData.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, mPlayManager.getSourceLength());
        }
        mMediaSession.setMetadata(metaData.build());
    }

    public void release() {
        // The null check makes release run once; a second call finds mPlayManager null and does
        // nothing.
        if (mPlayManager != null) {
            Intent audioEffectsIntent = new Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
            audioEffectsIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, mPlayManager.getAudioSessionId());
            audioEffectsIntent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, App.getInstance().app.getPackageName());
            App.getInstance().app.sendBroadcast(audioEffectsIntent);

            // The callback is cleared before deactivating so no command reaches the player during
            // teardown.
            mMediaSession.setCallback(null);
            mMediaSession.setActive(false);
            mMediaSession.release();

            mPlayManager = null;
        }
    }
}
