/*
 * Runs audio playback as an Android service and forwards every PlayerController call to the
 * MediaPlayManager singleton, so playback state lives in the manager rather than in the service.
 * On Android O and later, each way into the service (create, start, bind, rebind) promotes it to
 * the foreground. onCreate and onBind register this instance with the manager, and onDestroy
 * clears it. Clients either bind and obtain the controller through LocalBinder, or send an action
 * intent through start(), which onStartCommand maps to play/pause, previous, next or a shutdown
 * event.
 */
package service.media.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import component.event.EventDispatcher;
import uniform.custom.constants.EventConstants;
import component.event.EventMessage;
import component.toolkit.utils.App;

import java.util.List;

import service.media.manager.MediaPlayManager;
import service.media.model.AudioTile;
import service.media.protocol.OnPlayerEventListener;
import service.media.protocol.PlayerController;

/**
 * 启动后台的音频播放服务
 */
public class PlaybackService  extends Service implements PlayerController {

    /**
     * One binder object is handed to every client that binds; its getService exposes this service
     * as a PlayerController.
     */
    private final IBinder binder = new LocalBinder();  //用来在PlaybackService中创建Binder对象

    @Override
    public void onCreate() {
        super.onCreate();
        // A service launched with startForegroundService must call startForeground shortly after
        // starting, so this is done as soon as the service is created.
        initForeground();
        //初始化音乐播放器
        MediaPlayManager.getInstance().setService(this);
    }

    /**
     * On API 26 and later, creates the notification channel and calls startForeground with a bare
     * notification on it; below 26 nothing happens. Creating a channel with an existing id does
     * not add a second channel, so repeated calls from the lifecycle callbacks are harmless.
     */
    private void initForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) App.getInstance().app.getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id must be the same string passed to Notification.Builder below, or
                // the notification would not belong to this channel.
                NotificationChannel notificationChannel = new NotificationChannel("10001", "音频", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
                // startForeground requires a non-zero notification id; 1 is used for every call,
                // so repeated calls keep a single notification.
                startForeground(1, new Notification.Builder(getApplicationContext(), "10001").build());
            }
        }
    }


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        initForeground();
    }

    /**
     * Registers this instance with the manager again before returning the shared binder, so the
     * manager holds the service even when it was only bound and never started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        initForeground();
        MediaPlayManager.getInstance().setService(this);
        return binder;
    }

    /**
     * Starts the service with an action string that onStartCommand dispatches on. Any exception
     * from starting the service is printed and not rethrown, so the caller gets no failure signal.
     */
    public static void start(Context context, String action) {
        try {
            Intent intent = new Intent(context, PlaybackService.class);
            intent.setAction(action);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On O and later the service must then reach startForeground, which onCreate does
                // through initForeground.
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        initForeground();
    }

    /**
     * A null intent or action is ignored. START_STICKY lets the system recreate the service after
     * it is killed, and such restarts can deliver a null intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent && null != intent.getAction()) {
            // Actions that match no case do nothing, and the service still returns START_STICKY.
            switch (intent.getAction()) {
                //播放或停止
                case "com.zallalix.soundroad.ACTION_MEDIA_PLAY_OR_PAUSE":
                    playPause();
                    break;
                //上一首
                case "com.zallalix.soundroad.ACTION_MEDIA_PREVIOUS":
                    skipToPrevious();
                    break;
                //下一首
                case "com.zallalix.soundroad.ACTION_MEDIA_NEXT":
                    skipToNext();
                    break;
                // Both quit actions share one branch. The service does not stop itself here; it
                // only dispatches the shutdown event, and listeners of that event decide what to
                // do.
                case "com.zallalix.soundroad.ACTION_QUIT":
                case "com.zallalix.soundroad.ACTION_MEDIA_CLOSE":
                    //发送退出事件
                    EventDispatcher.getInstance().dispatch(new EventMessage(EventConstants.EVENT_MEDIA_PLAYER_SHUT_DOWN, null));
                    break;
            }
        }
        return Service.START_STICKY;
    }

    /**
     * The manager's reference is cleared before the service is torn down, so the manager no longer
     * holds a destroyed service.
     */
    @Override
    public void onDestroy() {
        MediaPlayManager.getInstance().setService(null);
        super.onDestroy();
    }

    /**
     * Like every controller method below, this delegates straight to the manager and keeps no
     * state of its own.
     */
    @Override
    public boolean isPlaying() {
        return MediaPlayManager.getInstance().isPlaying();
    }

    @Override
    public boolean isPaused() {
        return MediaPlayManager.getInstance().isPaused();
    }

    @Override
    public void updatePlaylist(String title, List<AudioTile> audioList) {
        MediaPlayManager.getInstance().updatePlaylist(title, audioList);
    }

    @Override
    public AudioTile getCurrentTile() {
        return MediaPlayManager.getInstance().getCurrentTile();
    }

    @Override
    public void seekTo(int position) {
        MediaPlayManager.getInstance().seekTo(position);
    }

    @Override
    public void playTrack(AudioTile audioTile) {
        MediaPlayManager.getInstance().playTrack(audioTile);
    }

    /**
     * Called from onStartCommand for the next action; maps to the manager's playNext.
     */
    public void skipToNext() {
        MediaPlayManager.getInstance().playNext();
    }

    @Override
    public boolean hasNext() {
        return MediaPlayManager.getInstance().hasNext();
    }

    /**
     * Called from onStartCommand for the previous action; maps to the manager's playPrevious.
     */
    public void skipToPrevious() {
        MediaPlayManager.getInstance().playPrevious();
    }

    @Override
    public boolean hasPrevious() {
        return MediaPlayManager.getInstance().hasPrevious();
    }

    @Override
    public void pause() {
        MediaPlayManager.getInstance().pause();
    }

    @Override
    public void stop() {
        MediaPlayManager.getInstance().stop();
    }

    @Override
    public void playPause() {
        MediaPlayManager.getInstance().playPause();
    }

    /**
     * Stops, destroys and then releases the manager in that order, then asks the system to stop
     * this service. The service is not destroyed while clients are still bound; once it is,
     * onDestroy clears the manager's reference.
     */
    @Override
    public void destroy() {
        MediaPlayManager.getInstance().stop();
        MediaPlayManager.getInstance().destroy();
        MediaPlayManager.getInstance().release();
        this.stopService(new Intent(this, PlaybackService.class));
    }

    @Override
    public void playIndex(int pos) {
        MediaPlayManager.getInstance().playIndex(pos);
    }

    @Override
    public void updateVolume() {
        MediaPlayManager.getInstance().updateVolume();

    }

    @Override
    public void switchPlayModel() {
        MediaPlayManager.getInstance().switchPlayModel();
    }

    @Override
    public boolean setSpeed(float speed) {
        // The manager's result is passed through unchanged.
        return MediaPlayManager.getInstance().setSpeed(speed);
    }

    @Override
    public void setPlaylist(String title, List<AudioTile> audioList) {
        MediaPlayManager.getInstance().setPlaylist(title, audioList);
    }

    @Override
    public int getProgress() {
        return MediaPlayManager.getInstance().getProgress();
    }

    @Override
    public int getDuration() {
        return MediaPlayManager.getInstance().getDuration();
    }


    @Override
    public void addPlayerEventListener(OnPlayerEventListener listener) {
        MediaPlayManager.getInstance().addPlayerEventListener(listener);
    }

    @Override
    public void removePlayerEventListener(OnPlayerEventListener listener) {
        MediaPlayManager.getInstance().removePlayerEventListener(listener);
    }

    //Binder类
    //用来在PlaybackService中创建Binder对象
    public class LocalBinder extends Binder {

        /**
         * 获取后台Service的方法
         */
        public PlayerController getService() {
            // Returns the outer service typed as PlayerController, so bound clients see only the
            // controller methods.
            return PlaybackService.this;
        }
    }


}
