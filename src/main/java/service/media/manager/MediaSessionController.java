/*
 * Wraps a MediaSessionCompat that exposes playback to the system and forwards its transport
 * callbacks to MediaPlayManager. The constructor creates and activates the session at once.
 * updatePlaybackState and updateMetadata push the manager's current values, multiplying its
 * progress and duration by 1000 for the millisecond fields. release closes the audio effect
 * session and tears the media session down.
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

public class MediaSessionController {

	private MediaSessionCompat mediaSession;

	private MediaPlayManager playManager;

	/**
	 * onPlay and onPause both call playPause, so each toggles from whatever state the manager is
	 * in.
	 */
	private MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {
		@Override
		public void onPlay() {
			playManager.playPause();
		}

		@Override
		public void onPause() {
			playManager.playPause();
		}

		@Override
		public void onSkipToNext() {
			playManager.playNext();
		}

		@Override
		public void onSkipToPrevious() {
			playManager.playPrevious();
		}

		@Override
		public void onStop() {
			playManager.stop();
		}

		@Override
		public void onSeekTo(long pos) {
			playManager.seekTo((int) pos);
		}
	};

	public MediaSessionController(MediaPlayManager manager) {
		this.playManager = manager;
		initSession();
	}

	private void initSession() {
		mediaSession = new MediaSessionCompat(App.getInstance().app, "MediaSessionManager");
		// These flags route media buttons and transport controls to the callback above.
		mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
		mediaSession.setCallback(callback);
		mediaSession.setActive(true);
	}

	/**
	 * Broadcasts the player's audio session id and package so audio-effect apps can attach to it,
	 * then reactivates the session; it does nothing if there is no session.
	 */
	public void openAudioEffectSession() {
		if (mediaSession == null) {
			return;
		}
		Intent intent = new Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
		intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, playManager.getAudioSessionId());
		intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, App.getInstance().app.getPackageName());
		App.getInstance().app.sendBroadcast(intent);
		mediaSession.setActive(true);
	}

	public void updatePlaybackState() {

		// Any state other than playing is reported as paused, including when the manager is null.
		int state = (playManager != null && playManager.isPlaying()) ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
		PlaybackStateCompat mPlaybackState = new PlaybackStateCompat.Builder()
				.setActions(
						PlaybackStateCompat.ACTION_PLAY
								| PlaybackStateCompat.ACTION_PAUSE
								| PlaybackStateCompat.ACTION_PLAY_PAUSE
								| PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
								| PlaybackStateCompat.ACTION_SKIP_TO_NEXT
								| PlaybackStateCompat.ACTION_SEEK_TO
								| PlaybackStateCompat.ACTION_STOP)
				.setState(
						state,
						playManager.getProgress() * 1000,
						1)
				.build();
		mediaSession.setPlaybackState(mPlaybackState);

	}

	/**
	 * A null tile clears the metadata so controllers stop showing the old track.
	 */
	public void updateMetadata(AudioTile tile) {
		if (tile == null) {
			mediaSession.setMetadata(null);
			return;
		}

		MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
				.putString(MediaMetadataCompat.METADATA_KEY_TITLE,
						tile.mTrackName)
				.putString(MediaMetadataCompat.METADATA_KEY_ARTIST,
						tile.mTrackArtist)
				.putString(MediaMetadataCompat.METADATA_KEY_ALBUM,
						tile.mAlbumName);
        builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                        tile.mCoverUrl)
				.putString(MediaMetadataCompat.METADATA_KEY_ART_URI,
						tile.mCoverUrl)
				.putLong(MediaMetadataCompat.METADATA_KEY_DURATION,
						playManager.getDuration() * 1000)
				.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, playManager.getCurrentIndex() + 1);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS,
					playManager.getPlaylistSize());
		}
		mediaSession.setMetadata(builder.build());
	}


	/**
	 * Runs only while playManager is set and then clears it, so a second call does nothing.
	 */
	public void release() {
		if (playManager != null) {
			Intent intent = new Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
			intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, playManager.getAudioSessionId());
			intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, App.getInstance().app.getPackageName());
			App.getInstance().app.sendBroadcast(intent);
			mediaSession.setCallback(null);
			mediaSession.setActive(false);
			mediaSession.release();
			playManager = null;
		}
	}


}
