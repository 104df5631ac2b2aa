/*
 * Plays a live stream full screen in landscape, from a URL passed in the intent. onCreate checks
 * the URL, registers this activity as the VideoView's prepared and error listener, shows the
 * spinner and starts playback. onPrepared hides the spinner and switches LiveManager to the live
 * state, and onError hides it and shows a toast. The protected views and overridable callbacks let
 * the playback subclass reuse this flow.
 */
package service.live.duobei.presentation.view.activity;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.android.arouter.facade.annotation.Route;

import component.toolkit.utils.ToastUtils;

import service.live.LiveManager;
import service.live.R;
import service.live.ui.LiveBaseActivity;

/**
 * Big-screen live class: the class's stream (big_screen_url) played full screen in landscape, with
 * its stream name (passed as dby_nickname) as the title.
 */
@Route(path = "/live/duobei/bigscreen/live")
public class DuobeiBigScreeenLiveActivity extends LiveBaseActivity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener {

    /**
     * Protected so the playback subclass can attach its controller after this onCreate has run.
     */
    protected VideoView videoView;
    protected ProgressBar loadingProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_duobei_big_screen);
        videoView = findViewById(R.id.big_screen_video);
        loadingProgress = findViewById(R.id.load);
        ((TextView) findViewById(R.id.landscape_course_title)).setText(getIntent().getStringExtra("dby_nickname"));
        findViewById(R.id.landscape_back_clickarea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = getIntent().getStringExtra("big_screen_url");
        // A null or empty URL shows a toast and closes the activity; the return keeps listeners
        // and playback from being set up on an activity that is finishing.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(this, getString(R.string.live_no_stream));
            finish();
            return;
        }
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        loadingProgress.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(url));
        // Calling start before preparation finishes is allowed: VideoView records the request and
        // begins playing once prepared, after which onPrepared runs.
        videoView.start();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        loadingProgress.setVisibility(View.GONE);
        LiveManager.getInstance().startLiveState();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        loadingProgress.setVisibility(View.GONE);
        ToastUtils.showToast(this, getString(R.string.live_no_stream));
        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and the completion listener is not called.
        return true;
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        // Puts the requested orientation back to portrait before the activity is torn down.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onDestroy();
    }
}
