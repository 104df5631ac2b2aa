/*
 * Builds and posts the single ongoing media-playback notification (id 1), whose custom layouts
 * carry play/pause, next, previous and close buttons, and registers the receiver that gets those
 * button broadcasts. initChannel must run first: it sets the static NotificationManager that every
 * show and cancel method uses and, on Android O and later, creates channel "10002". showPlaying,
 * showPaused and showNotification update shared static state (playing flag, button-enabled flags,
 * last notification) and rebuild through buildNotification, which picks a builder path by SDK
 * level. Cover art is fetched asynchronously into a one-entry cache, and when it arrives the
 * notification is rebuilt using the stored playing flag.
 */
package service.media.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import component.toolkit.utils.App;

import java.util.ArrayList;
import java.util.List;

import service.media.R;
import service.media.TransitionActivity;
import service.media.model.AudioTile;
import service.media.receiver.NotifyStatusReceiver;

public class MediaNotifier {

	private static NotificationManager notificationManager;

	/**
	 * Last posted notification; the cover-load callback reposts only while this is non-null, so
	 * after cancelNotification clears it a late cover load does not bring the notification back.
	 */
	private static Notification notification;

	/**
	 * Built on the first buildNotification call and reused afterwards, so extras are copied into
	 * it only at that moment.
	 */
	private static Intent launchIntent;

	private static Bundle extras = null;

	/**
	 * One-entry cache holding the last loaded cover together with the URL it came from.
	 */
	private static CoverInfo coverCache;

	/**
	 * Only showNotification sets these to caller values, and cancelNotification resets both to
	 * true; showPlaying, showPaused and cover reloads reuse whatever is stored.
	 */
	private static boolean nextEnabled = true;
	private static boolean prevEnabled = true;

	/**
	 * Read by the cover-load callback to choose between showPlaying and showPaused when reposting.
	 */
	private static boolean playing = false;

	/**
	 * Kept so that repeated initChannel calls register the receiver only once.
	 */
	private static NotifyStatusReceiver statusReceiver;

	public static void initChannel() {
		notificationManager = (NotificationManager) App.getInstance().app.getSystemService(Context.NOTIFICATION_SERVICE);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
			// Low importance with lights and vibration off keeps the frequent reposts on
			// play/pause changes from making noise.
			NotificationChannel channel = new NotificationChannel("10002", "channel_play_new", NotificationManager.IMPORTANCE_LOW);
			channel.enableLights(false);
			channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			channel.enableVibration(false);
			notificationManager.createNotificationChannel(channel);
		}

		if (statusReceiver == null) {
			statusReceiver = new NotifyStatusReceiver();
			IntentFilter filter = new IntentFilter();
			// Every button PendingIntent built below broadcasts this same action and tells the
			// buttons apart through the "action" extra.
			filter.addAction("com.example.audio.action.NOTIFY_STATUS_BAR");
			App.getInstance().app.registerReceiver(statusReceiver, filter);
		}
	}

	/**
	 * A null item returns null and leaves all state alone; otherwise it marks playing, rebuilds
	 * with the stored button flags and posts under id 1, replacing the previous one.
	 */
	public static Notification showPlaying(AudioTile item) {
		if(item != null) {
			playing = true;
			notification = buildNotification(App.getInstance().app, item,true, nextEnabled, prevEnabled);
			// Assigning flags replaces whatever the builder set with only FLAG_ONGOING_EVENT,
			// which keeps the notification from being swiped away.
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			notificationManager.notify(1, notification);
			return notification;
		}
		return null;
	}

	/**
	 * Same as showPlaying but marks the state paused, so the layout shows the play icon.
	 */
	public static Notification showPaused(AudioTile tile) {
		if(tile != null) {
			playing = false;
			notification = buildNotification(App.getInstance().app, tile,false, nextEnabled, prevEnabled);
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			notificationManager.notify(1, notification);
			return notification;
		}
		return null;
	}

	/**
	 * Unlike showPlaying and showPaused there is no null check here, and buildNotification reads
	 * the tile's fields. The stored flags keep later reposts, including cover reloads, showing the
	 * same enabled state.
	 */
	public static Notification showNotification(AudioTile tile, boolean isPlaying, boolean enableNext, boolean enablePrev) {
		nextEnabled = enableNext;
		prevEnabled = enablePrev;
		playing = isPlaying;

		notification = buildNotification(App.getInstance().app, tile, isPlaying, nextEnabled, prevEnabled);
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notificationManager.notify(1, notification);
		return notification;
	}

	public static void cancelNotification() {
		try {
			// cancelAll removes every notification this app has posted, not only id 1.
			notificationManager.cancelAll();
			notification = null;
		} catch (SecurityException ex) {
			ex.printStackTrace();
		}
		// Both flags are reset even when cancelAll throws.
		nextEnabled = true;
		prevEnabled = true;
	}

	/**
	 * Chooses a builder by SDK level: 22 to 25 use NotificationCompat with large and compact
	 * views, 19 to 21 use Notification.Builder with only the compact view, 26 and later use
	 * Notification.Builder on the channel, and anything below 19 falls to the last branch. SDK 22
	 * matches both of the first two conditions, so the first branch wins.
	 */
	private static Notification buildNotification(Context context, AudioTile tile, boolean isPlaying, boolean enableNext, boolean enablePre) {

        if(launchIntent == null) {
            launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Redirects the app's launcher intent to TransitionActivity; CLEAR_TOP with SINGLE_TOP
            // reuses an existing instance, and NEW_TASK allows starting from the application
            // context.
            launchIntent.setClass(context, TransitionActivity.class);
            if (extras != null) {
                launchIntent.putExtras(extras);
            }
            launchIntent.setAction(Intent.ACTION_VIEW);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }


		// Request code 0 with FLAG_UPDATE_CURRENT makes each rebuild update the same PendingIntent
		// instead of adding another.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
            launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification;
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"10002");
			builder.setContentTitle(tile.mAlbumName);
			builder.setContentText(tile.mTrackName);
			builder.setCustomBigContentView(createLargeView(context, tile, isPlaying, enableNext, enablePre));
			builder.setCustomContentView(createCompactView(context, tile, isPlaying, enableNext, enablePre));
			builder.setSmallIcon(R.drawable.ic_notification);
			builder.setContentIntent(contentIntent);
			notification = builder.build();


		}else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
			// This path sets only the compact layout, through the older setContent call, and no
			// large view.
			Notification.Builder builder = new Notification.Builder(context);
			builder.setAutoCancel(false);
			builder.setContentIntent(contentIntent);
			builder.setSmallIcon(R.drawable.ic_notification);
			builder.setWhen(System.currentTimeMillis());
			RemoteViews views = createCompactView(context, tile, isPlaying, enableNext, enablePre);
			builder.setContent(views);
			notification = builder.build();
		}else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			Notification.Builder builder = new Notification.Builder(context,"10002");
			builder.setContentIntent(contentIntent)
                    .setTicker(tile.mTrackName)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setOngoing(true)
                    .setCustomBigContentView(createLargeView(context, tile, isPlaying, enableNext, enablePre))
                    .setCustomContentView(createCompactView(context, tile, isPlaying, enableNext, enablePre));
            notification = builder.build();
		}
		else {
			// Reached only below KITKAT, after every other range has been ruled out.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"10002");
			builder.setContentIntent(contentIntent)
                    .setTicker(tile.mTrackName)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setOngoing(true)
                    .setCustomBigContentView(createLargeView(context, tile, isPlaying, enableNext, enablePre))
                    .setContent(createCompactView(context, tile, isPlaying, enableNext, enablePre));
			notification = builder.build();
		}
		return notification;
	}

	/**
	 * Same layout logic as createLargeView but with no previous button. On a cover-cache miss it
	 * starts loadCover and shows the default icon for this build.
	 */
	private static RemoteViews createCompactView(Context context, AudioTile tile, boolean isPlaying, boolean enableNext, boolean enablePre) {
		String title = tile.mTrackName;
		// Subtitle prefers the album name, then the artist, then an empty string; for example, an
		// empty album and the artist "X" show "X".
		String content = TextUtils.isEmpty(tile.mAlbumName) ? tile.mTrackArtist : tile.mAlbumName;
		if (content == null) {
			content = "";
		}

		Bitmap bitmap = null;
		// A hit needs a non-empty cached URL equal to the tile's cover URL, so a tile with a
		// different or null URL starts a new load.
		if(coverCache != null
				&& coverCache.bitmap != null
				&& !TextUtils.isEmpty(coverCache.coverUrl)
				&& coverCache.coverUrl.equals(tile.mCoverUrl)) {
			bitmap = coverCache.bitmap;
		}else {
			loadCover(context, tile);
		}

		final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification);
		if(bitmap!=null) {
			views.setImageViewBitmap(R.id.media_icon, bitmap);
		} else {
			views.setImageViewResource(R.id.media_icon, R.drawable.ic_notification);
		}

		// Text colors are read from the system's default notification template so the custom
		// layout matches the shade's light or dark background.
		int titleColor = getTitleColor(context);
		views.setTextViewText(R.id.media_title, title);
		views.setTextColor(R.id.media_title, titleColor);

		int contentColor = getContentColor(context);
		views.setTextViewText(R.id.media_sub_title, content);
		views.setTextColor(R.id.media_sub_title, contentColor);

		boolean isDarkTheme = isDarkTheme(App.getInstance().app);


		Intent prePlayIntent = new Intent("com.example.audio.action.NOTIFY_STATUS_BAR");
		prePlayIntent.putExtra("action", "play_or_pause");
		// Request codes 0, 1, 2 and 3 keep the button PendingIntents apart: intents that differ
		// only in extras count as the same PendingIntent, and FLAG_UPDATE_CURRENT would overwrite
		// one button's extra with another's.
		PendingIntent preReceiver = PendingIntent.getBroadcast(context, 0, prePlayIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		int playButtonResId = playPauseIcon(isDarkTheme, isPlaying);
		views.setImageViewResource(R.id.media_pause_or_play, playButtonResId);
		views.setOnClickPendingIntent(R.id.media_pause_or_play, preReceiver);


		Intent nextIntent = new Intent("com.example.audio.action.NOTIFY_STATUS_BAR");
		nextIntent.putExtra("action", "next");
		PendingIntent nextReceiver = PendingIntent.getBroadcast(context, 1, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Only the icon changes when next is disabled; the click intent is attached either way.
		int nextResId = nextIcon(isDarkTheme, enableNext);
		views.setImageViewResource(R.id.media_next, nextResId);
		views.setOnClickPendingIntent(R.id.media_next, nextReceiver);


        Intent closeIntent = new Intent("com.example.audio.action.NOTIFY_STATUS_BAR");
        closeIntent.putExtra("action", "close");
        // Request code 3 matches the large view's close button, so both layouts resolve to the
        // same close PendingIntent.
        PendingIntent closeReceiver = PendingIntent.getBroadcast(context, 3, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        int closeResId = closeIcon(isDarkTheme);
        views.setImageViewResource(R.id.media_close, closeResId);
        views.setOnClickPendingIntent(R.id.media_close, closeReceiver);

		return views;
	}

	/**
	 * Builds the expanded layout: the same cover, text and colors as the compact view, plus a
	 * previous button on request code 2.
	 */
	private static RemoteViews createLargeView(Context context, AudioTile tile, boolean isPlaying, boolean enableNext, boolean enablePre) {
		String title = tile.mTrackName;
		String content = TextUtils.isEmpty(tile.mAlbumName) ? tile.mTrackArtist : tile.mAlbumName;
		if (content == null) {
			content = "";
		}

		Bitmap bitmap = null;
		if(coverCache != null
				&& coverCache.bitmap != null
				&& !TextUtils.isEmpty(coverCache.coverUrl)
				&& coverCache.coverUrl.equals(tile.mCoverUrl)) {
			bitmap = coverCache.bitmap;
		}else {
			loadCover(context, tile);
		}

		final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_large);
		if(bitmap!=null) {
			views.setImageViewBitmap(R.id.media_icon, bitmap);
		} else {
			views.setImageViewResource(R.id.media_icon, R.drawable.ic_notification);
		}

		int titleColor = getTitleColor(context);
		views.setTextViewText(R.id.media_title, title);
		views.setTextColor(R.id.media_title, titleColor);

		int contentColor = getContentColor(context);
		views.setTextViewText(R.id.media_sub_title, content);
		views.setTextColor(R.id.media_sub_title, contentColor);

		boolean isDarkTheme = isDarkTheme(context);


		Intent prePlayIntent = new Intent("com.example.audio.action.NOTIFY_STATUS_BAR");
		prePlayIntent.putExtra("action", "play_or_pause");
		PendingIntent preReceiver = PendingIntent.getBroadcast(context, 0, prePlayIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		int playButtonResId = playPauseIcon(isDarkTheme, isPlaying);
		views.setImageViewResource(R.id.media_pause_or_play, playButtonResId);
		views.setOnClickPendingIntent(R.id.media_pause_or_play, preReceiver);


		Intent nextIntent = new Intent("com.example.audio.action.NOTIFY_STATUS_BAR");
		nextIntent.putExtra("action", "next");
		PendingIntent nextReceiver = PendingIntent.getBroadcast(context, 1, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		int nextResId = nextIcon(isDarkTheme, enableNext);
		views.setImageViewResource(R.id.media_next, nextResId);
		views.setOnClickPendingIntent(R.id.media_next, nextReceiver);


		Intent preIntent = new Intent("com.example.audio.action.NOTIFY_STATUS_BAR");
		preIntent.putExtra("action", "pre");
		PendingIntent preIntentReceiver = PendingIntent.getBroadcast(context, 2, preIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		int preIntentResId = preIcon(isDarkTheme, enablePre);
		views.setImageViewResource(R.id.media_pre, preIntentResId);
		views.setOnClickPendingIntent(R.id.media_pre, preIntentReceiver);

		Intent closeIntent = new Intent("com.example.audio.action.NOTIFY_STATUS_BAR");
		closeIntent.putExtra("action", "close");
		PendingIntent closeReceiver = PendingIntent.getBroadcast(context, 3, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		int closeResId = closeIcon(isDarkTheme);
		views.setImageViewResource(R.id.media_close, closeResId);
		views.setOnClickPendingIntent(R.id.media_close, closeReceiver);

		return views;
	}

	// Loads the cover asynchronously, caches it and refreshes the notification once it arrives.
	private static void loadCover(final Context context, final AudioTile tile) {
		// The 100 by 100 override limits the size of the bitmap that is later sent inside the
		// RemoteViews.
		Glide.with(context)
				.asBitmap()
                .load(tile.mCoverUrl)
				.override(100, 100).into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
				onBitmapLoaded(resource, transition);
			}

			public void onBitmapLoaded(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
				if (resource != null) {
					// The cache entry and the repost both use the tile captured when this load
					// started.
					coverCache = new CoverInfo(resource, tile.mCoverUrl);
					if (notification != null) {
						// Reposting runs buildNotification again, which now hits the cache and
						// does not start another load.
						if (playing) {
							showPlaying(tile);
						} else {
							showPaused(tile);
						}
					}
				}
			}
		});
	}

	/**
	 * While playing, the button shows the pause icon; otherwise it shows the play icon. The theme
	 * picks the dark or light variant.
	 */
	private static int playPauseIcon(boolean isDarkTheme, boolean isPlaying) {
		return isPlaying ?
			isDarkTheme ? R.drawable.ic_media_pause_dark : R.drawable.ic_media_pause_light
			:
			isDarkTheme ? R.drawable.ic_media_play_dark : R.drawable.ic_media_play_light;
	}

	/**
	 * A disabled next button gets the grey variant of the icon for the current theme.
	 */
	private static int nextIcon(boolean isDarkTheme, boolean enable) {
		return !enable ?
			isDarkTheme ? R.drawable.ic_media_next_dark_grey : R.drawable.ic_media_next_light_grey
			:
			isDarkTheme ? R.drawable.ic_media_next_dark : R.drawable.ic_media_next_light;
	}

	/**
	 * A disabled previous button gets the grey variant, matching nextIcon.
	 */
	private static int preIcon(boolean isDarkTheme, boolean enable) {
		return !enable?
				isDarkTheme ?R.drawable.ic_media_pre_dark_grey : R.drawable.ic_media_pre_light_grey
				:
				isDarkTheme?R.drawable.ic_media_pre_dark : R.drawable.ic_media_pre_light;
	}

	private static int closeIcon(boolean isDarkTheme){
		return isDarkTheme?R.drawable.ic_media_close_dark : R.drawable.ic_media_close_light;
	}


	// The system notification title being close to black means a light background, so dark icons are used.
	private static boolean isDarkTheme(Context context) {
		int titleColor = getTitleColor(context);
		return isColorSimilar(Color.BLACK, titleColor);
	}

	// Reads the system's default notification title color from a template notification layout.
	private static int getTitleColor(Context context) {
		// Builds a throwaway notification on the same channel and inflates its contentView layout
		// id. It returns the color of android.R.id.title if present, otherwise the last collected
		// TextView's color, and black when contentView is null or anything throws.
		try {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"10002");
			builder.setContentText("content");
			Notification notification = builder.build();
			if (notification.contentView == null) {
				return Color.BLACK;
			}
			int layoutId = notification.contentView.getLayoutId();
			ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
			TextView titleView = root.findViewById(android.R.id.title);
			if (titleView != null) {
				return titleView.getCurrentTextColor();
			}
			return findLastTextColor(root);
		} catch (Exception e) {
			e.printStackTrace();
			return Color.BLACK;
		}
	}

	private static int getContentColor(Context context) {
		// Sets "content" as a marker text, then applies the real RemoteViews, so that text is in
		// place and the TextView showing it can be found by matching. It falls back to black on a
		// null contentView or an exception.
		try {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"10002");
			builder.setContentText("content");
			Notification notification = builder.build();
			if (notification.contentView == null) {
				return Color.BLACK;
			}
			ViewGroup container = (ViewGroup) notification.contentView.apply(context, new FrameLayout(context));
			return findContentTextColor(container);
		} catch (Exception e) {
			e.printStackTrace();
			return Color.BLACK;
		}
	}

	/**
	 * Returns the color of the first TextView in depth-first order whose text is exactly
	 * "content", or black if none matches.
	 */
	private static int findContentTextColor(ViewGroup rootView){
		List<TextView> textViews = new ArrayList<>();
		collectTextViews(rootView, textViews);
		for (TextView textView : textViews) {
			CharSequence text = textView.getText();
			if ("content".equals(text.toString())) {
				return textView.getCurrentTextColor();
			}
		}
		return Color.BLACK;
	}

	/**
	 * Keeps the last TextView in traversal order that passes the size check, so a tree with no
	 * TextViews yields black.
	 */
	private static int findLastTextColor(ViewGroup rootView) {
		List<TextView> textViews = new ArrayList<>();
		collectTextViews(rootView, textViews);

		TextView result = null;
		for (TextView textView : textViews) {
			if(textView.getTextSize() > -1){
				result = textView;
			}
		}

		return result != null ? result.getCurrentTextColor() : Color.BLACK;
	}

	/**
	 * Walks depth-first with children in index order, collecting only leaf TextViews, which
	 * include subclasses such as Button.
	 */
	private static void collectTextViews(View view, List<TextView> result) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				collectTextViews(child, result);
			}
		} else if (view instanceof TextView) {
			result.add(((TextView) view));
		}
	}

	/**
	 * Compares colors by Euclidean RGB distance with a cutoff of 180 out of a maximum of about
	 * 441. For example, black against 0xFF212121 gives sqrt(3·33²) ≈ 57, which counts as similar,
	 * while black against 0xFF757575 gives sqrt(3·117²) ≈ 203, which does not.
	 */
	private static boolean isColorSimilar(int color1, int color2) {
		color1 |= 0xFF000000;
		color2 |= 0xFF000000;
		int diffRed = Color.red(color1) - Color.red(color2);
		int diffGreen = Color.green(color1) - Color.green(color2);
		int diffBlue = Color.blue(color1) - Color.blue(color2);
		double diff = Math.sqrt(diffRed * diffRed + diffGreen * diffGreen + diffBlue * diffBlue);
    return diff < 180;
	}

	/**
	 * Pairs a loaded bitmap with the URL it was loaded from, so a cache hit can be checked against
	 * a tile's cover URL.
	 */
	static class CoverInfo {
		Bitmap bitmap;
		String coverUrl;

		public CoverInfo(Bitmap bitmap, String coverUrl){
			this.bitmap = bitmap;
			this.coverUrl = coverUrl;
		}
	}

}
