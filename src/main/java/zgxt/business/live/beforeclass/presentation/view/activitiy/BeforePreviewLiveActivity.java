/*
 * Hosts a BeforeClassFragment showing the "url" page and wires it to the inherited header. The
 * fragment reports the video to play through onVideoInfo, which hands it to header.setVideoInfo. A
 * PlayHistoryReporter built from the student number and the page URL's kid and class_id parameters
 * also goes to the header. The reporter lives as long as the activity and is released in
 * onDestroy.
 */
package zgxt.business.live.beforeclass.presentation.view.activitiy;

import android.content.Intent;
import android.net.Uri;

import business.interfaces.BusinessTransfer;

import com.alibaba.android.arouter.facade.annotation.Route;

import service.live.LiveManager;
import service.media.movie.video.PlayerWatchListener;

import zgxt.business.live.R;
import zgxt.business.live.base.BaseLiveHybridActivity;
import zgxt.business.live.beforeclass.presentation.playhistory.PlayHistoryReporter;
import zgxt.business.live.beforeclass.presentation.view.callback.WatchListenerHolder;
import zgxt.business.live.beforeclass.presentation.view.fragment.BeforeClassFragment;
import zgxt.business.live.beforeclass.presentation.view.widget.LiveHeaderCallback;
import zgxt.business.live.beforeclass.presentation.view.widget.VideoInfoListener;

/**
 * The before-class preview page ("url": ...beforeClass?kid=..&class_id=..): the H5 page under a
 * header whose player plays the video the page asks for (MediaHandler.playVideo), with its watched
 * time reported for the course (kid) and class (class_id).
 */
@Route(path = "/livebusiness/before")
public class BeforePreviewLiveActivity extends BaseLiveHybridActivity implements VideoInfoListener, LiveHeaderCallback,
        WatchListenerHolder {
    private String url;
    private PlayHistoryReporter reporter;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_before_preview_live;
    }

    @Override
    protected void initViews(Intent intent) {
        super.initViews(intent);
        url = intent.getStringExtra("url");
        header.setLiveBusinessHeaderClickCallback(this);
        reporter = new PlayHistoryReporter(this);
        // The "url" extra is required here; a missing kid or class_id parameter reaches setIds as
        // null.
        Uri uri = Uri.parse(url);
        reporter.setIds(BusinessTransfer.$().getUserCenter().getStudentNo(), uri.getQueryParameter("kid"),
                uri.getQueryParameter("class_id"));
        header.setPlayHistoryReporter(reporter);
        BeforeClassFragment fragment = new BeforeClassFragment();
        fragment.setArgument("url", url).setArgument("hideheader", false);
        fragment.setVideoInfoListener(this);
        webFragment = fragment;
        fragmentTransaction.add(R.id.before_web_container, fragment).commit();
    }

    @Override
    public void setWatchListener(PlayerWatchListener watchListener) {
        // The watch listener is passed straight to the header's player.
        header.setPlayerWatchListener(watchListener);
    }

    @Override
    public void onVideoInfo(String videoId, String uid, String mediaId, String title, String videoUrl, String cover,
                            int duration, boolean isFree) {
        // uid and duration are not passed on, and videoUrl moves ahead of mediaId in the header's
        // argument order.
        header.setVideoInfo(videoId, videoUrl, mediaId, title, cover, isFree);
    }

    @Override
    public void onShareClick() {
        // Shares the page URL, with the before-class share text in the first and last entries and
        // an empty third entry.
        LiveManager.getInstance().shareLive(this, new String[]{getString(R.string.live_before_share), url, "",
                getString(R.string.live_before_share)});
    }

    @Override
    protected void onDestroy() {
        // The reporter exists only if initViews ran, hence the null check.
        if (reporter != null) {
            reporter.release();
        }
        super.onDestroy();
    }
}
