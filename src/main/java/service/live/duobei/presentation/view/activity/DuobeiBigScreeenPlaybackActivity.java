/*
 * Same setup as the live big-screen activity, plus a MediaController for pausing and seeking.
 */
package service.live.duobei.presentation.view.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Big-screen playback: the recorded stream full screen, with play/pause and seeking.
 */
@Route(path = "/live/duobei/bigscreen/playback")
public class DuobeiBigScreeenPlaybackActivity extends DuobeiBigScreeenLiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView.setMediaController(new MediaController(this));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Does not call super, so playback only hides the spinner and never switches LiveManager
        // to the live state.
        loadingProgress.setVisibility(android.view.View.GONE);
    }
}
