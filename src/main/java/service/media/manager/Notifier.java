/*
 * Builds and refreshes the single ongoing media-playback notification, with custom collapsed and
 * expanded layouts whose buttons broadcast play_or_pause, next, pre and close actions to a
 * receiver that init registers. init must run first: it fetches the NotificationManager, creates
 * the low-importance channel on API 26 and up, and registers the receiver. showPlay, showPause and
 * showNextPre all go through buildNotification, which picks a builder by API level and fills both
 * layouts. Each layout checks the cover against a one-entry cache and, on a miss, starts a Glide
 * load whose callback rebuilds the notification. Static fields hold the shared state:
 * next/previous availability, the last play state, the cached cover and the reused tap intent.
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

public class Notifier {

    /**
     * Every show call posts under this one id, so each post replaces the previous notification
     * instead of adding another.
     */
    public static final int NOTIFICATION_ID = 0x1;

    /**
     * Used in init as the channel's user-visible name; CHANNEL_ID is the key that the builders
     * pass.
     */
    public static final String CHANNEL_PLAY = "channel_play_new";

    static final String CHANNEL_ID = "10002";

    /**
     * Only showNextPre changes these. showPlay and showPause reuse the last stored values, and
     * cancelAll resets both to true.
     */
    private static boolean hasMore = true;
    private static boolean hasPre = true;
    private static Notification notification;
    private static NotificationManager notificationManager;
    /**
     * The tap intent is created on the first build and then reused, so a bundle set after that
     * first build never reaches it.
     */
    private static Intent intent;
    private static Bundle bundle;
    private static NotifyStatusReceiver mReceiver;
    /**
     * One-entry cover cache keyed by cover URL; each finished Glide load replaces it.
     */
    private static AlbumBitmap albumBitmap;
    /**
     * Play state of the most recent build. The cover-load callback reads it to choose between
     * showPlay and showPause.
     */
    private static boolean lastPlaying = true;

    public static void init() {
        // Must run before any show or cancel call, since those use notificationManager without a
        // null check.
        notificationManager = (NotificationManager) App.getInstance().app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW, with lights and vibration turned off, keeps each refresh of the
            // notification from making sound.
            NotificationChannel playChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_PLAY, NotificationManager.IMPORTANCE_LOW);
            playChannel.enableLights(false);
            playChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE); //设置锁屏是显示
            playChannel.enableVibration(false);
            notificationManager.createNotificationChannel(playChannel);
        }

        // The null check registers the receiver only on the first call to init.
        if (mReceiver == null) {
            mReceiver = new NotifyStatusReceiver();
            IntentFilter intentFilter = new IntentFilter();
            // This action must match the action of every button intent built in the layout
            // methods, or the taps are not delivered to the receiver.
            intentFilter.addAction("com.zallalix.soundroad.action.NOTIFY_STATUS_BAR");
            App.getInstance().app.registerReceiver(mReceiver, intentFilter);
        }
    }

    /**
     * Extras are copied into the tap intent only when it is first created, so call this before the
     * first show call for it to take effect.
     */
    public static void setBundle(Bundle bundle) {
        Notifier.bundle = bundle;
    }

    public static Notification showPlay(AudioTile tile) {
        // A null tile returns null and posts nothing. Otherwise it builds with playing true and
        // the stored next/previous flags, then posts the notification and returns it.
        if (tile != null) {
            notification = buildNotification(App.getInstance().app, tile, true, hasMore, hasPre);
            // The assignment replaces every flag the builder set, leaving only FLAG_ONGOING_EVENT,
            // which keeps the user from swiping the notification away.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notificationManager.notify(NOTIFICATION_ID, notification);
            return notification;
        }
        return null;
    }

    public static Notification showPause(AudioTile tile) {
        if (tile != null) {
            notification = buildNotification(App.getInstance().app, tile, false, hasMore, hasPre);
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notificationManager.notify(NOTIFICATION_ID, notification);
            return notification;
        }
        return null;
    }

    public static Notification showNextPre(AudioTile tile, boolean isPlaying, boolean hasMore, boolean hasPre) {

        // The flags are stored first so that later showPlay and showPause calls keep the same
        // button states. There is no null check here, and buildNotification reads tile fields
        // directly, so tile must be non-null.
        Notifier.hasMore = hasMore;
        Notifier.hasPre = hasPre;
        notification = buildNotification(App.getInstance().app, tile, isPlaying, Notifier.hasMore, Notifier.hasPre);
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(NOTIFICATION_ID, notification);
        return notification;
    }

    private static Notification buildNotification(Context context, AudioTile tile, boolean playing, boolean hasMore, boolean hasPre) {
        // Recorded before building so that a cover load started during this build rebuilds with
        // the same play state.
        lastPlaying = playing;
        // Built once from this package's launch intent, retargeted to TransitionActivity.
        // CLEAR_TOP with SINGLE_TOP reuses an instance already on top, and NEW_TASK is needed
        // because the tap starts it from outside an activity.
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.setClass(context, TransitionActivity.class);

            if (bundle != null) {
                intent.putExtras(bundle);
            }

            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes each build update the same PendingIntent
        // rather than add another one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification;
        // Conditions are tested in order. API 22 to 25 get the compat builder, 19 to 21 the
        // framework builder, 26 and up the channel builder, and anything below 19 the last branch.
        // For example, API 22 satisfies both of the first two conditions but only reaches the
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setContentTitle(tile.mAlbumName)
                    .setContentText(tile.mTrackName)
                    .setCustomBigContentView(getLargeRemoteViews(context, tile, playing, hasMore, hasPre))
                    .setCustomContentView(getRemoteViews(context, tile, playing, hasMore, hasPre))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentIntent(pendingIntent);
            notification = builder.build();

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // This pre-channel builder sets only the collapsed content view, so these API levels
            // get no expanded layout.
            Notification.Builder builder = new Notification.Builder(context);

            builder.setAutoCancel(false)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setWhen(System.currentTimeMillis())
                    .setContent(getRemoteViews(context, tile, playing, hasMore, hasPre));
            notification = builder.build();
        } else if (Build.VERSION.SDK_INT >= 26) {
            Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID);
            // No title or text is set on this builder; the custom views carry them, and the ticker
            // carries the track name.
            builder.setContentIntent(pendingIntent)
                    .setTicker(tile.mTrackName)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setOngoing(true)
                    .setCustomBigContentView(getLargeRemoteViews(context, tile, playing, hasMore, hasPre))
                    .setCustomContentView(getRemoteViews(context, tile, playing, hasMore, hasPre));
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setContentIntent(pendingIntent)
                    .setTicker(tile.mTrackName)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setOngoing(true)
                    .setCustomBigContentView(getLargeRemoteViews(context, tile, playing, hasMore, hasPre))
                    .setContent(getRemoteViews(context, tile, playing, hasMore, hasPre));
            notification = builder.build();
        }
        return notification;
    }

    private static RemoteViews getRemoteViews(final Context context, final AudioTile tile, boolean playing, boolean hasMore, boolean hasPre) {
        // Fills the collapsed layout with the track name as title, the album name as subtitle (or
        // the artist when the album is empty), the cover or the app icon, and the play/pause, next
        // and close buttons. This layout has no previous button, so hasPre goes unread. Text
        // colors are copied from a default system notification so that they match the current
        // theme.
        String title = tile.mTrackName;
        String content = TextUtils.isEmpty(tile.mAlbumName) ? tile.mTrackArtist : tile.mAlbumName;
        // Example: an empty album and a null artist give an empty subtitle instead of null.
        if (content == null) {
            content = "";
        }
        Bitmap bitmap = null;

        // The cover is used only when the cache holds a bitmap for exactly this tile's cover URL.
        // Otherwise the icon shows for now, and the load callback rebuilds the notification with
        // the cover.
        if (albumBitmap != null && albumBitmap.bitmap != null && !TextUtils.isEmpty(albumBitmap.album)
                && albumBitmap.album.equals(tile.mCoverUrl)) {
            bitmap = albumBitmap.bitmap;
        } else {
            loadAlbumBitmap(context, tile);
        }

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification);
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.media_icon, bitmap);
        } else {
            remoteViews.setImageViewResource(R.id.media_icon, R.drawable.ic_notification);
        }

        int textColor = getNotificationTextColor(context);
        remoteViews.setTextViewText(R.id.media_title, title);
        remoteViews.setTextColor(R.id.media_title, textColor);

        int contentColor = getContentColor(context);
        remoteViews.setTextViewText(R.id.media_sub_title, content);
        remoteViews.setTextColor(R.id.media_sub_title, contentColor);

        boolean lightTheme = isLightNotificationTheme(App.getInstance().app);

        Intent mediaPauseOrPlayIntent = new Intent("com.zallalix.soundroad.action.NOTIFY_STATUS_BAR");
        mediaPauseOrPlayIntent.putExtra("action", "play_or_pause");
        // Each button has its own request code: 0 for play/pause, 1 for next, 2 for previous and 3
        // for close. Intents that differ only in extras count as equal for PendingIntent, so a
        // shared code with FLAG_UPDATE_CURRENT would overwrite the extras and make every button
        // send the last action.
        PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(context, 0, mediaPauseOrPlayIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        int id = getPlayIconRes(lightTheme, playing);
        remoteViews.setImageViewResource(R.id.media_pause_or_play, id);
        remoteViews.setOnClickPendingIntent(R.id.media_pause_or_play, mediaPendingIntent);

        Intent nextIntent = new Intent("com.zallalix.soundroad.action.NOTIFY_STATUS_BAR");
        nextIntent.putExtra("action", "next");
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(context, 1, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // When hasMore is false the icon turns grey, but the click intent is still attached.
        id = getNextIconRes(lightTheme, hasMore);
        remoteViews.setImageViewResource(R.id.media_next, id);
        remoteViews.setOnClickPendingIntent(R.id.media_next, nextPendingIntent);

        Intent closeIntent = new Intent("com.zallalix.soundroad.action.NOTIFY_STATUS_BAR");
        closeIntent.putExtra("action", "close");
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, 3, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        id = getCloseIconRes(lightTheme);
        remoteViews.setImageViewResource(R.id.media_close, id);
        remoteViews.setOnClickPendingIntent(R.id.media_close, closePendingIntent);

        return remoteViews;
    }

    private static RemoteViews getLargeRemoteViews(final Context context, final AudioTile tile, boolean playing, boolean hasMore, boolean hasPre) {
        // Follows the same steps as getRemoteViews on the expanded layout, and adds a previous
        // button whose icon follows hasPre.
        String title = tile.mTrackName;
        String content = TextUtils.isEmpty(tile.mAlbumName) ? tile.mTrackArtist : tile.mAlbumName;
        if (content == null) {
            content = "";
        }
        Bitmap bitmap = null;
        if (albumBitmap != null && albumBitmap.bitmap != null && !TextUtils.isEmpty(albumBitmap.album)
                && albumBitmap.album.equals(tile.mCoverUrl)) {
            bitmap = albumBitmap.bitmap;
        } else {
            loadAlbumBitmap(context, tile);
        }

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_large);

        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.media_icon, bitmap);
        } else {
            remoteViews.setImageViewResource(R.id.media_icon, R.drawable.ic_notification);
        }

        int textColor = getNotificationTextColor(context);
        remoteViews.setTextViewText(R.id.media_title, title);
        remoteViews.setTextColor(R.id.media_title, textColor);

        int contentColor = getContentColor(context);
        remoteViews.setTextViewText(R.id.media_sub_title, content);
        remoteViews.setTextColor(R.id.media_sub_title, contentColor);

        boolean lightTheme = isLightNotificationTheme(context);

        Intent mediaPauseOrPlayIntent = new Intent("com.zallalix.soundroad.action.NOTIFY_STATUS_BAR");
        mediaPauseOrPlayIntent.putExtra("action", "play_or_pause");
        PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(context, 0, mediaPauseOrPlayIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        int id = getPlayIconRes(lightTheme, playing);
        remoteViews.setImageViewResource(R.id.media_pause_or_play, id);
        remoteViews.setOnClickPendingIntent(R.id.media_pause_or_play, mediaPendingIntent);

        Intent nextIntent = new Intent("com.zallalix.soundroad.action.NOTIFY_STATUS_BAR");
        nextIntent.putExtra("action", "next");
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(context, 1, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        id = getNextIconRes(lightTheme, hasMore);
        remoteViews.setImageViewResource(R.id.media_next, id);
        remoteViews.setOnClickPendingIntent(R.id.media_next, nextPendingIntent);

        Intent preIntent = new Intent("com.zallalix.soundroad.action.NOTIFY_STATUS_BAR");
        preIntent.putExtra("action", "pre");
        PendingIntent prePendingIntent = PendingIntent.getBroadcast(context, 2, preIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        id = getPreIconRes(lightTheme, hasPre);
        remoteViews.setImageViewResource(R.id.media_pre, id);
        remoteViews.setOnClickPendingIntent(R.id.media_pre, prePendingIntent);

        Intent closeIntent = new Intent("com.zallalix.soundroad.action.NOTIFY_STATUS_BAR");
        closeIntent.putExtra("action", "close");
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, 3, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        id = getCloseIconRes(lightTheme);
        remoteViews.setImageViewResource(R.id.media_close, id);
        remoteViews.setOnClickPendingIntent(R.id.media_close, closePendingIntent);

        return remoteViews;
    }

    /**
     * Loads the cover at 100×100 asynchronously. On success it stores the single-entry cache and
     * rebuilds through showPlay or showPause, matching the state of the last build. A
     * cache miss in one build starts a load from both layout methods, and each finished load posts
     * again.
     */
    private static void loadAlbumBitmap(Context context, final AudioTile tile) {
        // override(100, 100) asks Glide to decode at that size, which keeps the cached bitmap and
        // the copy sent through RemoteViews small.
        Glide
                .with(context)
                .asBitmap()
                .load(tile.mCoverUrl)
                .override(100, 100)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            // The key is the URL of the tile this load started for, so a later
                            // build hits the cache only when its tile has that same URL.
                            albumBitmap = new AlbumBitmap(resource, tile.mCoverUrl);
                            if (lastPlaying) {
                                showPlay(tile);
                            } else {
                                showPause(tile);
                            }
                        }
                    }
                });
    }

    private static int getPlayIconRes(boolean lightTheme, boolean playing) {
        // The icon shows the action a tap performs: pause while playing, play otherwise. Dark
        // icons go on a light theme and light icons on a dark one.
        if (playing) {
            return lightTheme ? R.drawable.ic_media_pause_dark : R.drawable.ic_media_pause_light;
        }
        return lightTheme ? R.drawable.ic_media_play_dark : R.drawable.ic_media_play_light;
    }

    private static int getNextIconRes(boolean lightTheme, boolean hasMore) {
        // A grey variant marks an unavailable next track. Example: lightTheme true and hasMore
        // false give ic_media_next_dark_grey.
        if (!hasMore) {
            return lightTheme ? R.drawable.ic_media_next_dark_grey : R.drawable.ic_media_next_light_grey;
        }
        return lightTheme ? R.drawable.ic_media_next_dark : R.drawable.ic_media_next_light;
    }

    private static int getPreIconRes(boolean lightTheme, boolean hasPre) {
        // Applies the same greying rule to the previous button, driven by hasPre.
        if (!hasPre) {
            return lightTheme ? R.drawable.ic_media_pre_dark_grey : R.drawable.ic_media_pre_light_grey;
        }
        return lightTheme ? R.drawable.ic_media_pre_dark : R.drawable.ic_media_pre_light;
    }

    private static int getCloseIconRes(boolean lightTheme) {
        return lightTheme ? R.drawable.ic_media_close_dark : R.drawable.ic_media_close_light;
    }

    public static void cancelAll() {
        try {
            // Removes every notification this app has posted, not only NOTIFICATION_ID. A
            // SecurityException is printed and ignored, and the flags are reset even then.
            notificationManager.cancelAll();
        } catch (SecurityException securityException) {
            securityException.printStackTrace();
        }
        // Resetting both flags means the next session starts with next and previous enabled until
        // showNextPre says otherwise.
        hasMore = true;
        hasPre = true;
    }

    /**
     * @return true 白色系通知栏
     */
    private static boolean isLightNotificationTheme(Context context) {
        // Text close to black is read as a light notification background, which selects the dark
        // button icons.
        int textColor = getNotificationTextColor(context);
        boolean isSimilar = isSimilarColor(Color.BLACK, textColor);
        return isSimilar;
    }

    /**
     * @return 通知栏字体颜色值
     */
    private static int getNotificationTextColor(Context context) {
        try {
            // Builds a throwaway notification and inflates its default layout without attaching
            // it. It takes the color of android.R.id.title if the layout has that view, and
            // otherwise the color of the largest text. A null contentView or any exception gives
            // black.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setContentText("content");
            Notification notification = builder.build();
            RemoteViews remoteViews = notification.contentView;
            if (remoteViews == null) {
                return Color.BLACK;
            }
            int layoutId = remoteViews.getLayoutId();
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);

            TextView textView = viewGroup.findViewById(android.R.id.title);
            if (textView != null) {
                return textView.getCurrentTextColor();
            }

            return findTextColor(viewGroup);
        } catch (Exception e) {
            e.printStackTrace();
            return Color.BLACK;
        }
    }

    /**
     * @return 副标题的字体颜色值
     */
    private static int getContentColor(Context context) {
        // Unlike getNotificationTextColor, this applies the RemoteViews instead of only inflating
        // the layout. The applied views carry the placeholder text "content", which
        // findContentColor matches to locate the subtitle view.
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setContentText("content");
            Notification notification = builder.build();
            RemoteViews remoteViews = notification.contentView;
            if (remoteViews == null) {
                return Color.BLACK;
            }

            // apply needs a parent for layout parameters; the FrameLayout is never shown.
            FrameLayout frameLayout = new FrameLayout(context);
            ViewGroup viewGroup = (ViewGroup) notification.contentView.apply(context, frameLayout);

            return findContentColor(viewGroup);

        } catch (Exception e) {
            e.printStackTrace();
            return Color.BLACK;
        }

    }

    private static int findContentColor(ViewGroup viewGroup) {
        // Returns the color of the first TextView whose text is exactly the placeholder, or black
        // when none matches.
        List<TextView> viewList = new ArrayList<>();
        findTextView(viewGroup, viewList);
        for (TextView textView : viewList) {
            CharSequence text = textView.getText();
            if ("content".equals(text.toString())) {
                return textView.getCurrentTextColor();
            }
        }
        return Color.BLACK;
    }

    private static int findTextColor(ViewGroup viewGroup) {
        // Takes the TextView with the largest text size to be the title. The strict comparison
        // keeps the first of several equal sizes, and an empty list gives black.
        List<TextView> viewList = new ArrayList<>();
        findTextView(viewGroup, viewList);
        float size = -1;
        TextView tempTextView = null;
        for (TextView textView : viewList) {
            if (textView.getTextSize() > size) {
                size = textView.getTextSize();
                tempTextView = textView;
            }
        }
        if (tempTextView != null) {
            return tempTextView.getCurrentTextColor();
        }
        return Color.BLACK;
    }

    private static void findTextView(View view, List<TextView> viewList) {
        // A depth-first walk in child order that collects every TextView. Other leaf views are
        // skipped.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                findTextView(viewGroup.getChildAt(i), viewList);
            }
        } else if (view instanceof TextView) {
            viewList.add((TextView) view);
        }
    }

    /**
     * 只要返回值 < 180就判定相似
     */
    private static boolean isSimilarColor(int firstColor, int secondColor) {
        // OR-ing in 0xFF000000 makes both colors opaque, so diffAlpha is always 0 and only red,
        // green and blue count.
        int opaqueFirstColor = firstColor | -16777216;
        int opaqueSecondColor = secondColor | -16777216;
        int diffAlpha = (opaqueFirstColor >> 24 & 255) - (opaqueSecondColor >> 24 & 255);
        int diffRed = (opaqueFirstColor >> 16 & 255) - (opaqueSecondColor >> 16 & 255);
        int diffGreen = (opaqueFirstColor >> 8 & 255) - (opaqueSecondColor >> 8 & 255);
        int diffBlue = (opaqueFirstColor >> 0 & 255) - (opaqueSecondColor >> 0 & 255);
        // Euclidean distance over the channels. Black against white gives sqrt(3×255²) ≈ 441.7, so
        // not similar. Black against #333333 gives sqrt(3×51²) ≈ 88.3, so similar.
        double distance = Math.sqrt(diffAlpha * diffAlpha + diffRed * diffRed +
                                                    diffGreen * diffGreen + diffBlue * diffBlue);
        return distance < (double) 180;
    }

    /**
     * Pairs a decoded cover with the URL it was loaded from, so the layout methods can tell
     * whether it belongs to the current tile.
     */
    static class AlbumBitmap {
        Bitmap bitmap;
        String album;

        public AlbumBitmap(Bitmap bitmap, String album) {
            this.bitmap = bitmap;
            this.album = album;
        }
    }
}
