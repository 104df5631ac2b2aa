/*
 * Lock-screen player page shown over the keyguard, with a clock, the current audio track's cover,
 * name and album, and previous/play/next controls. handleIntent wires the views and starts a
 * once-a-minute clock on a shared handler. It also installs a PlaybackManager listener whose
 * callbacks redraw the track and play state, and draws the already loaded track at once. Previous
 * and next go through PlaybackService actions, and play goes to PlaybackManager. onDestroy stops
 * the clock and detaches the listener and the shut-down event. A player shut-down event closes the
 * page, and the back key is ignored.
 */
package zgxt.business.mediaplay.audio.lockplay.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import component.event.EventDispatcher;
import uniform.custom.constants.EventConstants;
import component.event.EventListener;
import component.event.EventMessage;
import component.toolkit.utils.App;
import component.toolkit.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import service.imageload.ImageLoader2;
import service.media.model.AudioTile;
import service.media.protocol.PlayerEventAdapter;
import service.media.service.PlaybackService;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.widget.SlideLayout;

import zgxt.business.mediaplay.R;
import zgxt.business.mediaplay.audio.play.listener.PlaybackManager;

/**
 * 锁屏
 */
@Route(path = "/player/lock")
public class LockActivity extends BaseAppCompatActivity implements View.OnClickListener, EventListener {

    private TextView timeView;
    private TextView dateView;
    private TextView musicNameView;
    private TextView artistView;
    private ImageView prevButton;
    private ImageView playButton;
    private ImageView nextButton;
    private Handler handler;
    private ImageView backgroundView;
    private ImageView coverView;
    /**
     * Kept so onDestroy can remove this same instance from the player.
     */
    private PlayerEventAdapter playerListener;

    @Override
    protected Object getContentLayout() {
        // From API 21 the window draws a transparent status bar so the background image shows
        // through it.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Lets the page appear above the lock screen and dismiss a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Hides the navigation bar and lays content out full-screen; IMMERSIVE keeps it hidden
        // until the user swipes from the edge.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
        return R.layout.activity_lock;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);

        new SlideLayout(this).attachToActivity();

        timeView = (TextView) findViewById(R.id.lock_time);
        dateView = (TextView) findViewById(R.id.lock_date);
        musicNameView = (TextView) findViewById(R.id.lock_music_name);
        artistView = (TextView) findViewById(R.id.lock_music_artsit);
        prevButton = (ImageView) findViewById(R.id.lock_music_pre);
        playButton = (ImageView) findViewById(R.id.lock_music_play);
        nextButton = (ImageView) findViewById(R.id.lock_music_next);
        backgroundView = (ImageView) findViewById(R.id.lock_background);
        coverView = (ImageView) findViewById(R.id.iv_music_cover);

        // The handler is a process-wide singleton, so the clock task has to be removed in
        // onDestroy or it keeps firing and holds this activity.
        handler = LockHandler.getInstance(this);
        // Posting now draws the clock at once; the task then reschedules itself every 60 s.
        handler.post(clockTask);

        prevButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        PlaybackManager.getInstance().setPlayerEventListener(playerListener = new PlayerEventAdapter() {
            @Override
            public void onTrackChanged(AudioTile audioTile) {
                super.onTrackChanged(audioTile);
                LogUtils.d("onTrackChange ..: ");
                refreshPlayState(audioTile, PlaybackManager.getInstance().isPlaying());
            }

            @Override
            public void onTrackPrepared(AudioTile audioTile) {
                super.onTrackPrepared(audioTile);
                LogUtils.d("onPaused ..: ");
                // A prepared track has not started yet, so the button shows play.
                refreshPlayState(audioTile, false);
            }

            @Override
            public void onTrackStarted(AudioTile audioTile) {
                super.onTrackStarted(audioTile);
                LogUtils.d("onStart ..: ");
                // A started track shows pause only when isChapterPlayable accepts its id;
                // otherwise it shows play.
                if (PlaybackManager.getInstance().isChapterPlayable(audioTile.mTrackId)) {
                    refreshPlayState(audioTile, true);
                } else {
                    refreshPlayState(audioTile, false);
                }
            }

            @Override
            public void onTrackCompleted(AudioTile audioTile) {
                super.onTrackCompleted(audioTile);
                refreshPlayState(audioTile, false);
            }

            @Override
            public void onTrackPaused(AudioTile audioTile) {
                super.onTrackPaused(audioTile);
                refreshPlayState(audioTile, PlaybackManager.getInstance().isPlaying());
            }
        });

        // The listener only reacts to later events, so an already loaded track is drawn here right
        // away.
        if (PlaybackManager.getInstance().getPlayer()!=null&&PlaybackManager.getInstance().getPlayer().getCurrentTile() != null) {
            refreshPlayState(PlaybackManager.getInstance().getPlayer().getCurrentTile(),
                    PlaybackManager.getInstance().isPlaying());
        }

        // Paired with the unregister in onDestroy.
        EventDispatcher.getInstance().register(EventConstants.EVENT_MEDIA_PLAYER_SHUT_DOWN, this);
    }

    /**
     * Loads the cover as a rounded image, sets the track and album names, dims prev/next when
     * there is no neighbour track, and picks pause or play artwork from playing.
     */
    private void refreshPlayState(AudioTile track, boolean playing) {
        ImageLoader2.getInstance().loadRoundedImage(this, ImageLoader2.normalizeUrl(track.mCoverUrl), 0,
                coverView, 5);

        if (track != null) {
            musicNameView.setText(track.mTrackName);
            artistView.setText(track.mAlbumName);
        }

        if (prevButton != null) {
            if (!PlaybackManager.getInstance().hasPrevious()) {
                // Alpha 35 of 255 (about 14%) only makes the button look disabled; its clicks are
                // still delivered.
                prevButton.setImageAlpha(35);
            } else {
                prevButton.setImageAlpha(255);
            }
        }
        if (nextButton != null) {
            if (!PlaybackManager.getInstance().hasNext()) {
                nextButton.setImageAlpha(35);
            } else {
                nextButton.setImageAlpha(255);
            }
        }

        playButton.setBackgroundResource(playing ? R.drawable.lock_btn_pause : R.drawable.lock_btn_play);
    }

    /**
     * Lazily created singleton Handler tied to the Looper of the thread that first calls
     * getInstance. Creation is not synchronized, so getInstance must be called from the main
     * thread.
     */
    public static class LockHandler extends Handler {

        private static LockHandler instance;

        WeakReference<Context> contextRef;

        public static LockHandler getInstance(Context context) {
            if (instance == null) {
                instance = new LockHandler(context.getApplicationContext());
            }
            return instance;
        }

        LockHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }
    }

    Runnable clockTask = new Runnable() {
        @Override
        public void run() {
            // Schedules the next tick before updating. Ticks run 60 s apart from the first post,
            // not on minute boundaries, so the shown time can lag the real minute by up to a
            // minute.
            handler.postDelayed(clockTask, 60 * 1000);
            updateClock();
        }
    };

    private void updateClock() {
        // Time and date are formatted together and split on '-'; hh is 12-hour without an AM/PM
        // marker, so 3:05 pm shows as "03:05". Any 周 in the weekday name is rewritten to 星期.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm-MM月dd日 E", Locale.CHINESE);
        String time = sdf.format(new Date());
        String[] times = time.split("-");
        if (times != null && times.length >= 2) {
            timeView.setText(times[0]);
            dateView.setText(times[1].replace("周", "星期"));
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick from the shared handler before teardown so the task stops
        // rescheduling itself.
        handler.removeCallbacks(clockTask);

        super.onDestroy();

        EventDispatcher.getInstance().unregister(EventConstants.EVENT_MEDIA_PLAYER_SHUT_DOWN, this);
        // The listener is detached only when a player exists.
        if (PlaybackManager.getInstance().getPlayer() != null) {
            PlaybackManager.getInstance().getPlayer().removePlayerEventListener(playerListener);
        }
    }

    @Override
    public void onBackPressed() {
        // 锁屏页不响应返回键
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lock_music_pre) {
            // Previous and next are sent as PlaybackService actions, while play goes straight to
            // PlaybackManager.
            PlaybackService.start(App.getInstance().app, "com.zallalix.soundroad.ACTION_MEDIA_PREVIOUS");
        } else if (v.getId() == R.id.lock_music_play) {
            PlaybackManager.getInstance().play();
            // Sets the artwork from isPlaying right after play(); later listener callbacks redraw
            // it too.
            playButton.setBackgroundResource(PlaybackManager.getInstance().isPlaying() ? R.drawable.lock_btn_pause
                    : R.drawable.lock_btn_play);
        } else if (v.getId() == R.id.lock_music_next) {
            PlaybackService.start(App.getInstance().app, "com.zallalix.soundroad.ACTION_MEDIA_NEXT");
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        // Closes the lock page when the player shuts down, unless it is already finishing.
        if (event.getType() == EventConstants.EVENT_MEDIA_PLAYER_SHUT_DOWN) {
            if (!isFinishing()) {
                finish();
            }
        }
    }
}
