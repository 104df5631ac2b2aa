/*
 * Playback player view that links an external SeekBar and a landscape SeekBar to the player. It
 * also clears drawings and resets both bars when playback finishes. The player is kept from
 * setPlayer, and it becomes the listener of a bar only if it is set before that bar is attached.
 */
package com.lanberio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.duobei.dbysdk.R;
import com.lanberio.player.PlaybackPlayer;
import com.lanberio.player.base.BasePlayer;
import com.lanberio.player.base.BasePlayerView;

public class PlaybackPlayerView extends BasePlayerView {

    public boolean speed = false;
    PlaybackPlayer mPlaybackPlayer;

    // 外置滚动条
    private SeekBar mSeekBar;
    private SeekBar mLanSeekBar;
    private boolean isopenvideo = true;

    public PlaybackPlayerView(Context context) {
        this(context, null);
    }

    public PlaybackPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPlayer(BasePlayer player) {
        // Casts the player, so it must be a PlaybackPlayer.
        mPlaybackPlayer = (PlaybackPlayer) player;
    }

    public void playFinish() {
        // Clears the annotations through the inherited draw callback, if it is set.
        if (null != drawViewCallback) {
            drawViewCallback.drawclean();
        }
        if (mSeekBar != null) {
            mSeekBar.setProgress(0);
        }

        if (mLanSeekBar != null) {
            mLanSeekBar.setProgress(0);
        }
    }


    /**
     * 设置外置进度条
     *
     * @param view 播放进度条
     */
    public void setOutSeekbar(SeekBar view) {
        mSeekBar = view;
        // Both bars use a range of 0 to 500. setSeekProgress takes values in that range.
        mSeekBar.setMax(500);
        if (null == mPlaybackPlayer) {
            return;
        }
        mSeekBar.setOnSeekBarChangeListener(mPlaybackPlayer);
    }

    public void setLanSeekBar(SeekBar view) {
        mLanSeekBar = view;
        mLanSeekBar.setMax(500);
        if (null == mPlaybackPlayer) {
            return;
        }
        //移动条变化监听
        mLanSeekBar.setOnSeekBarChangeListener(mPlaybackPlayer);
    }

    public void setNoPPt() {
        if (null != pptPageCallback) {
            // Removes the slide image and shows the blackboard background instead.
            pptPageCallback.getPPTView().setImageBitmap(null);
        }
        //白板
        setPlayerBackground(R.drawable.blackboard);
    }


    public void setisOpenVideo(boolean isopenvideo) {
        this.isopenvideo = isopenvideo;
    }


    public void setSeekProgress(int progress) {
        if (mSeekBar != null) {
            mSeekBar.setProgress(progress);
        }
        if (mLanSeekBar != null) {
            mLanSeekBar.setProgress(progress);
        }
    }
}
