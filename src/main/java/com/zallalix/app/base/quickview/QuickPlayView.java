/*
 * Shows a floating quick-play bar at the bottom of an activity's content frame for the column that
 * was played last. Its data is a JSON string stored under "key_sp_last_col_data" in the
 * "zgxt_sp_player" preferences. The bar is shown only when that JSON's "user_stu_id" equals the
 * current user's combined id. attachToActivity either refreshes a bar already in the content frame
 * or adds a new one. Each bar registers with the player in init and with the event dispatcher
 * while it is attached. It then keeps its cover, title, timer text and circular progress in step
 * with player callbacks. A click either toggles playback or restarts the last column, closes the
 * bar by clearing the stored JSON and broadcasting a shut-down event, or opens the player page.
 */
package com.zallalix.app.base.quickview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.interfaces.BusinessTransfer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.zallalix.app.R;

import component.event.EventDispatcher;
import component.event.EventListener;
import component.event.EventMessage;
import component.mtj.MtjTracker;
import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;

import java.util.HashMap;

import service.imageload.ImageLoader2;
import service.media.model.AudioTile;
import service.media.protocol.PlayerEventAdapter;

import uniform.custom.bean.ChapterEntity;
import uniform.custom.constants.EventConstants;
import uniform.custom.utils.DensityUtils;
import uniform.custom.utils.RateLimitUtils;
import uniform.custom.utils.TimeFormatUtils;
import uniform.custom.widget.CircleProgressBar;

import zgxt.business.mediaplay.audio.play.data.dao.ChapterEntityTable;
import zgxt.business.mediaplay.audio.play.listener.PlaybackManager;
import zgxt.business.mediaplay.audio.play.presentation.view.widget.PausableRotateAnimation;

public class QuickPlayView extends RelativeLayout implements EventListener {
    private static final String TAG = "QuickPlayView";

    private ImageView stateView;
    private TextView nameView;
    private ImageView coverView;
    private TextView timerView;
    private CircleProgressBar progressBar;
    private ImageView shutdownView;
    private RelativeLayout stateLayout;

    private PausableRotateAnimation rotateAnimation;

    /**
     * Most recent focus state recorded by onWindowFocusChanged.
     */
    private boolean hasWindowFocus;

    /**
     * 将quickplayview添加在activity的顶层framelayout最底部
     */
    public static void attachToActivity(final Activity activity, final boolean hasBottomMargin) {
        // The work is posted to the decor view's message queue, so it runs later on the UI thread
        // rather than inside the caller's frame.
        FrameLayout parent = (FrameLayout) activity.getWindow().getDecorView();
        parent.post(new Runnable() {
            @Override
            public void run() {

                // With no stored last column, nothing is added or updated and any existing bar
                // keeps its current visibility.
                String lastCol = SPUtils.getInstance("zgxt_sp_player").getString("key_sp_last_col_data", "");
                if (!TextUtils.isEmpty(lastCol)) {
                    JSONObject jsonObject = JSONObject.parseObject(lastCol);
                    String last_col_uid = jsonObject.getString("user_stu_id");
                    // True when the stored column belongs to a different user than the one now
                    // signed in, for example after switching accounts.
                    boolean need_hide_playview = !last_col_uid.equals(BusinessTransfer.$().getUserCenter().getCombinId());
                    FrameLayout mContainer = parent.findViewById(android.R.id.content);
                    if (mContainer != null) {
                        // Only the first QuickPlayView found is refreshed, and the method returns,
                        // so an activity never gets a second bar from this call.
                        for (int i = 0; i < mContainer.getChildCount(); i++) {
                            View child = mContainer.getChildAt(i);
                            if (child instanceof QuickPlayView) {
                                //判断是否需要显示快捷播放view
                                child.setVisibility(need_hide_playview ? GONE : VISIBLE);
                                //刷新快捷view数据
                                QuickPlayView playView = ((QuickPlayView) child);
                                loadCover(playView.coverView);
                                playView.refresh();
                                return;
                            }
                        }
                        QuickPlayView playView = new QuickPlayView(activity);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                        // When the caller says the activity has no bottom margin of its own, the
                        // bar is lifted by the dp_50 dimension so it sits above whatever occupies
                        // that space.
                        if (!hasBottomMargin) {
                            String dimen = App.getInstance().app.getResources().getString(R.dimen.dp_50);
                            float bottomMargin = 50;
                            // The dimension string's last three characters are dropped as a unit
                            // suffix. For example, "50.0dip" becomes "50.0" and then 50.0f. If the
                            // remainder fails the pattern, the default of 50 is kept.
                            if (!dimen.isEmpty() && dimen.length() > 3) {
                                String dimenNumber = dimen.substring(0, dimen.length() - 3);
                                if (dimenNumber.matches("^[0-9]+(.[0-9]+)?$")) {
                                    bottomMargin = Float.parseFloat(dimenNumber);
                                }
                            }
                            layoutParams.bottomMargin = DensityUtils.dp2px(bottomMargin);
                        }
                        playView.setLayoutParams(layoutParams);

                        // Added as the last child, so it is drawn on top of the activity's other
                        // content views.
                        mContainer.addView(playView);
                        if (need_hide_playview) {
                            playView.setVisibility(GONE);
                        }
                    }
                }

            }
        });

    }

    /**
     * Only hides the bars. They stay attached and keep their player and event listeners until they
     * are detached.
     */
    public static void hideFromActivity(Activity activity) {
        FrameLayout mContainer = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (mContainer != null) {
            for (int i = 0; i < mContainer.getChildCount(); i++) {
                View child = mContainer.getChildAt(i);
                if (child instanceof QuickPlayView) {
                    child.setVisibility(View.GONE);
                }
            }
        }
    }

    public QuickPlayView(Context context) {
        super(context);
        init(context);
    }

    public QuickPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuickPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this RelativeLayout, so this view is the root of the bar's
     * children. The views must be found before updatePlayState and refresh use them.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_quickplay, this);

        stateView = (ImageView) findViewById(R.id.iv_floatwindow_state);
        nameView = (TextView) findViewById(R.id.tv_floatwindow_audioName);
        coverView = (ImageView) findViewById(R.id.iv_floatwindow_audioCover);
        timerView = (TextView) findViewById(R.id.tv_floatwindow_timer);
        progressBar = (CircleProgressBar) findViewById(R.id.pb_floatwindow_state);
        shutdownView = (ImageView) findViewById(R.id.iv_floatwindow_shutdown);
        stateLayout = (RelativeLayout) findViewById(R.id.rl_floatwindow_state);

        progressBar.setPaintColor(getResources().getColor(R.color.color_FF6E07));
        progressBar.setPaintWidth(1);

        // A 25-second linear full turn around the view's own center that repeats forever and keeps
        // its last frame when stopped.
        rotateAnimation = new PausableRotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(25 * 1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(true);

        // One listener serves all four targets and tells them apart by identity in onClick.
        // stateLayout matches no branch there, so a tap on it does not open the player page.
        shutdownView.setOnClickListener(clickListener);
        stateView.setOnClickListener(clickListener);
        stateLayout.setOnClickListener(clickListener);
        setOnClickListener(clickListener);
        // updatePlayState registers playerListener with the player, and onDetachedFromWindow
        // removes it again.
        updatePlayState();
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed in onDetachedFromWindow, so only bars that are in a
        // window receive these events.
        EventDispatcher.getInstance().addEventListener(EventConstants.EVENT_MEDIA_PLAYER_SHUT_DOWN, this);
        EventDispatcher.getInstance().addEventListener(EventConstants.EVENT_ENTER_FOREGROUND, this);
        EventDispatcher.getInstance().addEventListener(EventConstants.EVENT_DOWNLOAD_STATE, this);
        EventDispatcher.getInstance().addEventListener(EventConstants.EVENT_SERVICE_STARTED_STATE, this);
    }

    /**
     * Resets the cover from stored data and shows the stored chapter title. For the signed-in
     * user, it also shows progress saved in the chapter table. If the chapter row is missing or
     * the data belongs to another user, the timer text is left as it was.
     */
    protected void refresh() {
        String json = SPUtils.getInstance("zgxt_sp_player").getString("key_sp_last_col_data", "");
        loadCover(coverView);
        String chapterTitle = "";
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = JSONObject.parseObject(json);
            String last_col_uid = jsonObject.getString("user_stu_id");
            if (BusinessTransfer.$().getUserCenter().getCombinId().equals(last_col_uid)) {
                chapterTitle = jsonObject.getString("chapter_title");
                String course_id = jsonObject.getString("course_id");
                String chapterId = jsonObject.getString("chapterId");
                ChapterEntity chapter = new ChapterEntityTable().findChapter(course_id, chapterId,
                        BusinessTransfer.$().getUserCenter().getUid(),
                        BusinessTransfer.$().getUserCenter().getStudentId());
                if (chapter != null) {
                    // Saved listening position and chapter duration, each formatted by
                    // TimeFormatUtils into the "current/total" text.
                    int complete = chapter.listenprogress;
                    int total = chapter.mAudioDuration;
                    String cur_pro = TimeFormatUtils.formatTime(complete);
                    String total_pro = TimeFormatUtils.formatTime(total);
                    timerView.setText(cur_pro + "/" + total_pro + " - 启明学习法名著课");
                }
            }
        }
        // A missing "chapter_title" key yields null from the JSON, and that is turned into an
        // empty title here.
        if (TextUtils.isEmpty(chapterTitle)) chapterTitle = "";
        nameView.setText(chapterTitle);
    }

    /**
     * 加载快捷播放的封面、每次调用详情界面；进入主界面；切换账号；退出登录时候刷新封面源
     */
    protected static void loadCover(ImageView coverView) {
        // An empty URL means there is no stored column or it belongs to another user. In that case
        // the default background is shown and any earlier image is cleared.
        String coverUrl = getQuickViewUrl();
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader2.getInstance().loadImageWithDrawable(coverUrl,
                    App.getInstance().app.getResources().getDrawable(R.drawable.ic_quickplay_zhuge),
                    coverView, false);
        } else {
            coverView.setBackgroundResource(R.drawable.drawable_quickview_default_bg);
            coverView.setImageDrawable(null);
        }
    }

    private static String getQuickViewUrl() {
        String json = SPUtils.getInstance("zgxt_sp_player").getString("key_sp_last_col_data", "");
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = JSONObject.parseObject(json);
            String last_col_uid = jsonObject.getString("user_stu_id");
            // The cover URL is returned only for the signed-in user, and another user's data
            // yields "".
            if (BusinessTransfer.$().getUserCenter().getCombinId().equals(last_col_uid)) {
                return jsonObject.getString("audio_photourl");
            } else return "";
        }
        return "";
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        this.hasWindowFocus = hasWindowFocus;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops any animation running on the cover before the view leaves the window.
        if (coverView != null)
            coverView.clearAnimation();
        // Unregisters both the player listener added by updatePlayState and the four dispatcher
        // listeners added in onAttachedToWindow.
        BusinessTransfer.$().getiPlayer().removeOnPlayerEventListener(playerListener);
        EventDispatcher.getInstance().removeEventListener(EventConstants.EVENT_ENTER_FOREGROUND, this);
        EventDispatcher.getInstance().removeEventListener(EventConstants.EVENT_DOWNLOAD_STATE, this);
        EventDispatcher.getInstance().removeEventListener(EventConstants.EVENT_MEDIA_PLAYER_SHUT_DOWN, this);
        EventDispatcher.getInstance().removeEventListener(EventConstants.EVENT_SERVICE_STARTED_STATE, this);
        super.onDetachedFromWindow();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A tap within 500 ms of the previous one, under this TAG, is ignored.
            if (RateLimitUtils.isFastClick(500, TAG))
                return;

            if (v == stateView) {//播放暂停
                // With audio playing or paused, the tap toggles it. The tracked playstate is "2"
                // when pausing from play and "1" when resuming. With neither state, the last
                // stored column is started instead.
                if (BusinessTransfer.$().getiPlayer().isPlaying()
                        || BusinessTransfer.$().getiPlayer().isPausing()) {
                    if (BusinessTransfer.$().getiPlayer().isPlaying()) {
                        HashMap<String, String> parms = new HashMap<>();
                        parms.put("playstate", "2");
                        MtjTracker.trackEvent(App.getInstance().app, "", "",
                                1, parms);
                    } else if (BusinessTransfer.$().getiPlayer().isPausing()) {
                        HashMap<String, String> parms = new HashMap<>();
                        parms.put("playstate", "1");
                        MtjTracker.trackEvent(App.getInstance().app, "", "",
                                1, parms);
                    }
                    BusinessTransfer.$().getiPlayer().playOrPause();
                } else {
                    playLastColumn();
                }

            } else if (v == shutdownView) {//关闭
                // Clearing the stored JSON means later attach and refresh calls find nothing to
                // show. The broadcast event reaches onEvent, which hides this bar.
                SPUtils.getInstance("zgxt_sp_player").put("key_sp_last_col_data", "");
                EventDispatcher.getInstance().sendEvent(new EventMessage(EventConstants.EVENT_MEDIA_PLAYER_SHUT_DOWN, null));
            } else if (v == QuickPlayView.this) {//跳转播放页,把type标记改为0
                MtjTracker.trackEvent(App.getInstance().app, "", "");
                String json = SPUtils.getInstance("zgxt_sp_player").getString("key_sp_last_col_data", "");
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = JSONObject.parseObject(json);

                    String course_id = jsonObject.getString("course_id");
                    String chapterId = jsonObject.getString("chapterId");
                    // fastjson's getIntValue returns 0 when "sortby" is absent.
                    int sortBy = jsonObject.getIntValue("sortby");
                    // Missing ids are replaced with empty strings, and sourceType is always 0 from
                    // this entry point.
                    ARouter.getInstance().build("/player/page")//播放界面
                            .withInt("sort", sortBy)
                            .withString("courseId", TextUtils.isEmpty(course_id) ? "" : course_id)
                            .withString("chapterId", TextUtils.isEmpty(chapterId) ? "" : chapterId)
                            .withInt("sourceType", 0)
                            .navigation(getContext());
                }
            }
        }
    };

    private PlayerEventAdapter playerListener = new PlayerEventAdapter() {
        @Override
        public void onTrackCompleted(AudioTile track) {
            super.onTrackCompleted(track);
            showPlayIcon(track);
        }

        @Override
        public void onTrackPositionChanged(AudioTile track, int position, int duration) {
            super.onTrackPositionChanged(track, position, duration);
            String cur_pro = TimeFormatUtils.formatTime(position);
            String total_pro = TimeFormatUtils.formatTime(duration);
            // The bar's maximum comes from the track's own mDuration, while the text uses the
            // duration passed to this callback.
            progressBar.setMax((int) track.mDuration);
            timerView.setText(cur_pro + "/" + total_pro + " - 启明学习法名著课");
            progressBar.updateProgress(position);
        }

        @Override
        public void onTrackPaused(AudioTile track) {
            super.onTrackPaused(track);
            showPlayIcon(track);
        }

        @Override
        public void onTrackStarted(final AudioTile track) {
            super.onTrackStarted(track);
            // A chapter that PlaybackManager reports as not playable gets the play icon and the
            // close button. Otherwise the bar switches to the playing layout.
            if (!PlaybackManager.getInstance().isChapterPlayable(track.mTrackId)) {
                showPlayIcon(track);
            } else {
                showTrack(track);
            }
            progressBar.setMax((int) track.mDuration);
        }

        @Override
        public void onTrackPrepared(AudioTile track) {
            super.onTrackPrepared(track);
            showPlayIcon(track);
        }

        @Override
        public void onTrackProgress(AudioTile track, int percent) {
            super.onTrackProgress(track, percent);
        }

        @Override
        public void onTrackChanged(AudioTile track) {
            super.onTrackChanged(track);
            // Same handling as onTrackStarted when playback moves to another track.
            if (!PlaybackManager.getInstance().isChapterPlayable(track.mTrackId)) {
                showPlayIcon(track);
            } else {
                showTrack(track);
            }
            progressBar.setMax((int) track.mDuration);
        }

        @Override
        public void onMessage(String message) {
            super.onMessage(message);
            // A player message resets the controls to the play state without changing the cover or
            // the title.
            showPlayIcon(null);
        }
    };

    /**
     * The playing layout shows the pause glyph with no padding and hides the close button, so the
     * close button is visible only while audio is not playing.
     */
    private void showTrack(AudioTile initTrack) {
        ImageLoader2.getInstance().loadImageWithDrawable(initTrack.mCoverUrl,
                getResources().getDrawable(R.drawable.ic_quickplay_zhuge), coverView, false);
        stateView.setImageResource(R.drawable.ic_quickplay_suspend);
        setStatePadding(0);
        nameView.setText(initTrack.mTrackName);
        shutdownView.setVisibility(GONE);
    }

    /**
     * Returns without playing when there is no stored column or it belongs to another user.
     * Otherwise it asks the player to play that column from the stored chapter, with the stored
     * sort order and source.
     */
    private void playLastColumn() {
        String json = SPUtils.getInstance("zgxt_sp_player").getString("key_sp_last_col_data", "");
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = JSONObject.parseObject(json);
            String last_col_uid = jsonObject.getString("user_stu_id");
            if (!BusinessTransfer.$().getUserCenter().getCombinId().equals(last_col_uid))
                return;

            String course_id = jsonObject.getString("course_id");
            String chapterId = jsonObject.getString("chapterId");
            int sortBy = jsonObject.getIntValue("sortby");
            String mSource = SPUtils.getInstance("zgxt_sp_player").getString("key_playing_source");
            BusinessTransfer.$().getiPlayer().playColumn(course_id, chapterId, sortBy, mSource);
            HashMap<String, String> parms = new HashMap<>();
            parms.put("playstate", "1");
            MtjTracker.trackEvent(App.getInstance().app, "", "",
                    1, parms);
        }
    }

    /**
     * The argument goes through dp2px, so 1 gives a left padding of one dp and 0 removes it.
     */
    private void setStatePadding(int pixel) {
        if (stateView != null) {
            stateView.setPadding(DensityUtils.dp2px(pixel), 0, 0, 0);
        }
    }

    /**
     * With a null track, as from onMessage, the cover and title are left unchanged and only the
     * controls are reset.
     */
    private void showPlayIcon(AudioTile track) {
        if (track != null) {
            ImageLoader2.getInstance().loadImageWithDrawable(track.mCoverUrl,
                    getResources().getDrawable(R.drawable.ic_quickplay_zhuge),
                    coverView, false);
            nameView.setText(track.mTrackName);
        }
        // The play glyph gets a one-dp left offset, which showTrack removes again for the pause
        // glyph.
        setStatePadding(1);
        stateView.setImageResource(R.drawable.ic_quickplay_play);
        shutdownView.setVisibility(VISIBLE);
    }

    /**
     * 更新快捷播放按钮事件监听
     */
    private void updatePlayState() {
        // Called from init and again on EVENT_SERVICE_STARTED_STATE. Each call adds playerListener
        // and sets the icon from the player's current isPlaying state.
        BusinessTransfer.$().getiPlayer().addOnPlayerEventListener(playerListener);
        if (BusinessTransfer.$().getiPlayer().isPlaying()) {
            stateView.setImageResource(R.drawable.ic_quickplay_suspend);
        } else {
            stateView.setImageResource(R.drawable.ic_quickplay_play);
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        // 4 is sent when the quick play view is closed
        switch (event.getType()) {
            case EventConstants.EVENT_SERVICE_STARTED_STATE:
                updatePlayState();
                break;
            case EventConstants.EVENT_MEDIA_PLAYER_SHUT_DOWN:
                setVisibility(GONE);
                break;
            // Download-state events are received but change nothing, and any other type is
            // ignored.
            case EventConstants.EVENT_DOWNLOAD_STATE:
                break;
        }
    }
}
